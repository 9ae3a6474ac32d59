/*
 * Shows a dealer's visit records as a pull-to-refresh, paged list and lets the user start adding a
 * new one. onViewCreated reads the dealer from the host activity's intent. initView then wires the
 * adapter and refresh layout and starts a refresh, which calls back into
 * onBGARefreshLayoutBeginRefreshing and so into getData. Each successful load hands the rows to
 * ListHelp.updateList, which yields the next value of the shared page counter, and shows or hides
 * the add button from the page's editable flag. When RefreshService marks this class as stale,
 * onResume runs the same refresh path again.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.os.Handler;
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
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.Detail4Adapter;
import com.brivetec.carcrm.activity.control.ListHelp;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.cms.PageEdit;
import com.brivetec.carcrm.bean.crm.DealerListItem;
import com.brivetec.carcrm.bean.crm.VisitRecordItem;
import com.brivetec.carcrm.bean.crm.VisitRecordPrepare;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.VisitRecordSerivice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_d4)
public class Detail4Fragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.list_data)
    private ListView mDataRv;
    private Detail4Adapter mAdapter;
    /**
     * Page number for the next request; it is reset to 1 on pull-to-refresh and replaced with
     * whatever ListHelp.updateList returns after each successful load.
     */
    int page = 1;
    @ViewInject(R.id.emptyView)
    private View emptyView;
    /**
     * Backing list passed to the adapter in initView and to ListHelp.updateList on every load.
     */
    private List<VisitRecordItem> listData = new ArrayList<>();
    @ViewInject(R.id.addVisitRecord)
    private View addVisitRecord;
    private String dealerName;
    private Long dealerId;
    private int fromType = 0;

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The host activity must carry a DealerListItem extra under this key. dealerId, dealerName
        // and fromType are all read from it before initView, because the adapter and later
        // requests use them.
        DealerListItem model = (DealerListItem) getActivity().getIntent().getSerializableExtra("DealerListItem");
        dealerId = model.getDealerId();
        dealerName = model.getDealerName();
        fromType = model.getFromType();
        initView();
    }

    void isShowAdd(boolean isShow) {
        if (isShow) {
            addVisitRecord.setVisibility(View.VISIBLE);
        } else {
            addVisitRecord.setVisibility(View.GONE);
        }
    }

    @Onclick(R.id.addVisitRecord)
    public void addOnClick(View v) {
        // Fetches preparation data for a new visit record, passing -1. On success it opens the
        // visit record editor with that data plus this dealer's name and id, and the id is
        // narrowed to int for the extras.
        VisitRecordSerivice.addVisitRecordPerpare(this, -1, new ActionCallBack<VisitRecordPrepare>() {
            @Override
            public void onSuccess(VisitRecordPrepare object) {
                Map<String, Serializable> datas = new HashMap<>();
                datas.put("VisitRecordPrepare", object);
                datas.put("from", 1);
                datas.put("dealerName", dealerName);
                datas.put("dealerId", dealerId.intValue());
                gotoActivity(EditVisitRecordFragment.class, datas);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    @Override
    public void initView() {
        mAdapter = new Detail4Adapter(getFragment());
        mAdapter.setFromType(fromType);
        mAdapter.setDatas(listData);
        mAdapter.setFrom(1);
        // The layout calls back into this fragment for both refresh and load-more.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        header.setMinimumHeight(UIHelper.dip2px(getActivity(), 10));
        // A blank header with a minimum height of 10 dp becomes the refresh layout's custom
        // header.
        mRefreshLayout.setCustomHeaderView(header, true);
        mDataRv.setAdapter(mAdapter);
        // Starting a refresh here triggers the first load through
        // onBGARefreshLayoutBeginRefreshing.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts from the first page.
        page = 1;
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more keeps the current page counter, so it relies on the value updateList returned
        // after the previous load.
        getData(true);
        return true;
    }

    private void getData(final boolean isLoadMore) {
        VisitRecordSerivice.getVisitRecord(this, dealerId, page, Page.limit, new ActionCallBack<PageEdit<VisitRecordItem>>() {
            @Override
            public void onSuccess(PageEdit<VisitRecordItem> pageEdit) {
                // Hands the fetched rows, the list, the current page, the load mode and the views
                // to ListHelp, and stores the page number it returns for the next request.
                page = ListHelp.updateList(pageEdit.data, listData, page, isLoadMore, mRefreshLayout, emptyView, mAdapter);
                // The server's editable flag decides whether the add button is visible, and it is
                // rechecked on every load.
                isShowAdd(pageEdit.editable);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                // On failure the layout's busy state still has to end, matching whichever mode
                // started this request.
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
        // Reloads only when another screen has marked this class as needing a refresh.
        if (RefreshService.ifNeedRefresh(Detail4Fragment.class, false)) {
            // The refresh starts 100 ms later on a handler for the current thread, and the flag is
            // cleared only once that refresh has been started.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mRefreshLayout.beginRefreshing();
                    RefreshService.setNeedRefresh(Detail4Fragment.class, false);
                }
            }, 100);
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "Detail4Fragment";
    }
}
