/*
 * Personal settings screen that reloads the profile from the server in onResume, so values edited
 * in the child screens show when the user returns. The name and signature rows pass their current
 * text to the editor screens. The tag, QR code and middle-school rows open their screens directly.
 * School records from the profile are listed through SchoolAdapter.
 */
package com.galmebex.app.UULife.activity.usersetiing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.PersonInfo;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.view.SchoolAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 个人设置
 */
public class UserSettingActivity extends BaseActivity {
    /**
     * Indexed by the gender code from the server: 0 shows 保密, 1 shows 男, 2 shows 女.
     */
    private static final String[] GENDERS = {"保密", "男", "女"};
    @ViewInject(R.id.tv_us_name)
    private TextView mName;
    @ViewInject(R.id.tv_us_sign)
    private TextView mSign;
    @ViewInject(R.id.tv_us_gender)
    private TextView mGender;
    @ViewInject(R.id.lv_us_school)
    private ListView mSchoolList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_usersetting);
        initActionBar("个人设置");
        ViewUtils.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so returning from UserNameActivity or SignActivity
        // refreshes the values shown.
        mApiService.apiPersonal(new ApiService.ApiResponseHandler<PersonInfo>() {
            @Override
            public void onSuccess(PersonInfo info) {
                // A nonzero status shows the server message and leaves the views as they were.
                if (info.getStatus() != 0) {
                    Toast.makeText(UserSettingActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                mName.setText(info.getNickname());
                mSign.setText(info.getSignature());
                mGender.setText(GENDERS[info.getGender()]);
                // 中学等学校记录，点击修改，长按删除
                mSchoolList.setAdapter(new SchoolAdapter(UserSettingActivity.this, info.getOtherRecordItems()));
            }
        });
    }

    @OnClick(R.id.ll_us_name)
    public void mUserName(View v) {
        // Passes whatever the name view holds at the moment of the tap as the editor's starting
        // text; the sign row below does the same.
        startActivity(new Intent(this, UserNameActivity.class).putExtra("name", mName.getText().toString()));
    }

    @OnClick(R.id.ll_us_sign)
    public void mUserSign(View v) {
        startActivity(new Intent(this, SignActivity.class).putExtra("sign", mSign.getText().toString()));
    }

    @OnClick(R.id.tv_us_tag)
    public void mUserTag(View v) {
        startActivity(new Intent(this, UserTagActivity.class));
    }

    @OnClick(R.id.tv_us_qrcode)
    public void mQRCode(View v) {
        startActivity(new Intent(this, QRCodeActivity.class));
    }

    @OnClick(R.id.tv_us_middle)
    public void mMiddleSchool(View v) {
        startActivity(new Intent(this, MiddleSchoolActivity.class));
    }

    @Override
    protected void setMyClickListenner() {
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
