/*
 * Shows the signed-in user's purchase records in a pull-to-refresh list, fetched through Retrofit
 * as a JSON string and parsed with Gson into BuyRecordEntity. initViews sets up the list click,
 * which opens the buyer's personal page, configures the refresh layout and starts an automatic
 * refresh 100 ms later. Each refresh either opens login when no token is stored or calls
 * requestBuyRecord. The response handler installs a new BuyRecordAdapter holding the records or an
 * empty list and toggles the empty-state views. Login and logout events received from EventBus
 * between onStart and onStop reload or clear the list.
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
import com.fl.activity.PersonalPageActivity;
import com.fl.adapter.BuyRecordAdapter;
import com.fl.api.RechargeApiService;
import com.fl.base.BaseFragment;
import com.fl.entity.BuyRecordEntity;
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

/**
 * 大金主_购买记录
 */
public class BuyHistoryFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate; the resulting mParam1 and
     * mParam2 are not read anywhere else in this class.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.lv_buy_record_list)
    ListView lvBuyRecordList;
    @BindView(R.id.ptr_buy_record_list)
    PtrClassicFrameLayout ptrBuyRecordList;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    private String mParam1;
    private String mParam2;
    private boolean isFirst = true;

    /**
     * Null until the first response or logout; it is replaced with a new adapter each time rather
     * than updated in place.
     */
    BuyRecordAdapter mBuyRecordAdapter;
    public static BuyHistoryFragment newInstance(String param1, String param2) {
        BuyHistoryFragment fragment = new BuyHistoryFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_history, container, false);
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
        rlNodata.setVisibility(View.GONE);
        lvBuyRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while no adapter exists yet; getItem must return a
                // RecordsEntity for the cast to succeed.
                if(mBuyRecordAdapter != null){
                    BuyRecordEntity.DataEntity.RecordsEntity purchasesEntity = (BuyRecordEntity.DataEntity.RecordsEntity) mBuyRecordAdapter.getItem(position);
                    if(purchasesEntity != null && purchasesEntity.getUser() != null){
                        PersonalPageActivity.launch(getActivity(), purchasesEntity.getUser().getId());
                    }
                }
            }
        });
        // On first creation this attaches a null adapter; if the view is recreated, the adapter
        // from an earlier response is attached again.
        lvBuyRecordList.setAdapter(mBuyRecordAdapter);
        // Keys the header's last-update time to this fragment instance.
        ptrBuyRecordList.setLastUpdateTimeRelateObject(this);
        ptrBuyRecordList.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // An empty token means no user is signed in.
                if (TextUtils.isEmpty(TokenHelper.getToken(getContext()))) {
                    // The flag is set to false just before the test, so the login screen opens on
                    // every refresh made without a token.
                    isFirst = false;
                    if(!isFirst) {
                        LoginActivity.launchActivityForResult(BuyHistoryFragment.this, 1001);
                    }
                    // No request is sent on this path, so the header has to be closed here.
                    ptrBuyRecordList.refreshComplete();
                } else {
                    if (TokenHelper.getUserInfo(getContext()) != null) {
                        // The header is closed later, in the request callback.
                        requestBuyRecord(TokenHelper.getUserInfo(getContext()).getId());
                    } else {
                        Toast.makeText(getContext(), "出错", Toast.LENGTH_SHORT).show();
                        ptrBuyRecordList.refreshComplete();
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Resistance 1.7 slows the header relative to the finger; a refresh fires once the header
        // is pulled to 1.2 times its height.
        ptrBuyRecordList.setResistance(1.7f);
        ptrBuyRecordList.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrBuyRecordList.setDurationToClose(200);
        ptrBuyRecordList.setDurationToCloseHeader(1000);
        // With false, the refresh fires on release rather than as soon as the threshold is
        // crossed, and the header stays visible while loading.
        ptrBuyRecordList.setPullToRefresh(false);
        ptrBuyRecordList.setKeepHeaderWhenRefresh(true);
        // The first load is posted 100 ms after setup instead of being run inside onCreateView.
        ptrBuyRecordList.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrBuyRecordList.autoRefresh();
            }
        }, 100);
    }

    /**
     * 请求充值记录列表
     *
     * @param userId userId
     */
    private void requestBuyRecord(int userId) {
        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(
                RechargeApiService.class);
        // The user id and the token are both read from TokenHelper at the time of the call.
        Call<String> buyRecordCall = rechargeApiService.getPayRecord(TokenHelper.getUserInfo(getActivity()).getId(),
                TokenHelper.getToken(getContext()));
        buyRecordCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.print();
                // A response that arrives after the fragment is detached is dropped before any
                // view is touched.
                if (getActivity() == null)
                    return;
                ptrBuyRecordList.refreshComplete();
                try {
                    // Because TextUtils.isEmpty is true for null, this catches only a null
                    // response or a null body, shown as code 2.
                    if(response == null ||(response.body() == null && TextUtils.isEmpty(response.body()))){
                        requestError(2);
                        return;
                    }
                    String resultStr = response.body();
                    // Gson returns null for an empty body, which leads to the "no records" toast,
                    // and the list is left unchanged.
                    BuyRecordEntity buyRecordEntity = new Gson().fromJson(resultStr,BuyRecordEntity.class);
                    if(buyRecordEntity == null){
                        Toast.makeText(getContext(),"暂无购买记录",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A non-zero ret is treated as a server error: for example, ret 5 with no msg
                    // shows "接口出错code:5" and keeps the current list.
                    if (buyRecordEntity.getRet() != 0){
                        String msg = buyRecordEntity.getMsg();
                        if( TextUtils.isEmpty(msg))
                            msg = "接口出错";
                        Toast.makeText(getContext(),msg+"code:"+buyRecordEntity.getRet(),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (buyRecordEntity.getData() != null && buyRecordEntity.getData().getRecords() != null && buyRecordEntity.getData().getRecords().size() != 0) {
                        ptrBuyRecordList.setBackgroundColor(Color.WHITE);
                        rlNodata.setVisibility(View.GONE);
                        ptrBuyRecordList.setVisibility(View.VISIBLE);
                        mBuyRecordAdapter = new BuyRecordAdapter(getContext(), buyRecordEntity.getData().getRecords());
                        lvBuyRecordList.setAdapter(mBuyRecordAdapter);
                        mBuyRecordAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), "无购买记录", Toast.LENGTH_SHORT).show();
                        rlNodata.setVisibility(View.VISIBLE);
                        ivNodata.setImageResource(R.mipmap.ic_no_data);
                        tvNodata.setText("暂时还没有任何内容哦~");
                        ptrBuyRecordList.setBackgroundColor(Color.TRANSPARENT);
                        // An empty adapter clears any rows left from an earlier load.
                        List<BuyRecordEntity.DataEntity.RecordsEntity> purchasesEntityList = new ArrayList<>();
                        mBuyRecordAdapter = new BuyRecordAdapter(getContext(), purchasesEntityList);
                        lvBuyRecordList.setAdapter(mBuyRecordAdapter);
                        mBuyRecordAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    requestError(-3);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures report code -1; unlike onResponse, this path does not check
                // whether the fragment is still attached.
                requestError(-1);
                ptrBuyRecordList.refreshComplete();
            }
        });
    }

    /**
     * Shows a toast with the code: -1 for failure, 2 for a null body, -3 for an exception.
     */
    private void requestError(int code) {
        if (getContext() != null) {
            Toast.makeText(getContext(), "网络请求出错:" + code, Toast.LENGTH_SHORT).show();
        } else {
            Log.e("BuyHistoryFragment", "getContext() != null");
        }
    }

    /**
     * 登陆
     */
    private void loginEvent() {
        // Reloads only when stored user info exists; otherwise the login event is ignored.
        if (TokenHelper.getUserInfo(getContext()) != null) {
            requestBuyRecord(TokenHelper.getUserInfo(getContext()).getId());
        }
    }

    /**
     * 登出
     */
    private void logoutEvent() {
        // Clears the rows but leaves the empty-state views as they were.
        List<BuyRecordEntity.DataEntity.RecordsEntity> list = new ArrayList<>();
        mBuyRecordAdapter = new BuyRecordAdapter(getContext(), list);
        lvBuyRecordList.setAdapter(mBuyRecordAdapter);
        mBuyRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Compares the login flag case-insensitively; any value other than "true" or "false" is
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBusLoginEntity eventBusLoginEntity) {
        if ("true".equalsIgnoreCase(eventBusLoginEntity.getLogin())) {     // 登陆
            loginEvent();
        } else if ("false".equalsIgnoreCase(eventBusLoginEntity.getLogin())) {  // 登出
            logoutEvent();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on a second registration of the same subscriber, so the check keeps
        // repeated onStart calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while the fragment is stopped are not delivered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
