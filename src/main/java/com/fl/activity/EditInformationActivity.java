/*
 * Profile-editing screen that fills its views from the stored user returned by
 * TokenHelper.getUserInfo and submits them through updateInformation. Signature and contact edits
 * go through EditSignActivity and EditContactWayActivity as results under SIGN and PHONE. A
 * gallery image picked under IMAGE is uploaded in two steps: getQiniuToken fetches an upload
 * token, then uploadImageToQiniu sends the file and writes the returned key into tv_img_url. The
 * views hold the edited state, and updateInformation reads every value from them rather than from
 * userEntity.
 */
package com.fl.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.api.UserInformationService;
import com.fl.base.BaseActivity;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.DialogUtils;
import com.fl.utils.StringUtils;
import com.fl.view.GlideCircleTransform;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request codes shift left one step each, giving 1, 2 and 4, so onActivityResult can tell
     * the three child screens apart.
     */
    private static int SIGN=1;
    private static int PHONE=SIGN<<1;
    private static final int IMAGE=PHONE<<1;
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    @BindView(R.id.tv_head_left)
    TextView tv_head_left;
    @BindView(R.id.fly_user_img)
    RelativeLayout fly_user_img;
    @BindView(R.id.fly_gender)
    RelativeLayout fly_gender;
    @BindView(R.id.fly_sign)
    RelativeLayout fly_sign;
    @BindView(R.id.fly_contact)
    RelativeLayout fly_contact;
    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;
    /**
     * Holds the Qiniu key of the last uploaded avatar, which updateInformation sends as "avatar".
     * setData never fills it, so without an upload the view's initial text is sent.
     */
    @BindView(R.id.tv_img_url)
    TextView tv_img_url;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_nickname)
    EditText tv_nickname;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_see_price)
    TextView tv_see_price;
    /**
     * Panel used as the gender chooser: fly_gender shows it, and tv_cancel, tv_wx or tv_alipay
     * hide it again, the last two after writing their text into tv_gender.
     */
    @BindView(R.id.rlv_select_pay)
    RelativeLayout rlv_select_pay;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_alipay)
    TextView tv_alipay;
    /**
     * Stored profile loaded in initData; updateInformation takes the user id from it.
     */
    UserEntity userEntity;
    /**
     * Starts the screen from a Fragment, so the result is delivered to that Fragment's
     * onActivityResult with the given code.
     */
    public static void launch(Fragment mContent, int code){
        Intent mIntent=new Intent(mContent.getActivity(),EditInformationActivity.class);
        mContent.startActivityForResult(mIntent,code);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_information);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The back icon is hidden and the left header text takes over as back, ending in finish in
        // onClick.
        iv_head_back.setVisibility(View.GONE);
        tv_head_left.setVisibility(View.VISIBLE);
        tv_head_left.setOnClickListener(this);
        tv_head_title.setText("编辑资料");
        tv_head_right.setText("完成");
        tv_head_right.setOnClickListener(this);
        fly_user_img.setOnClickListener(this);
        fly_sign.setOnClickListener(this);
        fly_contact.setOnClickListener(this);
        tv_head_right.setOnClickListener(this);
        fly_gender.setOnClickListener(this);
        // These two option texts are the only values onClick writes into tv_gender, and
        // updateInformation maps them back to a number.
        tv_wx.setText("男");
        tv_alipay.setText("女");
        tv_cancel.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
    }

    private void initData(){
        userEntity=TokenHelper.getUserInfo(this);
        // With no stored user, every field keeps its layout default.
        if(userEntity!=null){
            setData(userEntity);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_head_left:
                finish();
                break;
            case R.id.fly_user_img:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, IMAGE);
                break;
            case R.id.fly_sign:
                // The current texts are passed in so the child screens open prefilled, and their
                // replies come back under SIGN or PHONE.
                EditSignActivity.launch(this,tv_sign.getText().toString(),SIGN);
                break;
            case R.id.fly_contact:
                EditContactWayActivity.launch(this,tv_see_price.getText().toString(),tv_phone.getText().toString(),PHONE);
                break;
            case R.id.tv_head_right:
                updateInformation();
                break;
            case R.id.fly_gender:
                rlv_select_pay.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                rlv_select_pay.setVisibility(View.GONE);
                break;
            case R.id.tv_wx:
                tv_gender.setText("男");
                rlv_select_pay.setVisibility(View.GONE);
                break;
            case R.id.tv_alipay:
                tv_gender.setText("女");
                rlv_select_pay.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Gender 1 shows as "女" and every other value as "男". This mirrors updateInformation, so for
     * example 1 becomes "女" and then "1", while 0 or 2 becomes "男" and then "0". Concatenating ""
     * turns the contact price into text.
     */
    private void setData(UserEntity userEntity){
        Glide.with(this).load(userEntity.getAvatar()).centerCrop().placeholder(R.mipmap.ic_launcher)
                .crossFade().transform(new GlideCircleTransform(this)).into(iv_user_img);
        tv_nickname.setText(userEntity.getName());
        if(userEntity.getGender()==1){
            tv_gender.setText("女");
        }else {
            tv_gender.setText("男");
        }
        tv_sign.setText(userEntity.getSignature());
        tv_phone.setText(userEntity.getContact_way());
        tv_see_price.setText(userEntity.getContact_price()+"");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing. For SIGN and PHONE only
        // non-empty extras overwrite the views, so a child screen cannot clear a value.
        if(resultCode==RESULT_OK&&data!=null){
            if(requestCode==SIGN){
                String content=data.getStringExtra("content");
                if(StringUtils.isNotEmpty(content)){
                    tv_sign.setText(content);
                }
            }else if(requestCode==PHONE){
                String phone=data.getStringExtra("phone");
                String price=data.getStringExtra("price");
                if(StringUtils.isNotEmpty(phone)){
                    tv_phone.setText(phone);
                }
                if(StringUtils.isNotEmpty(price)){
                    tv_see_price.setText(price);
                }
            }else if(requestCode==IMAGE){
                // The dialog stays up until the token request reports an error or the upload
                // completes.
                DialogUtils.showDialog(this,"正在上传图片请稍后");
                Uri selectedImage = data.getData();
                // The picked content Uri is resolved to a file path through the MediaStore DATA
                // column of the first row, because the upload takes a path.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String imagePath = c.getString(columnIndex);
                getQiniuToken(imagePath);
                c.close();
            }
        }
    }
    /**
     * Builds the form from the current view texts, trimming all of them except avatar, and posts
     * it with the user id and the auth token. Gender is sent as "0" only when tv_gender reads
     * exactly "男"; any other text, including empty, becomes "1".
     */
    private void updateInformation(){
        Map<String,String> params=new HashMap<>();
        params.put("avatar",tv_img_url.getText().toString());
        params.put("name",tv_nickname.getText().toString().trim());
        if("男".equals(tv_gender.getText().toString())){
            params.put("gender","0");
        }else {
            params.put("gender","1");
        }
        params.put("signature",tv_sign.getText().toString().trim());
        params.put("contact_way",tv_phone.getText().toString().trim());
        params.put("contact_price",tv_see_price.getText().toString().trim());
        UserInformationService userInformationService= RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        Call<String> call=userInformationService.editlInfomation(userEntity.getId(),
                TokenHelper.getToken(this),params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response!=null&&response.body()!=null){
                        String resultStr=response.body();
                        if(resultStr!=null&&resultStr.length()>0){
                            JSONObject resultJson=new JSONObject(resultStr);
                            // A reply counts as success only when ret is 0 and msg is "success"
                            // together; only then do the toast and TokenHelper.setUserInformation
                            // run, and any other reply does nothing.
                            if(resultJson.optInt("ret")==0&&"success".equals(resultJson.optString("msg"))){
                                Toast.makeText(EditInformationActivity.this,"更新资料成功",Toast.LENGTH_SHORT).show();
                                TokenHelper.setUserInformation(EditInformationActivity.this);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }
    /**
     * First step of the avatar upload: asks the server for an upload token and passes it, together
     * with the path, to uploadImageToQiniu. A reply that is not a success, or a network failure,
     * shows a toast and hides the dialog opened in onActivityResult.
     */
    private void getQiniuToken(final String imaePath){
        UserInformationService userInformationService= RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        Call<String> call=userInformationService.getUploadImgToken(TokenHelper.getToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response!=null&&response.body()!=null){
                        String resultStr=response.body();
                        if(resultStr!=null&&resultStr.length()>0){
                            JSONObject resultJson=new JSONObject(resultStr);
                            if(resultJson.optInt("ret")==0&&"success".equals(resultJson.optString("msg"))){
                                // optString returns an object's JSON text as well, so this parse
                                // works whether "data" arrives as a nested object or as a JSON
                                // string.
                                JSONObject data=new JSONObject(resultJson.optString("data"));
                                String token=data.optString("token");
                                uploadImageToQiniu(imaePath,token);
                            }else {
                                Toast.makeText(EditInformationActivity.this,"上传图片出错",Toast.LENGTH_SHORT).show();
                                DialogUtils.hideDialog();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(EditInformationActivity.this,"上传图片出错",Toast.LENGTH_SHORT).show();
                DialogUtils.hideDialog();
            }
        });
    }
    /**
     * Second step: uploads the file to the zone from RetrofitHelper.getUploadZone under the key
     * "icon_" plus the local time down to the second, so two uploads in the same second share a
     * key.
     */
    private void uploadImageToQiniu(final String filePath, String token){
        Configuration config = new Configuration.Builder().zone(RetrofitHelper.getUploadZone()).build();
        UploadManager uploadManager = new UploadManager(config);

        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        String key="icon_"+ sdf.format(new Date());

        uploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                DialogUtils.hideDialog();
                // A null response leaves the old avatar and tv_img_url as they were. Otherwise the
                // key returned by the server is stored for updateInformation, and the local file
                // is shown as the new avatar.
                if(res!=null){
                    tv_img_url.setText(res.optString("key"));
                    Glide.with(EditInformationActivity.this).load(filePath).centerCrop().placeholder(R.mipmap.ic_launcher)
                            .crossFade().transform(new GlideCircleTransform(EditInformationActivity.this)).into(iv_user_img);
                    Toast.makeText(EditInformationActivity.this,"图片上传成功",Toast.LENGTH_SHORT).show();
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    // Progress values are only logged.
                    public void progress(String key, double percent){
                        Log.i("i上传",""+percent);
                    }
                }, null));

    }
}
