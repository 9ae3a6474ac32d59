/*
 * Edits the insurance company and policy amount for the current order in either the pre-loan or
 * post-loan flow, chosen by the "from" intent extra and defaulting to post-loan. It loads the
 * saved PostLoanInfo and lets the user pick a company from a server list through a chooser screen
 * opened for result. The title bar's right action saves. The amount field is locked to 0 when the
 * loaded company is the literal 无 or when the first list entry is chosen. Touching the field while
 * no company is shown only produces a prompt. Saving copies the on-screen texts into postLoanInfo,
 * creating it if needed, and closes the screen on success.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.PostLoanInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代前、后订单－环节3
 */
@LayoutContentId(R.layout.f_order_tab3_baoxian)
public class OrderTab3BaoxianFragment extends BaseFragment {

    PostLoanInfo postLoanInfo;

    @ViewInject(R.id.order3_baodan_edt)
    private EditText order3_baodan_edt;

    @ViewInject(R.id.order3_baoxian_text)
    private TextView order3_baoxian_text;

    public static final String FROM_DAIQIAN = "daiqian";
    public static final String FROM_DAIHOU = "daihou";

    String from;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initBack();
        initTitle("保险信息");
        // The same flag is passed to both load and save, so they address the same pre- or
        // post-loan record.
        from = getActivity().getIntent().getExtras().getString("from", FROM_DAIHOU);
        getData();
        initRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void initView() {
        // Consuming ACTION_DOWN while the company text is empty stops the touch from reaching the
        // field until a company is shown.
        order3_baodan_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(order3_baoxian_text.getText().toString())) {
                        showToastMsg("请先选择保险公司");
                        return true;
                    }
                }
                return false;
            }
        });
    }

    void getData() {
        NewOrderService.getPostLoanInfo(OrderTab3BaoxianFragment.this, NewOrderFragment.appCode, from, new ActionCallBack<PostLoanInfo>() {
            @Override
            public void onSuccess(PostLoanInfo info) {
                postLoanInfo = info;
                order3_baoxian_text.setText(postLoanInfo.insuranceCompany);
                order3_baodan_edt.setText(postLoanInfo.insuranceAmount);

                // A company of 无 removes focus from the amount field and forces its text to 0,
                // overriding the loaded amount.
                if ("无".equals(postLoanInfo.insuranceCompany)) {
                    order3_baodan_edt.setFocusable(false);
                    order3_baodan_edt.setFocusableInTouchMode(false);
                    order3_baodan_edt.setText("0");
                }
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    public void save() {
        // postLoanInfo is still null if loading has not succeeded and no company was picked, so a
        // fresh object is filled from the screen instead.
        if (postLoanInfo == null) {
            postLoanInfo = new PostLoanInfo();
        }
        // Values come from the views rather than the loaded object, so whatever is shown is what
        // gets saved.
        postLoanInfo.appCode = NewOrderFragment.appCode;
        postLoanInfo.insuranceCompany = order3_baoxian_text.getText().toString().trim();
        postLoanInfo.insuranceAmount = order3_baodan_edt.getText().toString().trim();
        NewOrderService.savePostLoanInfo(OrderTab3BaoxianFragment.this, postLoanInfo, from, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                showToastMsg("保存成功");
                getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    /**
     * 选择保险公司
     */
    @Onclick(R.id.order3_baoxian_rl)
    public void order3_baoxian_rl(View v) {
        getInsuranceCompany();
    }

    /**
     * 点击保单金额区域不做处理
     */
    @Onclick(R.id.order3_baodan_rl)
    public void order3_baodan_rl(View v) {

    }

    /**
     * 保险公司选项列表
     */
    ArrayList<NameValueString> listCompanyNv = new ArrayList<>();

    private void getInsuranceCompany() {
        NewOrderService.getInsuranceCompany(OrderTab3BaoxianFragment.this, NewOrderFragment.appCode, new ActionCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> company) {
                // The list is rebuilt on each fetch, so the position returned by the chooser
                // indexes the latest server list. Every entry gets the value 0.
                listCompanyNv.clear();
                for (String companyName : company) {
                    NameValueString companyNv = new NameValueString();
                    companyNv.setName(companyName);
                    companyNv.setValue("0");
                    listCompanyNv.add(companyNv);
                }

                Page<NameValueString> mList = new Page<>();
                mList.setList(listCompanyNv);
                Map<String, Serializable> data = new HashMap<>();
                data.put("pageData", mList);
                // Request code 32 routes the chosen position back to onActivityResult.
                BaseFragment.gotoActivityForResult(OrderTab3BaoxianFragment.this, ChooseListFragment.class, data, 32);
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
        if (resultCode == Activity.RESULT_OK) {
            // currentPos defaults to 0 when absent, which selects the first company and locks the
            // amount.
            int currentPos = data.getIntExtra("currentPos", 0);
            if (postLoanInfo == null) {
                postLoanInfo = new PostLoanInfo();
            }
            switch (requestCode) {
                case 32://保险公司
                    // Position 0 is handled like 无 on load, with the amount locked at 0. Other
                    // positions unlock the field but keep whatever amount is already entered.
                    if (currentPos == 0) {
                        order3_baodan_edt.setFocusable(false);
                        order3_baodan_edt.setFocusableInTouchMode(false);
                        postLoanInfo.insuranceCompany = listCompanyNv.get(currentPos).getName();
                        order3_baoxian_text.setText(postLoanInfo.insuranceCompany);
                        order3_baodan_edt.setText("0");
                    } else {
                        order3_baodan_edt.setFocusable(true);
                        order3_baodan_edt.setFocusableInTouchMode(true);
                        postLoanInfo.insuranceCompany = listCompanyNv.get(currentPos).getName();
                        order3_baoxian_text.setText(postLoanInfo.insuranceCompany);
                    }
                    break;
            }
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab3BaoxianFragment";
    }
}
