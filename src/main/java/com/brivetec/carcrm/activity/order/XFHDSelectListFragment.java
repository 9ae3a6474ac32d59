/*
 * Builds a picker list from the PreLoanInfo that the host activity received under the "data"
 * extra, and returns the tapped row to the caller. onActivityCreated first flattens each loan-flow
 * entry and its sub-entries into resList. It then gives that same list to the adapter, so a tapped
 * position indexes resList directly. The chosen bean is sent back under "selectRes" with
 * RESULT_OK, and the activity finishes.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.XFHDSelectAdapter;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.PreLoanInfo;
import com.brivetec.carcrm.bean.crm.XFHDListItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.fragment_xfhd_select_list)
public class XFHDSelectListFragment extends BaseFragment {

    /**
     * Flat rows in display order: each parent entry is followed by its own sub-entries. The
     * adapter holds this same list object.
     */
    private List<XFHDListItemBean> resList = new ArrayList<XFHDListItemBean>();
    private PreLoanInfo preLoanInfo;
    @ViewInject(R.id.xfhd_select_list_lv)
    private ListView xfhd_select_list_lv;
    private XFHDSelectAdapter mListAdapter;

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "XFHDSelectListFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBack();
        // Must run before setData, so that the adapter starts with a filled list.
        intData();
        mListAdapter = new XFHDSelectAdapter(getActivity());
        mListAdapter.setData(resList);
        xfhd_select_list_lv.setAdapter(mListAdapter);
        mListAdapter.setItemClick(new XFHDSelectAdapter.onItemCallBack() {
            @Override
            public void onItemCallBack(int i) {
                Intent intent = new Intent();
                // i is the row index in resList. For example, with parent A (two subs) and parent
                // B (one sub), the rows are A, A1, A2, B, B1, so i = 3 returns B itself.
                intent.putExtra("selectRes", (Serializable) resList.get(i));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    /**
     * Walks loanFirstflowList in order. A null list leaves resList empty, and the picker then
     * shows no rows. Parent rows carry name, value and quota; sub rows carry the sub name and
     * value.
     */
    private void intData() {
        preLoanInfo = (PreLoanInfo) getActivity().getIntent().getExtras().getSerializable("data");
        List<PreLoanInfo.FirstLoanflowBean> loanFirstflowList = preLoanInfo.getLoanFirstflowList();
        if (loanFirstflowList != null) {
            int bigSize = loanFirstflowList.size();
            for (int i = 0; i < bigSize; i++) {
                PreLoanInfo.FirstLoanflowBean firstLoanflowBean = loanFirstflowList.get(i);
                String titleName = firstLoanflowBean.getName();
                String titleValue = firstLoanflowBean.getValue();
                String quotaNum = firstLoanflowBean.getQuota();
                XFHDListItemBean xfhdListItemBean = new XFHDListItemBean();
                xfhdListItemBean.setTitleName(titleName);
                xfhdListItemBean.setTitleValue(titleValue);
                xfhdListItemBean.setQuotaNum(quotaNum);
                resList.add(xfhdListItemBean);
                List<NameValueString> subList = firstLoanflowBean.getSubList();
                int smallSize = subList.size();
                for (int j = 0; j < smallSize; j++) {
                    XFHDListItemBean xfhdListItemBean2 = new XFHDListItemBean();
                    NameValueString nameValueString = subList.get(j);
                    String name = nameValueString.getName();
                    String value = nameValueString.getValue();
                    xfhdListItemBean2.setSubName(name);
                    xfhdListItemBean2.setSubValue(value);
                    // Sub rows copy the parent's titleValue, so a picked sub row still carries its
                    // parent's value. They get no titleName or quotaNum.
                    xfhdListItemBean2.setTitleValue(titleValue);
                    resList.add(xfhdListItemBean2);
                }
            }
        }
    }
}
