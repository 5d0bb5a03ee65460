/*
 * Phone-binding step of registration. The number must pass UIUtils.checkString, and the user
 * confirms it in a dialog. Only then is an SMS code requested with apiRegisterCode. On status 0 it
 * opens TestNumberActivity with the number in the "bdphpne" extra and registers this screen in
 * ActivityList. The action-bar back label and the home item only finish this screen.
 */
package com.galmebex.app.UULife.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.ActivityList;
import com.galmebex.app.UULife.utils.UIUtils;
import com.galmebex.app.UULife.view.AlertDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 绑定手机号码页面
 */
public class BundingActivity extends BaseActivity {
    @ViewInject(R.id.bt_bunding_next)
    private Button mBtSend;
    @ViewInject(R.id.ed_bunding)
    private EditText mNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bunding_activity);
        initView();
        initActionBar("注册");
    }

    private void initView() {
        ActivityList.getInstance().addActivity(this);
        ViewUtils.inject(this);

    }

    /**
     * Sent as the second argument of every code request from this screen. TestNumberActivity sends
     * the same "0" when it resends.
     */
    private String Code = "0";
    private String mPhoneNum;

    @OnClick(R.id.bt_bunding_next)
    public void mSendMsg(View v) {

        // The accepted format is decided by UIUtils.checkString. On failure only a toast appears
        // and nothing is sent.
        if (!UIUtils.checkString(mNumber.getText().toString())) {
            Toast.makeText(this, "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog(this).builder().setTitle("请确认手机号码")
                    .setMsg("您输入的手机号码是\"" + mNumber.getText().toString()
                            + "\",\n我们将把验证码以短信的形式发送至该手机。")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The number is read from the field again when confirm is tapped, and
                            // again in onSuccess for the extra.
                            mApiService.apiRegisterCode(mNumber.getText().toString(), Code, new ApiService.ApiResponseHandler<SimpleResponse>() {
                                @Override
                                public void onSuccess(SimpleResponse response) {
                                    // Only onSuccess is overridden, so a network failure gets just
                                    // the base ApiResponseHandler behaviour.
                                    if (response.getStatus() != 0) {
                                        Toast.makeText(BundingActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                                    } else {
                                        Intent intent = new Intent(BundingActivity.this, TestNumberActivity.class);
                                        // The key "bdphpne" must match the one
                                        // TestNumberActivity.initView reads.
                                        intent.putExtra("bdphpne", mNumber.getText().toString());
                                        startActivity(intent);
                                        ActivityList.getInstance().addActivity(BundingActivity.this);
                                    }
                                }
                            });
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // The home item finishes this screen; other items are passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void setMyClickListenner() {

        // Uses the custom action-bar view from initActionBar, so this must run after that view
        // exists.
        View v = getSupportActionBar().getCustomView();
        v.findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                BundingActivity.this.finish();
            }

        });

    }

}
