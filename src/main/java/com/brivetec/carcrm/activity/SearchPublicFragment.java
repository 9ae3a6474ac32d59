/*
 * Builds a store filter and hands it back through the wrapper's returnList. The current filter and
 * the market page come from the hosting activity's intent. The market and claim rows each open a
 * chooser screen for result. onActivityResult passes each result to refreshData, which uses the
 * returned "type" to pick the field and "currentPos" to index the same list the chooser was given.
 * The staff list for the claim chooser is fetched on the first tap and kept in claimListPage, so
 * later taps and refreshData both read that cached list.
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
import com.brivetec.carcrm.activity.control.SearchDataConvert;
import com.brivetec.carcrm.activity.control.SearchStoreSearchWarper;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.carcrm.service.crm.DealerService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_search_public)
public class SearchPublicFragment extends BaseFragment {

    @ViewInject(R.id.inputEditText)
    private EditText inputEditText;
    @ViewInject(R.id.choose_market_txt)
    private TextView choose_market_txt;

    Page<NameValue> marketListPage = new Page<>();
    @ViewInject(R.id.choose_claim)
    private View choose_claim;
    Page<SubordinateStaff> claimListPage = new Page<>();
    @ViewInject(R.id.choose_claim_txt)
    private TextView choose_claim_txt;


    SearchStoreSearchWarper searchStoreSearchWarper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("筛选门店");
        initBack();
        // Replaces the empty page from the field initializer; this same page is later passed
        // unchanged as the market chooser's pageData.
        marketListPage = (Page<NameValue>) getActivity().getIntent().getSerializableExtra("Markets");
        searchStoreSearchWarper = new SearchStoreSearchWarper(getActivity().getIntent().getExtras());
        // The claim row is made visible only for private-store searches by users who are not at
        // saler level; no other shown code changes its visibility.
        if(searchStoreSearchWarper.isPrivateStore) {
            if(!UserService.isSalerLevel()) {
                choose_claim.setVisibility(View.VISIBLE);
            }
        }
        inputEditText.setText(searchStoreSearchWarper.dealerName);
        choose_market_txt.setText(searchStoreSearchWarper.marketName);
        choose_claim_txt.setText(searchStoreSearchWarper.salerStaffName);
    }

    public void refreshData(Intent data) {
        int type = data.getIntExtra("type", 0);
        int currentPos = data.getIntExtra("currentPos", 0);
        // A "type" other than the two cases leaves the filter and labels unchanged.
        switch (type) {
            case SearchDataConvert.STORE_MARKT:
                // There is no negative check here, so currentPos must be a valid index into
                // marketListPage's list, whose order is the one the chooser showed.
                searchStoreSearchWarper.marketId = marketListPage.getList().get(currentPos).getId();
                searchStoreSearchWarper.marketName = marketListPage.getList().get(currentPos).getName();
                choose_market_txt.setText(searchStoreSearchWarper.marketName);
                break;
            case SearchDataConvert.STORE_CLAIM:
                // gotoChooseClaim builds its rows in claimListPage order, so picking the third row
                // returns currentPos 2 and reads get(2); a negative position resets the filter to
                // -1 with the label 全部.
                if(currentPos > -1){
                    searchStoreSearchWarper.salerStaffId = claimListPage.getList().get(currentPos).getClaimStaffId();
                    searchStoreSearchWarper.salerStaffName = claimListPage.getList().get(currentPos).getRealName();
                }else {
                    searchStoreSearchWarper.salerStaffId = -1L;
                    searchStoreSearchWarper.salerStaffName = "全部";
                }
                choose_claim_txt.setText(searchStoreSearchWarper.salerStaffName);
                break;
        }
    }

    @Onclick(R.id.choose_market)
    public void choose_market(View view) {
        UIHelper.hideSoftInput(getActivity()); // 隐藏输入法
        Map<String, Serializable> map = new HashMap<>();
        map.put("type", SearchDataConvert.STORE_MARKT);
        map.put("pageData", marketListPage);
        gotoActivityForResult(this, SearchPublicChooseFragment.class, map);
    }

    @Onclick(R.id.choose_claim)
    public void choose_claim(View view) {
        // A null list means staff have not been loaded yet; once onSuccess stores a list, later
        // taps skip the service call.
        if (claimListPage.getList() == null) {
            DealerService.listSubordinateStaff2(this, new ActionCallBack<List<SubordinateStaff>>() {

                @Override
                public void onSuccess(List<SubordinateStaff> arg0) {
                    // Only the first element is checked: if its claimStaffId is -1 it is dropped,
                    // so the cached list holds only the entries shown as rows, and -1 is set by
                    // refreshData's negative branch instead.
                    if (arg0 != null && arg0.size() > 0) {
                        if (arg0.get(0).getClaimStaffId().intValue() == -1) {
                            arg0.remove(0);
                        }
                    }
                    claimListPage.setList(arg0);
                    gotoChooseClaim();
                }

                @Override
                public boolean onFiled(BusinessException arg0) {
                    return false;
                }
            });
        } else {
            gotoChooseClaim();
        }
    }

    private void gotoChooseClaim() {
        Map<String, Serializable> map1 = new HashMap<>();
        map1.put("type", SearchDataConvert.STORE_CLAIM);
        Page<SortModel> page1 = new Page<>();
        List<SortModel> sortList1 = new ArrayList<>();
        for (SubordinateStaff subordinateStaff : claimListPage.getList()) {
            SortModel sortModel = new SortModel();
            sortModel.setName(subordinateStaff.getRealName());
            // The numeric id is sent as a decimal string, e.g. 42 becomes "42".
            sortModel.setId(subordinateStaff.getClaimStaffId().longValue() + "");
            sortList1.add(sortModel);
        }
        page1.setList(sortList1);
        map1.put("pageData", page1);
        map1.put("title", "销售");
        gotoActivityForResult(this, SearchHeaderListFragment.class, map1);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed choices are ignored, leaving the filter as it was.
        if (resultCode == Activity.RESULT_OK) {
            refreshData(data);
        }
    }

    @Onclick(R.id.confirm)
    public void confirm(View view){
        // The typed name is read only here, so text edited before confirming is never partially
        // applied.
        searchStoreSearchWarper.dealerName = inputEditText.getText().toString().trim();
        searchStoreSearchWarper.returnList(this);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "SearchPublicFragment";
    }

}
