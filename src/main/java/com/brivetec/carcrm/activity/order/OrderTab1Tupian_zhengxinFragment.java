/*
 * Hosts the credit image page, made of three RecyclerView lists, each driven by its own helper
 * object: CreditZhuHelp, CreditPeiHelp and CreditDanHelp. onActivityCreated pulls the editable
 * flag, the two required flags, authType and the credit type dictionary from the launching intent
 * and hands them to the helpers. The two type pickers forward clicks to the matching helper's
 * chooseType. onActivityResult routes each returned result to one helper, using the from value for
 * paging returns and request code ranges for uploads.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.control.CreditDanHelp;
import com.brivetec.carcrm.activity.order.control.CreditPeiHelp;
import com.brivetec.carcrm.activity.order.control.CreditZhuHelp;
import com.brivetec.carcrm.activity.order.control.TupianAdapter;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanCridetImgDtosByAppCode;
import com.brivetec.carcrm.bean.crm.CreditTypeList;

import java.util.List;

/**
 * 订单详情--图片页--征信页
 */
@LayoutContentId(R.layout.f_order_tab1_tupian_list_zhengxin)
public class OrderTab1Tupian_zhengxinFragment extends BaseFragment {


    CreditZhuHelp creditZhuHelp;//主贷
    CreditPeiHelp creditPeiHelp;//配偶
    CreditDanHelp creditDanHelp;//担保

    @ViewInject(R.id.list_data)
    RecyclerView list_data;//征信主列表

    @ViewInject(R.id.list_data2)
    RecyclerView list_data2;//配偶列表

    @ViewInject(R.id.list_data3)
    RecyclerView list_data3;//担保列表

    @ViewInject(R.id.queryType_peiou_txt)
    TextView queryType_peiou_txt;

    @ViewInject(R.id.queryType_dan_txt)
    TextView queryType_dan_txt;

    /**
     * Copied from the intent payload and passed to the spouse and guarantor helpers; nothing reads
     * them after setup.
     */
    int spouseCreditIsRequired,underwriterIsRequired;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        boolean isEditable = getActivity().getIntent().getBooleanExtra("editable", false);
        // This extra must be present, since its two flags are read on the next lines.
        CheckReturnLoanCridetImgDtosByAppCode checkReturnLoanCridetImgDtosByAppCode = (CheckReturnLoanCridetImgDtosByAppCode)getActivity().getIntent().getExtras().getSerializable("CheckReturnLoanCridetImgDtosByAppCode");
        spouseCreditIsRequired = checkReturnLoanCridetImgDtosByAppCode.spouseCreditIsRequired;
        underwriterIsRequired = checkReturnLoanCridetImgDtosByAppCode.underwriterIsRequired;
        String authType = getActivity().getIntent().getStringExtra("authType");
        CreditTypeList dicts = (CreditTypeList) getActivity().getIntent().getSerializableExtra("creditTypeList");

        initTitle("征信信息");
        initBack();

        // Every helper gets this fragment, its own list, the shared dictionary and the editable
        // flag; the spouse and guarantor helpers also get their required flag and their type
        // TextView.
        creditZhuHelp = new CreditZhuHelp(this,list_data,dicts,authType,isEditable);
        creditPeiHelp = new CreditPeiHelp(this,spouseCreditIsRequired,list_data2,queryType_peiou_txt,dicts,isEditable);
        creditDanHelp = new CreditDanHelp(this,underwriterIsRequired,list_data3,queryType_dan_txt,dicts,isEditable);

    }

    /**
     * Picker clicks go straight to the helper; the fragment keeps no selection state of its own.
     */
    @Onclick(R.id.queryType_peiou)
    public void queryType_peiou(View v){
        creditPeiHelp.chooseType();
    }

    @Onclick(R.id.queryType_dan)
    public void queryType_dan(View v){
        creditDanHelp.chooseType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(final int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Paging return: the from value picks the helper, passing false for the
            // from_zheng_zi_* sources and true for the from_zheng_dai_* ones; an unknown from
            // value changes nothing.
            if (reqCode == 1) {
                //分页返回
                int from = data.getExtras().getInt("from");
                Page<ShowImgItem> page = (Page<ShowImgItem>) data.getExtras().getSerializable("pageData");
                List<ShowImgItem> listImgs = page.getList();
                if (from == TupianAdapter.from_zheng_zi_zhu) {
                    creditZhuHelp.updateDelete(false, listImgs);
                } else if (from == TupianAdapter.from_zheng_zi_pei) {
                    creditPeiHelp.updateDelete(false, listImgs);
                } else if (from == TupianAdapter.from_zheng_zi_dan) {
                    creditDanHelp.updateDelete(false, listImgs);
                } else if (from == TupianAdapter.from_zheng_dai_zhu) {
                    creditZhuHelp.updateDelete(true, listImgs);
                } else if (from == TupianAdapter.from_zheng_dai_pei) {
                    creditPeiHelp.updateDelete(true, listImgs);
                } else if (from == TupianAdapter.from_zheng_dai_dan) {
                    creditDanHelp.updateDelete(true, listImgs);
                }
            } else if (reqCode >= 1801 && reqCode <= 1803){//征信代偿人传图
                creditZhuHelp.updateAdd(true, data, reqCode);
            } else if (reqCode >= 1804 && reqCode <= 1806){//征信代偿人传图
                creditPeiHelp.updateAdd(true, data, reqCode);
            } else if (reqCode >= 1807 && reqCode <= 1809){//征信代偿人传图
                creditDanHelp.updateAdd(true, data, reqCode);
            } else if (reqCode == 701 || reqCode == 9996 || (reqCode <= 2999 && reqCode >= 2000)){//主贷人征信传图
                creditZhuHelp.updateAdd(false, data, reqCode);
            } else if (reqCode == 9995 || (reqCode <= 3999 && reqCode >= 3000)){//配偶征信传图
                creditPeiHelp.updateAdd(false, data, reqCode);
            } else if (reqCode == 9994 || (reqCode <= 4999 && reqCode >= 4000)){//担保人征信传图
                creditDanHelp.updateAdd(false, data, reqCode);
            }

        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab1Tupian_zhengxinFragment";
    }
}
