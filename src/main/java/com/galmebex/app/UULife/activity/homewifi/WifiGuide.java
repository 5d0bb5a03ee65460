/*
 * Shows a login guide web page, choosing the URL by the "guide" intent extra between two addresses
 * stored in preferences.
 */
package com.galmebex.app.UULife.activity.homewifi;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WifiGuide extends BaseActivity {

    @ViewInject(R.id.guide)
    private WebView mGuide;

    CookieManager cooker;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifiguide_activity);
        initActionBar("上网指南");
        initView();
    }

    private void initView() {

        ViewUtils.inject(this);
        ClientContext instance = (ClientContext) Common.getInstance(new ClientContext().getSerializerPath(WifiGuide.this));

        String school =  PreferenceUtils.getString(WifiGuide.this, "SchoolWifiguide");
        String unicom=PreferenceUtils.getString(WifiGuide.this, "Uniconguide");
        // Must be present: equals is called on it directly. "unicom", as UnicomWifiActivity sends,
        // loads the "Uniconguide" URL; any other value loads "SchoolWifiguide".
        String guide=getIntent().getStringExtra("guide");
       if(!guide.equals("unicom")){
           mGuide.loadUrl(school);
       }else {

           mGuide.loadUrl(unicom);
       }

    }

    @Override
    protected void setMyClickListenner() {
      // Back here just finishes, without the slide-out animation UnicomWifiActivity uses.
      getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back)
      .setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
        finish();
       }
      });
    }

}
