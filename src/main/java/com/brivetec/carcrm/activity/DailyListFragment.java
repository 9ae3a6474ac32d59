/*
 * Shows a paged list of daily reports with pull-to-refresh and load-more, filtered by criteria
 * held in SearchDailyWarper. Each refresh resets the page counter to 1; each load, whether refresh
 * or load-more, asks DailyService for one page and passes the reply to ListHelp.updateList. That
 * call merges the rows into the shared listData and returns the next page number. Users at saler
 * level get an add button that first loads preparation data and then opens the add screen. A
 * search result or a RefreshService flag starts a new refresh.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.DailyAdapter;
import com.brivetec.carcrm.activity.control.ListHelp;
import com.brivetec.carcrm.activity.control.SearchDailyWarper;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Daily;
import com.brivetec.carcrm.bean.crm.DailyPrepare;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.carcrm.service.crm.DailyService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_daily)
public class DailyListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.emptyView)
    private View emptyView;
    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.list_data)
    private ListView mDataRv;
    private BGAAdapterViewAdapter mAdapter;
    private SearchDailyWarper searchDailyWarper;
    /**
     * Page number to request next: reset to 1 on refresh and replaced by the value
     * ListHelp.updateList returns after each successful load.
     */
    int page = 1;
    /**
     * The same list object is given to the adapter, so ListHelp changes it in place and the
     * adapter shows those changes.
     */
    private List<Daily> listData = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle("日报管理");
        initBack();
        // The add button appears only when UserService.isSalerLevel() returns true.
        if(UserService.isSalerLevel()) {
            initRight("添加日报", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    add();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        initView();
    }

    public void initView() {
        searchDailyWarper = new SearchDailyWarper();
        //列表
        mAdapter = new DailyAdapter(getFragment());
        // The adapter needs this list before any data arrives so that later updates show up.
        mAdapter.setDatas(listData);
        mRefreshLayout.setDelegate(this);
        //区别正常刷新和下拉刷新的样式
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        mRefreshLayout.setCustomHeaderView(headerView, true);
        mDataRv.setAdapter(mAdapter);

        // Starts the first load through the refresh callback, which resets page and fetches page
        // 1.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-to-refresh restarts from page 1; ListHelp is told it is not load-more, so it can
        // replace rows rather than add to them.
        page = 1;
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        getData(true);
        // Returning true tells the layout a load-more is under way.
        return true;
    }

    private void getData(final boolean isLoadMore) {
        DailyService.listDailyByPositionId(this, searchDailyWarper.salerStaffId, searchDailyWarper.statusId, searchDailyWarper.timeId, page, Page.limit, new ActionCallBack<Page<Daily>>() {
            @Override
            public void onSuccess(Page<Daily> dailyPage) {
                // The returned value becomes the next page to request, so load-more continues from
                // where ListHelp left it.
                page = ListHelp.updateList(dailyPage, listData, page, isLoadMore, mRefreshLayout, emptyView, mAdapter);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                // Stops only the animation that started this request, so the layout does not stay
                // in a loading state after a failure.
                if (isLoadMore) {
                    mRefreshLayout.endLoadingMore();
                } else {
                    mRefreshLayout.endRefreshing();
                }
                return false;
            }
        });
    }

    public void add() {
        // Preparation data is fetched first and passed to AddDailyFragment under "DailyPrepare";
        // nothing opens if that request fails.
        DailyService.listDailyPrePare(this, new ActionCallBack<DailyPrepare>() {
            @Override
            public void onSuccess(DailyPrepare dailyPrepare) {
                Map<String, Serializable> map = new HashMap<>();
                map.put("DailyPrepare", dailyPrepare);
                gotoActivity(AddDailyFragment.class, map);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is posted 100 ms later, and the flag is cleared only when it runs.
        if (RefreshService.ifNeedRefresh(DailyListFragment.class, false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.beginRefreshing();
                    RefreshService.setNeedRefresh(DailyListFragment.class, false);
                }
            }, 100);
        }
    }

    @Onclick(R.id.search)
    public void search(View view) {
        searchDailyWarper.goSearch(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result with RESULT_OK, whatever the request code, is taken as new search criteria
        // and reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            searchDailyWarper.setResult(intent.getExtras());
            mRefreshLayout.beginRefreshing();
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "DailyListFragment";
    }
}
