/*
 * Edits a daily-report filter of salesperson, review status and date, held in a
 * SearchDailySearchWarper built from the host activity's extras, and passes it to returnList on
 * confirm. Salesperson and status are each picked on a separate screen started for result.
 * onActivityResult passes the returned "type" and "currentPos" to refreshData, which maps the
 * position back into the list this fragment sent out. The date is chosen in a dialog whose
 * callback writes straight into the same filter object.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.stickylistheaders.sortlistview.SortModel;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.DateTimePickDialogUtil;
import com.brivetec.carcrm.activity.control.SearchDailySearchWarper;
import com.brivetec.carcrm.activity.control.SearchDataConvert;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.service.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_search_daily)
public class SearchDailyFragment extends BaseFragment {
    @ViewInject(R.id.choose_person)
    private View choose_person;

    @ViewInject(R.id.choose_person_txt)
    private TextView choose_person_txt;
    @ViewInject(R.id.choose_status_txt)
    private TextView choose_status_txt;
    @ViewInject(R.id.choose_time_txt)
    private TextView choose_time_txt;

    /**
     * Read from the "pageStaff" extra. choose_person converts it to SortModels in the same order,
     * so a returned position indexes this list directly.
     */
    Page<SubordinateStaff> subordinateStaffListPage;
    /**
     * The three fixed options are built in onActivityCreated. Their order matters, because
     * SearchDailyChooseFragment returns a plain row position into this list.
     */
    Page<NameValue> statusListPage = new Page<NameValue>();

    SearchDailySearchWarper searchDailySearchWarper;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("筛选日报");
        initBack();

        // The person picker is made visible here only for users who are not at saler level.
        if (!UserService.isSalerLevel()) {
            choose_person.setVisibility(View.VISIBLE);
        }

        subordinateStaffListPage = (Page<SubordinateStaff>) getActivity().getIntent().getSerializableExtra("pageStaff");

        // The ids are -1, 0 and 1 in list order, so position 0 maps to id -1, position 1 to id 0
        // and position 2 to id 1.
        NameValue all = new NameValue();
        all.setId((long) -1);
        all.setName("全部");
        NameValue wp = new NameValue();
        wp.setId((long) 0);
        wp.setName("未评");

        NameValue yp = new NameValue();
        yp.setId((long) 1);
        yp.setName("已评");
        List<NameValue> list = new ArrayList<NameValue>();
        list.add(all);
        list.add(wp);
        list.add(yp);
        statusListPage.setList(list);

        // The filter starts from the extras, so the labels below show the choices already in
        // effect.
        searchDailySearchWarper = new SearchDailySearchWarper(getActivity().getIntent().getExtras());

        choose_person_txt.setText(searchDailySearchWarper.salerStaffName);
        choose_status_txt.setText(searchDailySearchWarper.statusName);
        choose_time_txt.setText(searchDailySearchWarper.timeName);
    }

    @SuppressWarnings("unchecked")
    public void refreshData(Intent intent) {
        int type = intent.getIntExtra("type", 0);
        int currentPos = intent.getIntExtra("currentPos", 0);

        switch (type) {
            case SearchDataConvert.DAILY_PERSON:
                // -1 is what SearchHeaderListFragment returns when its header row is tapped or no
                // id matches; the salesperson filter is then reset to id -1.
                if (currentPos > -1) {
                    searchDailySearchWarper.salerStaffId = subordinateStaffListPage.getList().get(currentPos).getId();
                    searchDailySearchWarper.salerStaffName = subordinateStaffListPage.getList().get(currentPos)
                            .getRealName();
                } else {
                    searchDailySearchWarper.salerStaffId = -1l;
                    searchDailySearchWarper.salerStaffName = "全部";
                }
                choose_person_txt.setText(searchDailySearchWarper.salerStaffName);
                break;

            case SearchDataConvert.DAILY_STATUS:
                // A -1 position leaves the status unchanged; SearchDailyChooseFragment returns
                // ListView positions, which start at 0.
                if (currentPos > -1) {
                    searchDailySearchWarper.statusId = statusListPage.getList().get(currentPos).getId();
                    searchDailySearchWarper.statusName = statusListPage.getList().get(currentPos).getName();
                    choose_status_txt.setText(searchDailySearchWarper.statusName);
                }
                break;

            default:
                break;
        }
    }

    @Onclick({R.id.choose_person})
    public void choose_person(View v) {
        // These entries become the picker's extras; "type" tells both the picker and refreshData
        // which field is being chosen.
        Map<String, Serializable> mMap = new HashMap<String, Serializable>();
        mMap.put("type", SearchDataConvert.DAILY_PERSON);
        Page<SortModel> mPage = new Page<SortModel>();
        List<SortModel> mList = new ArrayList<SortModel>();
        for (SubordinateStaff mBrand : subordinateStaffListPage.getList()) {
            SortModel mSortModel = new SortModel();
            mSortModel.setName(mBrand.getRealName());
            // Ids are turned into strings because SearchHeaderListFragment matches the chosen
            // model by comparing string ids with equals.
            mSortModel.setId(mBrand.getId().longValue() + "");
            mList.add(mSortModel);
        }
        mPage.setList(mList);
        mMap.put("pageData", mPage);
        mMap.put("title", "销售");

        // No "noShowAll" extra is sent, so the picker shows its extra header row, which returns
        // -1.
        gotoActivityForResult(this, SearchHeaderListFragment.class, mMap);
    }

    @Onclick({R.id.choose_status})
    public void choose_status(View v) {
        Map<String, Serializable> mMap = new HashMap<String, Serializable>();
        mMap.put("type", SearchDataConvert.DAILY_STATUS);
        mMap.put("pageData", statusListPage);
        gotoActivityForResult(this, SearchDailyChooseFragment.class, mMap);
    }

    @Onclick({R.id.choose_market})
    public void choose_market(View v) {
        // The dialog opens at the stored timeId; its callback updates both the stored time and the
        // label.
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(),
                searchDailySearchWarper.timeId);
        dateTimePicKDialog.showDatePicKDialog(new DateTimePickDialogUtil.CallBack() {
            @Override
            public void call(String timeDesc, long time) {
                searchDailySearchWarper.timeId = time;
                searchDailySearchWarper.timeName = timeDesc;
                choose_time_txt.setText(searchDailySearchWarper.timeName);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the filter as it was.
        if (resultCode == Activity.RESULT_OK) {
            refreshData(data);
        }
    }

    @Onclick(R.id.confirm)
    public void confirm(View v) {
        searchDailySearchWarper.returnList(this);
    }


    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "SearchDailyFragment";
    }
}
