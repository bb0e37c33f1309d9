/*
 * A dialog for choosing channel tags. The caller passes the current selection as a Serializable
 * list and starts it for a result. initData copies that list, builds an id-keyed map of it, and
 * requests the full tag list. When the list arrives, a TagSelectAdapter shows it with the map as
 * the preselection, and each click the adapter reports replaces channelsEntityList with the values
 * of the adapter's map. OK returns channelsEntityList under "data"; cancel returns nothing.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.adapter.TagSelectAdapter;
import com.fl.api.ChannelApiService;
import com.fl.entity.TagListEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择标签
 */
public class DialogTagSelectActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.rly_tag)
    RecyclerView rly_tag;
    /**
     * Default LinearLayoutManager, so the tags scroll vertically.
     */
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.tv_action)
    TextView tv_action;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * TagSelectAdapter
     */
    TagSelectAdapter adapter;

    /**
     * channelsEntity数据
     */
    List<TagListEntity.DataEntity.ChannelsEntity> channelsEntityList = new ArrayList<>();


    /**
     * The cast to Serializable throws ClassCastException unless the list's runtime class is
     * Serializable, such as ArrayList.
     */
    public static void launch(Activity mContext, int code, List<TagListEntity.DataEntity.ChannelsEntity> channelsEntityList) {
        Intent mIntent = new Intent(mContext, DialogTagSelectActivity.class);
        mIntent.putExtra("data", (Serializable) channelsEntityList);
        mContext.startActivityForResult(mIntent, code);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_tag_select);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        rly_tag.setLayoutManager(linearLayoutManager);
        rly_tag.setHasFixedSize(true);
        // The buttons work before, and without, the tag list: OK then returns the passed-in
        // selection.
        tv_action.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * 数据处理
     */
    private void initData() {
        // Unchecked cast of the same "data" extra written by launch.
        List<TagListEntity.DataEntity.ChannelsEntity> channelsEntities = (List<TagListEntity.DataEntity.ChannelsEntity>) getIntent().getSerializableExtra("data");
        // With a null list no request is made and the adapter is never set.
        if (channelsEntities != null) {
            // The map is keyed by id, so duplicate ids collapse to the last entry. The adapter
            // receives this map as the current selection, and OK returns it untouched.
            channelsEntityList.addAll(channelsEntities);
            Map<Integer, TagListEntity.DataEntity.ChannelsEntity> mapTag = new HashMap<>();
            for (TagListEntity.DataEntity.ChannelsEntity channelsEntity : channelsEntities) {
                mapTag.put(channelsEntity.getId(), channelsEntity);
            }
            getTag(mapTag);
        }
    }

    /**
     * 事件处理
     */
    private void addListener() {
        // adapter is set only in getTag's success path, which is why getTag calls this right after
        // setAdapter; calling it earlier would dereference null.
        adapter.setOnItemClickListener(new TagSelectAdapter.OnItemClickListener() {
            @Override
            public void setOnClickListener(Map<Integer, TagListEntity.DataEntity.ChannelsEntity> mapTag) {
                List<TagListEntity.DataEntity.ChannelsEntity> entityList = new ArrayList<>();
                // The order follows HashMap iteration of the adapter's map, not the order of
                // clicks.
                for (TagListEntity.DataEntity.ChannelsEntity channelsEntity : mapTag.values()) {
                    entityList.add(channelsEntity);
                }
                // clear and addAll keep the same list object, which onClick later returns.
                channelsEntityList.clear();
                channelsEntityList.addAll(entityList);

            }
        });
    }

    private void getTag(final Map<Integer, TagListEntity.DataEntity.ChannelsEntity> mapTag) {
        ChannelApiService channelApiService = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        // The tag list is requested without a token.
        Call<String> call = channelApiService.getTagList();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {

                                // The whole response is parsed into TagListEntity, not just the
                                // data field.
                                TagListEntity entity = JsonUtils.getCollFromJson(resultJson.toString(), TagListEntity.class);
                                if (entity != null && entity.getData() != null && entity.getData().getChannels() != null) {
                                    // The adapter receives every channel plus the preselection
                                    // map.
                                    adapter = new TagSelectAdapter(entity.getData().getChannels(), DialogTagSelectActivity.this, mapTag);
                                    rly_tag.setAdapter(adapter);
                                    addListener();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error no adapter is shown, and OK still returns the passed-in
                    // selection.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // No result is set, so the caller sees RESULT_CANCELED with null data.
                finish();
                break;
            case R.id.tv_action:
                Intent mIntent = new Intent();
                // channelsEntityList starts as the passed-in selection and follows item clicks.
                mIntent.putExtra("data", (Serializable) channelsEntityList);
                // RESULT_OK is returned even if the tag list never loaded.
                setResult(Activity.RESULT_OK, mIntent);
                finish();
                break;
            default:
                break;
        }
    }
}
