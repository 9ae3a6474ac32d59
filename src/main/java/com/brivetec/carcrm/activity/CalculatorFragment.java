/*
 * Shows two calculator pages in a swipeable pager under a styled tab strip, and closes the host
 * activity when an activity launched from this fragment returns an OK result. onActivityCreated
 * reads the display metrics, sets the title and back action, then builds the pager. The adapter
 * reads the titles array for both page count and tab labels, and creates each page lazily, caching
 * it in this fragment's fields.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.view.PagerSlidingTabStrip;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;

/**
 * 计算器
 */
@LayoutContentId(R.layout.f_calculator)
public class CalculatorFragment extends BaseFragment {
    @ViewInject(R.id.pager)
    private ViewPager pager;

    @ViewInject(R.id.tabs)
    private PagerSlidingTabStrip tabs;

    private SimpleCalculatorFragment fragment1;
    private MajorCalculatorFragment fragment2;
    private String[] titles = new String[]{"简易计算器", "专业计算器"};

    private DisplayMetrics dm;

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // dm must be set before initViewPager runs, because setTabsValue converts every dp and sp
        // size with it.
        dm = getResources().getDisplayMetrics();
        initTitle("计算器");
        initBack();
        initViewPager();
    }

    @Override
    public String getPageName() {
        return "CalculatorFragment";
    }

    private void initViewPager() {
        // The pages are managed by this fragment's child FragmentManager, so they belong to this
        // fragment rather than to the activity.
        MyPagerAdapter myAdapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(myAdapter);
        tabs.setViewPager(pager);
        setTabsValue();
        pager.setCurrentItem(0);
    }

    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        tabs.setTabPaddingLeftRight(0);
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#ff0071ff"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#ff0071ff"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
        // Converted sizes are cast to int, which truncates: at density 2.0 the 2dp indicator is 4
        // pixels and a 0.5dp line is 1 pixel, but at density 1.0 that 0.5dp becomes 0.
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        tabs.setUnderlineColorResource(R.color.item_gap);
        tabs.setDividerPadding((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14, dm));
        tabs.setDividerWidth((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        tabs.setDividerColor(Color.parseColor("#ffdddddd"));
        // SP units also follow the user's font scale, unlike the DIP sizes above.
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setTextColor(Color.parseColor("#666666"));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes the host activity; any other result code leaves it open.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    /**
     * Non-static inner class, so it reads the outer titles array and the cached page fields.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager passes positions from 0 to getCount() - 1, which keeps this index within
            // titles.
            return titles[position];
        }

        @Override
        public int getCount() {
            // Two titles give two pages, matching the two cases in getItem.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The null check keeps one instance per position, so repeated calls return the
                    // same page.
                    if (fragment1 == null)
                        fragment1 = new SimpleCalculatorFragment();
                    return fragment1;
                case 1:
                    if (fragment2 == null)
                        fragment2 = new MajorCalculatorFragment();
                    return fragment2;
                default:
                    // Not reached while getCount returns 2.
                    return null;
            }
        }
    }
}
