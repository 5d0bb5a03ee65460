/*
 * Order details screen that fills the name, price and order number views from the extras of the
 * Intent that started it.
 */
package com.galmebex.app.UULife.activity.usersetiing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 订单信息
 */
public class Helllo extends BaseActivity {
    @ViewInject(R.id.tv_order_name)
    private TextView mName;
    @ViewInject(R.id.tv_order_price)
    private TextView mPrice;
    @ViewInject(R.id.tv_order_no)
    private TextView mNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order);
        initActionBar("订单信息");
        // Injection must come before the setText calls below, or the @ViewInject fields would
        // still be null.
        ViewUtils.inject(this);
        Bundle extras = getIntent().getExtras();
        mName.setText(extras.getString("Name"));
        // Price is read with get and String.valueOf, so a number or a string both display. A
        // missing value shows "null".
        mPrice.setText(String.valueOf(extras.get("Price")));
        // The keys are "Name", "Price" and lowercase "no", and whoever starts this screen must use
        // them exactly.
        mNo.setText(extras.getString("no"));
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
