/*
 * Shows five fixed image slots for the main borrower in a three-column grid and fills them from a
 * Page of images passed in the launching intent. onActivityCreated reads the editable flag, builds
 * the slot list and adapter in initCarList, then lets initData overwrite matching slots by their
 * 1-based position. That order matters because initData indexes the list and notifies the adapter,
 * both created in initCarList. Results from child screens come back through onActivityResult:
 * request code 1 merges a paging result, and every other code is handed to UploadImgControl with
 * the same list and adapter.
 */
package com.brivetec.carcrm.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.control.FullyGridLayoutManager;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.activity.order.control.TupianAdapter;
import com.brivetec.carcrm.activity.order.control.UploadImgControl;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情--图片页
 */
@LayoutContentId(R.layout.f_order_tab1_tupian_list_zhudairen)
public class OrderTab1Tupian_ZhudairenFragment extends BaseFragment {

    @ViewInject(R.id.list_data)
    RecyclerView list_data;


    TupianAdapter zhudairenAdapter;
    /**
     * Shared by the adapter, initData and both result paths; index i holds the slot whose position
     * is i+1.
     */
    List<ShowImgItem> zhudairenList = new ArrayList<>();

    boolean isEditable;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before initCarList because the adapter takes the flag when it is built; with no
        // extra the page stays read-only.
        isEditable = getActivity().getIntent().getBooleanExtra("editable", false);

        try {
            // Requests storage write permission with request code 111 only when it is not yet
            // granted; any exception from the check is swallowed so page setup still runs.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            }
        }catch (Exception e){}

        initTitle("主贷人");
        initBack();
        // Must run before initData, which writes into the list and adapter created here.
        initCarList();

        initData();
    }

    @SuppressWarnings("unchecked")
    void initData(){
        showProgressDialog(getActivity());

        Bundle bundle = getActivity().getIntent().getExtras();
        Page<LoanOrderQueryImgItem> page = (Page<LoanOrderQueryImgItem>)bundle.getSerializable("page");
        List<LoanOrderQueryImgItem> listImgs = page.getList();

        if(null != listImgs && listImgs.size()>0){
            for(int i=0;i<listImgs.size();i++){
                LoanOrderQueryImgItem imgItem = listImgs.get(i);
                // Positions are 1-based, so an item with position 3 updates index 2, the 驾照正副联
                // slot; positions must lie between 1 and 5 to match a slot.
                zhudairenList.get(imgItem.position-1).setPath(imgItem.url).setStatus(imgItem.status);
                zhudairenAdapter.notifyItemChanged(imgItem.position-1);
            }
        }

        cancelProgressDialog();
    }

    private void initCarList() {



        zhudairenList.clear();
        // The slots are added in this fixed order, which is what the position-1 indexing in
        // initData depends on.
        zhudairenList.add(new ShowImgItem(401,"主贷人身份证(头像面)",true,false,2,0, 1));
        zhudairenList.add(new ShowImgItem(402,"主贷人身份证(国徽面)",true,false,2,0, 2));
        zhudairenList.add(new ShowImgItem(403,"驾照正副联",true,false,2,0, 3));
        zhudairenList.add(new ShowImgItem(404,"配偶身份证(头像面)",false,false,2,0, 4));
        zhudairenList.add(new ShowImgItem(405,"配偶身份证(国徽面)",false,false,2,0, 5));


        zhudairenAdapter = new TupianAdapter(this, zhudairenList,isEditable, TupianAdapter.from_zhu,zhudairenList.size());

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data.setLayoutManager(manager);
        list_data.setAdapter(zhudairenAdapter);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 is the paging return, where only the from_zhu source applies and other from
            // values are ignored; any other request code is treated as an upload result for this
            // list.
            if(reqCode == 1) {
                //分页返回
                int from = data.getExtras().getInt("from");
                Page<ShowImgItem> page = (Page<ShowImgItem>)data.getExtras().getSerializable("pageData");
                List<ShowImgItem> listImgs = page.getList();
                if(from == TupianAdapter.from_zhu){
                    TupianAdapter.updateDeleteData(zhudairenList, listImgs, zhudairenAdapter);
                }
            }else {
                UploadImgControl.upLoadToService(this, data, reqCode, zhudairenList, zhudairenAdapter);
            }

        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab1Tupian_ZhudairenFragment";
    }
}
