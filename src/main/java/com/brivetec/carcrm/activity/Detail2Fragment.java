/*
 * Lists a store's contacts in a pull-to-refresh list. onViewCreated reads the store id from the
 * intent, and initView wires up the adapter, header and refresh layout, then starts a refresh. The
 * layout calls back into onBGARefreshLayoutBeginRefreshing, which calls getData. getData hands the
 * result to ListHelp.updateList along with the shared listData, page, empty view and adapter. The
 * response's editable flag decides whether the add-contact button is shown, and onResume refreshes
 * again when RefreshService has flagged this class.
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
import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.ContactListAdapter;
import com.brivetec.carcrm.activity.control.ListHelp;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.cms.ListEdit;
import com.brivetec.carcrm.bean.crm.ContactItem;
import com.brivetec.carcrm.bean.crm.DealerListItem;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.ContactService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_d2)
public class Detail2Fragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.list_data)
    private ListView mDataRv;
    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.emptyView)
    private View emptyView;
    @ViewInject(R.id.addContact)
    private View addContact;
    private BGAAdapterViewAdapter mAdapter;
    /**
     * Reset to 1 on each refresh and never advanced in this class, because getData ignores the
     * value returned by updateList.
     */
    int page = 1;
    /**
     * The same list instance is given to the adapter and to ListHelp.updateList, so updates reach
     * the list view through it.
     */
    private List<ContactItem> listData = new ArrayList<>();
    private Long dealerId;

    public Long getDealerId() {
        return dealerId;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DealerListItem dealerListItem = (DealerListItem) getActivity().getIntent().getSerializableExtra("DealerListItem");
        dealerId = dealerListItem.getDealerId();

        initView();
    }

    @Override
    public void initView() {
        // The cast holds because getFragment returns this.
        mAdapter = new ContactListAdapter((Detail2Fragment) getFragment());
        mAdapter.setDatas(listData);
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        View hv = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        // A blank header view kept at least 10 dp tall, used as the refresh layout's custom
        // header.
        hv.setMinimumHeight(UIHelper.dip2px(getActivity(), 10));
        mRefreshLayout.setCustomHeaderView(hv, true);
        mDataRv.setAdapter(mAdapter);
        // Starting a refresh makes the layout call the delegate's begin-refreshing method, which
        // performs the first load.
        mRefreshLayout.beginRefreshing();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Reports load-more as handled without sending any request, so the contacts come only from
        // the refresh load.
        return true;
    }

    void isShowAdd(boolean b){
        if(b){
            addContact.setVisibility(View.VISIBLE);
        }else{
            addContact.setVisibility(View.GONE);
        }
    }

    private void getData(final boolean isLoadMore) {
        ContactService.getContactList(this, dealerId, new ActionCallBack<ListEdit<ContactItem>>() {
            @Override
            public void onSuccess(ListEdit<ContactItem> data) {
                ListHelp.updateList(data.data, listData, page, isLoadMore, mRefreshLayout, emptyView, mAdapter);
                // Follows the server's editable flag on every load, so the add button can appear
                // or disappear after a refresh.
                isShowAdd(data.editable);
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFiled(BusinessException ex) {
                // Only the refresh indicator is ended on failure, because getData is only called
                // for refreshes here.
                mRefreshLayout.endRefreshing();
                return false;
            }
        });

    }

    @Onclick(R.id.addContact)
    public void addContactOnClick(View view) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("dealerId", dealerId);
        gotoActivity(AddContactFragment.class, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RefreshService.ifNeedRefresh(Detail2Fragment.class, false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The refresh starts before the flag is cleared; both steps run inside the
                    // same delayed task.
                    mRefreshLayout.beginRefreshing();
                    RefreshService.setNeedRefresh(Detail2Fragment.class, false);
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
        return "Detail2Fragment";
    }
}
