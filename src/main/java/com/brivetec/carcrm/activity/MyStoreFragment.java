/*
 * Shows the user's claimed dealers as a paged, pull-to-refresh list, filtered by the market,
 * dealer name and staff fields held in storeSearchWarper. A pull refresh resets page to 1, and a
 * load-more reuses the current page. Both go through getData, which calls
 * DealerService.getClaimDealerList and hands the returned page to ListHelp.updateList together
 * with the shared listData, the adapter and the empty view. A successful load also writes the
 * balance text and binds a help dialog. The list reloads after a search returns RESULT_OK, and on
 * resume when RefreshService flags this class.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.util.UIHelper;
import com.renbera.ui.view.CustomDialog;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.MyStoreListAdapter;
import com.brivetec.carcrm.activity.control.ListHelp;
import com.brivetec.carcrm.activity.control.StoreSearchWarper;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.DealerListItem;
import com.brivetec.carcrm.bean.crm.DealerListPage;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.DealerService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_mystore)
public class MyStoreFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

	@ViewInject(R.id.list_layout)
	private BGARefreshLayout mRefreshLayout;
	@ViewInject(R.id.list_data)
	private ListView mDataRv;//显示列表数据
	@ViewInject(R.id.emptyView)
	private View emptyView;
	/**
	 * The balance container is hidden in onViewCreated, but each successful load still fills
	 * balace_count and rebinds balace_help.
	 */
	@ViewInject(R.id.balace_view)
	private View balace_view;
	@ViewInject(R.id.balace_count)
	private TextView balace_count;
	@ViewInject(R.id.balace_help)
	private View balace_help;

	/**
	 * Holds the current search filters; getData reads them for every request and onActivityResult
	 * replaces them.
	 */
	private StoreSearchWarper storeSearchWarper;

	private BGAAdapterViewAdapter mAdapter;

	/**
	 * The 1-based page sent with the next request. A pull refresh resets it to 1 and each
	 * successful load replaces it with ListHelp.updateList's result. A failed load leaves it
	 * unchanged, so a retry asks for the same page.
	 */
	int page = 1;

	/**
	 * The same list instance is given to the adapter and to ListHelp.updateList, so it must stay
	 * this object rather than be reassigned.
	 */
	private List<DealerListItem> listData = new ArrayList<DealerListItem>();

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle("我的门店");
		initBack();
		initRight("查看公海", false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				gotoActivity(PublicStoreFragment.class);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// Hidden before initView starts the first load, so balance data filled in later stays out
		// of view.
		balace_view.setVisibility(View.GONE);
		initView();
	}

	@Override
	public void initView() {
		// The filter object is created here, before beginRefreshing at the end of initView,
		// because getData reads its fields.
		storeSearchWarper = new StoreSearchWarper(true);
		mAdapter = new MyStoreListAdapter(getFragment());
		mAdapter.setDatas(listData);
		// The delegate must be set before beginRefreshing below, since starting a refresh calls
		// onBGARefreshLayoutBeginRefreshing, which runs the first getData.
		mRefreshLayout.setDelegate(this);
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
		// 初始化headerView
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
		headerView.setMinimumHeight(UIHelper.dip2px(getActivity(), 10));
		mRefreshLayout.setCustomHeaderView(headerView, true);
		mDataRv.setAdapter(mAdapter);

		mRefreshLayout.beginRefreshing();
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// A pull refresh always restarts from the first page, and isLoadMore=false lets ListHelp
		// replace the list instead of appending to it.
		page = 1;
		getData(false);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		getData(true);
		return true;
	}

	private void getData(final boolean isLoadMore) {
		// Appending "" turns marketId and salerStaffId into strings for the request; the page size
		// always comes from Page.limit.
		DealerService.getClaimDealerList(this, storeSearchWarper.marketId + "", storeSearchWarper.dealerName, storeSearchWarper.salerStaffId + "", page, Page.limit, new ActionCallBack<DealerListPage<DealerListItem>>() {
			@Override
			public void onSuccess(final DealerListPage<DealerListItem> listPage) {
				// The value returned by ListHelp.updateList becomes the page for the next
				// load-more.
				page = ListHelp.updateList(listPage.getDealersPage(), listData, page, isLoadMore, mRefreshLayout, emptyView, mAdapter);
				balace_count.setText(listPage.getBalanceInfo().getBalance() + "");
				// The listener is replaced on every success and captures that response's listPage,
				// so the dialog shows help text from the most recent load.
				balace_help.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
						builder.setTitle("私海余额");
						builder.setMessage(listPage.getBalanceInfo().getHelpInfo());

						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

						CustomDialog customdialog = builder.createConfirm();
						customdialog.show();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
			}

			@Override
			public boolean onFiled(final BusinessException ex) {
				// Ends only the animation this request started: load-more for isLoadMore, refresh
				// otherwise.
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
	public void onResume() {
		super.onResume();
		// The refresh starts 100 ms after resume, and the flag is cleared only when that Runnable
		// runs, not at the check itself.
		if (RefreshService.ifNeedRefresh(MyStoreFragment.class, false)) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mRefreshLayout.beginRefreshing();
					RefreshService.setNeedRefresh(MyStoreFragment.class, false);
				}
			}, 100);
		}
	}

	@Onclick(R.id.search_bar)
	public void search(final View view) {
		storeSearchWarper.goSearch(this);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK applies the new filters and reloads from page 1; any other result keeps
		// the old filters and the list as it is.
		if (resultCode == Activity.RESULT_OK) {
			storeSearchWarper.setResult(data);
			mRefreshLayout.beginRefreshing();
		}
	}

	@Override
	public String getPageName() {
		return "MyStoreFragment";
	}
}
