/*
 * Shows quick-audit orders as a paged, pull-to-refresh list, and lets qualifying users open the
 * screen for adding a quick-audit order. initView sets up the filter holder, the adapter and the
 * refresh layout, then starts a refresh. Both delegate callbacks go through getData, which asks
 * OrderService for one page using the current filters and page counter. ListHelp.updateList then
 * merges the rows into listData and returns the next page counter. onResume and onActivityResult
 * start a new refresh when RefreshService flags the list or a search returns.
 */
package com.brivetec.carcrm.activity.fastOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.FasterOrderAdapter;
import com.brivetec.carcrm.activity.control.ListHelp;
import com.brivetec.carcrm.activity.control.SearchOrderWarper;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Order;
import com.brivetec.carcrm.bean.crm.OrderList;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.carcrm.service.crm.OrderService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快审订单列表
 */
@LayoutContentId(R.layout.f_order)
public class FastOrderListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.list_data)
    private ListView mDataRv;

    @ViewInject(R.id.emptyView)
    private View emptyView;

    /**
     * Set from each successful response and read by initRight, so the add action reflects the
     * latest server reply.
     */
    boolean isNew;

    private BGAAdapterViewAdapter mAdapter;

    SearchOrderWarper searchOrderWarper;

    /**
     * A static one-shot flag: when it is set, the next onResume clears it and closes the hosting
     * activity.
     */
    public static boolean isFinish;

    /**
     * The page number requested next. A pull-down resets it to 1, and after each successful load
     * it is replaced by the value ListHelp.updateList returns.
     */
    int page = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle("快审管理");
        initBack();
        initView();
    }

    void initRight() {
        // The add action needs both a seller-level user and the flag from the last response;
        // otherwise the right slot is blanked with a no-op listener.
        if (UserService.isSalerLevel() && isNew) {
            initRight("添加快审", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Serializable> params = new HashMap<String,Serializable>();
                    params.put("title","添加快审订单");
                    // An empty appCode opens the add screen with no existing order attached, so
                    // its submit button starts greyed.
                    params.put("appCode","");
                    gotoActivity(NewFastOrderFragment.class, params);
                }
            });
        } else {
            initRight("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Onclick(R.id.searchView)
    public void search(View view) {
        searchOrderWarper.goSearch(this);
    }

    @Override
    public void initView() {
        searchOrderWarper = new SearchOrderWarper();
        searchOrderWarper.isQuick = 1;
        mAdapter = new FasterOrderAdapter(getFragment());
        // The adapter keeps the same listData instance that ListHelp.updateList changes later. The
        // field is initialised at construction, so it already exists here.
        mAdapter.setDatas(listData);
        //设置下拉刷新代理
        mRefreshLayout.setDelegate(this);
        //设置下拉刷新样式
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(holder);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        mRefreshLayout.setCustomHeaderView(view, true);
        mDataRv.setAdapter(mAdapter);
        // Triggers onBGARefreshLayoutBeginRefreshing, so the first page loads as soon as the view
        // is built.
        mRefreshLayout.beginRefreshing();
    }

    private List<Order> listData = new ArrayList<Order>();

    /**
     * 开始刷新
     *
     * @param bgaRefreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        page = 1;
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning true tells the layout to stay in loading-more state until getData ends it
        // through the callback.
        getData(true);
        return true;
    }

    /**
     * 获取数据
     */
    private void getData(final boolean isLoadMore) {
        OrderService.quickAuditLoanOrderList(this, searchOrderWarper.dealerId,
                searchOrderWarper.marketId, searchOrderWarper.salerStaffId, searchOrderWarper.loanName,
                searchOrderWarper.statusId, searchOrderWarper.timeId, page, Page.limit, new ActionCallBack<OrderList>() {
                    @Override
                    public boolean onFiled(BusinessException error) {
                        // On failure the layout state that matches the request is ended, so the
                        // spinner does not stay visible.
                        if (isLoadMore) {
                            mRefreshLayout.endLoadingMore();
                        } else {
                            mRefreshLayout.endRefreshing();
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(OrderList orderList) {
                        // This local shadows the page field, which is why the counter is assigned
                        // through FastOrderListFragment.this.
                        Page page = orderList.page;
                        isNew = orderList.hasNewBtn;
                        initRight();
                        FastOrderListFragment.this.page = ListHelp.updateList(page, listData,
                                FastOrderListFragment.this.page, isLoadMore,
                                mRefreshLayout, emptyView, mAdapter);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the refresh starts, so one request from another screen
        // gives only one reload.
        if (RefreshService.ifNeedRefresh(FastOrderListFragment.class, false)) {
            mRefreshLayout.beginRefreshing();
            RefreshService.setNeedRefresh(FastOrderListFragment.class, false);
        }

        if (isFinish) {
            isFinish = false;
            getActivity().finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //来自查询
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            searchOrderWarper.setResult(data.getExtras());
            mRefreshLayout.beginRefreshing();
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "FastOrderListFragment";
    }

}
