/*
 * Runs the home Wi-Fi screen that logs the phone into a captive portal. Each attempt first checks
 * that Wi-Fi is connected and that the current SSID matches the one stored under "UnicomSSID". It
 * then looks up portal credentials from the app server by SIM ICCID in geticcid, and logs in with
 * them through inNet. The ICCID comes either from getICCID or from the edit dialog. The static
 * isLinkWifi flag records whether a login succeeded; both click handlers read it to decide between
 * logging in and logging out, and it sets the button and icon state.
 */
package com.galmebex.app.UULife.activity.homewifi;

import android.content.Intent;
import android.os.Bundle;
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
import com.galmebex.app.UULife.model.GetUnicomICCID;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.AlertDialog;
import com.galmebex.app.UULife.view.EditAlertDialog;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UnicomWifiActivity extends BaseActivity {

/**
 * Static, so the connected state outlives this activity instance and a reopened screen shows
 * "disconnect" after an earlier successful login in the same process.
 */
private static boolean isLinkWifi = false;
@ViewInject(R.id.tv_qqlist)
    private TextView mQQList;


    @ViewInject(R.id.bt_school_link)
    private Button mBtLink;
    @ViewInject(R.id.im_islink)
    private ImageView mWifi;//im_islink
    @ViewInject(R.id.tv_read_linkbook)
    private TextView mReadLink;
    @ViewInject(R.id.tv_inputiccid)
    TextView mInputiccid;
    /**
     * Created lazily by whichever click handler runs first. geticcid and inNet dismiss it without
     * a null check, so it must exist before either runs.
     */
    LoadingDialog loadingDialog;
    public static final String ENCODING = "UTF-8";
    /**
     * Expected hotspot name read from preferences; both handlers compare it, trimmed, against the
     * currently connected SSID.
     */
    String wifiSSID;
    int absent = 1;
    /**
     * Credentials returned by the GetUnicomWIFI request; uid is trimmed only when passed to inNet,
     * not when stored.
     */
    String pwd;
    String uid;

    private static final long SLEEP = 2000;
    /**
     * Set only by the ICCID dialog. inNet saves it to preferences after a successful login, so a
     * login started from mLink saves whatever value an earlier dialog left, or null.
     */
    String inputiccid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolwifi_activity);
        initActionBar("联通Wifi");
        initView();
    }

    private void initView() {
        ViewUtils.inject(this);
        wifiSSID = PreferenceUtils.getString(UnicomWifiActivity.this, "UnicomSSID");
        mQQList.setText("连接有问题请加QQ群123456789反馈");
        Log.d("本机的ssid", getWifiSSID());
        // Return value is not kept here; mLink calls getICCID again when it needs the ICCID.
        getICCID(this);
        mReadLink.setText(Html.fromHtml("<u>阅读上网指南</u>"));
        mInputiccid.setText(Html.fromHtml("<u>点击这里</u>"));

        mReadLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent getGuideIntent = new Intent(UnicomWifiActivity.this, WifiGuide.class);
                getGuideIntent.putExtra("guide", "unicom");
                startActivity(getGuideIntent);
            }
        });

        // Rebuilds the button from the static flag because the layout always starts in its default
        // look.
        if (!isLinkWifi) {
            mBtLink.setBackgroundResource(R.color.button_selector);
            mWifi.setImageResource(R.drawable.wifi_no);
            mBtLink.setText("连接互联网");
        } else {
            mBtLink.setBackgroundResource(R.color.redbutton_selector);
            mWifi.setImageResource(R.drawable.wifi_yes);
            mBtLink.setText("断开连接");
        }
        Log.d("status", absent + "");
    }

    @Override
    protected void setMyClickListenner() {
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(0, R.anim.push_right_out);

                    }

                });

    }

    /**
     * Reads the preferences key "inputiccid" and returns its value, or null when nothing was
     * stored. The result pre-fills the ICCID dialog with the value saved after the last successful
     * dialog login.
     */
    private String mICCID() {

        String DefaultICCID = null;
        if (PreferenceUtils.getString(UnicomWifiActivity.this, "inputiccid") != null) {
            DefaultICCID = PreferenceUtils.getString(UnicomWifiActivity.this, "inputiccid");

        }
        return DefaultICCID;
    }

    /**
     * Plays the same slide-out animation as the action-bar back button, then still passes the key
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnicomWifiActivity.this.finish();
            UnicomWifiActivity.this.overridePendingTransition(0, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Same three checks as mLink, but for login it asks the user for an ICCID instead of reading
     * it from the SIM. The loading dialog is shown only after valid input is confirmed.
     */
    @OnClick(R.id.tv_inputiccid)
    public void mInputICCID(View v) {

        if (!isWifiConnected()) {
            Toast.makeText(UnicomWifiActivity.this, "WIFI未链接，请进入设置界面打开WIFI再链接网络", Toast.LENGTH_SHORT).show();
        } else if (getWifiSSID().isEmpty()) {
            Toast.makeText(UnicomWifiActivity.this, "很抱歉，我们无法获取您的WIFI热点信息，检查手机管理软件是否限制了优悠校园获取相应信息的权限", Toast.LENGTH_SHORT).show();
        } else {
            // Both sides are trimmed, so a stored SSID that differs only by surrounding spaces or
            // a newline still matches.
            if (!wifiSSID.trim().equals(getWifiSSID().trim())) {
                Toast.makeText(UnicomWifiActivity.this, "您连接的不是联通WIFI,请链接到热点zhbitNet-ChinaUnicom", Toast.LENGTH_SHORT).show();

            } else {
                if (loadingDialog == null) {

                    loadingDialog = LoadingDialog.loadingDialog(UnicomWifiActivity.this);

                }

                // Logout is fire-and-forget: the UI and flag are reset at once, without waiting
                // for any result from apiUnicomLogout.
                if (isLinkWifi) {
                    mApiService.apiUnicomLogout();
                    mBtLink.setBackgroundResource(R.color.button_selector);
                    mWifi.setImageResource(R.drawable.wifi_no);
                    mBtLink.setText("连接互联网");
                    loadingDialog.dismiss();
                    isLinkWifi = false;
                } else if (!isLinkWifi) {
                    final EditAlertDialog edit = new EditAlertDialog(this);
                    AuthNetworkInfo instance = (AuthNetworkInfo) Common.getInstance(new AuthNetworkInfo().getSerializerPath(UnicomWifiActivity.this));

                    edit.builder(mICCID())
                            .setTitle("输入您的SIM卡的iccid")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The length check uses the trimmed text, but the untrimmed
                                    // text is what gets stored and sent. For example, 20 digits
                                    // plus a trailing space passes the check and is sent with the
                                    // space.
                                    if (edit.getUsername().trim().length() != 20) {
                                        Toast.makeText(UnicomWifiActivity.this, "请输入正确的20位iccid", Toast.LENGTH_SHORT).show();
                                    } else {
                                        loadingDialog.show();
                                        Log.d("inputiccid", edit.getUsername());
                                        inputiccid = edit.getUsername();
                                        geticcid(edit.getUsername());
                                    }
                                }
                            }).show();

                }
            }

        }
    }

    /**
     * Login and logout toggle for the main button. Login uses the ICCID that getICCID reads from
     * the device.
     */
    @OnClick(R.id.bt_school_link)
    public void mLink(View v) {
        if (!isWifiConnected()) {
            Toast.makeText(UnicomWifiActivity.this, "WIFI未链接，请进入设置界面打开WIFI再链接网络", Toast.LENGTH_SHORT).show();
        } else if (getWifiSSID().isEmpty()) {
            Toast.makeText(UnicomWifiActivity.this, "很抱歉，我们无法获取您的WIFI热点信息，检查手机管理软件是否限制了优悠校园获取相应信息的权限", Toast.LENGTH_SHORT).show();
        } else {
            if (!wifiSSID.trim().equals(getWifiSSID().trim())) {
                Toast.makeText(UnicomWifiActivity.this, "您连接的不是联通WIFI,请链接到热点zhbitNet-ChinaUnicom", Toast.LENGTH_SHORT).show();

            } else {
                if (loadingDialog == null) {

                    loadingDialog = LoadingDialog.loadingDialog(this);

                }
                // Shown before the branch, so the logout path dismisses it again right away, while
                // the login path leaves it up until geticcid or inNet ends.
                loadingDialog.show();


if (isLinkWifi) {
    mApiService.apiUnicomLogout();
    mBtLink.setBackgroundResource(R.color.button_selector);
    mWifi.setImageResource(R.drawable.wifi_no);
    mBtLink.setText("连接互联网");
    loadingDialog.dismiss();
    isLinkWifi = false;
} else if (!isLinkWifi) {
    // An empty result is handled inside geticcid with a "no SIM detected" toast.
    String iccid = getICCID(UnicomWifiActivity.this);
    Log.d("iccid", iccid + "  ");
    geticcid(iccid);

}
        }
        }

        }

    /**
     * Second step of login: sends the server-issued name and password to the portal login call.
     * Every outcome dismisses the loading dialog.
     */
    private void inNet(String name, String pwd) {
        mApiService.apiUnicomLogin(name, pwd, new ApiService.ApiResponseHandler<AuthNetworkResponse>() {
            @Override
            public void onSuccess(AuthNetworkResponse response) {
                // A response can arrive successfully yet still report a failure. The portal's
                // failure reason is then shown in an alert whose button only closes it, and the
                // connected state stays unchanged.
                if (response.isError()) {
                    loadingDialog.dismiss();
                    new AlertDialog(UnicomWifiActivity.this)
                            .builder().setMsg(response.getPortServIncludeFailedReason()).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                        }
                    }).show();
                } else {

                    // Saved only after a confirmed login, so the dialog pre-fill always holds a
                    // value the portal has accepted.
                    PreferenceUtils.setString(UnicomWifiActivity.this, "inputiccid", inputiccid);

                    isLinkWifi = true;
                    mBtLink.setBackgroundResource(R.color.redbutton_selector);
                    mWifi.setImageResource(R.drawable.wifi_yes);
                    mBtLink.setText("断开连接");
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(UnicomWifiActivity.this, "登陆失败， 请检查手机设置", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });

    }





    /**
     * First step of login: exchanges an ICCID for portal credentials, then chains into inNet.
     * synchronized only serializes callers on this activity, because completion is reported later
     * through the callback. The caller must already have created loadingDialog.
     */
    public synchronized void geticcid(String iccid) {
        Log.d("iccid", iccid + "  ");
        HttpUtils http = new HttpUtils();
        RequestParams param = ApiService.getParamWithSid(this);
        // An empty ICCID ends the attempt locally, with no request sent.
        if (iccid.isEmpty()) {
            Toast.makeText(UnicomWifiActivity.this, "无法检测到您的SIM卡", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
        } else {
            // The ICCID is added as the query parameter "Iccid" on top of the session parameters
            // from getParamWithSid, sent as a GET to APP_HOST + "/GetUnicomWIFI".
            param.addQueryStringParameter("Iccid", iccid);
            http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST + "/GetUnicomWIFI", param,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Date date = new Date();
                            SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
                            String key = "galmebex" + hourFormat.format(date) + 0;
                            Log.d("key", key);

                            // Parses the JSON body into GetUnicomICCID; its user name and
                            // passwordX become uid and pwd.
                            GetUnicomICCID unic = JsonImpl.get().toObject(responseInfo.result, GetUnicomICCID.class);
                            uid = unic.getUserName();
                            pwd = unic.getPasswordX();
                            Log.d("username", uid);
                            // The name is trimmed before login but the password is sent exactly as
                            // received.
                            inNet(uid.trim(), pwd);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(UnicomWifiActivity.this, "登陆失败， 请检查手机设置", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }

                    });
        }
    }
}
