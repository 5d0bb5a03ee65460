/*
 * Hosts the app's four tabs as controllers in a NoScrollViewPager and switches pages from a
 * RadioGroup. initData builds the controllers in tab order, sets the adapter and checks the home
 * button, whose listener moves the pager. The listener keeps the static mCurrentTab in step.
 * onResume uses mCurrentTab to rebuild the pages when UIUtils.update is 1 while tab 1 or tab 3 is
 * current. The adapter returns POSITION_NONE for every item, so each notifyDataSetChanged
 * recreates all pages.
 */
package com.galmebex.app.UULife.fragment;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseController;
import com.galmebex.app.UULife.base.BaseFragment;
import com.galmebex.app.UULife.controller.BeefController;
import com.galmebex.app.UULife.controller.HomeController;
import com.galmebex.app.UULife.controller.LifeController;
import com.galmebex.app.UULife.controller.PersonController;
import com.galmebex.app.UULife.utils.UIUtils;
import com.galmebex.app.UULife.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private NoScrollViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private List<BaseController> mPagerDatas;
    private ContentPagerAdapter mViewAdapter;
    private String name;
    /**
     * Static, so its value is shared by all instances and outlives this fragment. It holds the
     * pager index, 0 to 3, of the checked tab.
     */
    public static int mCurrentTab;

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.home_fragment, null);
        mViewPager = view.findViewById(R.id.content_viewpager);
        mRadioGroup = view.findViewById(R.id.content_radiogroup);
        return view;
    }


    @Override
    protected void initData() {
        // List order fixes the page index each tab maps to in TabCheckedListener: home 0, beef 1,
        // life 2, person 3.
        mPagerDatas = new ArrayList<BaseController>();
        mPagerDatas.add(new HomeController(mActivity));
        mPagerDatas.add(new BeefController(mActivity));
        mPagerDatas.add(new LifeController(mActivity));
        mPagerDatas.add(new PersonController(mActivity));
        //绘制界面
        mViewAdapter = new ContentPagerAdapter();
        mViewPager.setAdapter(mViewAdapter);
        mRadioGroup.setOnCheckedChangeListener(new TabCheckedListener());
        // check fires the listener when the selection changes, and the listener sets mCurrentTab
        // and the pager item.
        mRadioGroup.check(R.id.content_rb_home);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        // Pages are rebuilt only when UIUtils.update is 1, and the flag is cleared first so the
        // rebuild runs once per request.
        if (mCurrentTab == 1) {
            if (UIUtils.update == 1) {
                UIUtils.update = 0;
                // bf is a separate instance, initialised with 1 and never added to mPagerDatas.
                // initData() below replaces the list with new controllers and a new adapter.
                BeefController bf = new BeefController(getActivity());
                bf.initData(1);
                initData();
                /*
                * 把view的内容替换
                * */
                mRadioGroup.check(R.id.content_rb_beef);
                // initData has just checked home, setting tab 0. Checking beef fires the listener
                // again, so mCurrentTab returns to 1 and the pager moves to page 1.
                // notifyDataSetChanged then drops and recreates the pages, because every item
                // reports POSITION_NONE.
                mViewPager.getAdapter().notifyDataSetChanged();
            }
        } else if (mCurrentTab == 3) {
            if (UIUtils.update == 1) {
                UIUtils.update = 0;
                PersonController pc = new PersonController(getActivity());
                pc.initData(0);
                initData();
                // Same sequence for the person tab, index 3.
                mRadioGroup.check(R.id.content_rb_person);
                mViewPager.getAdapter().notifyDataSetChanged();
            }
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        Log.d("我的状态", "你离开啦");
        super.onStop();
    }

    private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.content_rb_home:
                    mCurrentTab = 0;
                    name = "首页";
                    break;
                case R.id.content_rb_beef:
                    mCurrentTab = 1;
                    name = "广场 ";
                    break;
                case R.id.content_rb_life:
                    mCurrentTab = 2;
                    name = "生活";
                    break;
                case R.id.content_rb_person:
                    mCurrentTab = 3;
                    name = "我的";
                    break;
            }

            // The pager index equals mCurrentTab, which relies on the list order in initData; an
            // unmatched id leaves the previous index in place.
            mViewPager.setCurrentItem(mCurrentTab);
        }
    }

    private class ContentPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports 0 until initData has filled the list.
            return mPagerDatas != null ? mPagerDatas.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the root view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseController controller = mPagerDatas.get(position);
            View rootView = controller.getRootView();
            // Each time a page is created, its controller's initData(0) runs again, so views are
            // refilled and requests resent whenever the pager recreates the page. exitActivity is
            // called after that.
            container.addView(rootView);
            controller.initData(0);
            controller.exitActivity();
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every page is stale, so notifyDataSetChanged
            // destroys them and instantiates them again from the current mPagerDatas.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
