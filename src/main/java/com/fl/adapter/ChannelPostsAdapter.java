package com.fl.adapter;

/**
 * Declared as a field type by the post list screens, which show their posts through FeedAdapter
 * and MyIssuePostsAdapter.
 */
public class ChannelPostsAdapter {
}
