/*
 * Grid of quick links, each shown as a name and image through a ViewHolder-based getView. A tap
 * routes on the entry's URL field. "0" opens SchoolWifiActivity and "1" opens UnicomWifiActivity.
 * Any other value is stored in preferences under "fasturl" before MuteWebActivity is opened.
 */
package com.galmebex.app.UULife.beef_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.homewifi.MuteWebActivity;
import com.galmebex.app.UULife.activity.homewifi.SchoolWifiActivity;
import com.galmebex.app.UULife.activity.homewifi.UnicomWifiActivity;
import com.galmebex.app.UULife.model.FastSend;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LifeGrideAdapter extends BaseAdapter
{
    /**
     * Link entries backing the grid. A null list is reported as empty.
     */
    List<FastSend.ItemsEntity> fastlist;
    private Context mContext;

    public LifeGrideAdapter(Context ctx,List<FastSend.ItemsEntity> fastlist)
    {
        mContext = ctx;
        this.fastlist = fastlist;


    }

    @Override
    public int getCount()
    {
        return fastlist == null ? 0 : fastlist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return fastlist.get(position);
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

        // Only newly inflated cells look up their child views. Recycled cells take them from the
        // holder in their tag.
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.webgridelist, null);

            holder.iv_lifeimage = convertView.findViewById(R.id.web_image);
            holder.tv_lifename = convertView.findViewById(R.id.webname);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_lifename.setText(fastlist.get(position).getName());

        // The launcher icon is the placeholder and failure image, and images are cached in memory
        // and on disk. RGB_565 halves bitmap memory.
        DisplayImageOptions  options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)

                .bitmapConfig(Bitmap.Config.RGB_565).build();
           ImageLoader.getInstance().displayImage(fastlist.get(position).getImagePath(), holder.iv_lifeimage, options);
        // A fresh listener per bind keeps a recycled cell tied to the entry now at its position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // "0"：校园WiFi，"1"：联通WiFi，其余为网页地址
                if (fastlist.get(position).getUrl().equals("0"))
                {
                    Intent schoolIntent=new Intent(mContext, SchoolWifiActivity.class);
                    mContext.startActivity(schoolIntent);
                }else
                if (fastlist.get(position).getUrl().equals("1"))
                {
                    Intent unicomIntent=new Intent(mContext, UnicomWifiActivity.class);
                    mContext.startActivity(unicomIntent);
                }else
                {
                    Intent muteIntent=new Intent(mContext, MuteWebActivity.class);
                    // Any value other than "0" or "1" counts as a web address. It is stored under
                    // "fasturl" before the activity starts, since no intent extra carries it.
                    PreferenceUtils.setString(mContext,"fasturl", fastlist.get(position).getUrl());
                    mContext.startActivity(muteIntent);
                }

            }
        });


        return convertView;
    }

    /**
     * Child views of one grid cell, looked up once per inflated view.
     */
    class ViewHolder
    {
        // 图片
        private ImageView iv_lifeimage;
        // 标题
        private TextView tv_lifename;

    }

}
