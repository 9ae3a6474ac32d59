/*
 * Pages a fixed array of prebuilt views in a ViewPager, with each view serving as its own page
 * key.
 */
package com.brivetec.carcrm.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class HomeViewAdapter extends PagerAdapter {

    private View[] mViews;

    public HomeViewAdapter(View[] mViews) {
        this.mViews = mViews;
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    /**
     * For any position below the array length the modulo changes nothing, so the view removed is
     * the one at that index.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView(mViews[position % mViews.length]);
    }

    /**
     * 在PagerAdapter中，实现这个方法，来决定某个页（position）显示的内容是什么。返回值是一个Object，
     * 但是通常情况下我们都会返回一个View， 因为我们是希望通过ViewPager来显示View。
     * 我们在container中添加了一个View，然后返回了一个跟这个View有关系的Object，可以直接返回View对象，
     */
    @Override
    public Object instantiateItem(View container, int position) {
        // Any exception from addView, such as one thrown when the view still has a parent, is
        // ignored, and the same view is still returned as the key.
        try {

            ((ViewPager) container).addView(mViews[position], 0);
        } catch (Exception e) {

        }
        return mViews[position];
    }

    /**
     * 当我们调用instantiateItem方法后，ViewPager必须知道某个View和某个对应的关系，
     * 也就是说ViewPager需要通过一个key对象来获取这个View。这里instantiateItem()直接返回View本身，
     * 因此key和View就是同一个对象。
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

}
