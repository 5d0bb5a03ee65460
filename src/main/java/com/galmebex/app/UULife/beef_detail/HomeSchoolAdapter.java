/*
 * Shows schools as rows of name and image. Tapping a row writes that school's URL to preferences
 * under "schoolurl" and opens SchoolListWeb. No intent extra carries the URL.
 */
package com.galmebex.app.UULife.beef_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.homewifi.SchoolListWeb;
import com.galmebex.app.UULife.model.SchoolInfo;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeSchoolAdapter extends BaseAdapter
{
    /**
     * School entries backing the list. A null list is reported as empty.
     */
    List<SchoolInfo.ItemsEntity> schoollist;
    private Context mContext;

    public HomeSchoolAdapter(Context ctx,List<SchoolInfo.ItemsEntity> schoollist)
    {
        mContext = ctx;
        this.schoollist = schoollist;


    }

    @Override
    public int getCount()
    {
        return schoollist == null ? 0 : schoollist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return schoollist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row ID is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        // New rows are inflated and their two child views cached in a holder. Recycled rows reuse
        // the holder from their tag.
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.home_weblist, null);

            holder.iv_lifeimage = convertView.findViewById(R.id.home_schoolimage);
            holder.tv_lifename = convertView.findViewById(R.id.home_schoolname);


            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_lifename.setText(schoollist.get(position).getName());

        // The launcher icon is the placeholder and failure image, and images are cached in memory
        // and on disk. RGB_565 halves bitmap memory compared with ARGB_8888.
        DisplayImageOptions  options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(schoollist.get(position).getImagePath(), holder.iv_lifeimage, options);
        // The listener is replaced on every bind, so a recycled row acts on the school at its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent schoolListIntent=new Intent(mContext, SchoolListWeb.class);
                   // The URL is written before startActivity is called. The preference key
                   // "schoolurl" is the only link between this row and the opened screen.
                   PreferenceUtils.setString(mContext,"schoolurl", schoollist.get(position).getUrl());
                mContext.startActivity(schoolListIntent);
                // Logs the list size under the tag "集合" on each tap.
                Log.d("集合",schoollist.size()+"");
            }
        });





        return convertView;
    }

    /**
     * Child views of one school row, looked up once per inflated view.
     */
    class ViewHolder
    {
        // 图片
        private ImageView iv_lifeimage;
        // 标题
        private TextView tv_lifename;

    }

}
