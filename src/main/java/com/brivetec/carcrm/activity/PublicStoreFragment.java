/*
 * Shows a pull-to-refresh, pageable list of dealers fetched with
 * DealerService.getUnclaimDealerList and filtered by the market id and dealer name held in a
 * StoreSearchWarper. Loads start from initView, a pull, onResume or a returned search result, and
 * reach getData only through the refresh and load-more delegate callbacks. getData shares the page
 * counter and listData with the adapter. A successful response also updates the balance text, the
 * balance help dialog and, when the result is editable, the title-bar button that opens
 * DealerDetailList.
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
import com.brivetec.carcrm.activity.adapter.PublicStoreListAdapter;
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

@LayoutContentId(R.layout.f_publicstore)
public class PublicStoreFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.emptyView)
    private View emptyView;
    @ViewInject(R.id.list_layout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.list_data)
    private ListView mDataRv;
    @ViewInject(R.id.balace_count)
    private TextView balace_count;
    @ViewInject(R.id.balace_help)
    private View balace_help;
    @ViewInject(R.id.balace_view)
    private View balace_view;

    private BGAAdapterViewAdapter mAdapter;
    /**
     * Holds the current filters: search() opens the search screen through it, and onActivityResult
     * copies the returned Intent into it before reloading.
     */
    private StoreSearchWarper storeSearchWarper;

    /**
     * Page number sent with the next request; it is reset to 1 on refresh and replaced by
     * ListHelp.updateList's return value after each successful response.
     */
    int page = 1;
    /**
     * This instance is never replaced, so the adapter keeps pointing at the same list that getData
     * hands to ListHelp.updateList.
     */
    private List<DealerListItem> listData = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle("公海门店");
        initBack();
        balace_view.setVisibility(View.GONE);
        initView();
    }

    @Override
    public void initView() {
        storeSearchWarper = new StoreSearchWarper(false);
        // 为BGARefreshLayout设置代理
        mAdapter = new PublicStoreListAdapter(getFragment());
        mAdapter.setDatas(listData);
        // Registering this fragment as the delegate routes pulls and load-more gestures to the two
        // callbacks below, which are the only callers of getData.
        mRefreshLayout.setDelegate(this);

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        // The header is inflated without a parent, so its root layout params are not applied; its
        // height is forced through setMinimumHeight instead (10dp converted to pixels).
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        header.setMinimumHeight(UIHelper.dip2px(getActivity(), 10));
        mRefreshLayout.setCustomHeaderView(header, true);

        mDataRv.setAdapter(mAdapter);

        // Starts the first load: through the delegate this sets page to 1 and calls
        // getData(false).
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh always asks the server for the first page again, whatever page load-more had
        // reached.
        page = 1;
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Uses the page value left by the last successful response.
        getData(true);
        return true;
    }

    private void getData(final boolean isLoadMore) {
        // The market id is turned into a string by concatenation because the service takes it as
        // text.
        DealerService.getUnclaimDealerList(PublicStoreFragment.this, "" + storeSearchWarper.marketId,
                storeSearchWarper.dealerName, page, Page.limit,
                new ActionCallBack<DealerListPage<DealerListItem>>() {
                    @Override
                    public void onSuccess(final DealerListPage<DealerListItem> result) {
                        // The returned value becomes the page for the next load-more call. On
                        // success this callback does not stop the refreshing or loading state
                        // itself; the layout, empty view and adapter are passed to ListHelp.
                        page = ListHelp.updateList(result.getDealersPage(), listData, page, isLoadMore, mRefreshLayout,
                                emptyView, mAdapter);
                        // The button is added only when the response is editable; this callback
                        // does nothing to remove one added by an earlier response.
                        if (result.isEditable()) {
                            initRight("添加门店", false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    addtoStore();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }

                        // String concatenation makes setText receive a CharSequence, so the
                        // setText(int) overload, which takes a resource id, is not picked.
                        balace_count.setText(result.getBalanceInfo().getBalance() + "");
                        // The listener is replaced on every success, so the dialog shows the help
                        // text of the most recently loaded response.
                        balace_help.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                                builder.setTitle("私海余额");
                                builder.setMessage(result.getBalanceInfo().getHelpInfo());

                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.createConfirm().show();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }

                    @Override
                    public boolean onFiled(BusinessException mErr) {
                        // On failure the indicator matching the request kind is stopped; otherwise
                        // the layout would stay in its refreshing or loading state.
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

        // Another screen can flag this class through RefreshService. The reload is posted 100 ms
        // later on the main thread, and the flag is cleared so that later resumes do not reload
        // again.
        if (RefreshService.ifNeedRefresh(PublicStoreFragment.class, false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.beginRefreshing();
                    RefreshService.setNeedRefresh(PublicStoreFragment.class, false);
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
        return "PublicStoreFragment";
    }

    private void addtoStore() {
        gotoActivity(DealerDetailList.class);
    }


    @Onclick({R.id.search_view})
    public void search(View v) {
        storeSearchWarper.goSearch(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result updates the filters and reloads from page 1; a cancelled search keeps
        // the old filters and the current list.
        if (resultCode == Activity.RESULT_OK) {
            storeSearchWarper.setResult(data);
            mRefreshLayout.beginRefreshing();
        }
    }

}
