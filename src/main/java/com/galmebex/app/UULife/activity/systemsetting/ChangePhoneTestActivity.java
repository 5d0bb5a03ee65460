/*
 * Second step of changing the bound phone number. It shows the number saved by ChangePhoneActivity
 * and sends it together with the entered verification code. The commit button checks the code and
 * asks the user to confirm that the new number becomes the login number. It then shows the loading
 * dialog and calls apiChangePhone. The response dismisses the dialog and shows the server's
 * message either way; only a zero status closes the screen.
 */
package com.galmebex.app.UULife.activity.systemsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.AlertDialog;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ChangePhoneTestActivity extends BaseActivity {
    @ViewInject(R.id.et_newphonenum)
    private TextView mNewPhone;
    @ViewInject(R.id.et_code)
    private EditText mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changephonetest_activity);
        initActionBar("更换手机号码");
        setCommitVisi();
        initView();
    }

    private void initView() {
        ViewUtils.inject(this);
        // Written by ChangePhoneActivity just before it started this screen; the intent carries no
        // number.
        String phones = PreferenceUtils.getString(this, "phoness");
        mNewPhone.setText(phones);
    }

    @Override
    protected String setTitbackNmae(String titbackNmae) {
        return "返回";
    }

    @Override
    protected void setMyClickListenner() {
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChangePhoneTestActivity.this.finish();
            }
        });
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_commit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empty input is checked first, then the length. A code shorter than 6 characters,
                // such as 5, is refused, while 6 or more passes; there is no upper limit here.
                if (mCode.getText().toString().isEmpty()) {
                    Toast.makeText(ChangePhoneTestActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (mCode.length() < 6) {
                    Toast.makeText(ChangePhoneTestActivity.this, "验证码能小于6位数", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog(ChangePhoneTestActivity.this)
                            .builder()
                            .setTitle("确认捆绑的手机")
                            .setMsg("捆绑手机后，你只能通过新捆绑的手机号码进行登陆。")
                            .setPositiveButton("好",
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // The loading dialog is created only after the user
                                            // confirms, so cancelling the confirmation needs no
                                            // cleanup.
                                            if (loadingDialog == null) {
                                                loadingDialog = LoadingDialog.loadingDialog(ChangePhoneTestActivity.this);
                                            }
                                            loadingDialog.show();
                                            mApiService.apiChangePhone(
                                                    mNewPhone.getText().toString(), mCode.getText().toString(),
                                                    new ApiService.ApiResponseHandler<SimpleResponse>() {

                                                        @Override
                                                        public void onSuccess(
                                                                SimpleResponse response
                                                        ) {
                                                            // Dismissed before either branch, so the loading
                                                            // dialog closes whatever the status.
                                                            loadingDialog.dismiss();
                                                            if (response.getStatus() != 0) {
                                                                Toast.makeText(ChangePhoneTestActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                Toast.makeText(ChangePhoneTestActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                                                // Only success finishes the screen; on failure the
                                                                // user stays to enter the code again.
                                                                ChangePhoneTestActivity.this.finish();
                                                            }
                                                        }
                                                    }
                                            );

                                        }
                                    }
                            )
                            .setNegativeButton("取消",
                                    new View.OnClickListener() {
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
