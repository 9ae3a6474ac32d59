/*
 * Builds a filter for visit records: a visitor, one of that visitor's stores, and a date. It then
 * hands the result back through the wrapper's returnList. The staff page and the current filter
 * come from the hosting activity's intent. Chooser screens are opened for result, and
 * onActivityResult passes their "type" and "currentPos" to refreshData, which indexes the list
 * that was shown. The store list depends on the chosen visitor. It is fetched on every store tap,
 * and picking a new visitor resets the store to 全部. Saler-level users are fixed as their own
 * visitor, and the visitor row is shown only for other users.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.brivetec.carcrm.activity.control.SearchVisitSearchWarper;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValueDealer;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.CacheService;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.carcrm.service.crm.DictionaryService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_search_visit)
public class SearchVisitFragment extends BaseFragment {

    /**
     * 选择时间
     */
    @ViewInject(R.id.choose_time_txt)
    private TextView choose_time_txt;
    /**
     * 选择拜访人
     */
    @ViewInject(R.id.choose_visitor_txt)
    private TextView choose_visitor_txt;
    @ViewInject(R.id.choose_visitor)
    private View choose_visitor;

    /**
     * 选择门店
     */
    @ViewInject(R.id.choose_dealer_txt)
    private TextView choose_dealer_txt;

    /**
     * 全部拜访人
     */
    Page<SubordinateStaff> subordinateStaffListPage;
    /**
     * Holds the latest store list fetched in choose_city, so refreshData can index into it.
     */
    Page<NameValueDealer> dealerListPage = new Page<>();

    SearchVisitSearchWarper searchVisitSearchWarper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("筛选记录");
        initBack();
        subordinateStaffListPage = (Page<SubordinateStaff>) getActivity().getIntent().getSerializableExtra("SubordinateStaff");
        searchVisitSearchWarper = new SearchVisitSearchWarper(getActivity().getIntent().getExtras());
        // For saler-level users positionId is set to the user's own id, so choose_city can load
        // stores at once without the -1 check stopping it.
        if (!UserService.isSalerLevel()) {
            choose_visitor.setVisibility(View.VISIBLE);
        } else {
            searchVisitSearchWarper.positionId = CacheService.getUser().getId();
            searchVisitSearchWarper.visitorName = CacheService.getUser().getRealName();
        }
        choose_visitor_txt.setText(searchVisitSearchWarper.visitorName);
        choose_dealer_txt.setText(searchVisitSearchWarper.dealerName);
        choose_time_txt.setText(searchVisitSearchWarper.timeStr);
    }

    public void refreshData(Intent data) {
        int type = data.getIntExtra("type", 0);
        int currentPos = data.getIntExtra("currentPos", 0);
        switch (type) {
            case SearchDataConvert.VISIT_VISITOR:
                // choose_area builds its rows in subordinateStaffListPage order, so currentPos 2
                // reads get(2); a negative position sets positionId to -1, which choose_city then
                // refuses.
                if (currentPos > -1) {
                    searchVisitSearchWarper.positionId = subordinateStaffListPage.getList().get(currentPos).getId();
                    searchVisitSearchWarper.visitorName = subordinateStaffListPage.getList().get(currentPos).getRealName();
                } else {
                    searchVisitSearchWarper.positionId = -1L;
                    searchVisitSearchWarper.visitorName = "全部";
                }
                choose_visitor_txt.setText(searchVisitSearchWarper.visitorName);
                // The store is reset because the store list is fetched per visitor, and the
                // previous store may not belong to the new one.
                searchVisitSearchWarper.dealerId = -1L;
                searchVisitSearchWarper.dealerName = "全部";
                choose_dealer_txt.setText(searchVisitSearchWarper.dealerName);
                break;
            case SearchDataConvert.VISIT_DEALER:
                if (currentPos > -1) {
                    // The position indexes the list cached by choose_city in the same order
                    // goDealerSearch used; a negative position clears the store to -1.
                    searchVisitSearchWarper.dealerId = dealerListPage.getList().get(currentPos).getValue();
                    searchVisitSearchWarper.dealerName = dealerListPage.getList().get(currentPos).getName();
                } else {
                    searchVisitSearchWarper.dealerId = -1L;
                    searchVisitSearchWarper.dealerName = "全部";
                }
                choose_dealer_txt.setText(searchVisitSearchWarper.dealerName);
                break;
        }
    }

    @Onclick(R.id.choose_area)
    public void choose_area(View view) {
        UIHelper.hideSoftInput(getActivity()); // 隐藏输入法
        Map<String, Serializable> map = new HashMap<>();
        map.put("type", SearchDataConvert.VISIT_VISITOR);
        Page<SortModel> page = new Page<>();
        List<SortModel> sortList = new ArrayList<SortModel>();
        // The row id comes from getId, the same value refreshData stores as positionId.
        for (SubordinateStaff subordinateStaff : subordinateStaffListPage.getList()) {
            SortModel sortModel = new SortModel();
            sortModel.setName(subordinateStaff.getRealName());
            sortModel.setId(subordinateStaff.getId().longValue() + "");
            sortList.add(sortModel);
        }
        page.setList(sortList);
        map.put("pageData", page);
        map.put("title", "拜访人");
        gotoActivityForResult(this, SearchHeaderListFragment.class, map);
    }

    @Onclick(R.id.choose_city)
    public void choose_city(View view) {
        UIHelper.hideSoftInput(getActivity()); // 隐藏输入法
        // -1 means no single visitor is chosen; stores are loaded per staff id, so the user is
        // asked to pick a visitor first.
        if (searchVisitSearchWarper.positionId == -1) {
            showToastMsg("请先选择拜访人");
            return;
        }
        // Not cached across taps, because the result depends on the current positionId.
        DictionaryService.getDealerListByStaffId(this, searchVisitSearchWarper.positionId, new ActionCallBack<List<NameValueDealer>>() {
            @Override
            public void onSuccess(List<NameValueDealer> arg0) {
                // Stored before the chooser opens, so the returned position resolves against
                // exactly the list that was shown.
                dealerListPage.setList(arg0);
                goDealerSearch(arg0);
            }

            @Override
            public boolean onFiled(BusinessException arg0) {
                return false;
            }
        });
    }

    void goDealerSearch(List<NameValueDealer> list1) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("type", SearchDataConvert.VISIT_DEALER);
        Page<SortModel> page = new Page<>();
        List<SortModel> sortList = new ArrayList<>();
        for (NameValueDealer nameValue : list1) {
            SortModel sortModel = new SortModel();
            sortModel.setName(nameValue.getName());
            // Each value becomes a decimal string id, e.g. 7 becomes "7".
            sortModel.setId(nameValue.getValue().longValue() + "");
            sortList.add(sortModel);
        }
        page.setList(sortList);
        map.put("pageData", page);
        map.put("title", "门店");
        gotoActivityForResult(this, SearchHeaderListFragment.class, map);
    }

    @Onclick(R.id.choose_market)
    public void choose_market(View view) {
        // The picker is seeded with the current timeId, and the callback stores both the id and
        // its display text so they stay in step.
        DateTimePickDialogUtil dateTimePick = new DateTimePickDialogUtil(getActivity(), searchVisitSearchWarper.timeId);
        dateTimePick.showDatePicKDialog(new DateTimePickDialogUtil.CallBack() {
            @Override
            public void call(String timeStr, long timeId) {
                searchVisitSearchWarper.timeId = timeId;
                searchVisitSearchWarper.timeStr = timeStr;
                choose_time_txt.setText(searchVisitSearchWarper.timeStr);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed choices are ignored, leaving the filter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            refreshData(data);
        }
    }

    @Onclick(R.id.confirm)
    public void confirm(View view) {
        // No text field is read here; every field of the wrapper was already set by the choosers,
        // the date picker or onActivityCreated.
        searchVisitSearchWarper.returnList(this);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "SearchVisitFragment";
    }
}
