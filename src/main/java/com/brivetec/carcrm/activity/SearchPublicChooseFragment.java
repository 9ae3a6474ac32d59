/*
 * Shows a single-choice list for a store search filter and returns the tapped row to the opener.
 * It lists either markets or claim staff, taken from the "pageData" Page in the launching intent
 * and chosen by the int "type" extra. On a tap, the same type and the row index as "currentPos" go
 * back under RESULT_OK and the activity finishes, which leaves the caller to map the index onto
 * its own list.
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
import com.brivetec.carcrm.activity.adapter.ClaimAdapter;
import com.brivetec.carcrm.activity.adapter.MarketAdapter;
import com.brivetec.carcrm.activity.control.SearchDataConvert;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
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
public class SearchPublicChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.list_data)
    private ListView mDataRv;

    /**
     * Echoed back in the result so the caller can match the index to the right list; it defaults
     * to 0 when the extra is missing.
     */
    private int type;

    private BaseListAdapter adapter;
    private List<SubordinateStaff> claimList;
    private List<NameValue> marketList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBack();
        mDataRv.setOnItemClickListener(this);
        refreshData(getActivity().getIntent());

    }

    public void refreshData(Intent intent) {
        type = intent.getIntExtra("type", 0);
        // Only the market and claim kinds are handled; any other type leaves the list without an
        // adapter, so there is nothing to tap.
        switch (type) {
            case SearchDataConvert.STORE_MARKT:
                marketList = ((Page<NameValue>) intent.getSerializableExtra("pageData")).getList();
                adapter = new MarketAdapter(getActivity(), marketList);
                mDataRv.setAdapter(adapter);
                break;
            case SearchDataConvert.STORE_CLAIM:
                // The claim kind expects a Page of SubordinateStaff; a missing "pageData" extra
                // gives null, and getList() then throws.
                claimList = ((Page<SubordinateStaff>) intent.getSerializableExtra("pageData")).getList();
                adapter = new ClaimAdapter(getActivity(), claimList);
                mDataRv.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Intent intent = new Intent();
        intent.putExtra("type", type);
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
        return "SearchPublicFragment";
    }
}
