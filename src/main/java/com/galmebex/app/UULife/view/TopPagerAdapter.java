/*
 * Feeds a ViewPager with one image page per slide item, each loaded through the shared image
 * loader and opening SlideWeb when tapped. The tapped item's URL is written to preferences under
 * slideurl before the activity starts, so it is passed on through preferences rather than the
 * intent. Pages are built fresh in instantiateItem and removed in destroyItem, with the page view
 * itself as the key object.
 */
package com.galmebex.app.UULife.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.homewifi.SlideWeb;
import com.galmebex.app.UULife.model.SlideInfo;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 顶部轮播图适配器，点击打开对应网页
 */
public class TopPagerAdapter extends PagerAdapter {
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private Context mContext;
    private List<SlideInfo.ItemsEntity> mItems;

    public TopPagerAdapter(Context context, List<SlideInfo.ItemsEntity> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the very view it adds, so identity is the whole match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final SlideInfo.ItemsEntity item = mItems.get(position);
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(item.getImagePath(), iv, OPTIONS);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.setString(mContext, "slideurl", item.getUrl());
                // No new-task flag is added, so mContext has to be an Activity for this start to
                // work.
                mContext.startActivity(new Intent(mContext, SlideWeb.class));
            }
        });
        // The pager does not add the page itself; it must be added to the container here.
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view that instantiateItem returned keeps only the pages the pager still
        // holds in the container.
        container.removeView((View) object);
    }
}
