/*
 * Shows the personal tab. It inflates person_controller, binds its views with xUtils and sets the
 * title; initData then fills name, school, department, major and grade from stored preferences and
 * loads the avatar image. Two rows open the user settings and system settings activities through
 * xUtils click bindings.
 */
package com.galmebex.app.UULife.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.systemsetting.SettingActivity;
import com.galmebex.app.UULife.activity.usersetiing.UserSettingActivity;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/*
* 个人
* */
public class PersonController extends TabController {
    @ViewInject(R.id.schoolname)
    private TextView xuexiao;
    @ViewInject(R.id.yuanxi)
    private TextView yuanxis;
    @ViewInject(R.id.zhuanye)
    private TextView zhuanyes;
    @ViewInject(R.id.nianji)
    private TextView nianjis;
    @ViewInject(R.id.touxiang)
    private ImageView touxiang;
    Bitmap bitmap1, bitmap2;
    @ViewInject(R.id.nickname)
    private TextView mingzi;
    Bundle bundle;
    //个人设置
    @ViewInject(R.id.rl_usersetting)
    private RelativeLayout mUser;
    //系统设置
    @ViewInject(R.id.rl_sytemsetting)
    private RelativeLayout mSystem;
    private ClientContext clientContext;

    /**
     * Created during construction on the constructing thread. When a message arrives, it takes the
     * Bitmap stored under "dates" in the message data and shows it in the avatar view.
     */
    private Handler mHandlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle dataBundle = msg.getData();
            bitmap1 = dataBundle.getParcelable("dates");
            touxiang.setImageBitmap(bitmap1);
        }
    };

    public PersonController(Context context) {
        super(context);
    }


    @Override
    protected View initContentView(Context context) {
        //填充布局
        View view = View.inflate(context, R.layout.person_controller, null);
        //xUtils注入布局
        ViewUtils.inject(this, view);
        // Runs after inject, which is what fills the injected view fields; mTvTitle is inherited.
        mTvTitle.setText("我的");

        return view;
    }

    @Override
    public void initData(int where) {
        bundle = new Bundle();
        bitmap2 = bundle.getParcelable("data");

        // Each value is read from preferences under a fixed key, so the screen shows whatever
        // profile was last saved.
        String names = PreferenceUtils.getString(mContext, "NickName");
        String schoolname = PreferenceUtils.getString(mContext, "SchoolName");
        String yuanxi = PreferenceUtils.getString(mContext, "DDepartmentName");
        String zhuanye = PreferenceUtils.getString(mContext, "ProfessionName");
        String nianji = PreferenceUtils.getString(mContext, "Grade");
        String userim = PreferenceUtils.getString(mContext, "userimage");
        mingzi.setText(names);
        xuexiao.setText(schoolname);
        yuanxis.setText(yuanxi);
        zhuanyes.setText(zhuanye);
        nianjis.setText(nianji);
        // Shows toux while loading and on failure, caches in memory and on disk, and decodes as
        // RGB_565, which uses two bytes per pixel instead of four and has no alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.toux)
                .showImageOnFail(R.drawable.toux)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Loads the image asynchronously from the stored userimage URI into the avatar view.
        ImageLoader.getInstance().displayImage(userim, touxiang, options);

    }

    /*
    * 跳转设置界面
    * */
    @OnClick(R.id.rl_usersetting)
    public void mUserStting(View v) {
        // xUtils calls this for clicks on rl_usersetting, a binding made by ViewUtils.inject in
        // initContentView. It starts UserSettingActivity from mContext.
        Intent userIntent = new Intent(mContext, UserSettingActivity.class);
        mContext.startActivity(userIntent);
    }

    @OnClick(R.id.rl_sytemsetting)
    public void mStting(View v) {
        // Same pattern for rl_sytemsetting, which opens SettingActivity.
        Intent setIntent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(setIntent);

    }
}
