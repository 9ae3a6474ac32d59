/*
 * Shows a tappable list of either staff or dealers and returns the tapped row to the screen that
 * opened it. refreshData reads "type" and the "pageData" page from the hosting activity's intent
 * and picks StaffAdapter or DealerAdapter to match. A tap finishes the activity with RESULT_OK,
 * echoing the type and giving the row position. The caller then turns that position back into an
 * item of its own list.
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
import com.brivetec.carcrm.activity.adapter.DealerAdapter;
import com.brivetec.carcrm.activity.adapter.StaffAdapter;
import com.brivetec.carcrm.activity.control.SearchDataConvert;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Dealer;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
@LayoutContentId(R.layout.f_search_choose_visit)
public class SearchVisitChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.list_data)
    private ListView mDataRv;
    /**
     * Only one of these two lists is filled, chosen by type.
     */
    private List<Dealer> dealerList;
    private List<SubordinateStaff> subordinateStaffList;

    /**
     * Kept in a field so onItemClick can echo it back; it defaults to 0 when the intent has no
     * "type".
     */
    private int type;

    private BaseListAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBack();
        mDataRv.setOnItemClickListener(this);
        // Reads from the activity's intent rather than fragment arguments; a type matching neither
        // case sets no adapter.
        refreshData(getActivity().getIntent());
    }

    @SuppressWarnings("unchecked")
    public void refreshData(Intent intent) {
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case SearchDataConvert.VISIT_VISITOR://拜访人
                subordinateStaffList = ((Page<SubordinateStaff>) intent.getSerializableExtra("pageData")).getList();
                adapter = new StaffAdapter(getActivity(), subordinateStaffList);
                mDataRv.setAdapter(adapter);
                break;
            case SearchDataConvert.VISIT_DEALER://门店
                dealerList = ((Page<Dealer>) intent.getSerializableExtra("pageData")).getList();
                adapter = new DealerAdapter(getActivity(), dealerList);
                mDataRv.setAdapter(adapter);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter call and the exit call at the end bracket the whole handler, including the
        // finish call.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Intent intent = new Intent();
        intent.putExtra("type", type);
        // The position is the row index in the adapter, which follows the pageData list order,
        // e.g. the third row gives 2.
        intent.putExtra("currentPos", position);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "SearchVisitChooseFragment";
    }
}
