/*
 * Lists messages with a shortened title, shortened content and the creation time. The list given
 * to the constructor is reversed in place once, so the caller's own list flips order and the rows
 * show it from last to first.
 */
package com.fl.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.base.BaseActivity;
import com.fl.entity.MessageEntity;

import java.util.Collections;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private BaseActivity mContext;
    private List<MessageEntity> messageList;

    public MessageListAdapter(BaseActivity context, List<MessageEntity> messageList) {
        this.mContext=context;
        this.messageList=messageList;
        // The reversal happens only once, at construction; items added to the list afterwards are
        // not reordered.
        Collections.reverse(messageList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_message_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageEntity entity=messageList.get(position);
        String messageTitle=entity.getMessageTitle();
        String messageContent=entity.getMessageContent();
        // Titles of 9 or more characters show the first 8 plus "...", so a 10-character title
        // shows 8 characters + "...". An 8-character title is shown whole. Title and content must
        // be non-null.
        holder.tv_message_item_title.setText(messageTitle.length() >= 9 ? messageTitle.substring(0, 8)+ "..." : messageTitle);
        // Content is cut the same way at 20: 21 or more characters become the first 20 plus "...".
        holder.tv_message_item_content.setText(messageContent.length() >= 21 ? messageContent.substring(0, 20)+ "..." : messageContent);
        holder.tv_message_item_time.setText(entity.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message_item_title)
        TextView tv_message_item_title;
        @BindView(R.id.tv_message_item_time)
        TextView tv_message_item_time;
        @BindView(R.id.tv_message_item_content)
        TextView tv_message_item_content;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
