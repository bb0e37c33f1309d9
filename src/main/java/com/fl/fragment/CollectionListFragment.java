/*
 * Shows the user's liked items in a pull-to-refresh list, with a no-data panel when there are
 * none. onCreateView binds the views, and initViews sets up the refresh handler and starts an
 * automatic refresh 100 ms later. Each refresh opens login with request code 1001 when no token is
 * stored, or passes the stored user's id to requestCollectionList. That method's callback parses
 * the raw string body with Gson and swaps in a new list adapter, or shows a toast with a numeric
 * code through requestError. Login and logout events from the default EventBus, registered in
 * onCreate and unregistered in onDestroy, reload or clear the list.
 */
package com.fl.fragment;

import android.content.Context;
import android.graphics.Color;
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
import com.fl.activity.LoginActivity;
import com.fl.adapter.CollectionListAdapter;
import com.fl.api.CollectionApiService;
import com.fl.base.BaseFragment;
import com.fl.entity.CollectionListEntity;
import com.fl.entity.EventBusLoginEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.LogUtils;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionListFragment extends BaseFragment {
    /**
     * Bundle keys: newInstance writes values under them and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.lv_collection_list)
    ListView lvCollectionList;
    @BindView(R.id.ptr_collection_list)
    PtrClassicFrameLayout ptrCollectionList;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    private String mParam1;
    private String mParam2;

    /**
     * Holds the adapter last set on the list; each response and each logout builds a new adapter
     * rather than changing the data of the old one.
     */
    private CollectionListAdapter mCollectionListAdapter;
    private boolean isFirst = true;

    public CollectionListFragment() {
        // Required empty public constructor
    }

    /**
     * Values travel in the arguments Bundle rather than in constructor parameters, so a fragment
     * rebuilt through the empty constructor can still read them in onCreate.
     */
    public static CollectionListFragment newInstance(String param1, String param2) {
        CollectionListFragment fragment = new CollectionListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.print();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_collection_list, container, false);
        // Binding must come before initViews, which uses the bound list and refresh layout. The
        // no-data panel starts hidden until a response reports no items.
        ButterKnife.bind(this, view);
        initViews();
        rlNodata.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        LogUtils.print();
        super.onResume();
    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Context context) {
        LogUtils.print();
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        LogUtils.print();
        super.onDetach();
    }

    /**
     * Sets up item clicks, the refresh handler and its pull behaviour, then posts autoRefresh so
     * the first load begins 100 ms after setup rather than inside onCreateView.
     */
    private void initViews() {
        lvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) Toast.makeText(getContext(), "position:" + position, Toast.LENGTH_SHORT).show();

            }
        });
        lvCollectionList.setAdapter(mCollectionListAdapter);

        // Ties the header's last-update time label to this fragment object.
        ptrCollectionList.setLastUpdateTimeRelateObject(this);
        ptrCollectionList.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // There are three outcomes. No token sends the user to login with request code
                // 1001. A token with stored user info requests the list, and the callback ends the
                // refresh. A token without user info shows a toast. The other two branches call
                // refreshComplete themselves so the header does not stay open.
                if (TextUtils.isEmpty(TokenHelper.getToken(getContext()))) {
                    isFirst = false;
                    if (!isFirst) {
                        LoginActivity.launchActivityForResult(CollectionListFragment.this, 1001);
                    }
                    ptrCollectionList.refreshComplete();
                } else if (TokenHelper.getUserInfo(getContext()) != null) {
                    requestCollectionList("" + TokenHelper.getUserInfo(getContext()).getId());
                } else {
                    Toast.makeText(getContext(), "出错", Toast.LENGTH_SHORT).show();
                    ptrCollectionList.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content is scrolled to its top, using the library's
                // default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

        });
        // Resistance 1.7 makes the header move less than the finger. Refresh fires past 1.2 times
        // the header height, so a 100 px header needs 120 px of travel. With
        // setPullToRefresh(false), refresh starts on release rather than as soon as that point is
        // crossed, and the header stays shown while it runs.
        ptrCollectionList.setResistance(1.7f);
        ptrCollectionList.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrCollectionList.setDurationToClose(200);
        ptrCollectionList.setDurationToCloseHeader(1000);
        ptrCollectionList.setPullToRefresh(false);
        ptrCollectionList.setKeepHeaderWhenRefresh(true);
        ptrCollectionList.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrCollectionList.autoRefresh();
            }
        }, 100);
    }

    /**
     * Builds the service from the string-converting Retrofit instance and sends the user id
     * together with the stored token. The reply is handled asynchronously; onFailure always ends
     * the pull-to-refresh, while onResponse does so only when the fragment still has an activity.
     */
    private void requestCollectionList(String userid) {
        CollectionApiService collectionApiService = RetrofitHelper.getStringRetrofit().create(CollectionApiService.class);
        Call<String> collectionCall = collectionApiService.getCollectionList(userid, TokenHelper.getToken(getContext()));
        collectionCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.print();
                // The body is handled only while the fragment is attached to an activity, because
                // the toasts and the new adapter need a context.
                if (getActivity() != null) {
                    ptrCollectionList.refreshComplete();
                    try {
                        // Error codes: a missing or empty body gives 2, a body that Gson maps to
                        // null gives 3, and any exception while parsing or updating views gives
                        // -3. A network failure in onFailure gives -1.
                        if (response != null && (response.body() != null && !TextUtils.isEmpty(response.body()))) {
                            String resultStr = response.body();
                            CollectionListEntity collectionListEntity = new Gson().fromJson(resultStr, CollectionListEntity.class);
                            if (collectionListEntity == null) {
                                requestError(3);
                                return;
                            }
                            // A non-zero ret is a server error. Its message, or fallback text when
                            // empty, is shown with the code, and the list is left as it was.
                            if (collectionListEntity.getRet() != 0) {
                                String msg = collectionListEntity.getMsg();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "接口出错";
                                }
                                Toast.makeText(getContext(), msg + "code:" + collectionListEntity.getRet(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A null data object, null likes or an empty likes list all count as
                            // no data. Then the panel is shown, the list background turns
                            // transparent and an adapter built with null replaces the old one.
                            if (collectionListEntity.getData() != null && collectionListEntity.getData().getLikes() != null && collectionListEntity.getData().getLikes().size() != 0) {
                                ptrCollectionList.setBackgroundColor(Color.WHITE);
                                rlNodata.setVisibility(View.GONE);
                                mCollectionListAdapter = new CollectionListAdapter(getActivity(), collectionListEntity.getData().getLikes());
                                lvCollectionList.setAdapter(mCollectionListAdapter);
                                mCollectionListAdapter.notifyDataSetChanged();
                            } else {
                                rlNodata.setVisibility(View.VISIBLE);
                                ivNodata.setImageResource(R.mipmap.ic_no_data);
                                tvNodata.setText("暂时还没有任何内容哦~");
                                ptrCollectionList.setBackgroundColor(Color.TRANSPARENT);
                                mCollectionListAdapter = new CollectionListAdapter(getActivity(), null);
                                lvCollectionList.setAdapter(mCollectionListAdapter);
                                mCollectionListAdapter.notifyDataSetChanged();
                            }

                        } else {
                            requestError(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        requestError(-3);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Runs on network failure or cancellation; requestError checks for a context
                // because the fragment may have been detached by then.
                requestError(-1);
                ptrCollectionList.refreshComplete();
            }
        });
    }

    /**
     * Falls back to a log line when the fragment has no context, because a toast cannot be shown
     * without one.
     */
    private void requestError(int errorCode) {
        if (getContext() != null) {
            Toast.makeText(getContext(), "网络请求出错:" + errorCode, Toast.LENGTH_SHORT).show();
        } else {
            Log.e("CollectionListFragment", "getContext == null");
        }
    }

    private void loginEvent() {

        // Reloads only when user info is stored; without it a login event changes nothing.
        if (TokenHelper.getUserInfo(getContext()) != null) {
            requestCollectionList("" + TokenHelper.getUserInfo(getContext()).getId());
        }
    }

    private void logoutEvent() {
        // Clears the list by setting an adapter over a new empty list; the no-data panel keeps
        // whatever visibility it had.
        List<CollectionListEntity.DataEntity.LikesEntity> list = new ArrayList<>();
        mCollectionListAdapter = new CollectionListAdapter(getActivity(), list);
        lvCollectionList.setAdapter(mCollectionListAdapter);
        mCollectionListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(EventBusLoginEntity eventBusLoginEntity) {
        // Compares ignoring case. A null value or anything other than true or false is ignored,
        // because equalsIgnoreCase returns false for those.
        if ("true".equalsIgnoreCase(eventBusLoginEntity.getLogin())) {
            loginEvent();
        } else if ("false".equalsIgnoreCase(eventBusLoginEntity.getLogin())) {
            logoutEvent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; leaving this fragment registered would keep
        // events reaching it after destruction.
        EventBus.getDefault().unregister(this);
    }
}
