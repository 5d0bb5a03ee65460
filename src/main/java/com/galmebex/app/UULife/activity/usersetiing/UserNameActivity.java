/*
 * Lets the user change their nickname: the current name arrives as an intent extra and is shown as
 * a hint. The action bar's commit button validates the trimmed input and sends it through
 * mApiService.apiUpdateName. On a zero status it saves the name to preferences and opens
 * UserSettingActivity. onCreate must set the layout before initView injects mEtName; loadingDialog
 * and mApiService are inherited from BaseActivity.
 */
package com.galmebex.app.UULife.activity.usersetiing;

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
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class UserNameActivity extends BaseActivity {
    @ViewInject(R.id.et_username)
    private EditText mEtName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.username_activity);
        initActionBar("昵称");
        setCommitVisi();
        initView();
    }


    private void initView() {
        ViewUtils.inject(this);
        String name=getIntent().getStringExtra("name");
        mEtName.setHint(name);
    }


    @Override
    protected void setMyClickListenner() {
            getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused afterwards. It is shown before
                // validation, so the invalid branch must dismiss it too.
                if (loadingDialog==null) {
                    loadingDialog = LoadingDialog.loadingDialog(UserNameActivity.this);
                }
                loadingDialog.show();
                // Accepts 1 to 5 characters after trimming: "  Tom " becomes "Tom" (length 3) and
                // is sent, while "abcdef" (length 6) or only spaces get the warning toast.
                if (mEtName.getText().toString().trim().length()>0&&mEtName.getText().toString().trim().length()<6){
                    mApiService.apiUpdateName(mEtName.getText().toString().trim(), new ApiService.ApiResponseHandler<SimpleResponse>() {
                        @Override
                        public void onSuccess(SimpleResponse response) {
                            // Set before the status is checked, so it becomes 1 for every response
                            // that reaches onSuccess, accepted or refused.
                            UIUtils.update = 1;
                            // A non-zero status means the server refused the name; its message is
                            // shown and the screen stays open for another try.
                            if (response.getStatus() != 0) {
                                loadingDialog.dismiss();
                                Toast.makeText(UserNameActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                loadingDialog.dismiss();
                                PreferenceUtils.setString(UserNameActivity.this, "NickName", mEtName.getText().toString().trim());
                                Toast.makeText(UserNameActivity.this,"修改昵称成功",Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent(UserNameActivity.this,UserSettingActivity.class);
                                intent.putExtra(" toname",mEtName.getText().toString());
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }else {
                    Toast.makeText(UserNameActivity.this,"请输入1-5位的用户昵称",Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

            }
        });
        }
}
