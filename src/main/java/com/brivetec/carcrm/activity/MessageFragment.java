/*
 * Shows the user's messages as a paged list inside a pull-to-refresh layout. initView binds the
 * adapter to listData, sets this fragment as the refresh delegate and starts the first refresh. A
 * refresh resets the page to 1, while loading more keeps it, and ListHelp.updateList merges each
 * result and returns the page number to use next. When a detail screen returns RESULT_OK with a
 * "position", that message's status is set to 1 in both the list and the adapter.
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
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.MessageAdapter;
import com.brivetec.carcrm.activity.control.ListHelp;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Message;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.MessageService;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
@LayoutContentId(R.layout.f_message)
public class MessageFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.emptyView)
    private View emptyView;

    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.list_data)
    private ListView mDataRv;
    private BGAAdapterViewAdapter mAdapter;
    /**
     * The same list is given to the adapter and updated by ListHelp, so both always see the same
     * items.
     */
    private List<Message> listData = new ArrayList<Message>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle("消息");
        initBack();
        initView();
    }

    /**
     * Next page number to request: 1 on refresh, otherwise the value ListHelp.updateList returned
     * last time.
     */
    int page = 1;


    @Override
    public void initView() {
        mAdapter = new MessageAdapter(getFragment());
        mAdapter.setDatas(listData);

        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        View customerHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        customerHeaderView.setMinimumHeight(UIHelper.dip2px(getActivity(), 10f));
        mRefreshLayout.setCustomHeaderView(customerHeaderView, true);
        mDataRv.setAdapter(mAdapter);

        // The delegate is set first, so this call reaches onBGARefreshLayoutBeginRefreshing and
        // loads page 1.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Starts a request on every call, whether or not another page exists.
        getData(true);
        return true;
    }

    private void getData(final boolean isLoadMore) {

        // Each request asks for Page.limit items from the current page number.
        MessageService.getMessageList(this, page, Page.limit, new ActionCallBack<Page<Message>>() {
            @Override
            public void onSuccess(Page<Message> entity) {
                page = ListHelp.updateList(entity, listData, page, isLoadMore, mRefreshLayout, emptyView, mAdapter);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                // On failure, only the indicator that matches the request type is stopped; page
                // and listData stay as they were.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any RESULT_OK child must return data with a valid
        // "position"; a missing extra means index 0, and an index out of range throws.
        if (resultCode == Activity.RESULT_OK) {
            int postion = data.getIntExtra("position", 0);
            Message msg = listData.get(postion);
            msg.setStatus(1);
            listData.set(postion, msg);
            mAdapter.setItem(postion, msg);
        }
    }


    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "MessageFragment";
    }
}
