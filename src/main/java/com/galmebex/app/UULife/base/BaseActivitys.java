/*
 * Base activity that gives each screen an ApiService tied to its lifecycle, offers helpers that
 * start a screen as the only one in a fresh task, and loads the location tree. The loader caches
 * the tree's JSON and flattens it into static UIUtils arrays.
 */
package com.galmebex.app.UULife.base;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galmebex.app.UULife.location.Province;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.utils.UIUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BaseActivitys extends AppCompatActivity {
	/**
	 * Set in onCreate and released in onDestroy, so subclasses use it between those two callbacks.
	 */
	protected ApiService mApiService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Obtained before the flag check, so onDestroy still has a service to release when the
		// activity finishes at once.
		mApiService = ApiService.getInstance(this);
		
		// When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance closes
		// itself right away.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mApiService != null) {
			mApiService.destroy();
		}
	}

	/**
	 * NEW_TASK together with CLEAR_TASK empties the task first, so clazz becomes the only screen.
	 */
	protected void startActivityClearTop(Class clazz) {
		Intent intent = new Intent(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Same as the one-argument overload, plus msg under the extra key INTENT_RESULT_MSG.
	 */
	protected void startActivityClearTop(Class clazz, String msg) {
		Intent intent = new Intent(this, clazz);
		intent.putExtra("INTENT_RESULT_MSG", msg);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 解析JSON
	 */
	 Province pv;
	/**
	 * Sends a GET to APP_HOST plus /UpdateHometown with the session parameters. Results arrive
	 * only in the callback, so the UIUtils arrays are not yet filled when this method returns.
	 */
	protected void getLocationList(){
		HttpUtils http=new HttpUtils();
		RequestParams param=ApiService.getParamWithSid(this);
		http.send(HttpRequest.HttpMethod.GET,ApiService.APP_HOST+"/UpdateHometown", param, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//获取信息
				pv=JsonImpl.get().toObject(responseInfo.result, Province.class);
				//存储并读取信息
				PreferenceUtils.setString(BaseActivitys.this, "LocationData", responseInfo.result);
				Log.d("所在地数据", PreferenceUtils.getString(BaseActivitys.this, "LocationData"));
				
				
				// City and area arrays are fixed at 100 per level, so every province, city and
				// area index must stay below 100. Slots past a parent's real children stay null or
				// 0.
				UIUtils.mProvince=new String[pv.getItems().size()];//新建一个存储省份的数组
				UIUtils.mProvinceID=new int[pv.getItems().size()];
				UIUtils.mCity= new String[100][100];//新建一个存储城市的数组
				UIUtils.mCityID=new int[100][100];
				UIUtils.mArea=new String[100][100][100];//新建一个存储区县的数组
				UIUtils.mAreaID=new int[100][100][100];
				
				// Names and IDs share indexes. With the sample data, [0] is province 141, [0][0]
				// is city 2396, and [0][0][0] to [0][0][5] hold its six areas, starting with
				// 32213.
				for(int i=0;i<pv.getItems().size();i++){
					UIUtils.mProvinceID[i]=pv.getItems().get(i).getID();
					UIUtils.mProvince[i]=pv.getItems().get(i).getName();
					Log.d("省份", UIUtils.mProvince[i]);
					for(int x=0;x<pv.getItems().get(i).getItems().size();x++){
						UIUtils.mCity[i][x]=pv.getItems().get(i).getItems().get(x).getName();
						UIUtils.mCityID[i][x]=pv.getItems().get(i).getItems().get(x).getID();
						Log.d("城市", UIUtils.mCity[i][x]);
						for(int y=0;y<pv.getItems().get(i).getItems().get(x).getItems().size();y++){
							UIUtils.mArea[i][x][y]=pv.getItems().get(i).getItems().get(x).getItems().get(y).getName();
							UIUtils.mAreaID[i][x][y]=pv.getItems().get(i).getItems().get(x).getItems().get(y).getID();
							Log.d("区县", UIUtils.mArea[i][x][y]);
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}
}
