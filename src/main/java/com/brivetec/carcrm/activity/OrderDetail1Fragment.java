/*
 * Loads the detail sections of the Order passed in the activity's extras, keyed by its appCode,
 * and shows them in an expandable list. Each OrderDetail becomes one group, labelled with its
 * name, whose children are its list of name/value pairs. Groups whose isOpen is non-zero start
 * expanded. Data comes only from pull refresh, and each successful load rebuilds the adapter.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.ExpandableAdapter;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.Order;
import com.brivetec.carcrm.bean.crm.OrderDetail;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.OrderService;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_order_detail1)
public class OrderDetail1Fragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.expandableListView)
    private ExpandableListView expandableListView;

    private ExpandableAdapter expandableAdapter;


    /**
     * Taken from the Order extra and used as the key for every OrderService.orderDetail call.
     */
    private String appCode;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getActivity().getIntent().getExtras();
        Order model = (Order) bundle.getSerializable("Order");
        // Without an Order extra there is nothing to load, so the activity closes before initView
        // runs.
        if (model == null) {
            getActivity().finish();
            return;
        }
        appCode = model.appCode;
        initView();
    }

    @Override
    public void initView() {
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 初始化headerView
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        headerView.setMinimumHeight(UIHelper.dip2px(getActivity(), 5));
        mRefreshLayout.setCustomHeaderView(headerView, true);
        // Starts the first load through onBGARefreshLayoutBeginRefreshing, which calls getData.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {

        return true;
    }

    private void getData() {
        OrderService.orderDetail(this, appCode, new ActionCallBack<List<OrderDetail>>() {
            @Override
            public void onSuccess(final List<OrderDetail> listPage) {
                // The list is filled before the refresh ends. The failure path also ends the
                // refresh, so the spinner stops either way.
                initData(listPage);
                mRefreshLayout.endRefreshing();
            }

            @Override
            public boolean onFiled(final BusinessException ex) {
                mRefreshLayout.endRefreshing();
                return false;
            }
        });
    }

    /**
     * parents and children are built in the same order as listPage, so group index i in the
     * adapter matches listPage.get(i) when groups are expanded below.
     */
    private void initData(List<OrderDetail> listPage) {

        //二级列表数据
        List<String> parents = new ArrayList<>();
        List<List<NameValueString>> children = new ArrayList<>();

        for (int i=0;i<listPage.size();i++){
            OrderDetail model = listPage.get(i);
            String name=model.name;//父级名称
            List<NameValueString> list = model.list;

            //分组数据
            parents.add(name);
            //子类数据
            children.add(list);
        }

        // A new adapter is built on every successful load and replaces the old one, so a refresh
        // re-applies expansion from isOpen.
        expandableAdapter=new ExpandableAdapter(getFragment().getActivity(),children,parents);
        // Passing null removes the group indicator icon drawn by ExpandableListView.
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(expandableAdapter);

        // For example, isOpen values [1, 0, 2] expand groups 0 and 2 and leave group 1 collapsed.
        // An empty response expands nothing.
        if (children != null && !children.isEmpty()) {
            //展开标记为打开的分组
            for(int i=0;i<listPage.size();i++){
                if (listPage.get(i).isOpen!=0){
                    expandableListView.expandGroup(i);
                }
            }
        }

    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderDetail1Fragment";
    }
}
