/*
 * Lists the staff or status options passed in the host activity's Intent, chosen by its "type"
 * extra, and returns the tapped row's position as the activity result. SearchDailyFragment opens
 * it for the status choice and reads "type" and "currentPos" back in its own refreshData.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.BaseListAdapter;
import com.brivetec.carcrm.activity.adapter.StaffAdapter;
import com.brivetec.carcrm.activity.adapter.StatusAdapter;
import com.brivetec.carcrm.activity.control.SearchDataConvert;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 根据类别菜单创建列表
 */
@NBSInstrumented
@LayoutContentId(R.layout.f_search_choose_visit)
public class SearchDailyChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.list_data)
    private ListView mDataRv;
    private List<SubordinateStaff> subordinateStaffList;
    private List<NameValue> statusList;
    private BaseListAdapter adapter;

    /**
     * Kept from the Intent so that onItemClick can echo it back; the caller switches on it to know
     * which field was picked.
     */
    private int type;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBack();

        mDataRv.setOnItemClickListener(this);
        refreshData(getActivity().getIntent());
    }

    @SuppressWarnings("unchecked")
    public void refreshData(Intent intent) {
        // A type matching neither case leaves the ListView without an adapter.
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case SearchDataConvert.DAILY_PERSON:
                // The "pageData" extra has to be a Page whose items match the type, because this
                // cast is unchecked.
                Page<SubordinateStaff> pageMoves = (Page<SubordinateStaff>) intent.getSerializableExtra("pageData");
                subordinateStaffList = pageMoves.getList();
                adapter = new StaffAdapter(getActivity(), subordinateStaffList);
                mDataRv.setAdapter(adapter);
                break;

            case SearchDataConvert.DAILY_STATUS:
                Page<NameValue> pageArticleTypes = (Page<NameValue>) intent.getSerializableExtra("pageData");
                statusList = pageArticleTypes.getList();
                adapter = new StatusAdapter(getActivity(), statusList);
                mDataRv.setAdapter(adapter);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // 传入点击项的位置即可
        Intent mIntent = new Intent();
        mIntent.putExtra("type", type);
        // The ListView has no header, so position is the index into the shown list. For example,
        // tapping the second status row returns 1, which SearchDailyFragment maps to the entry
        // with id 0.
        mIntent.putExtra("currentPos", position);
        getActivity().setResult(Activity.RESULT_OK, mIntent);
        // Finishing the host activity delivers this result to the fragment that started it for
        // result.
        getActivity().finish();
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "SearchDailyChooseFragment";
    }

}
