/*
 * Shows the event history of the Order passed in the activity's extras as a paged, pull-to-refresh
 * list, fetched with OrderService.orderFlows for its appCode. A pull refresh resets page to 1 and
 * a load-more reuses the current page. Both send the result to ListHelp.updateList, whose return
 * value becomes the next page. On failure the started animation ends and page stays the same.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.OrderDetail2Adapter;
import com.brivetec.carcrm.activity.control.ListHelp;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Order;
import com.brivetec.carcrm.bean.crm.orderFlowsItem;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.OrderService;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单事件
 */
@LayoutContentId(R.layout.f_order_detail2)
public class OrderDetail2Fragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
	@ViewInject(R.id.list_layout)
	private BGARefreshLayout mRefreshLayout;
	@ViewInject(R.id.list_data)
	private ListView mDataRv;//显示列表数据
	@ViewInject(R.id.emptyView)
	private View emptyView;
	private BGAAdapterViewAdapter mAdapter;
	/**
	 * Read once from the Order extra in onViewCreated; it must be set before initView starts the
	 * first load.
	 */
	private String appCode;
	/**
	 * The 1-based request page: a pull refresh resets it to 1 and each successful load replaces it
	 * with ListHelp.updateList's result.
	 */
	int page = 1;
	/**
	 * The list instance shared with the adapter and with ListHelp.updateList; it must not be
	 * reassigned.
	 */
	private List<orderFlowsItem> listData = new ArrayList<orderFlowsItem>();

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getActivity().getIntent().getExtras();
		Order model = (Order) bundle.getSerializable("Order");
		// appCode is assigned before initView because the refresh started there calls getData,
		// which sends appCode.
		appCode = model.appCode;
		initView();
	}

	@Override
	public void initView() {
		mAdapter = new OrderDetail2Adapter(getFragment());
		mAdapter.setDatas(listData);
		mRefreshLayout.setDelegate(this);
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

		// 初始化headerView
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
		headerView.setMinimumHeight(UIHelper.dip2px(getActivity(), 10));
		mRefreshLayout.setCustomHeaderView(headerView, true);
		mDataRv.setAdapter(mAdapter);
		// Triggers onBGARefreshLayoutBeginRefreshing, which loads page 1; the delegate set above
		// must already be in place.
		mRefreshLayout.beginRefreshing();
		mRefreshLayout.againAttachedToWindow();
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		page = 1;
		getData(false);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		getData(true);
		return true;
	}

	private void getData(final boolean isLoadMore) {
		OrderService.orderFlows(this, appCode, page, Page.limit, new ActionCallBack<Page<orderFlowsItem>>() {
			@Override
			public void onSuccess(final Page<orderFlowsItem> result) {
				// isLoadMore tells ListHelp whether this page extends the list or replaces it.
				page = ListHelp.updateList(result, listData, page, isLoadMore, mRefreshLayout, emptyView, mAdapter);
			}

			@Override
			public boolean onFiled(final BusinessException ex) {
				// Ends only the animation this request started, leaving page unchanged so the same
				// page is asked for again.
				if (isLoadMore) {
					mRefreshLayout.endLoadingMore();
				} else {
					mRefreshLayout.endRefreshing();
				}
				return false;
			}
		});
	}

	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public String getPageName() {
		return "OrderDetail2Fragment";
	}
}
