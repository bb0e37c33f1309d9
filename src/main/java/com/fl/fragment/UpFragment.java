/*
 * Shows a pull-to-refresh list of users fetched from a remote endpoint, with a no-data panel when
 * the list comes back empty. onCreateView inflates the layout, binds the annotated views and calls
 * initViews, which sets up the list and the refresh frame and schedules an automatic refresh.
 * Every refresh, whether pulled or automatic, calls requestUpList. Its asynchronous callback
 * parses the JSON body into an UpEntity and then does one of four things: installs a new adapter,
 * shows the server's message, shows the no-data panel or reports a numeric code through
 * requestError.
 */
package com.fl.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.adapter.UpAdapter;
import com.fl.api.UpApiService;
import com.fl.base.BaseFragment;
import com.fl.entity.UpEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.utils.LogUtils;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpFragment extends BaseFragment {
    /**
     * Argument keys that newInstance uses to store the two strings and onCreate uses to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.lv_up)
    ListView lvUp;
    @BindView(R.id.ptr_up)
    PtrClassicFrameLayout ptrUp;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    /**
     * Replaced with a new adapter on each successful response that has users; until then it is
     * null.
     */
    private UpAdapter mUpAdapter;
    private String mParam1;
    private String mParam2;

    public UpFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UpFragment.
     */
    public static UpFragment newInstance(String param1, String param2) {
        // The strings go into the arguments bundle rather than into fields, so the framework
        // restores them when it recreates the fragment; onCreate reads them back.
        UpFragment fragment = new UpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was made with the empty constructor, and in that
        // case both strings stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_up, container, false);
        // Binding must happen before initViews, which uses the annotated fields.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initViews() {
        // The no-data panel starts hidden and is shown only by a successful response with no
        // users.
        rlNodata.setVisibility(View.GONE);
        lvUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    Toast.makeText(getContext(), "position:" + position, Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvUp.setAdapter(mUpAdapter);
        //下拉刷新
        ptrUp.setLastUpdateTimeRelateObject(this);
        // Starting a refresh, by a pull or by autoRefresh below, always requests page 1.
        // checkCanDoRefresh allows a pull only when the list content is scrolled to its top.
        ptrUp.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestUpList(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Tuning of the pull gesture: 1.7 is the drag resistance and the pull must reach 1.2 times
        // the header height to trigger. The frame closes in 200 ms and the header in 1000 ms. With
        // pull-to-refresh off, the refresh starts on release rather than when the threshold is
        // crossed, and the header stays shown while loading.
        ptrUp.setResistance(1.7f);
        ptrUp.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrUp.setDurationToClose(200);
        ptrUp.setDurationToCloseHeader(1000);
        ptrUp.setPullToRefresh(false);
        ptrUp.setKeepHeaderWhenRefresh(true);
        // The first load starts 100 ms later through autoRefresh, so it goes through
        // onRefreshBegin and shows the header just like a manual pull.
        ptrUp.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrUp.autoRefresh();
            }
        }, 100);
    }

    private void requestUpList(final int page) {
        // The service comes from the string-returning Retrofit instance, so the body arrives as
        // raw text and is parsed with Gson below.
        UpApiService upApiService = RetrofitHelper.getStringRetrofit().create(UpApiService.class);
        Call<String> upCall = upApiService.getUpList();
        upCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.print();
                // If the fragment is no longer attached to an activity, the response is ignored
                // and no views or toasts are touched.
                if (getActivity() != null) {
                    ptrUp.refreshComplete();
                    try {
                        if (response != null && (response.body() != null || !TextUtils.isEmpty(response.body()))) {
                            String resultStr = response.body();
                            UpEntity upEntity = new Gson().fromJson(resultStr, UpEntity.class);
                            // Gson returns null for an empty body, and that case is reported as
                            // error 3.
                            if (upEntity == null) {
                                requestError(3);
                            } else if (upEntity.getRet() != 0) {
                                // A non-zero ret marks a server-side error. Its message, or a
                                // fixed fallback text when the message is empty, is shown with the
                                // code; for example, ret 5 with no msg shows the fallback followed
                                // by code:5.
                                String msg = upEntity.getMsg();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "接口出错";
                                }
                                Toast.makeText(getContext(), msg + "code:" + upEntity.getRet(), Toast.LENGTH_SHORT).show();
                            } else if (upEntity.getData() != null && upEntity.getData().getUsers() != null
                                    && upEntity.getData().getUsers().size() != 0) {
                                // A non-empty user list hides the no-data panel and replaces the
                                // adapter, so the list shows only this response's users.
                                rlNodata.setVisibility(View.GONE);
                                mUpAdapter = new UpAdapter(getActivity(), upEntity.getData().getUsers());
                                lvUp.setAdapter(mUpAdapter);
                                mUpAdapter.notifyDataSetChanged();
                            } else {
                                // ret 0 with missing data, missing users or an empty list shows a
                                // toast and the no-data panel with its image and text.
                                Toast.makeText(getContext(), "暂无人气UP数据", Toast.LENGTH_SHORT).show();
                                rlNodata.setVisibility(View.VISIBLE);
                                ivNodata.setImageResource(R.mipmap.ic_no_data);
                                tvNodata.setText("暂时还没有任何内容哦~");
                            }
                        } else {
                            // A null response or a null body is reported as error 2.
                            requestError(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while parsing or updating views, such as malformed JSON,
                        // is reported as -3.
                        requestError(-3);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures are reported as -1 and also close the refresh header.
                requestError(-1);
                ptrUp.refreshComplete();
            }
        });
    }

    /**
     * 请求出错
     */
    private void requestError(int errorCode) {
        // Codes passed in: -1 for a network failure, 2 for a missing body, 3 for a null parse
        // result and -3 for an exception while handling. Without a context no toast can be built,
        // so the error is only logged.
        if (getContext() != null) {
            Toast.makeText(getContext(), "网络请求出错:" + errorCode, Toast.LENGTH_SHORT).show();
        } else {
            Log.e("UpFragment", "getContext() != null");
        }
    }
}
