/*
 * Shows a list of black-listed users, one row per entry, each with a name and a remove button. The
 * list is supplied by the caller, and the adapter changes that same list. Tapping remove opens a
 * confirmation dialog through the hosting activity. Confirming sends an asynchronous delete
 * request with the user's id and the stored token. On a success reply the entry is removed from
 * the shared list and every row is redrawn, so the caller sees the change too.
 */
package com.fl.adapter;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.api.BlackListApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.BlackListEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.ViewHolder> {

    /**
     * Hosting activity; it supplies the inflater, the shared confirmation dialog, the toasts and
     * the token lookup.
     */
    private BaseActivity mContext;
    /**
     * This is the same list object the caller passed in, not a copy; deleteBlackList removes
     * entries from it directly.
     */
    private List<BlackListEntity.BlackLists> blackListsList;

    public BlackListAdapter(BaseActivity mContext, List<BlackListEntity.BlackLists> blackListList) {
        this.mContext=mContext;
        this.blackListsList=blackListList;
    }

    @Override
    public BlackListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_black_list,parent,false);
        return new BlackListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlackListAdapter.ViewHolder holder, int position) {
        final BlackListEntity.BlackLists entity=blackListsList.get(position);
        if (entity !=null){
            holder.tv_black_name.setText(entity.getUser_name());
            // The entity is stored as the button's tag, so the click handler reads the row's
            // current entity from the view rather than from a captured position.
            holder.tv_move_out.setTag(entity);
            holder.tv_move_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final BlackListEntity.BlackLists entity= (BlackListEntity.BlackLists) view.getTag();
                    // Only the positive button triggers the request. The negative listener does
                    // nothing, so cancelling just closes the dialog.
                    mContext.showCommonDialog(mContext, "", "确定将" + entity.getUser_name() + "移除黑名单?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deleteBlackList(entity);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return blackListsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_black_name)
        TextView tv_black_name;
        @BindView(R.id.tv_move_out)
        TextView tv_move_out;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
    private void deleteBlackList(final BlackListEntity.BlackLists entity) {
        final BlackListApiService blackListApiService= RetrofitHelper.getStringRetrofit().create(BlackListApiService.class);
        // The request is keyed by the entry's user id plus the current login token, and the reply
        // body arrives as a raw string.
        Call<String> deleteCall=blackListApiService.deleteBlackList(entity.getUser_id(), TokenHelper.getToken(mContext));
        deleteCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try{
                    if(response!=null && response.body()!=null){
                        String resultStr = response.body();
                        if(resultStr!=null && resultStr.length()>0){
                            JSONObject resultJson = new JSONObject(resultStr);
                            // Success needs both ret equal to 0 and msg exactly "success". Any
                            // other reply, an empty body or unparsable JSON changes nothing and
                            // shows no message.
                            if(resultJson.optInt("ret")==0 && "success".equals(resultJson.optString("msg"))){
                                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                                // Removes the entry by equality on the entity object. Every row is
                                // then redrawn, because the removed index is not tracked.
                                blackListsList.remove(entity);
                                notifyDataSetChanged();
                            }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure only shows a generic error toast and leaves the list as it
                // was.
                Toast.makeText(mContext,"网络请求出错:-1",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
