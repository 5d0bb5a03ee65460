/*
 * Payment notice screen. Its button opens the payment page in ScoreWebActivity, using a URL built
 * from ApiService.APP_HOST, which WelcomeActivity sets.
 */
package com.galmebex.app.UULife.activity.homewifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.service.ApiService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 缴费提示
 */
public class RequirePaymentAcitivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment);
        initActionBar("缴费提示");
        // Must run after setContentView so that the @OnClick on bt_payment binds to the inflated
        // button.
        ViewUtils.inject(this);
    }

    @OnClick(R.id.bt_payment)
    public void mPay(View v) {
        Intent intent = new Intent(this, ScoreWebActivity.class);
        // The value is APP_HOST with /PayPage appended. The extra key "addres" must match the key
        // the receiving screen reads.
        intent.putExtra("addres", ApiService.APP_HOST + "/PayPage");
        startActivity(intent);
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
