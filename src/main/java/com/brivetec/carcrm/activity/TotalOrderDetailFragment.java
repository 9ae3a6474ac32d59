/*
 * Shows an order detail screen made of four tabs, and may add an edit action. The edit action
 * appears only when UserService.isSalerLevel() is true and the order from the intent has isApp
 * equal to 1. Clicking it asks NewOrderService for a CheckReturnLoanInfoTab by appCode, then opens
 * NewOrderFragment for a result, passing the title, appCode and that object. onActivityResult then
 * closes this screen or passes result code 80 up to the caller.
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
import android.view.View;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.view.PagerSlidingTabStrip;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.Order;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@LayoutContentId(R.layout.f_order_detail)
public class TotalOrderDetailFragment extends BaseFragment {
	@ViewInject(R.id.pager)
	private ViewPager pager;

	/**
	 * MyPagerAdapter.getItem maps these four positions in order to fragment1 through fragment4,
	 * and getCount uses this array's length.
	 */
	private String[] titles = {"订单信息", "进度信息", "留言","附件信息"};

	@ViewInject(R.id.tabs)
	private PagerSlidingTabStrip tabs;
	private OrderDetail2Fragment fragment2;
	private OrderDetail1Fragment fragment1;
	private OrderDetail3Fragment fragment3;
	private OrderDetail4Fragment fragment4;

	private DisplayMetrics dm;

	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public String getPageName() {
		return "TotalOrderDetailFragment";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		dm = getResources().getDisplayMetrics();
		initTitle("订单详情");
		initBack();
		// The intent must carry extras, because getExtras() is dereferenced directly. A missing or
		// null "Order" only skips the edit action, and the pager is still built.
		Order order = (Order)getActivity().getIntent().getExtras().getSerializable("Order");
		if(order != null){
			if (UserService.isSalerLevel() && order.isApp == 1) {//销售只能编辑app订单
				// appCode is copied once into a final local so the anonymous click listener and
				// the request callback can use it.
				final String appCode = order.appCode;
				initRight("编辑", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						NewOrderService.checkReturnLoanInfoTab(TotalOrderDetailFragment.this,appCode, new ActionCallBack<CheckReturnLoanInfoTab>() {
							@Override
							public void onSuccess(CheckReturnLoanInfoTab checkReturnLoanInfoTab) {
									// A null result shows a toast and does not navigate.
									if(checkReturnLoanInfoTab == null){
										showToastMsg("tab为null");
									}else {
										Map<String, Serializable> params = new HashMap<String, Serializable>();
										params.put("title", "编辑订单");
										params.put("appCode",appCode);
										params.put("CheckReturnLoanInfoTab", checkReturnLoanInfoTab);
										// Starting for a result is what routes the editor's
										// outcome into onActivityResult below.
										gotoActivityForResult(TotalOrderDetailFragment.this, NewOrderFragment.class, params);
									}
							}

							@Override
							public boolean onFiled(BusinessException be) {
								return false;
							}
						});
						NBSActionInstrumentation.onClickEventExit();
					}
				});
			}
		}

		initViewPager();
	}

	private void initViewPager() {
		// No offscreen limit is set, so ViewPager's default of one page on each side applies. With
		// four tabs, pages further away can lose their views.
		MyPagerAdapter adapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
		pager.setAdapter(adapter);
		// bind the tabs to the ViewPager
		tabs.setViewPager(pager);
		setTabsValue();

		pager.setCurrentItem(0);
	}

	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		tabs.setTabPaddingLeftRight(0);//设置每个Tab的左右间距
		tabs.setDividerColor(Color.parseColor("#ffdddddd"));
		tabs.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
		tabs.setDividerWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
		tabs.setUnderlineColorResource(R.color.item_gap);
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
		tabs.setIndicatorColor(Color.parseColor("#ff0071ff"));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, dm));
		tabs.setSelectedTextColor(Color.parseColor("#ff0071ff"));
		tabs.setTextColor(Color.parseColor("#666666"));
		tabs.setTabBackground(0);
	}

	/**
	 * RESULT_OK (-1) finishes this activity. Code 80 sets 80 as this activity's own result and
	 * then finishes. Any other code, including RESULT_CANCELED, leaves the screen open. The codes
	 * differ, so at most one branch runs.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		if(resultCode == Activity.RESULT_OK) {
			getActivity().finish();
		}
		if(resultCode == 80){
			getActivity().setResult(80);
			getActivity().finish();
		}
	}

	/**
	 * Creates each of the four tab fragments on first request and caches it in fragment1 to
	 * fragment4.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {

			switch (position) {
			case 0:
				if (fragment1 == null) {
					fragment1 = new OrderDetail1Fragment();
				}
				return fragment1;
			case 1:
				if (fragment2 == null) {
					fragment2 = new OrderDetail2Fragment();
				}
				return fragment2;
			case 2:
				if (fragment3 == null) {
					fragment3 = new OrderDetail3Fragment();
				}
				return fragment3;
			case 3:
				if (fragment4 == null) {
					fragment4 = new OrderDetail4Fragment();
				}
				return fragment4;
			}
			// Not reached for positions 0 to 3, which are the only positions getCount allows.
			return null;

		}
	}
}
