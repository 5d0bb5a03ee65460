/*
 * Feeds a grid with one ImageView per URL in the list given to the constructor, loading each image
 * through the shared Universal Image Loader instance. getCount reports zero for a null list, so
 * the grid then shows nothing, while getItem and getView index the list directly. Recycled views
 * are reused as they come, and each bind starts a fresh displayImage call on that ImageView.
 */
package com.galmebex.app.UULife.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmebex.app.UULife.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 动态图片九宫格适配器
 */
public class NoScrollGridAdapter extends BaseAdapter {
    /**
     * Shared by every adapter instance: the launcher icon is shown while loading and on failure,
     * images are cached in memory and on disk, and RGB_565 uses half the bitmap memory of
     * ARGB_8888 by dropping alpha.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private Context mContext;
    /**
     * Kept by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private ArrayList<String> imageUrls;

    public NoScrollGridAdapter(Context ctx, ArrayList<String> urls) {
        mContext = ctx;
        imageUrls = urls;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast straight to ImageView, so widget_grid_image must have an ImageView
        // as its root; inflating with attachToRoot false lets the grid add the view itself.
        ImageView iv = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.widget_grid_image, parent, false));
        ImageLoader.getInstance().displayImage(imageUrls.get(position), iv, OPTIONS);
        return iv;
    }
}
