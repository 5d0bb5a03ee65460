/*
 * Runs the campus Wi-Fi login screen, which signs the phone in to or out of the campus network
 * through ApiService. onCreate sets the layout and calls initView. initView injects the views,
 * paints the button from the static isLinkWifi flag and loads the expected SSID from preferences.
 * A click on the link button goes through several checks on the current Wi-Fi. It then opens
 * either a credential dialog that calls inNet, or a confirm dialog that logs out. inNet updates
 * the flag and the button and stores the credentials only when the portal accepts the login.
 */
package com.galmebex.app.UULife.activity.homewifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.AuthNetworkInfo;
import com.galmebex.app.UULife.model.AuthNetworkResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.AlertDialog;
import com.galmebex.app.UULife.view.EditAlertDialog;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SchoolWifiActivity extends BaseActivity {
    // 判断是否连接了网络
    private static boolean isLinkWifi = false;

    private static final int JUMP_TO_MAIN = 1000;
    private static final long SLEEP = 2000;

    // 加载提示dialog
    LoadingDialog loadingDialog = null;

    private final SchoolWifiActivity school = this;

    // 链接网络
    @ViewInject(R.id.bt_school_link)
    private Button mBtLink;

    @ViewInject(R.id.tv_inputiccid)
    TextView mInputiccid;

    // 点击阅读
    @ViewInject(R.id.tv_read_dousim)
    private TextView mRead;

    // 阅读上网指南
    @ViewInject(R.id.tv_read_linkbook)
    private TextView mReadLink;

    // 是否链接的标志
    @ViewInject(R.id.im_islink)
    private ImageView mIsLink;

    // QQ群链接
    @ViewInject(R.id.tv_qqlist)
    private TextView mQQList;

    /**
     * Expected campus SSID, read in initView from the "SchoolSSID" preference; mLinkWifi compares
     * its trimmed form with the SSID of the current network.
     */
    String wifiSSID;

    private Handler mHandler;
    private Thread msThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标准头
        setContentView(R.layout.schoolwifi_activity);
        // 加载actionbar
        initActionBar("校园WIFI");
        // Must follow setContentView, because the view injection in initView looks the annotated
        // views up in the content view.
        initView();
    }

    private void initView() {
        // 加载注释
        ViewUtils.inject(this);

        // Runs after ViewUtils.inject; until then every @ViewInject field is still null.
        mQQList.setText("连接有问题请加QQ群123456789反馈");

        Log.d("本机的ssid", getWifiSSID());

        // 隐藏控件
        mInputiccid.setVisibility(View.GONE);
        mRead.setVisibility(View.GONE);

        // The button mirrors the static flag: connected gives the red style with the disconnect
        // label, otherwise the normal style with the connect label.
        if (isLinkWifi) {
            mIsLink.setImageResource(R.drawable.wifi_yes);
            mBtLink.setBackgroundResource(R.color.redbutton_selector);
            mBtLink.setText("断开连接");
        } else {
            mIsLink.setImageResource(R.drawable.wifi_no);
            mBtLink.setBackgroundResource(R.color.button_selector);
            mBtLink.setText("链接网络");
        }
        Log.d("wifi", "校园"+ PreferenceUtils.getString(this, "SchoolSSID"));
        Log.d("wifi", "联通"+ PreferenceUtils.getString(this, "UnicomSSID"));

        wifiSSID = PreferenceUtils.getString(this, "SchoolSSID");

        Log.d("WIFISSID", wifiSSID);

        // Html.fromHtml turns the <u> tag into underlined text, so the guide label looks like a
        // link.
        mReadLink.setText(Html.fromHtml("<u>阅读上网指南</u>"));
        mReadLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the guide screen with the extra "guide" set to "school".
                Intent getGuideIntent = new Intent(SchoolWifiActivity.this, WifiGuide.class);
                getGuideIntent.putExtra("guide","school");
                startActivity(getGuideIntent);
            }
        });
    }

    /**
     * 获取本地存储的用户名
     *
     * @return 返回用户名
     */
    private String username() {
        // Returns the stored "wifiusername" value, or null when nothing is stored; the value
        // prefills the credential dialog.
        String name = null;
        if (PreferenceUtils.getString(this, "wifiusername") != null) {
            name = PreferenceUtils.getString(this, "wifiusername");
        }
        return name;
    }

    /**
     * 获取本地存储的密码
     *
     * @return 返回用户密码
     */
    private String userpsd() {
        // Same pattern for the "wifipsd" value, which prefills the password field.
        String psd = null;
        if (PreferenceUtils.getString(this, "wifipsd") != null) {
            psd = PreferenceUtils.getString(this, "wifipsd");
        }
        return psd;
    }

    /**
     * 链接网络
     */
    @OnClick(R.id.bt_school_link)
    public void mLinkWifi(View view) {
        // Created once and reused on later clicks. It must exist before inNet runs, because both
        // inNet callbacks dismiss it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.loadingDialog(this);
        }

        // The checks run in this order: Wi-Fi must be on, then the SSID must be readable (empty
        // means it could not be read), then it must match the stored campus SSID. Only then does
        // the flag decide between login and logout.
        if (!this.isWifiConnected()) {
            Toast.makeText(SchoolWifiActivity.this, "WIFI未链接，请进入设置界面打开WIFI再链接网络", Toast.LENGTH_SHORT).show();
        } else if (getWifiSSID().isEmpty()) {
            Toast.makeText(SchoolWifiActivity.this,"很抱歉，我们无法获取您的WIFI热点信息，检查手机管理软件是否限制了优悠校园获取相应信息的权限",Toast.LENGTH_SHORT).show();
        } else if (!wifiSSID.trim().equals(getWifiSSID().trim())) {
            Toast.makeText(SchoolWifiActivity.this,"您连接的不是校园WIFI,请链接到热点zhbitNet-test",Toast.LENGTH_SHORT).show();
        } else if (!isLinkWifi) {

            final EditAlertDialog edit = new EditAlertDialog(this);

            // 初始化点击按钮事件
            AuthNetworkInfo info = (AuthNetworkInfo) Common.getInstance(new AuthNetworkInfo().getSerializerPath(this));
            // The dialog is prefilled from username() and userpsd(); either may be null when no
            // login has succeeded yet.
            edit.builder(username(), userpsd()).setTitle("请输入您的校园网账户").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both fields must be non-empty; otherwise a toast asks for input and no
                    // request is sent.
                    if (edit.getUsername().length() > 0 && edit.getUserPsd().length() > 0) {
                        // Shown before the request starts and dismissed in both onSuccess and
                        // onFailure of inNet.
                        loadingDialog.show();
                        Log.d("账号密码", edit.getUsername());
                        inNet(edit.getUsername(), edit.getUserPsd());
                    } else {
                        Toast.makeText(SchoolWifiActivity.this, "帐号密码不能为空,请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();
        } else if (isLinkWifi) {
            new AlertDialog(this).builder().setTitle("请确定").setMsg("断开后您将无法再访问互联网，确定要\t断开链接吗？").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The logout request is sent without a response handler; the button, icon and
                    // flag are reset right after the call, without waiting for a reply.
                    mApiService.apiNetworkLogout();
                    mBtLink.setBackgroundResource(R.color.button_selector);
                    mIsLink.setImageResource(R.drawable.wifi_no);
                    mBtLink.setText("连接互联网");
                    isLinkWifi = false;
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();
        }
    }

    /**
     * 初始化点击事件
     */
    @Override
    protected void setMyClickListenner() {
        // The back arrow in the custom action bar closes the screen with the slide-out-right
        // animation.
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolWifiActivity.this.finish();
                SchoolWifiActivity.this.overridePendingTransition(0, R.anim.push_right_out);
            }
        });
    }

    /**
     * 重写后退键
     *
     * @param keyCode 后退键代码
     * @param event   事件
     * @return 结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same animation as the action-bar arrow, and the event is
        // still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(0, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 进入校园网
     *
     * @param name 帐号
     * @param psd  密码
     */
    private void inNet(final String name, final String psd) {
        // onSuccess means the portal replied; response.isError() then tells a rejected login apart
        // from an accepted one.
        mApiService.apiNetworkLogin(name, psd, new ApiService.ApiResponseHandler<AuthNetworkResponse>() {

            @Override
            public void onSuccess(AuthNetworkResponse response) {
                loadingDialog.dismiss();

                if (response.isError()) {
                    response.getPortServIncludeFailedReason();
                    // A rejected login shows the portal's failure reason in a dialog; the flag and
                    // the button stay unchanged.
                    new AlertDialog(SchoolWifiActivity.this).builder().setMsg(response.getPortServIncludeFailedReason()).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
                } else {
                    Toast.makeText(SchoolWifiActivity.this, "链接wifi成功,请尽情的畅游互联网吧!", Toast.LENGTH_SHORT).show();

                    loadingDialog.dismiss();

                    // Only on an accepted login do the static flag and the button switch to the
                    // connected state.
                    isLinkWifi = true;
                    mBtLink.setBackgroundResource(R.color.redbutton_selector);
                    mIsLink.setImageResource(R.drawable.wifi_yes);
                    mBtLink.setText("断开连接");

                    // 缓存用户名和密码
                    PreferenceUtils.setString(SchoolWifiActivity.this, "wifiusername", name);
                    // The credentials are saved only after success, so a failed attempt never
                    // overwrites the last working ones.
                    PreferenceUtils.setString(SchoolWifiActivity.this, "wifipsd", psd);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Called when the request itself fails, as opposed to a portal rejection.
                Toast.makeText(SchoolWifiActivity.this, "登陆失败， 请检查手机设置", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                super.onFailure(e, s);
            }
        });
    }

}
