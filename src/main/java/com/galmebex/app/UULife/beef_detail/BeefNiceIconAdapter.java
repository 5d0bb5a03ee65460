/*
 * Grid adapter that shows the avatar of each account that liked an item. Each image URL is loaded
 * through Universal Image Loader, and the default avatar shows while loading or on failure.
 */
package com.galmebex.app.UULife.beef_detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.model.GetDetailLike;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 点赞用户头像网格
 */
public class BeefNiceIconAdapter extends BaseAdapter {
    /**
     * Shared by every cell. RGB_565 uses half the memory per pixel of ARGB_8888, and the memory
     * and disk caches avoid reloading avatars as the grid scrolls.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.toux).showImageOnFail(R.drawable.toux)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private Context mContext;
    private List<GetDetailLike.LikeAccountItemsEntity> tps;

    public BeefNiceIconAdapter(Context ctx, List<GetDetailLike.LikeAccountItemsEntity> tps) {
        mContext = ctx;
        this.tps = tps;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing.
        return tps == null ? 0 : tps.size();
    }

    @Override
    public Object getItem(int position) {
        return tps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; the cast requires widget_nice_icon's root to be
        // an ImageView.
        ImageView iv = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.widget_nice_icon, parent, false));
        ImageLoader.getInstance().displayImage(tps.get(position).getAvatarUrl(), iv, OPTIONS);
        return iv;
    }
}
