/*
 * First step of changing the bound phone number: it collects the new number and requests a
 * verification code for it. The commit button, relabelled by setTitCommitName, checks the input
 * with UIUtils.checkString and asks the user to confirm the number in an AlertDialog. Confirming
 * calls apiRegisterCode with the number and the Code field. On a zero status the number is saved
 * under the "phoness" preference and ChangePhoneTestActivity takes over, reading that key to show
 * which number the code went to.
 */
package com.galmebex.app.UULife.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.utils.UIUtils;
import com.galmebex.app.UULife.view.AlertDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ChangePhoneActivity extends BaseActivity {
    /**
     * Sent unchanged as the second argument of apiRegisterCode; nothing in this class assigns it
     * again.
     */
    private String Code = "0";
    @ViewInject(R.id.et_newphone)
    private EditText mNewPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changephone_activity);
        initActionBar("更换手机号码");
        setCommitVisi();
        initView();
    }

    private void initView() {
        // Runs after setContentView in onCreate, so mNewPhone is bound before any click handler
        // reads it.
        ViewUtils.inject(this);
    }

    @Override
    protected String setTitCommitName(String titCommitName) {
        return "下一步";
    }

    @Override
    protected void setMyClickListenner() {
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChangePhoneActivity.this.finish();
            }
        });
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_commit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any text that checkString rejects stops here with a toast, and no request is
                // sent.
                if (!UIUtils.checkString(mNewPhone.getText().toString())) {
                    Toast.makeText(ChangePhoneActivity.this, "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog repeats the entered number so the user can catch a typo before a
                    // code is sent to it.
                    new AlertDialog(ChangePhoneActivity.this)
                            .builder()
                            .setTitle("确认手机号码")
                            .setMsg(
                                    "我们将发送验证短信到这个号码：\n\""
                                            + mNewPhone.getText().toString()
                            )
                            .setPositiveButton("好",
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // No loading dialog is shown while this request runs.
                                            // A nonzero status shows the server's message and
                                            // leaves the user here to correct the number.
                                            mApiService.apiRegisterCode(
                                                    mNewPhone.getText()
                                                            .toString(), Code,
                                                    new ApiService.ApiResponseHandler<SimpleResponse>() {

                                                        @Override
                                                        public void onSuccess(
                                                                SimpleResponse response
                                                        ) {
                                                            if (response
                                                                    .getStatus() != 0) {
                                                                Toast.makeText(
                                                                        ChangePhoneActivity.this,
                                                                        response.getMsg(),
                                                                        Toast.LENGTH_LONG
                                                                ).show();
                                                            } else {
                                                                Intent intent = new Intent(
                                                                        ChangePhoneActivity.this,
                                                                        ChangePhoneTestActivity.class
                                                                );
                                                                // Saved before the next screen starts, because
                                                                // ChangePhoneTestActivity reads this key in its
                                                                // initView instead of receiving the number through
                                                                // the intent.
                                                                PreferenceUtils.setString(
                                                                        ChangePhoneActivity.this,
                                                                        "phoness",
                                                                        mNewPhone
                                                                                .getText()
                                                                                .toString()
                                                                );
                                                                ChangePhoneActivity.this
                                                                        .startActivity(intent);
                                                                // This screen is finished, so going back from the
                                                                // code step does not return to number entry.
                                                                ChangePhoneActivity.this
                                                                        .finish();
                                                            }
                                                        }
                                                    }
                                            );

                                        }
                                    }
                            )
                            .setNegativeButton("取消",
                                    new View.OnClickListener() {
                                        // Cancel only closes the dialog; nothing has been sent at
                                        // this point.
                                        public void onClick(View v) {
                                        }
                                    }
                            )
                            .show();
                }
            }
        });
    }
}
