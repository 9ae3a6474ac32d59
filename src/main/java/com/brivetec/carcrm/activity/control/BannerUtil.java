/*
 * Builds a looping banner carousel of home-page cards in an AutoScrollViewPager, with a row of
 * position dots below it. setViewPager inflates one card per banner, and for more than one banner
 * it adds a copy of the last card in front and a copy of the first card at the end. The page
 * listener then jumps without animation from either copy to the matching real page once scrolling
 * settles, so swiping looks endless. curSelectedPosition and isPageChanged carry the selected page
 * from onPageSelected to onPageScrollStateChanged, and initDot redraws the dots for each
 * selection.
 */
package com.brivetec.carcrm.activity.control;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.ui.autoscroller.AutoScrollViewPager;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.HomeViewAdapter;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.bean.crm.BannerList;
import com.brivetec.carcrm.bean.crm.HomePage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * ViewPager功能类
 */
public class BannerUtil {

	/**
	 * Number of banners in the data; with two or more banners the pager holds viewLength + 2
	 * pages.
	 */
	private int viewLength;
	private View[] mViews;
	private boolean isDouble = false;

	/**
	 * Last page index reported by onPageSelected; read once scrolling goes idle to decide whether
	 * to jump.
	 */
	private int curSelectedPosition;
	/**
	 * Set on each page selection and cleared after the idle check, so the jump is tried once per
	 * selection.
	 */
	private boolean isPageChanged;

	private BaseActivity activity;

	public BannerUtil(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Rebuilds the whole dot row: it clears it, then adds viewLength dots of 6dp with 4dp side
	 * margins, and only the dot at index gets the selected shape.
	 */
	private void initDot(LinearLayout dot_contain, int index) {
		dot_contain.removeAllViews();
		for (int i = 0; i < viewLength; i++) {
			ImageView imgView = new ImageView(activity);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams lpm = new LinearLayout.LayoutParams(UIHelper.dip2px(activity, 6), UIHelper.dip2px(activity, 6));
			lpm.setMargins(UIHelper.dip2px(activity, 4), UIHelper.dip2px(activity, 0), UIHelper.dip2px(activity, 4), UIHelper.dip2px(activity, 0));
			imgView.setLayoutParams(lpm);

			if (i == index) {
				imgView.setImageResource(R.drawable.setting_circle_dot3_shape);
			} else {
				imgView.setImageResource(R.drawable.setting_circle_dot1_shape);
			}

			dot_contain.addView(imgView);
		}
	}

	/**
	 * Expects a non-empty banner list; each banner fills the left and right title/value pairs of
	 * one f_home_card view.
	 */
	public void setViewPager(final HomePage p, final LinearLayout dot_contain, final AutoScrollViewPager viewPager) {
		// 初始化图片资源
		viewLength = p.getBannerList().size();

		// A single banner gets one page and no wrap-around copies.
		if (viewLength == 1) {
			mViews = new View[viewLength];
			for (int i = 0; i < viewLength; i++) {

				View view = LayoutInflater.from(activity).inflate(R.layout.f_home_card, null);
				BannerList b = p.getBannerList().get(i);
				TextView title1 = (TextView) view.findViewById(R.id.title1);
				TextView title2 = (TextView) view.findViewById(R.id.title2);
				TextView txt1 = (TextView) view.findViewById(R.id.txt1);
				TextView txt2 = (TextView) view.findViewById(R.id.txt2);

				title1.setText(b.getLeft().getTitle());
				title2.setText(b.getRight().getTitle());
				txt1.setText(b.getLeft().getValue());
				txt2.setText(b.getRight().getValue());

				mViews[i] = view;
			}
		} else {
			// 首尾各多一页，用于循环滚动
			mViews = new View[viewLength + 2];
			for (int i = 0; i < viewLength + 2; i++) {

				View view = LayoutInflater.from(activity).inflate(R.layout.f_home_card, null);

				int location = 0;

				// Maps pager slots to banners. For 3 banners the slots 0..4 show banners 2, 0, 1,
				// 2, 0, so slot 0 mirrors the last banner and slot 4 mirrors the first.
				if (i == 0) {
					location = viewLength - 1;
				} else if (i == viewLength + 1) {
					location = 0;
				} else {
					location = i - 1;
				}

				BannerList b = p.getBannerList().get(location);
				TextView title1 = (TextView) view.findViewById(R.id.title1);
				TextView title2 = (TextView) view.findViewById(R.id.title2);
				TextView txt1 = (TextView) view.findViewById(R.id.txt1);
				TextView txt2 = (TextView) view.findViewById(R.id.txt2);

				title1.setText(b.getLeft().getTitle());
				title2.setText(b.getRight().getTitle());
				txt1.setText(b.getLeft().getValue());
				txt2.setText(b.getRight().getValue());

				mViews[i] = view;
			}
		}

		viewPager.setAdapter(new HomeViewAdapter(mViews));
		// The dot row is only shown when there is more than one banner.
		if (viewLength > 1) {
			viewPager.setCurrentItem(0);
			dot_contain.setVisibility(View.VISIBLE);
		} else {
			dot_contain.setVisibility(View.GONE);
		}

		// 设置监听器
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
				switch (arg0) {
				case ViewPager.SCROLL_STATE_IDLE:
					// The jump is only done when a page selection led to this idle state, not on
					// every idle event.
					if (isPageChanged) {
						if (curSelectedPosition == 0) {
							// The jump is posted to the Handler so it runs after the current
							// callback. Without animation the swap is not visible: with 3 banners,
							// landing on slot 0 moves to slot 3 (the same banner), and landing on
							// slot 4 moves to slot 1.
							Handler handler = new Handler();
							handler.post(new Runnable() {
								@Override
								public void run() {
									// 第一张的时候循环到倒数第二个位置
									viewPager.setCurrentItem(viewLength, false);
								}
							});

						} else if (curSelectedPosition == viewLength + 1) {
							Handler handler = new Handler();
							handler.post(new Runnable() {
								@Override
								public void run() {
									// 最后一张的时候循环到第一个位置
									viewPager.setCurrentItem(1, false);

								}
							});

						}
						isPageChanged = false;
					}
					break;
				}
			}

			/**
			 * viewPager滑动时, arg0 表示当前位置索引 arg1表示位置偏移百分比 arg2表示位置偏移像素
			 */
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			/**
			 * viewPager选中时
			 */
			public void onPageSelected(int arg0) {
				NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
				// Records the selection for the idle handler, then maps the page to a dot using
				// the same rule as the card slots: slot 0 gives the last dot, slot viewLength + 1
				// gives dot 0, and any other slot gives slot minus one.
				isPageChanged = true;
				curSelectedPosition = arg0;
				int dotPos;
				if (curSelectedPosition == 0) {
					dotPos = viewLength - 1;
				} else if (curSelectedPosition == viewLength + 1) {
					dotPos = 0;
				} else {
					dotPos = curSelectedPosition - 1;
				}
				// 改变小圆点的选中情况
				initDot(dot_contain, dotPos);
				NBSActionInstrumentation.onPageSelectedExit();
			}
		});
		// 设置当前选中项
		viewPager.setCurrentItem(1);

		// Draws the dots for the first real banner even if no onPageSelected call arrives for the
		// move to slot 1.
		initDot(dot_contain, 0);
	}

}
