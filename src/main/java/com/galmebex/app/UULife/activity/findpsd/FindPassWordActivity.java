/*
 * Collects a phone number for password recovery and hands it to the next screen. A click on the
 * next button first checks the text with UIUtils.checkString. If the check fails, a toast asks for
 * an 11-digit number. Otherwise a confirmation dialog shows the number and, on confirm, starts
 * FindTestNumberActivity with the number as an extra. Both the action bar home item and the custom
 * back view close the screen.
 */
package com.galmebex.app.UULife.activity.findpsd;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.utils.ActivityList;
import com.galmebex.app.UULife.utils.UIUtils;
import com.galmebex.app.UULife.view.AlertDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//找回密码页面
public class FindPassWordActivity extends BaseActivity {
    private String Code = "1";
    @ViewInject(R.id.et_find_phonenum)
    private EditText mNumber;
    @ViewInject(R.id.find_next_bts)
    private Button mBtSend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpassword_activity);
        initView();
        initActionBar("通过手机找回密码");
    }

    private void initView() {
        // Registers this activity with the shared ActivityList, which ReSetPassWordDoneActivity
        // later calls onTerminate on.
        ActivityList.getInstance().addActivity(this);
        // Must run after setContentView in onCreate, since xUtils injection finds the annotated
        // views and the OnClick handler by id in the content view; before it, mNumber is null.
        ViewUtils.inject(this);
    }

    //发送短信的点击事件
    @OnClick(R.id.find_next_bts)
    public void mSendMsg(final View v) {
        //根据发送的点击事件
        if (!UIUtils.checkString(mNumber.getText().toString())) {
            Toast.makeText(FindPassWordActivity.this, "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog(FindPassWordActivity.this).builder().setTitle("请确认手机号码")
                    .setMsg("您输入的手机号码是\"" + mNumber.getText().toString() + "\",\n我们将把验证码以短信的形式发送至该手机。")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FindPassWordActivity.this, FindTestNumberActivity.class);
                            // The extra key "bdphpne" must match the key FindTestNumberActivity
                            // reads in its initView.
                            intent.putExtra("bdphpne",mNumber.getText().toString());
                            startActivity(intent);
                            // Registered again after the next screen starts; the activity is not
                            // finished, so it stays in the back stack under the code-entry screen.
                            ActivityList.getInstance().addActivity(FindPassWordActivity.this);
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        // Cancel has an empty listener, so it adds no action of its own and the
                        // user stays on this screen to edit the number.
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            //返回按钮按下接收到事件
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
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
