/*
 * Edits the user's personal labels: two GET requests fill one flow layout with the labels the user
 * already has and another with popular labels. The list mUserLabel tracks which names the user's
 * layout currently holds. Tapping a popular label or adding typed text appends a removable copy
 * marked with "  X", and tapping a copy removes it. The commit button posts the list as one
 * comma-separated string and closes the screen. Every label view in both layouts is added with the
 * shared margin params lp, which getLayout sets to 10 on each side.
 */
package com.galmebex.app.UULife.activity.usersetiing;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.Label;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.view.FlowLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class UserTagActivity extends BaseActivity {
    @ViewInject(R.id.my_flowlayout)
    private FlowLayout myFlowLayout;   //我的个人标签的布局
    @ViewInject(R.id.hot_flowlayout)
    private FlowLayout hotFlowLayout;  //用户可选标签的布局
    private List<Label.ItemsEntity>hottag=null;
    private List<Label.ItemsEntity> myTag=null;
    /**
     * Holds the names shown in my layout, without the "  X" suffix. Duplicate checks, removals and
     * the committed string all read this list, so each view added to myFlowLayout must add its
     * name here and each removal must drop it.
     */
    private List<String>mUserLabel=new ArrayList<>();//存储用户个性标签
    private List<Integer>mUserColor=new ArrayList<>();//存储颜色
    @ViewInject(R.id.et_tag)
    private EditText mInputLabel;
    private List<String>mInputList=new ArrayList<>();
    /**
     * One params object is passed to every addView call in this class, so all label views share
     * the same margins.
     */
    final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    public static boolean isAdd=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usertag_activity);
        ViewUtils.inject(this);
        initActionBar("个性标签");
        setCommitVisi();
        initUserLabel();
        // The two requests run independently and may complete in either order. A popular label's
        // duplicate check only sees the user's existing labels once the /Label response has filled
        // mUserLabel.
        initDate();
   }


    private void initDate() {
        getLayout();

        HttpUtils http = new HttpUtils();
        RequestParams param = ApiService.getParamWithSid(this);
        http.configCurrentHttpCacheExpiry(100);
        http.send(HttpRequest.HttpMethod.GET,
                ApiService.APP_HOST + "/HotLabel?pageSize=20", param, new RequestCallBack<String>() {

                    // Failure is ignored here, leaving the popular layout empty while the user's
                    // own labels stay editable.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Label lb= JsonImpl.get().toObject(responseInfo.result, Label.class);
                        hottag=lb.getItems();
                        for (int i=0;i<hottag.size();i++){
                            final TextView view=new TextView(UserTagActivity.this);
                            view.setText(hottag.get(i).getName());
                            view.setTextColor(Color.rgb(hottag.get(i).getColorR(),hottag.get(i).getColorG(),hottag.get(i).getColorB()));
                            view.setBackgroundResource(R.drawable.labelback);
                            hotFlowLayout.addView(view, lp);
                            // Copying i into a final local lets the listeners created below look
                            // up this item's name and color in hottag when they fire later.
                            final int finalI = i;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The popular view holds the bare name, so its text is
                                    // compared directly with mUserLabel. Only the copy placed in
                                    // my layout gets the "  X" suffix.
                                    if(mUserLabel.indexOf(view.getText().toString())!=-1) {
                                        Toast.makeText(UserTagActivity.this,"请不要添加重复的标签",Toast.LENGTH_SHORT).show();
                                    }else {
                                        final TextView tv = new TextView(UserTagActivity.this);
                                        tv.setTextColor(Color.rgb(hottag.get(finalI).getColorR(), hottag.get(finalI).getColorG(), hottag.get(finalI).getColorB()));
                                        tv.setBackgroundResource(R.drawable.labelback);
                                        tv.setText(view.getText().toString() + "  X");
                                        myFlowLayout.addView(tv, lp);
                                        mUserLabel.add(view.getText().toString());
                                        Log.d("数组的长度呢", "" + mUserLabel.size());
                                        tv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                myFlowLayout.removeView(tv);
                                                // Removes by the item's name from hottag, which is
                                                // the same string added to mUserLabel above.
                                                mRemove(mUserLabel,hottag.get(finalI).getName());
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void getLayout(){

        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.topMargin = 10;
        lp.bottomMargin = 10;
    }
    private void initUserLabel() {
        getLayout();
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(100);
        RequestParams param=ApiService.getParamWithSid(this);
        http.send(HttpRequest.HttpMethod.GET,
                ApiService.APP_HOST + "/Label", param, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Without the user's current labels the screen has nothing to edit
                        // against, so it closes after the toast.
                        Toast.makeText(UserTagActivity.this,"加载失败，请检查网络",Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Label lb= JsonImpl.get().toObject(responseInfo.result, Label.class);
                        myTag=lb.getItems();
                        for (int i=0;i<myTag.size();i++){
                             // Each existing name is recorded before its view is built, so later
                             // duplicate checks see it.
                             mUserLabel.add(myTag.get(i).getName());
                             mUserColor.add(Color.rgb(myTag.get(i).getColorR(),myTag.get(i).getColorG(),myTag.get(i).getColorB()));
                            final TextView view=new TextView(UserTagActivity.this);
                            view.setText(myTag.get(i).getName()+"  X");
                            view.setTextColor(Color.rgb(myTag.get(i).getColorR(),myTag.get(i).getColorG(),myTag.get(i).getColorB()));
                            view.setBackgroundResource(R.drawable.labelback);
                            myFlowLayout.addView(view,lp);
                            final int finalI = i;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myFlowLayout.removeView(view);
                                    mRemove(mUserLabel, myTag.get(finalI).getName());
                                }
                            });
                        }
                    }
                });
    }

    @OnClick(R.id.bt_add)
    public void mAddLabel(View v){
        String mInput=mInputLabel.getText().toString().trim();
        // The duplicate test runs before the length test. Accepted input is 1 to 10 characters
        // after trimming: "  music " becomes "music" (5) and is added, while an 11-character name
        // or only spaces gets the length toast.
        if (mUserLabel.contains(mInput)){
            Toast.makeText(UserTagActivity.this,"请不要输入重复的标签",Toast.LENGTH_SHORT).show();
        }else if (mInput.length() > 10||mInput.length()<=0) {
            Toast.makeText(UserTagActivity.this,"请输入0--10个字符",Toast.LENGTH_SHORT).show();
        } else {
            final TextView tv = new TextView(UserTagActivity.this);
            // Math.random() is in [0, 1), so each channel is below 255 before truncation and ends
            // up 0 to 254. For example, 0.5 gives 127.5, stored as 127.
            int a=(int)(Math.random()*100*2.55);
            int b=(int)(Math.random()*100*2.55);
            int c=(int)(Math.random()*100*2.55);
            tv.setTextColor(Color.rgb(a,b,c));
            tv.setBackgroundResource(R.drawable.labelback);
            tv.setText(mInputLabel.getText().toString().trim() + "  X");
            myFlowLayout.addView(tv, lp);
            mUserLabel.add(mInput);
            mInputLabel.setText("");
            Log.d("数组的长度呢", "" + mUserLabel.size());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myFlowLayout.removeView(tv);
                    // Recovers the name by cutting the trailing "  X" with a regex anchored at the
                    // end: "music  X" splits to ["music"].
                    String array[] = tv.getText().toString().split("  X$");
                    mRemove(mUserLabel, array[0].trim());
                }
            });
        }
    }

    /**
     * List.remove(Object) deletes only the first equal entry, and every add path rejects
     * duplicates, so it removes the only one. The parameter shadows the field of the same name.
     */
    private void mRemove(List<String>mUserLabel,String label){
        if (mUserLabel.contains(label)){
           mUserLabel.remove(label);
        }
    }
    /**
     * Joins the names in list order with commas and drops the final comma. ["a", "b"] builds
     * "a,b," (length 4) and returns substring(0, 3) = "a,b". An empty list gives substring(0, 0) =
     * "", because Math.max keeps the end index from going to -1.
     */
    private String getUserLaBel(){
        StringBuffer sb=new StringBuffer();
        for (int x=0;x<mUserLabel.size();x++){
            sb.append(mUserLabel.get(x)+",");
        }
        return sb.toString().substring(0,Math.max(sb.length()-1,0));
    }
    /**
     * Sends the whole list in a single POST body field; the outcome is reported only by toast.
     */
    private void addLabel(String label){
        HttpUtils http=new HttpUtils();
        RequestParams param=ApiService.getParamWithSid(this);
        param.addBodyParameter("LableNameList",label);
        http.send(HttpRequest.HttpMethod.POST,
                ApiService.APP_HOST+"/Label",param,new RequestCallBack<String>(){
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(UserTagActivity.this,"上传失败，请检查网络",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("数组的长度呢", "" + mUserLabel.size());
                        Toast.makeText(UserTagActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @Override
    protected void setMyClickListenner() {
            // Back closes the screen without posting, so additions and removals made here are not
            // sent.
            getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });
            getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request starts before finish, and the screen closes without waiting for
                    // the response.
                    addLabel(getUserLaBel());
                    finish();
                }
            });
    }


}
