/*
 * Lets the user pick covers from a list of BitmapEntity items passed in through launch, shown in a
 * three-column grid with a counter of selected items over the total. The adapter reports each
 * selection change through its click listener, which rewrites the counter. The header's next
 * button hands the same list on to IssuePostsDetailActivity.
 */
package com.fl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.adapter.SelectCoverAdapter;
import com.fl.base.BaseActivity;
import com.fl.entity.BitmapEntity;

import java.io.Serializable;
import java.util.List;

public class SelectCoverActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_select_cover_num)
    TextView tv_select_cover_num;
    @BindView(R.id.rlv_select_cover)
    RecyclerView rlv_select_cover;

    GridLayoutManager gridLayoutManager;
    SelectCoverAdapter adapter;
    List<BitmapEntity> entityList;

    public static void launch(Context mContext, List<BitmapEntity> entityList) {
        Intent mIntent = new Intent(mContext, SelectCoverActivity.class);
        // The list travels as a Serializable extra, so the concrete list passed in must be
        // Serializable or this cast fails.
        mIntent.putExtra("data", (Serializable) entityList);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cover);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        gridLayoutManager = new GridLayoutManager(this, 3);
        rlv_select_cover.setLayoutManager(gridLayoutManager);
        rlv_select_cover.setHasFixedSize(true);

        iv_head_back.setOnClickListener(this);
        tv_head_right.setOnClickListener(this);

        tv_head_title.setText("选择封面");
        tv_head_right.setText("下一步");
    }

    private void initData() {
        entityList = (List<BitmapEntity>) getIntent().getSerializableExtra("data");
        if (entityList != null) {
            // The counter starts at zero selected out of the list size, e.g. 0/5 for five items.
            tv_select_cover_num.setText("选择封面0/" + entityList.size());
            adapter = new SelectCoverAdapter(this, entityList);
            rlv_select_cover.setAdapter(adapter);
            // The listener is added only here, after the adapter exists. Without the extra there
            // is no adapter, no listener and an empty grid.
            addListener();
        }
    }

    private void addListener() {
        adapter.setOnItemClickListner(new SelectCoverAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(List<BitmapEntity> entityLists, int listSize) {
                // listSize is the selected count reported by the adapter, so two picks out of five
                // show 2/5.
                tv_select_cover_num.setText("选择封面" + listSize + "/" + entityLists.size());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back:
                finish();
                break;

            case R.id.tv_head_right:
                // Sends on the full list from the intent, not a filtered selection.
                IssuePostsDetailActivity.launch(this,entityList, false);
                break;
        }
    }
}
