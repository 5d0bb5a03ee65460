/*
 * Collects written feedback and submits it with apiFeedBack. The commit button accepts 6 to 100
 * characters, shows the loading dialog while the request runs, and closes the screen on a zero
 * status. Leaving is handled in two places, the action bar's back button and the hardware back key
 * in onKeyDown. Both finish at once when the box is empty and otherwise ask for confirmation
 * before the text is discarded.
 */
package com.galmebex.app.UULife.activity.systemsetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.view.AlertDialog;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Opinionactivity extends BaseActivity {
    @ViewInject(R.id.et_opinion)
    private EditText mOpinion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion_activity);
        initActionBar("意见反馈");
        setCommitVisi();
        initView();
    }

    private void initView() {
        ViewUtils.inject(this);
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void setMyClickListenner() {
        getSupportActionBar().getCustomView().findViewById(R.id
                .tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empty feedback has nothing to lose, so back finishes at once; otherwise the
                // dialog asks first, and cancel keeps the text.
                if (mOpinion.getText().toString().isEmpty()) {
                    Opinionactivity.this.finish();
                }
                else {
                    new AlertDialog(Opinionactivity.this).builder()
                            .setTitle("提示")
                            .setMsg("您的反馈一键尚提交，请问是否不提交就退出？")
                            .setPositiveButton("确定", new
                                    View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Opinionactivity.this.finish();
                                        }
                                    })
                            .setNegativeButton("取消", new
                                    View.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                View v) {
                                        }
                                    }).show();
                }
            }
        });
        getSupportActionBar().getCustomView().findViewById(R.id
                .tv_tbb_commit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String opinion = mOpinion.getText().toString();
               // Bounds are inclusive: 5 or 101 characters are refused with feedback_valid_error,
               // while 6 and 100 are sent. An empty box fails the same check.
               if (opinion.length()>=6 && opinion.length() <= 100) {
				// Created on the first valid submit and reused afterwards.
				if(loadingDialog==null){
					loadingDialog=LoadingDialog.loadingDialog(Opinionactivity.this);
				}
				loadingDialog.show();
                mApiService.apiFeedBack(opinion, new ApiService.ApiResponseHandler<SimpleResponse>
                                (){
                            @Override
                            public void onSuccess(SimpleResponse
                                                                response) {
                                // Dismissed before the status is checked, so the loading dialog
                                // closes on both outcomes. A nonzero status shows the server's
                                // message and keeps the text for another try.
                                loadingDialog.dismiss();
                                if(response.getStatus()!=0){
                                    Toast.makeText
                                            (Opinionactivity.this,
                                                    response
                                            .getMsg(), Toast
                                                    .LENGTH_SHORT)
                                            .show();
                                }
                                else {
                                    Toast.makeText
                                            (Opinionactivity.this,
                                                    "提交成功，感谢您的宝贵建议和意见，我们将竭力为您提供更好的服务",
                                                    Toast.LENGTH_SHORT).show();
                                    Opinionactivity.this.finish();
                                }
                            }
                        }
                );
                } else {
                    Toast.makeText(Opinionactivity.this, getString(R.string
                                    .feedback_valid_error),
                            Toast.LENGTH_SHORT).show();
                }
    		
            }
        });
    }

	/**
	 * Delete and forward-delete hit an empty branch and fall through to return false, as does
	 * every key other than back, without calling super.onKeyDown. Back with an empty box finishes
	 * and returns true. Back with text shows the same confirmation as the action bar's back button
	 * and then returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {         if(keyCode== KeyEvent.KEYCODE_DEL||keyCode== KeyEvent.KEYCODE_FORWARD_DEL){
		// 删除键不处理
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
	  if (mOpinion.getText().toString().isEmpty()) {
          Opinionactivity.this.finish();
          return true;
		 }
      else{
          new AlertDialog(Opinionactivity.this).builder()
                  .setTitle("提示")
                  .setMsg("您的反馈一键尚提交，请问是否不提交就退出？")
                  .setPositiveButton("确定", new
                          View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  Opinionactivity.this.finish();
                              }
                          })
                  .setNegativeButton("取消", new
                          View.OnClickListener() {
                              @Override
                              public void onClick(
                                      View v) {
                              }
                          }).show();
      }
	
		}
	
		// Reached in every case except back with an empty box.
		return false;
	}
}
