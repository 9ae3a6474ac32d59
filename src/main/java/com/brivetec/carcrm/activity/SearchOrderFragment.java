/*
 * Edits the set of filters for an order search and passes it back when confirmed. The current
 * filter values arrive in the launch intent extras and are held in a SearchOrderSearchWarper,
 * whose names fill the text rows. The market, dealer, status and verify rows fetch their options
 * from OrderService, store them in a Page field and open a picker. The salesperson row uses the
 * staff page from the intent, and the time row opens a date dialog. refreshData reads "type" and
 * "currentPos" from a picker's reply and looks the index up in the stored Page to update both the
 * wrapper and the row text.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.stickylistheaders.sortlistview.SortModel;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.DateTimePickDialogUtil;
import com.brivetec.carcrm.activity.control.SearchDataConvert;
import com.brivetec.carcrm.activity.control.SearchOrderSearchWarper;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.carcrm.service.crm.OrderService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  @Package com.brivetec.carcrm.activity
 *  @Description:  订单筛选
 */
@LayoutContentId(R.layout.f_search_order)
public class SearchOrderFragment extends BaseFragment {

    @ViewInject(R.id.inputEditText)
    private EditText inputEditText;

    @ViewInject(R.id.choose_maket_name)
    private View choose_maket_name;
    @ViewInject(R.id.choose_dealer_name)
    private View choose_dealer_name;
    @ViewInject(R.id.choose_sale_name)
    private View choose_sale_name;
    @ViewInject(R.id.choose_verifyStatus)
    private View choose_verifyStatus;

    @ViewInject(R.id.choose_choose_verifyStatus_txt)
    private TextView choose_choose_verifyStatus_txt;

    @ViewInject(R.id.choose_maket_name_txt)
    private TextView choose_maket_name_txt;

    @ViewInject(R.id.choose_dealer_name_txt)
    private TextView choose_dealer_name_txt;

    @ViewInject(R.id.choose_sale_name_txt)
    private TextView choose_sale_name_txt;


    @ViewInject(R.id.choose_time_txt)
    private TextView choose_time_txt;

    @ViewInject(R.id.choose_status_txt)
    private TextView choose_status_txt;


    /**
     * Holds the current filter ids and display names; every picker result and the date dialog
     * write into it, and confirm hands it on.
     */
    SearchOrderSearchWarper searchOrderSearchWarper;

    /**
     * Each Page below keeps the options last sent to a picker, so the index that comes back in
     * onActivityResult can be resolved; a fresh fetch replaces the list before the picker opens.
     */
    Page<NameValueString> dealerListPage = new Page<>();

    Page<NameValue> statusListPage = new Page<>();

    Page<NameValue> marketListPage = new Page<>();

    Page<NameValue> mvalidateResulPage = new Page<>();

    /**
     * Comes from the "pageStaff" extra rather than a service call; choose_sale_name and the
     * ORDER_PERSON result both read it, so it must be present whenever the salesperson row is
     * used.
     */
    Page<SubordinateStaff> subordinateStaffListPage;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTitle("筛选订单");
        initBack();

        // The salesperson row is made visible only for users below... not at the saler level;
        // otherwise it keeps the visibility set in the layout.
        if(!UserService.isSalerLevel()){
            choose_sale_name.setVisibility(View.VISIBLE);
        }

        // The wrapper is built from all launch extras, and its fields fill the keyword box and all
        // six row texts below.
        searchOrderSearchWarper = new SearchOrderSearchWarper(getActivity().getIntent().getExtras());
        subordinateStaffListPage = (Page<SubordinateStaff>) getActivity().getIntent().getSerializableExtra("pageStaff");
        inputEditText.setText(searchOrderSearchWarper.loanName);
        choose_dealer_name_txt.setText(searchOrderSearchWarper.dealerName);
        choose_time_txt.setText(searchOrderSearchWarper.timeStr);
        choose_status_txt.setText(searchOrderSearchWarper.statusName);
        choose_sale_name_txt.setText(searchOrderSearchWarper.salerStaffName);
        choose_maket_name_txt.setText(searchOrderSearchWarper.marketName);
        choose_choose_verifyStatus_txt.setText(searchOrderSearchWarper.verifyStatusName);
        // In quick mode (isQuick == 1) the verify, market and dealer rows are hidden;
        // choose_status also switches to the quick audit status list in this mode.
        if (searchOrderSearchWarper.isQuick == 1) {
            choose_verifyStatus.setVisibility(View.GONE);
            choose_maket_name.setVisibility(View.GONE);
            choose_dealer_name.setVisibility(View.GONE);
        }
    }

    public void refreshData(Intent intent) {

        // Replies are told apart by this type extra, not by request code; a missing currentPos
        // defaults to 0, the first row.
        int type = intent.getIntExtra("type", 0);
        int currentPos = intent.getIntExtra("currentPos", 0);
        switch (type) {
            case SearchDataConvert.ORDER_MARKET:
                // A currentPos of -1 clears the market filter to id -1L and 全部. Choosing or
                // clearing a market always resets the dealer to 全部, because dealers are fetched
                // per market id. For example, row 2 sets marketId to the third entry's id and sets
                // dealerId back to -1L.
                if (currentPos > -1) {
                    searchOrderSearchWarper.marketId = marketListPage.getList().get(currentPos).getId();
                    searchOrderSearchWarper.marketName = marketListPage.getList().get(currentPos).getName();
                    choose_maket_name_txt.setText(searchOrderSearchWarper.marketName);
                    searchOrderSearchWarper.dealerId = -1L;
                    searchOrderSearchWarper.dealerName = "全部";
                    choose_dealer_name_txt.setText(searchOrderSearchWarper.dealerName);
                } else {
                    searchOrderSearchWarper.marketId = -1L;
                    searchOrderSearchWarper.marketName = "全部";
                    choose_maket_name_txt.setText(searchOrderSearchWarper.marketName);
                    searchOrderSearchWarper.dealerId = -1L;
                    searchOrderSearchWarper.dealerName = "全部";
                    choose_dealer_name_txt.setText(searchOrderSearchWarper.dealerName);
                }


                break;
            case SearchDataConvert.ORDER_PERSON:
                // Here -1 also means 全部 with id -1L; otherwise the staff id and real name come
                // from the same row of subordinateStaffListPage that choose_sale_name listed.
                if (currentPos > -1) {
                    searchOrderSearchWarper.salerStaffId = subordinateStaffListPage.getList().get(currentPos).getClaimStaffId();
                    searchOrderSearchWarper.salerStaffName = subordinateStaffListPage.getList().get(currentPos).getRealName();
                } else {
                    searchOrderSearchWarper.salerStaffId = -1L;
                    searchOrderSearchWarper.salerStaffName = "全部";
                }
                choose_sale_name_txt.setText(searchOrderSearchWarper.salerStaffName);

                break;
            case SearchDataConvert.ORDER_DEALERNAME:
                if (currentPos > -1) {
                    // The dealer value is a string parsed with Long.valueOf, so it must hold a
                    // decimal number or a NumberFormatException is thrown.
                    searchOrderSearchWarper.dealerId = Long.valueOf(dealerListPage.getList().get(currentPos).getValue());
                    searchOrderSearchWarper.dealerName = dealerListPage.getList().get(currentPos).getName();
                } else {
                    searchOrderSearchWarper.dealerId = -1L;
                    searchOrderSearchWarper.dealerName = "全部";
                }
                choose_dealer_name_txt.setText(searchOrderSearchWarper.dealerName);

                break;
            case SearchDataConvert.ORDER_CURSTATUS:
                // The status and verify kinds have no -1 branch; position 0 of the status list is
                // the 全部 entry with value -1 that choose_status inserted.
                searchOrderSearchWarper.statusId = statusListPage.getList().get(currentPos).getValue();
                searchOrderSearchWarper.statusName = statusListPage.getList().get(currentPos).getName();
                choose_status_txt.setText(searchOrderSearchWarper.statusName);
                break;
            case SearchDataConvert.validateResul:
                // The verify list is indexed exactly as it was fetched, with no extra 全部 row.
                searchOrderSearchWarper.verifyStatusId = mvalidateResulPage.getList().get(currentPos).getValue();
                searchOrderSearchWarper.verifyStatusName = mvalidateResulPage.getList().get(currentPos).getName();
                choose_choose_verifyStatus_txt.setText(searchOrderSearchWarper.verifyStatusName);
                break;
            default:
                break;
        }
    }

    //选择地市
    @Onclick(R.id.choose_maket_name)
    public void choose_maket_name(View view) {
        // Closes the keyboard opened for the keyword box before the fetch and the picker.
        UIHelper.hideSoftInput(getActivity());
        OrderService.getOwnMarkets(this, new ActionCallBack<List<NameValue>>() {
            @Override
            public void onSuccess(List<NameValue> markerList) {
                // The picker opens only after the fetch succeeds, so marketListPage holds the same
                // list that the returned index refers to.
                marketListPage.setList(markerList);
                goMarkerSearch();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });


    }

    void goMarkerSearch() {
        // The header-list picker takes SortModel rows, so each market is copied into one with its
        // name and its id as a string. List order is kept, so positions line up with
        // marketListPage.
        Map<String, Serializable> map = new HashMap<String, Serializable>();
        map.put("type", SearchDataConvert.ORDER_MARKET);
        Page<SortModel> page = new Page<SortModel>();
        List<SortModel> list = new ArrayList<SortModel>();
        for (NameValue nameValue : marketListPage.getList()) {
            SortModel sortModel = new SortModel();
            sortModel.setName(nameValue.getName());
            sortModel.setId(nameValue.getId() + "");
            list.add(sortModel);
        }
        page.setList(list);
        map.put("pageData", page);
        map.put("title", "市场");
        gotoActivityForResult(this, SearchHeaderListFragment.class, map);

    }

    //选择渠道人员
    @Onclick(R.id.choose_dealer_name)
    public void choose_dealer_name(View view) {
        UIHelper.hideSoftInput(getActivity());
        // Dealers are looked up by market, so while marketId is still -1L the user is asked to
        // choose a market first and nothing is fetched.
        if (searchOrderSearchWarper.marketId == -1L) {
            showToastMsg("请先选择市场");
            return;
        }
        OrderService.selectDealerByMarketId(this, searchOrderSearchWarper.marketId + "", new ActionCallBack<List<NameValueString>>() {
            @Override
            public void onSuccess(List<NameValueString> data) {
                dealerListPage.setList(data);
                goDealerSearch();

            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }


    void goDealerSearch() {
        Map<String, Serializable> map = new HashMap<String, Serializable>();
        map.put("type", SearchDataConvert.ORDER_DEALERNAME);
        Page<SortModel> page = new Page<SortModel>();
        List<SortModel> list = new ArrayList<SortModel>();
        // Dealer values are already strings and become SortModel ids unchanged, in the same order
        // as dealerListPage.
        for (NameValueString nameValue : dealerListPage.getList()) {
            SortModel sortModel = new SortModel();
            sortModel.setName(nameValue.getName());
            sortModel.setId(nameValue.getValue());
            list.add(sortModel);
        }
        page.setList(list);
        map.put("pageData", page);
        map.put("title", "门店");
        gotoActivityForResult(this, SearchHeaderListFragment.class, map);
    }


    //选择时间
    @Onclick(R.id.choose_city)
    public void choose_city(View view) {
        UIHelper.hideSoftInput(getActivity());
        // The dialog opens at the stored timeId; its callback stores both the new timeId and its
        // display string.
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                getActivity(), searchOrderSearchWarper.timeId);
        dateTimePicKDialog.showDatePicKDialog(new DateTimePickDialogUtil.CallBack() {
            @Override
            public void call(String time, long timeId) {
                searchOrderSearchWarper.timeId = timeId;
                searchOrderSearchWarper.timeStr = time;
                choose_time_txt.setText(searchOrderSearchWarper.timeStr);
            }
        });
    }


    //选择业务专员
    @Onclick(R.id.choose_sale_name)
    public void choose_sale_name(View view) {
        // No fetch happens here: the rows are built straight from subordinateStaffListPage, with
        // each claim staff id unboxed through longValue() and turned into a string.
        Map<String, Serializable> map = new HashMap<String, Serializable>();
        map.put("type", SearchDataConvert.ORDER_PERSON);
        Page<SortModel> page = new Page<SortModel>();
        List<SortModel> list = new ArrayList<SortModel>();
        for (SubordinateStaff subordinateStaff : subordinateStaffListPage.getList()) {
            SortModel sortModel = new SortModel();
            sortModel.setName(subordinateStaff.getRealName());
            sortModel.setId(subordinateStaff.getClaimStaffId().longValue() + "");
            list.add(sortModel);
        }
        page.setList(list);
        map.put("pageData", page);
        map.put("title", "销售");
        gotoActivityForResult(this, SearchHeaderListFragment.class, map);
    }


    //选择受理状态
    @Onclick(R.id.choose_status)
    public void choose_status(View view) {
        // Quick mode and normal mode read different status lists, but both branches prepend the
        // same 全部 entry and open the same picker.
        if (searchOrderSearchWarper.isQuick == 1) {
            OrderService.getQuickAuditStatusList(this, new ActionCallBack<List<NameValue>>() {
                @Override
                public void onSuccess(List<NameValue> data) {
                    // A 全部 entry with value -1 goes in at index 0. For example, a service list of
                    // three statuses becomes four rows, and a returned currentPos 1 means the
                    // service's first status. A null list is swapped for an empty one, so 全部 is
                    // still offered.
                    NameValue nameValue = new NameValue();
                    nameValue.setValue(-1);
                    nameValue.setName("全部");
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(0, nameValue);
                    statusListPage.setList(data);
                    Map<String, Serializable> map = new HashMap<String, Serializable>();
                    map.put("type", SearchDataConvert.ORDER_CURSTATUS);
                    map.put("pageData", statusListPage);
                    // The outer instance is named because this call sits inside the anonymous
                    // callback.
                    gotoActivityForResult(SearchOrderFragment.this, SearchOrderChooseFragment.class, map);
                }

                @Override
                public boolean onFiled(BusinessException e) {
                    return false;
                }
            });
        } else {
            OrderService.getProcessStatusTypeList(this, new ActionCallBack<List<NameValue>>() {
                @Override
                public void onSuccess(List<NameValue> data) {

                    NameValue nameValue = new NameValue();
                    nameValue.setValue(-1);
                    nameValue.setName("全部");
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(0, nameValue);
                    statusListPage.setList(data);
                    Map<String, Serializable> map = new HashMap<String, Serializable>();
                    map.put("type", SearchDataConvert.ORDER_CURSTATUS);
                    map.put("pageData", statusListPage);
                    gotoActivityForResult(SearchOrderFragment.this, SearchOrderChooseFragment.class, map);
                }

                @Override
                public boolean onFiled(BusinessException e) {
                    return false;
                }
            });

        }

    }


    /**
     * @Description: 审核状态
     * @param: [view]
     */
    @Onclick(R.id.choose_verifyStatus)
    public void choose_verifyStatus(View view) {
        // The verify-result list is shown as fetched, with no 全部 row added, and goes to the same
        // picker as the status list.
        OrderService.validateResultList(this, new ActionCallBack<List<NameValue>>() {
            @Override
            public void onSuccess(List<NameValue> markerList) {
                mvalidateResulPage.setList(markerList);
                Map<String, Serializable> map = new HashMap<String, Serializable>();
                map.put("type", SearchDataConvert.validateResul);
                map.put("pageData", mvalidateResulPage);
                gotoActivityForResult(SearchOrderFragment.this, SearchOrderChooseFragment.class, map);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are applied, so a cancelled picker leaves every filter as it was.
        if (resultCode == Activity.RESULT_OK) {
            refreshData(data);
        }
    }

    @Onclick(R.id.confirm)
    public void confirm(View view) {
        // This class never copies the keyword box into the wrapper; the view itself goes to
        // returnList together with the wrapper's collected filters.
        searchOrderSearchWarper.returnList(this, inputEditText);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "SearchOrderFragment";
    }
}
