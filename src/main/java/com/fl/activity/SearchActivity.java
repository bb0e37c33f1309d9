/*
 * Search screen with two pages in a ViewPager, index 0 for users and 1 for channels, kept in step
 * with the two tab labels and an underline indicator. Typing in the search box posts a
 * SearchEvenBusEntity on the default EventBus that carries the keyword and the current page index,
 * so any subscriber can tell which page the query is for. Tab clicks move the pager, page changes
 * recolour the tabs, and the back arrow closes the screen.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.adapter.FragmentListAdapter;
import com.fl.base.BaseActivity;
import com.fl.entity.SearchEvenBusEntity;
import com.fl.fragment.SearchChannelFragment;
import com.fl.fragment.SearchUserFragment;
import com.fl.utils.StringUtils;
import com.fl.view.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.UnderlinePageIndicator)
  UnderlinePageIndicator UnderlinePageIndicator;
  @BindView(R.id.view_pager)
  ViewPager view_pager;
  @BindView(R.id.iv_head_back)
  ImageView iv_head_back;
  @BindView(R.id.et_search)
  EditText et_search;
  @BindView(R.id.tv_user)
  TextView tv_user;
  @BindView(R.id.tv_channel)
  TextView tv_channel;
  @BindView(R.id.tv_head_title)
  TextView tv_head_title;


  private FragmentListAdapter adapter;
  SearchUserFragment searchUserFragment;
  SearchChannelFragment searchChannelFragment;

  public static void launch(@NonNull Activity from) {
    Intent mIntent = new Intent(from, SearchActivity.class);
    from.startActivity(mIntent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);

    initData();
    addListener();
  }


  private void initData() {
    List<Fragment> fragments = new ArrayList<>();

    searchUserFragment = SearchUserFragment.newInstance();
    searchChannelFragment = SearchChannelFragment.newInstance();

    // The add order fixes the page indices, 0 for users and 1 for channels, and both onClick and
    // onPageSelected rely on them.
    fragments.add(searchUserFragment);
    fragments.add(searchChannelFragment);
    FragmentManager fm = getSupportFragmentManager();
    adapter = new FragmentListAdapter(fm, fragments);

    view_pager.setAdapter(adapter);
    // The indicator is tied to the pager here, before addListener registers the page listener on
    // the indicator rather than on the pager.
    UnderlinePageIndicator.setViewPager(view_pager);
    UnderlinePageIndicator.setFades(false);

    iv_head_back.setOnClickListener(this);
    tv_head_title.setText("搜索");

  }

  private void addListener() {

    et_search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only text that StringUtils.isNotEmpty accepts is posted, so clearing the box sends no
        // event; any other edit posts a new entity.
        if (StringUtils.isNotEmpty(s.toString())) {
          SearchEvenBusEntity busEntity = new SearchEvenBusEntity();
          // The index is read when the entity is posted, so a keyword typed on the channel page is
          // tagged 1.
          busEntity.setCurrentIndex(view_pager.getCurrentItem());
          busEntity.setKeyWord(s.toString());
          EventBus.getDefault().post(busEntity);
        }
      }
    });

    tv_user.setOnClickListener(this);
    tv_channel.setOnClickListener(this);
    iv_head_back.setOnClickListener(this);

    UnderlinePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Any position other than 0 counts as the channel page; #8F77E4 marks the selected tab and
        // #333333 the other.
        if (position == 0) {
          tv_user.setTextColor(Color.parseColor("#8F77E4"));
          tv_channel.setTextColor(Color.parseColor("#333333"));
        } else {
          tv_user.setTextColor(Color.parseColor("#333333"));
          tv_channel.setTextColor(Color.parseColor("#8F77E4"));
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_user:
        // The colours are set here as well as in onPageSelected, so a tap gives the same tab
        // colours as a swipe.
        tv_user.setTextColor(Color.parseColor("#8F77E4"));
        tv_channel.setTextColor(Color.parseColor("#333333"));
        view_pager.setCurrentItem(0);
        break;
      case R.id.tv_channel:
        tv_user.setTextColor(Color.parseColor("#333333"));
        tv_channel.setTextColor(Color.parseColor("#8F77E4"));
        view_pager.setCurrentItem(1);
        break;
      case R.id.iv_head_back:
        finish();
        break;

    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }
}
