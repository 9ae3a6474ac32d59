/*
 * Shows a single-choice list for one search filter and hands the tapped row back to the screen
 * that opened it. The launching intent carries an int "type" and a serializable Page under
 * "pageData"; refreshData picks the adapter for that type and binds it to the list. A tap replies
 * with the same type plus the row index as "currentPos" under RESULT_OK and finishes the activity.
 * The caller must still hold the same list, in the same order, to turn the index back into a
 * value.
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
import com.brivetec.carcrm.activity.adapter.MarketAdapter;
import com.brivetec.carcrm.activity.adapter.StaffAdapter;
import com.brivetec.carcrm.activity.adapter.StatusAdapter;
import com.brivetec.carcrm.activity.control.SearchDataConvert;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.Dealer;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * @Package com.brivetec.carcrm.activity
 * @Description: 选择子项
 */
@LayoutContentId(R.layout.f_search_area_public)
@NBSInstrumented
public class SearchOrderChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.list_data)
    private ListView mDataRv;

    /**
     * Copied from the incoming intent and echoed in the result so the caller can tell which filter
     * was answered; it is 0 when the extra is absent.
     */
    private int type;

    /**
     * The market and status kinds both hold NameValue lists but use different adapters, and the
     * verify-result kind reuses StatusAdapter.
     */
    private BaseListAdapter adapter;
    private List<SubordinateStaff> subordinateStaffList;//业务专员
    private List<Dealer> dealerList;
    private List<NameValue> statusList;
    private List<NameValue> marketList;
    private List<NameValue> validateResultList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBack();
        mDataRv.setOnItemClickListener(this);
        // Reads the activity's own launch intent, so the list is built once, when the fragment's
        // activity is created.
        refreshData(getActivity().getIntent());

    }

    public void refreshData(Intent intent) {
        type = intent.getIntExtra("type", 0);
        // A type that matches no case leaves the list without an adapter, so it shows no rows and
        // no tap can be returned.
        switch (type) {
            case SearchDataConvert.ORDER_MARKET:
                // Each cast assumes the caller stored a Page whose list holds this case's element
                // type; a missing "pageData" extra gives null, and getList() then throws.
                marketList = ((Page<NameValue>) intent.getSerializableExtra("pageData")).getList();
                adapter = new MarketAdapter(getActivity(), marketList);
                mDataRv.setAdapter(adapter);
                break;
            case SearchDataConvert.ORDER_PERSON:
                subordinateStaffList = ((Page<SubordinateStaff>) intent.getSerializableExtra("pageData")).getList();
                adapter = new StaffAdapter(getActivity(), subordinateStaffList);
                mDataRv.setAdapter(adapter);
                break;
            case SearchDataConvert.ORDER_DEALERNAME:
                dealerList = ((Page<Dealer>) intent.getSerializableExtra("pageData")).getList();
                adapter = new DealerAdapter(getActivity(), dealerList);
                mDataRv.setAdapter(adapter);
                break;
            case SearchDataConvert.ORDER_CURSTATUS:
                statusList = ((Page<NameValue>) intent.getSerializableExtra("pageData")).getList();
                adapter = new StatusAdapter(getActivity(), statusList);
                mDataRv.setAdapter(adapter);
                break;
            case SearchDataConvert.validateResul:
                validateResultList = ((Page<NameValue>) intent.getSerializableExtra("pageData")).getList();
                adapter = new StatusAdapter(getActivity(), validateResultList);
                mDataRv.setAdapter(adapter);
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("currentPos", position);
        // The result is set before finish() so the opener receives it in onActivityResult when
        // this activity closes.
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
        return "SearchOrderChooseFragment";
    }
}
