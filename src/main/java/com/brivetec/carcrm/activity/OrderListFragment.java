/*
 * Lists loan orders page by page with pull-to-refresh and load-more, filtered by the values held
 * in a SearchOrderWarper. Both gestures reach getData through the refresh layout delegate. A
 * refresh first resets the page field to 1, and each reply replaces it with the value returned by
 * ListHelp.updateList, which also receives the shared listData backing the adapter. Every reply
 * also says whether creating an order is allowed, so the title bar's right button is rebuilt after
 * each load. A reload also starts on return from the search screen, on a pending RefreshService
 * flag at resume, and on result code 80.
 */
package com.brivetec.carcrm.activity;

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
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.OrderAdapter;
import com.brivetec.carcrm.activity.control.ListHelp;
import com.brivetec.carcrm.activity.control.SearchOrderWarper;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.Order;
import com.brivetec.carcrm.bean.crm.OrderList;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.brivetec.carcrm.service.crm.OrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_order)
public class OrderListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.list_data)
    private ListView mDataRv;
    @ViewInject(R.id.emptyView)
    private View emptyView;

    /**
     * Page number sent with the next request. It is set back to 1 before a refresh and is
     * otherwise changed only from ListHelp.updateList's return value.
     */
    int page = 1;
    private BGAAdapterViewAdapter mAdapter;
    /**
     * The same list object is handed to the adapter in initView and to ListHelp.updateList on
     * every reply, so the adapter presents whatever that call leaves in it.
     */
    private List<Order> listData = new ArrayList<>();
    /**
     * Holds the filter values that getData sends; created in initView and updated from search
     * results in onActivityResult.
     */
    SearchOrderWarper searchOrderWarper;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle("订单管理");
        // The login-labelled back button appears only when not on the online server and the
        // launcher's order-test flag is set. Its click calls AppUtils.removeAll before opening
        // LoginFragment.
        if (!Config.Server.online && LauncherActivity.isOrderTest) {
            initBack("登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    AppUtils.getInstance().removeAll();
                    gotoActivity(LoginFragment.class);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });//当前是试用登录
        } else {
            initBack();
        }
        initView();
    }

    /**
     * Copied from the last successful reply's hasNewBtn. It stays false until the first reply
     * arrives, so the create button cannot appear before then.
     */
    boolean isNew;

    void initRight() {
        // Both the saler-level role and the server flag are required. A tap first runs the
        // return-loan-info check with an empty code and opens NewOrderFragment only when that
        // succeeds, passing its result along with an empty appCode.
        if (UserService.isSalerLevel() && isNew) {
            initRight("新建订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NewOrderService.checkReturnLoanInfoTab(OrderListFragment.this, "", new ActionCallBack<CheckReturnLoanInfoTab>() {
                        @Override
                        public void onSuccess(CheckReturnLoanInfoTab checkReturnLoanInfoTab) {
                            Map<String, Serializable> map = new HashMap<>();
                            map.put("title", "新建订单");
                            map.put("appCode", "");
                            map.put("CheckReturnLoanInfoTab", checkReturnLoanInfoTab);
                            gotoActivity(NewOrderFragment.class, map);
                        }

                        @Override
                        public boolean onFiled(BusinessException e) {
                            return false;
                        }
                    });
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Otherwise the right button is reset to an empty label whose click does nothing
            // beyond the instrumentation calls, replacing any create button set by an earlier
            // reply.
            initRight("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Onclick(R.id.iv)
    public void search(View v) {
        // Opens the filter screen; chosen filters are applied in onActivityResult when it returns
        // RESULT_OK.
        searchOrderWarper.goSearch(this);
    }

    @Override
    public void initView() {
        searchOrderWarper = new SearchOrderWarper();
        mAdapter = new OrderAdapter(getFragment());
        mAdapter.setDatas(listData);
        mRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        View blankHeader = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        blankHeader.setMinimumHeight(UIHelper.dip2px(getActivity(), 10));
        // A blank header at least 10dp tall adds spacing above the list.
        mRefreshLayout.setCustomHeaderView(blankHeader, true);

        mDataRv.setAdapter(mAdapter);
        // Starting a refresh calls onBGARefreshLayoutBeginRefreshing, which performs the first
        // load with page 1.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests the current page value, which ListHelp.updateList set after the previous reply.
        getData(true);
        return true;
    }

    /**
     * @param isLoadMore 是否上拉加载更多
     */
    private void getData(final boolean isLoadMore) {
        OrderService.listLoanOrderByPositionListByPage(this, searchOrderWarper.dealerId, searchOrderWarper.marketId, searchOrderWarper.salerStaffId, searchOrderWarper.loanName, searchOrderWarper.statusId, searchOrderWarper.timeId, searchOrderWarper.verifyStatusId, page, Page.limit, new ActionCallBack<OrderList>() {
            @Override
            public void onSuccess(OrderList orderList) {
                // This local Page shadows the page field, so the field has to be qualified with
                // OrderListFragment.this below.
                Page page = orderList.page;
                isNew = orderList.hasNewBtn;
                // The right button is rebuilt after every reply because hasNewBtn can change
                // between loads.
                initRight();
                OrderListFragment.this.page = ListHelp.updateList(page, listData, OrderListFragment.this.page, isLoadMore, mRefreshLayout, emptyView, mAdapter);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                // Stops whichever indicator this request started, so the spinner does not stay on
                // screen after an error.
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
    public void onResume() {
        super.onResume();
        // Consumes the flag: it is cleared right after the refresh starts, so the list reloads
        // once for each request made by other screens.
        if (RefreshService.ifNeedRefresh(OrderListFragment.class, false)) {
            mRefreshLayout.beginRefreshing();
            RefreshService.setNeedRefresh(OrderListFragment.class, false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries new filter extras, and they are stored before the refresh so that
        // getData sends them.
        if (resultCode == Activity.RESULT_OK) {
            searchOrderWarper.setResult(data.getExtras());
            mRefreshLayout.beginRefreshing();
        }
        // Result code 80 reloads page 1 at once, without the refresh animation and without
        // changing the filters.
        if (resultCode == 80) {
            page = 1;
            getData(false);
        }
    }


    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderListFragment";
    }
}
