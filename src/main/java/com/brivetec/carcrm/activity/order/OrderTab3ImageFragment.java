/*
 * Shows the post-loan image slots of an order in up to four three-column grids: registration pages
 * and insurance always, one more grid when InvestorDelegate.isNanyue holds for the product
 * investor, and a supplementary grid when flowSeq is 1. onActivityCreated reads flowSeq,
 * editability and the investor from the activity's CheckReturnLoanInfoTab extra, which must be
 * present. getData then queries category 8 images, rebuilds each visible grid's fixed slot list
 * and adapter, and fills slots from the returned items. onActivityResult feeds results back into
 * the same lists: preview results are routed by a source constant, and picked images by a request
 * code that equals the slot id.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.control.FullyGridLayoutManager;
import com.brivetec.carcrm.activity.order.control.InvestorDelegate;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.activity.order.control.TupianAdapter;
import com.brivetec.carcrm.activity.order.control.UploadImgControl;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.ImgService;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_order_tab3_image)
public class OrderTab3ImageFragment extends BaseFragment {
    @ViewInject(R.id.list_data)
    RecyclerView list_data;
    @ViewInject(R.id.list_data2)
    RecyclerView list_data2;
    @ViewInject(R.id.list_data_nanyue)
    RecyclerView list_data_nanyue;
    @ViewInject(R.id.list_data_bu)
    RecyclerView list_data_bu;

    @ViewInject(R.id.list_data_nanyue_txt)
    View list_data_nanyue_txt;
    @ViewInject(R.id.list_data_bu_txt)
    View list_data_bu_txt;

    @ViewInject(R.id.overscrollview)
    View overscrollview;

    /**
     * Each adapter is created anew in its init method, so an adapter stays null until its section
     * has been built at least once.
     */
    TupianAdapter dengjiAdapter;
    TupianAdapter baoxianAdapter;
    TupianAdapter nanyueAdapter;
    TupianAdapter buAdapter;

    /**
     * These lists are cleared and refilled with fixed entries on every successful query and are
     * passed to the adapters and to the upload and delete helpers.
     */
    List<ShowImgItem> dengjiList = new ArrayList<>();
    List<ShowImgItem> nanyueList = new ArrayList<>();
    List<ShowImgItem> buList = new ArrayList<>();
    List<ShowImgItem> baoxianList = new ArrayList<>();
    int flowSeq;
    boolean isEditable;
    int productInvestor;
    boolean isNanyue;

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab3Fragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("贷后图片");
        initBack();
        CheckReturnLoanInfoTab checkReturnLoanInfoTab = (CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra(
            "CheckReturnLoanInfoTab");
        flowSeq = checkReturnLoanInfoTab.flowSeq;

        // The third tab entry (index 2) decides whether the grids allow editing; getData checks
        // the same entry's isClickable before loading.
        isEditable = checkReturnLoanInfoTab.loanOrderInfoTabDTOs.get(2).isEditable();
        productInvestor = checkReturnLoanInfoTab.productInvestor;
        isNanyue = InvestorDelegate.isNanyue(productInvestor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // overscrollview turns VISIBLE only after a successful load, so later resumes, such as
        // returning from image picking or preview, keep the lists as edited instead of rebuilding
        // them.
        if (overscrollview.getVisibility() == View.GONE) {
            getData();
        }
    }

    void getData() {
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            return;
        }

        CheckReturnLoanInfoTab checkReturnLoanInfoTab = (CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra(
            "CheckReturnLoanInfoTab");
        // When the third tab is not clickable nothing is loaded and the content view stays GONE,
        // so every resume checks again.
        if (!checkReturnLoanInfoTab.loanOrderInfoTabDTOs.get(2).isClickable()) {
            return;
        }

        ImgService.orderImgQuery(OrderTab3ImageFragment.this, NewOrderFragment.appCode, 8,
            new ActionCallBack<List<LoanOrderQueryImgItem>>() {

                @Override
                public boolean onFiled(final BusinessException be) {
                    return false;
                }

                @Override
                public void onSuccess(List<LoanOrderQueryImgItem> page) {
                    // The lists and adapters must exist before the loop below, which indexes into
                    // these lists and notifies these adapters.
                    initDengjiList();
                    initBaoxianList();
                    // The nanyue section is shown and built only for that investor, so its list
                    // and adapter stay untouched otherwise.
                    if (isNanyue) {
                        list_data_nanyue_txt.setVisibility(View.VISIBLE);
                        list_data_nanyue.setVisibility(View.VISIBLE);
                        initNanyueList();
                    } else {
                        list_data_nanyue_txt.setVisibility(View.GONE);
                        list_data_nanyue.setVisibility(View.GONE);
                    }
                    // The supplementary section appears only when flowSeq is 1.
                    if (flowSeq == 1) {
                        list_data_bu_txt.setVisibility(View.VISIBLE);
                        list_data_bu.setVisibility(View.VISIBLE);
                        initBu();
                    } else {
                        list_data_bu_txt.setVisibility(View.GONE);
                        list_data_bu.setVisibility(View.GONE);
                    }

                    // Server positions are 1-based: an item with subcategory 12 and position 3
                    // updates dengjiList index 2, the 第5-6页 slot, and refreshes only that cell.
                    // Positions must fall within the lists built above, 1 to 5 for 12, 1 to 3 for
                    // 13, 1 to 6 for 17 and 1 to 2 for 28. Items of a hidden section are skipped
                    // because its adapter may never have been created, and any other subcategory
                    // is ignored.
                    if (page != null && page.size() > 0) {
                        for (int i = 0; i < page.size(); i++) {
                            LoanOrderQueryImgItem item = page.get(i);
                            if (item.subcategory == 12) {
                                dengjiList.get(item.position - 1).setPath(item.url).setStatus(item.status);
                                dengjiAdapter.notifyItemChanged(item.position - 1);// 刷新改变的位置
                            } else if (item.subcategory == 17 && isNanyue) {
                                nanyueList.get(item.position - 1).setPath(item.url).setStatus(item.status);
                                nanyueAdapter.notifyItemChanged(item.position - 1);// 刷新改变的位置
                            } else if (item.subcategory == 13) {
                                baoxianList.get(item.position - 1).setPath(item.url).setStatus(item.status);
                                baoxianAdapter.notifyItemChanged(item.position - 1);// 刷新改变的位置
                            } else if (item.subcategory == 28 && flowSeq == 1) {
                                buList.get(item.position - 1).setPath(item.url).setStatus(item.status);
                                buAdapter.notifyItemChanged(item.position - 1);// 刷新改变的位置
                            }
                        }
                    }

                    // Marks the load as done, which onResume checks so that it does not reload.
                    overscrollview.setVisibility(View.VISIBLE);
                }
            });
    }

    private void initDengjiList() {
        dengjiList.clear();
        // Slot ids 1501 to 1505 are the request-code range that onActivityResult routes to this
        // list; the last argument is the slot's 1-based position, matched against item.position in
        // getData.
        dengjiList.add(new ShowImgItem(1501, "注册信息栏[第1-2页]", true, false, 8, 12, 1));
        dengjiList.add(new ShowImgItem(1502, "登记栏[第3-4页]", true, false, 8, 12, 2));
        dengjiList.add(new ShowImgItem(1503, "第5-6页", false, false, 8, 12, 3));
        dengjiList.add(new ShowImgItem(1504, "第7-8页", false, false, 8, 12, 4));
        dengjiList.add(new ShowImgItem(1505, "第9-10页", false, false, 8, 12, 5));
        // from_daihou_ji tags this grid so that a preview result carrying that constant is applied
        // back to dengjiList.
        dengjiAdapter = new TupianAdapter(this, dengjiList, isEditable, TupianAdapter.from_daihou_ji, dengjiList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data.setLayoutManager(manager);
        list_data.setAdapter(dengjiAdapter);
    }

    private void initBaoxianList() {
        baoxianList.clear();
        // Ids 1601 to 1603 are the request codes onActivityResult sends to the insurance list;
        // subcategory 13 items fill these three positions.
        baoxianList.add(new ShowImgItem(1601, "新保险单", true, false, 8, 13, 1));
        baoxianList.add(new ShowImgItem(1602, "特别约定", false, false, 8, 13, 2));
        baoxianList.add(new ShowImgItem(1603, "原保险单", false, false, 8, 13, 3));
        baoxianAdapter = new TupianAdapter(this, baoxianList, isEditable, TupianAdapter.from_daihou_bao, baoxianList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data2.setLayoutManager(manager);
        list_data2.setAdapter(baoxianAdapter);

    }

    private void initNanyueList() {
        nanyueList.clear();
        // Ids 3001 to 3006 are the request codes routed to this list, and subcategory 17 items
        // fill positions 1 to 6.
        nanyueList.add(new ShowImgItem(3001, "评估价格截图", false, false, 8, 17, 1));
        nanyueList.add(new ShowImgItem(3002, "车辆行驶证1", true, false, 8, 17, 2));
        nanyueList.add(new ShowImgItem(3003, "车辆行驶证2", true, false, 8, 17, 3));
        nanyueList.add(new ShowImgItem(3004, "车辆行驶证3", false, false, 8, 17, 4));
        nanyueList.add(new ShowImgItem(3005, "车辆行驶证4", false, false, 8, 17, 5));
        nanyueList.add(new ShowImgItem(3006, "车辆行驶证5", false, false, 8, 17, 6));
        nanyueAdapter = new TupianAdapter(this, nanyueList, isEditable, TupianAdapter.from_daihou_nanyue,
            nanyueList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data_nanyue.setLayoutManager(manager);
        list_data_nanyue.setAdapter(nanyueAdapter);
    }

    private void initBu() {
        buList.clear();
        // Both branches add the same two slots, ids 3020 and 3021, and differ only in the third
        // constructor argument, which is true for the Xinhuachang investor.
        if (InvestorDelegate.isXinhuachang(productInvestor)) {
            buList.add(new ShowImgItem(3020, "行驶证", true, false, 8, 28, 1));
            buList.add(new ShowImgItem(3021, "手持确认书与车合影", true, false, 8, 28, 2));
        } else {
            buList.add(new ShowImgItem(3020, "行驶证", false, false, 8, 28, 1));
            buList.add(new ShowImgItem(3021, "手持确认书与车合影", false, false, 8, 28, 2));
        }
        buAdapter = new TupianAdapter(this, buList, isEditable, TupianAdapter.from_daihou_bu, buList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data_bu.setLayoutManager(manager);
        list_data_bu.setAdapter(buAdapter);
    }

    /**
     * Finds the slot with the same id as item; if it is deletable it is removed and its cell
     * animated out, otherwise its path is cleared and the cell redrawn. The same list object is
     * returned.
     */
    public List<ShowImgItem> delItem(TupianAdapter adapter, List<ShowImgItem> list, ShowImgItem item) {
        for (int i = 0; i < list.size(); i++) {
            ShowImgItem delitem = list.get(i);
            if (delitem.getId() == item.getId()) {
                if (delitem.isItemCanDel()) {
                    list.remove(i);// 可删除时移除当前位置，否则置空
                    adapter.notifyItemRemoved(i);
                } else {
                    // A slot that may not be removed stays in place with an empty path, so the
                    // grid keeps its fixed set of slots.
                    list.get(i).setPath("");
                    adapter.notifyItemChanged(i);
                }
            }
        }
        return list;
    }

    private static final int PUSH_IMAGE_BACK = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled; cancelled or other results leave every list as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // A PUSH_IMAGE_BACK result carries a from constant naming the source grid and a
                // Page of its items, which updateDeleteData reconciles with that grid's list and
                // adapter.
                if (requestCode == PUSH_IMAGE_BACK) {
                    int num = intent.getExtras().getInt("from");
                    Page<ShowImgItem> pageData = (Page<ShowImgItem>) intent.getExtras().getSerializable("pageData");
                    List<ShowImgItem> info = pageData.getList();
                    if (num == TupianAdapter.from_daihou_ji) {
                        TupianAdapter.updateDeleteData(dengjiList, info, dengjiAdapter);
                    } else if (num == TupianAdapter.from_daihou_nanyue) {
                        TupianAdapter.updateDeleteData(nanyueList, info, nanyueAdapter);
                    } else if (num == TupianAdapter.from_daihou_bao) {
                        TupianAdapter.updateDeleteData(baoxianList, info, baoxianAdapter);
                    } else if (num == TupianAdapter.from_daihou_bu) {
                        TupianAdapter.updateDeleteData(buList, info, buAdapter);
                    }
                } else if (requestCode <= 10000) {
                    if (requestCode >= 1501 && requestCode <= 1505) {
                        UploadImgControl.upLoadToService(this, intent, requestCode, dengjiList, dengjiAdapter);
                    } else if (requestCode >= 1601 && requestCode <= 1603) {
                        UploadImgControl.upLoadToService(this, intent, requestCode, baoxianList, baoxianAdapter);
                    } else if (requestCode >= 3001 && requestCode <= 3006) {
                        UploadImgControl.upLoadToService(this, intent, requestCode, nanyueList, nanyueAdapter);
                    } else if (requestCode >= 3020 && requestCode <= 3021) {
                        UploadImgControl.upLoadToService(this, intent, requestCode, buList, buAdapter);
                    }
                }
                break;
        }
    }
}
