/*
 * Shows the signed-in user's visit records as a paged list with pull-to-refresh, filtered by the
 * position, dealer and time ids held in searchVisitWarper. initView binds the adapter to listData
 * and starts a refresh. Each refresh or load-more goes through getData, and the success callback
 * passes the response to ListHelp.updateList, which also sets the next page number. The search
 * screen's result and a flag in RefreshService both lead back into the same refresh path. An "add
 * record" button appears when a response is marked editable; it fetches prepare data before
 * opening the edit screen.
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
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.Detail4Adapter;
import com.brivetec.carcrm.activity.control.ListHelp;
import com.brivetec.carcrm.activity.control.SearchVisitWarper;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.cms.PageEdit;
import com.brivetec.carcrm.bean.crm.VisitRecordItem;
import com.brivetec.carcrm.bean.crm.VisitRecordPrepare;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.VisitRecordSerivice;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_visit_record)
public class VisitRecordFragment extends BaseFragment implements
        BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.list_data)
    private ListView mDataRv;

    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.emptyView)
    private View emptyView;

    private BGAAdapterViewAdapter<VisitRecordItem> mAdapter;

    private SearchVisitWarper searchVisitWarper;

    /**
     * Page number sent with the next request. Pull-to-refresh resets it to 1, and after each
     * successful response it takes whatever ListHelp.updateList returns, so load-more asks for the
     * value left by the previous response.
     */
    int page = 1;

    /**
     * This same list instance is given to the adapter in initView and passed to
     * ListHelp.updateList with every response.
     */
    private List<VisitRecordItem> listData = new ArrayList<VisitRecordItem>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initTitle("拜访记录");
        this.initBack();
        this.initView();
    }

    @Override
    public void initView() {
        searchVisitWarper = new SearchVisitWarper();
        mAdapter = new Detail4Adapter(getFragment());
        mAdapter.setDatas(listData);
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(
                getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // A blank header, at least 10 dp tall, is installed as the refresh layout's custom header
        // so the list gets a top gap.
        View headView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_blank_header, null);
        headView.setMinimumHeight(UIHelper.dip2px(getActivity(), 10));
        mRefreshLayout.setCustomHeaderView(headView, true);
        mDataRv.setAdapter(mAdapter);
        // There is no separate first fetch: starting a refresh calls
        // onBGARefreshLayoutBeginRefreshing, which performs the initial load.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down starts again from page 1, and isLoadMore=false tells ListHelp.updateList and
        // the failure handler that this was a refresh.
        page = 1;
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Keeps the current page value, so the request continues from where the last response left
        // it. Returning true lets the layout show its loading-more state, which the failure path
        // ends with endLoadingMore.
        getData(true);
        return true;
    }

    private void getData(final boolean isLoadMore) {
        // isLoadMore is captured by the callbacks so that the indicator this request started is
        // the one they stop.
        VisitRecordSerivice.getAllVisitRecord(this,
                searchVisitWarper.positionId, searchVisitWarper.dealerId,
                searchVisitWarper.timeId, page, Page.limit,
                new ActionCallBack<PageEdit<VisitRecordItem>>() {
                    @Override
                    public void onSuccess(PageEdit<VisitRecordItem> result) {
                        page = ListHelp.updateList(result.data, listData, page,
                                isLoadMore, mRefreshLayout, emptyView, mAdapter);
                        // The add button is installed only when the server marks the list
                        // editable, and it is re-installed on each such response.
                        if (result.editable) {
                            initRight("添加记录", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    addVisitRecordPerpare();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        // Stops only the indicator this request started; otherwise the layout
                        // would stay in its loading state after an error.
                        if (isLoadMore) {
                            mRefreshLayout.endLoadingMore();
                        } else {
                            mRefreshLayout.endRefreshing();
                        }
                        return false;
                    }
                });
    }


    private void addVisitRecordPerpare() {
        // On success, the prepare result is put under the key "VisitRecordPrepare" and
        // EditVisitRecordFragment is opened with it.
        VisitRecordSerivice.addVisitRecordPerpare(this, -1,
                new ActionCallBack<VisitRecordPrepare>() {
                    @Override
                    public void onSuccess(VisitRecordPrepare result) {
                        Map<String, Serializable> data = new HashMap<String, Serializable>();
                        data.put("VisitRecordPrepare", result);
                        gotoActivity(EditVisitRecordFragment.class, data);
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
        // Another screen can flag this class in RefreshService. When the flag is set, a refresh
        // starts 100 ms later and the flag is cleared, so each flag causes one reload.
        if (RefreshService.ifNeedRefresh(VisitRecordFragment.class, false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.beginRefreshing();
                    RefreshService.setNeedRefresh(VisitRecordFragment.class,
                            false);
                }
            }, 100);
        }
    }

    @Onclick({R.id.search})
    public void search(View view) {
        searchVisitWarper.goSearch(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK applies the returned search criteria to the wrapper and then reloads from
        // page 1 through beginRefreshing.
        if (resultCode == Activity.RESULT_OK) {
            searchVisitWarper.setResult(data);
            mRefreshLayout.beginRefreshing();
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "VisitRecordFragment";
    }
}
