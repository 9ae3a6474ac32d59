/*
 * Shows a paged list of operation records for the store passed in the "Dealer" extra. Every
 * onResume begins a refresh, which resets page to 1 and loads the first page. Load-more requests
 * the page currently held in the page field. After each successful load, ListHelp.updateList
 * merges the records into listData and returns the page value stored for the next request. On
 * failure, whichever indicator the load used is ended.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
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
import com.brivetec.carcrm.activity.adapter.Detail3Adapter;
import com.brivetec.carcrm.activity.control.ListHelp;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Dealer;
import com.brivetec.carcrm.bean.crm.OpRecorder;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.DealerService;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_d3)
public class Detail3Fragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.list_data)
    private ListView mDataRv;
    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.emptyView)
    private View emptyView;
    private BGAAdapterViewAdapter mAdapter;
    int page = 1;
    private List<OpRecorder> listData = new ArrayList<>();
    /**
     * Set from the intent, and getData reads its getId() for every request.
     */
    private Dealer dealer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dealer = (Dealer) getActivity().getIntent().getSerializableExtra("Dealer");


        initView();
    }

    @Override
    public void initView() {
        mAdapter = new Detail3Adapter(getFragment());
        mAdapter.setDatas(listData);
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        View hv = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        hv.setMinimumHeight(UIHelper.dip2px(getActivity(), 10));
        mRefreshLayout.setCustomHeaderView(hv, true);
        mDataRv.setAdapter(mAdapter);
        // Only the list is prepared here; the actual loading is left to onResume, which runs after
        // this method.
        mRefreshLayout.againAttachedToWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including when the user returns from another
        // screen.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests whatever page value ListHelp.updateList returned after the last successful
        // load.
        getData(true);
        return true;
    }

    private void getData(final boolean isLoadMore) {
        // The id is sent as decimal text, for example 42 becomes "42", with Page.limit records per
        // page.
        DealerService.opRecorder(Detail3Fragment.this, "" + dealer.getId().longValue(), page, Page.limit, new ActionCallBack<Page<OpRecorder>>() {
            @Override
            public void onSuccess(Page<OpRecorder> data) {
                // Stores the page value returned by updateList so that the next load-more
                // continues from it.
                page = ListHelp.updateList(data, listData, page, isLoadMore, mRefreshLayout, emptyView, mAdapter);
            }

            @Override
            public boolean onFiled(BusinessException ex) {
                // Ends the indicator that matches the kind of load, so a failed load-more does not
                // stop the pull-down refresh or the other way round.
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
        return "Detail3Fragment";
    }
}
