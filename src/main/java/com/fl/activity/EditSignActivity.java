/*
 * Signature editor that receives the current text as the "content" extra and shows it with a live
 * "n/20" character counter. On save it returns the trimmed text as "content" with RESULT_OK.
 * onCreate binds views, then initView prefills the text and the counter, then addListener wires
 * back, save and the counter. Saving blank or whitespace-only text is refused with a toast, and
 * the screen stays open.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.base.BaseActivity;
import com.fl.utils.StringUtils;

public class EditSignActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.ed_sign)
    EditText ed_sign;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_text_number)
    TextView tv_text_number;

    /**
     * The request code is chosen by the caller; EditInformationActivity passes SIGN.
     */
    public static void launch(Activity mContext, String content, int code) {
        Intent mIntent = new Intent(mContext, EditSignActivity.class);
        mIntent.putExtra("content", content);
        mContext.startActivityForResult(mIntent, code);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sign);
        ButterKnife.bind(this);
        initView();
        addListener();
    }

    private void initView() {
        tv_head_title.setText("签名");
        String sign = getIntent().getStringExtra("content");
        if (StringUtils.isNotEmpty(sign)) {
            ed_sign.setText(sign);
            // The counter uses the raw length including spaces, so "hi " shows 3/20 although
            // saving would send "hi".
            tv_text_number.setText(sign.length()+"/20");
            // Places the cursor after the prefilled text so that typing continues it.
            ed_sign.setSelection(sign.length());
        } else {
            tv_text_number.setText("0/20");
        }
    }

    private void addListener() {
        iv_head_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        ed_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sign = s.toString();
                if (StringUtils.isNotEmpty(sign)) {
                    tv_text_number.setText(sign.length() + "/20");
                } else {
                    tv_text_number.setText("0/20");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.tv_save:
                // Checks the trimmed length, so whitespace-only input counts as empty.
                if (ed_sign.getText().toString().trim().length() > 0) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("content", ed_sign.getText().toString().trim());
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
