/*
 * Full-screen image browser that takes URLs from the image_urls extra and opens at image_index,
 * which defaults to 0. Each page is a new ImageView loaded by Universal Image Loader and removed
 * when the pager drops it. The indicator shows the one-based position over the total. It is
 * updated on each page change and also set once at start.
 */
package com.galmebex.app.UULife.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看，底部显示 当前/总数
 */
public class ImagePagerActivity extends Activity {
    private ArrayList<String> urls;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_pager);
        urls = getIntent().getStringArrayListExtra("image_urls");
        mIndicator = findViewById(R.id.tv_image_indicator);
        ViewPager pager = findViewById(R.id.vp_image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Requires the image_urls extra; the page count is the size of that list.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is identified by its view itself, because instantiateItem returns the
                // view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                ImageLoader.getInstance().displayImage(urls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets the pager free pages that are far from the current one.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        // Set explicitly because opening at index 0 does not change the page, so onPageSelected is
        // not called.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Shows the one-based position, e.g. position 0 of 5 images shows 1/5.
        mIndicator.setText((position + 1) + "/" + urls.size());
    }
}
