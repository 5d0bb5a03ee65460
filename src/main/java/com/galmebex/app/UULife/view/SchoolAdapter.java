/*
 * Backs a list of school records. Each row shows the school name and a "start-end,grade" line, a
 * tap opens UpdateSchoolActivity with that record, and a long press opens a bottom popup to
 * delete, edit or cancel. The adapter and the popup share one list of records. A successful delete
 * removes the record from that list and calls notifyDataSetChanged so the list redraws. Row views
 * are reused through a ViewHolder kept in each view's tag.
 */
package com.galmebex.app.UULife.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.usersetiing.UpdateSchoolActivity;
import com.galmebex.app.UULife.model.PersonInfo;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {


    /*
    View内部类ViewHolder
     */
    private class ViewHolder {
        TextView mSchoolname;
        TextView mTime;
    }

    private TextView tvtitle;
    private View view;
    private View top_title;
    private List<String> groups;
    private ListView lv_group;
    private PopupWindow popupWindow;

    /**
     * Holds the same list object the caller passed to the constructor, so removals after a delete
     * also appear in the caller's list; a null list yields zero rows.
     */
    List<PersonInfo.OtherRecordItemsEntity> list;
    Context mContext;


    /*
    带参数的构造方法
    参数为学校记录的数据集合
     */
    public SchoolAdapter(Context context, List<PersonInfo.OtherRecordItemsEntity> records) {
        list = records;
        mContext = context;

    }


    /*
    返回item的条数
     */
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /*
    返回item
     */
    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    /*
    返回item的id
     */
    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes when a record above it is deleted and the rows
        // shift up.
        return position;
    }

    /*
    设置列表显示
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its two text views are cached in a ViewHolder stored as the
        // view's tag; a recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_school_list, null);
            holder.mSchoolname = convertView.findViewById(R.id.tv_item_schoolname);
            holder.mTime = convertView.findViewById(R.id.tv_item_schooltime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mSchoolname.setText(list.get(position).getSchoolName());
        // Builds the second line; for example, start 2012, end 2016 and grade 本科 give
        // "2012-2016,本科".
        holder.mTime.setText(list.get(position).getStartTime() + "-" + list.get(position).getEndTime() + "," + list.get(position).getGradeName());


        //点击监听事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateSchoolActivity.class);
                PreferenceUtils.setString(mContext, "howto", "update");
                intent.putExtra("SchoolName", list.get(position).getSchoolName());
                intent.putExtra("Time", list.get(position).getStartTime() + "-" + list.get(position).getEndTime());
                PreferenceUtils.setString(mContext, "IDS", list.get(position).getID());
                mContext.startActivity(intent);
            }
        });

        // A tap opens UpdateSchoolActivity in update mode, passing the name, the "start-end" time,
        // the record ID and the grade as extras; position is final, so each row's handler reads
        // its own record.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, UpdateSchoolActivity.class);
                intent.putExtra("Style", "update");
                intent.putExtra("SchoolName", list.get(position).getSchoolName());
                intent.putExtra("Time", list.get(position).getStartTime() + "-" + list.get(position).getEndTime());
                intent.putExtra("ID", list.get(position).getID());
                intent.putExtra("GradeName", list.get(position).getGradeName());
                mContext.startActivity(intent);
            }
        });


        //长按监听事件
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                new PopupWindows(mContext, v, position);
                // Returning true consumes the long press, so the row's click handler does not also
                // run.
                return true;
            }
        });

        return convertView;
    }

    /**
     * 重写PopupWindows
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Constructing a popup is enough to show it at the bottom of the window that holds parent.
         * As an inner class, it reads the adapter's list and calls notifyDataSetChanged on it.
         * Position must still point at the same record when a button is pressed.
         */
        public PopupWindows(final Context mContext, View parent, final int position) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            // The popup fills its parent, takes focus and accepts outside touches; the empty
            // BitmapDrawable background lets touches outside the content dismiss it.
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);//是一个PopupWindows 获取焦点
            setOutsideTouchable(true);//设置外面可以触摸
            setTouchable(true);//设置可以点击

            setContentView(view);//PopupWindows里面的内容

            //弹出的显示位置 底部
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            update();//刷新弹窗状态


            Button btnDelete = view
                    .findViewById(R.id.item_popupwindows_camera);
            // The layout's buttons are relabeled here: the one with the camera id becomes Delete,
            // and the one with the photo id becomes Update.
            btnDelete.setText("删除");
            Button btnUpdate = view
                    .findViewById(R.id.item_popupwindows_Photo);
            btnUpdate.setText("修改");
            Button btnCancel = view
                    .findViewById(R.id.item_popupwindows_cancel);

            //点击了删除后获取的数据
            btnDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    HttpUtils http = new HttpUtils();
                    RequestParams param = ApiService.getParamWithSid(mContext);
                    // The request carries the session parameters from ApiService plus the record
                    // ID in the body.
                    param.addBodyParameter("ID", list.get(position).getID());
                    // The record object is captured now, so a successful reply removes that object
                    // by equality rather than whatever sits at position when the reply arrives.
                    final PersonInfo.OtherRecordItemsEntity item = list.get(position);
                    http.send(HttpRequest.HttpMethod.DELETE, ApiService.APP_HOST + "/OtherRecord", param, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            SimpleResponse response = JsonImpl.get().toObject(responseInfo.result, SimpleResponse.class);
                            // A nonzero status shows the server's message and leaves the list
                            // unchanged; only status 0 removes the row.
                            if (response.getStatus() != 0) {
                                Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            list.remove(item);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Network or HTTP failures only show a toast and leave the list as it
                            // is.
                            Toast.makeText(mContext, "删除失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The popup closes right after the request is sent, without waiting for the
                    // callback; the toast and the list update come later.
                    dismiss();
                }
            });


            btnUpdate.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Sends the same extras as a row tap, then closes the popup.
                    Intent intent = new Intent(mContext, UpdateSchoolActivity.class);
                    intent.putExtra("Style", "update");
                    intent.putExtra("SchoolName", list.get(position).getSchoolName());
                    intent.putExtra("Time", list.get(position).getStartTime() + "-" + list.get(position).getEndTime());
                    intent.putExtra("ID", list.get(position).getID());
                    intent.putExtra("GradeName", list.get(position).getGradeName());
                    mContext.startActivity(intent);
                    dismiss();

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dismiss();
                }
            });

        }


    }


}
