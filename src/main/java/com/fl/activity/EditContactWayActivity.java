/*
 * Lets the user edit a contact phone number and a price, prefilled from the launch extras "phone"
 * and "price", and hands the edited values back through setResult. launch starts it for a result.
 * onCreate binds views, then initView wires the clicks and initData fills the fields. The save
 * branch of onClick validates the input and builds the reply. Only non-empty values are put in the
 * reply, so the caller has to treat a missing extra as unchanged.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.base.BaseActivity;
import com.fl.utils.RegUtils;
import com.fl.utils.StringUtils;

public class EditContactWayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_see_for_price)
    EditText ed_see_for_price;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * The extra keys "price" and "phone" written here are the ones initData reads, and the request
     * code comes back unchanged to the caller's onActivityResult.
     */
    public static void launch(Activity mContext, String contact_price, String phone, int code){
        Intent mIntent=new Intent(mContext,EditContactWayActivity.class);
        mIntent.putExtra("price",contact_price);
        mIntent.putExtra("phone",phone);
        mContext.startActivityForResult(mIntent,code);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contact_way);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView(){
        iv_head_back.setOnClickListener(this);
        tv_head_title.setText("设置联系方式");
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }
    private void initData(){
        String phone=getIntent().getStringExtra("phone");
        if(StringUtils.isNotEmpty(phone)){
            ed_phone.setText(phone);
            // Places the cursor after the prefilled number so that typing continues it.
            ed_phone.setSelection(phone.length());
        }
        String contact_price=getIntent().getStringExtra("price");
        ed_see_for_price.setText(contact_price);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.tv_save:
                Intent mIntent=new Intent();
                // An empty phone skips validation and leaves "phone" out of the reply. A non-empty
                // one must pass RegUtils.isMobileNumber on the untrimmed text; otherwise the toast
                // shows and break keeps the screen open with no result set, while the extra that
                // does get sent is the trimmed text.
                if(StringUtils.isNotEmpty(ed_phone.getText().toString())){
                    if(!RegUtils.isMobileNumber(ed_phone.getText().toString())){
                        Toast.makeText(this,"请输入正确的手机好",Toast.LENGTH_SHORT).show();
                        break;
                    }else {
                        mIntent.putExtra("phone",ed_phone.getText().toString().trim());
                    }

                }
                if(StringUtils.isNotEmpty(ed_see_for_price.getText().toString())){
                    mIntent.putExtra("price",ed_see_for_price.getText().toString().trim());
                }
                // RESULT_OK is sent even when both fields are empty, which gives the caller an
                // Intent with no extras.
                setResult(RESULT_OK,mIntent);
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }
}
