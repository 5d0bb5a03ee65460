/*
 * Registration step that takes a student number and an ID number, checks them with the server, and
 * saves them in preferences under "StudentID" and "PeopleNo", where SetPasswordActivity reads
 * them. The "not a student" button stores empty strings and skips the server check. Both paths
 * open SetPasswordActivity and register this screen in ActivityList. The action-bar back label and
 * the home item only finish this screen.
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
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 认证信息界面
 */
public class AuthenticateActivity extends BaseActivity {
    @ViewInject(R.id.ed_people)
    private EditText mPeopleID;
    @ViewInject(R.id.register_bt)
    private Button mBtNext;
    @ViewInject(R.id.bt_imnotstudent)
    private Button mImnot;
    @ViewInject(R.id.ed_studentid)
    private EditText mStudentID;

    /**
     * Filled from the fields at click time. The async callback saves these copies, so preferences
     * hold exactly what was sent, even if the fields change meanwhile.
     */
    String ed_peoPleId, ed_sStudengtNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        initActionBar("注册");
        initView();

    }

    private void initView() {
        ActivityList.getInstance().addActivity(this);
        // Must run after setContentView, because it looks up the @ViewInject views in the layout
        // and binds the @OnClick methods.
        ViewUtils.inject(this);
    }

    @OnClick(R.id.register_bt)
    public void mRegisterNext(View v) {
        // There is no local check, so empty fields are sent to the server as they are.
        ed_sStudengtNo = mStudentID.getText().toString();
        ed_peoPleId = mPeopleID.getText().toString();
        mApiService.apiValientity(ed_sStudengtNo, ed_peoPleId, new ApiService.ApiResponseHandler<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // Status 0 means accepted. Any other status shows the server's message and stays
                // on this screen.
                if (response.getStatus() != 0) {
                    Toast.makeText(AuthenticateActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // These keys must match the ones SetPasswordActivity.mPSDPush reads.
                    PreferenceUtils.setString(AuthenticateActivity.this, "StudentID", ed_sStudengtNo);
                    PreferenceUtils.setString(AuthenticateActivity.this, "PeopleNo", ed_peoPleId);
                    Intent intent = new Intent(AuthenticateActivity.this, SetPasswordActivity.class);
                    startActivity(intent);
                    ActivityList.getInstance().addActivity(AuthenticateActivity.this);
                }
            }

            @Override
            public void onFailure(HttpException ex, String msg) {
                // Runs the base handler's failure handling first, then shows a generic network
                // toast.
                super.onFailure(ex, msg);
                Toast.makeText(AuthenticateActivity.this, "网络连接未成功", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @OnClick(R.id.bt_imnotstudent)
    public void mImnot(View view) {
        // Stored as empty strings, so the later apiRegister call sends empty identifiers instead
        // of values left from an earlier attempt.
        PreferenceUtils.setString(this, "StudentID", "");
        PreferenceUtils.setString(this, "PeopleNo", "");
        Intent intent = new Intent(this, SetPasswordActivity.class);
        startActivity(intent);
        ActivityList.getInstance().addActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // Only the home item is handled here; every other item goes to the superclass's result.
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
        // Expects the custom action-bar view set up by initActionBar; its back label finishes only
        // this screen.
        View v = getSupportActionBar().getCustomView();
        v.findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                AuthenticateActivity.this.finish();
            }

        });

    }

}
