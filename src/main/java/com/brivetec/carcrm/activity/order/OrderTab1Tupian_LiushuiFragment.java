/*
 * Shows one open-ended grid of bank-statement images for an order, ending in an add tile with id
 * 9997. onActivityCreated reads the editable flag, builds the list and adapter, and inserts the
 * images from the intent's page before the tile. In read-only mode the tile is then dropped.
 * onActivityResult either replaces the list with the one returned for request code 1 or uploads a
 * picked image. liushuiID provides a new id for each image.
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
 * desc ： 流水
 */
@LayoutContentId(R.layout.f_order_tab1_tupian_list_liushui)
public class OrderTab1Tupian_LiushuiFragment extends BaseFragment {
    /**
     * Cap on the grid, shared by initData, insertAdd and the upload helper.
     */
    private static final int LIUSHUI_MAX = 100;

    @ViewInject(R.id.list_data)
    RecyclerView list_data;
    TupianAdapter adapter;

    List<ShowImgItem> list = new ArrayList<>();
    /**
     * Next image id. It starts at 601 and is bumped per loaded or uploaded image.
     */
    int liushuiID = 601;

    /*是否是可编辑的状态*/
    boolean isEditable;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed before initList, whose adapter takes this flag.
        isEditable = getActivity().getIntent().getBooleanExtra("editable", false);

        try {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE }, 111);
            }
        } catch (Exception e) {
        }

        initTitle("流水");
        initBack();

        initList();
        initData();

        //未编辑状态  删除+号
        if (!isEditable && list.get(list.size() - 1).getId() == 9997) {
            // 9997 is the add tile from initList. Read-only mode also inserts images before it, so
            // it stays last and is removed here.
            list.remove(list.size() - 1);
            // size() after the removal is the tile's former index.
            adapter.notifyItemRemoved(list.size());
        }
    }


    /*****************处理页面传递过来的数据******************/
    void initData() {
        // Each page item becomes a statement image; its subcategory and position are not read.
        showProgressDialog(getActivity());
        Page<LoanOrderQueryImgItem> page = (Page<LoanOrderQueryImgItem>) getActivity().getIntent().getExtras().getSerializable("page");
        List<LoanOrderQueryImgItem> items = page.getList();
        if (items != null && items.size() > 0) {
            //遍历
            for (int i = 0; i < items.size(); i++) {
                LoanOrderQueryImgItem item = items.get(i);

                // Each image takes the current liushuiID.
                ShowImgItem showImgItem = new ShowImgItem(liushuiID, "流水", false, true, 3, 0);
                showImgItem.setPath(item.url).setStatus(item.status);

                // Images go before the tile. In editable mode, past 100 items the tile is
                // dropped: with 99 images plus the tile, one more image leaves 100 images and
                // no tile.
                list.add(list.size() - 1, showImgItem);
                if (isEditable && list.size() > LIUSHUI_MAX) {
                    list.remove(list.size() - 1);
                }

                liushuiID++;
            }
            // The adapter is refreshed once, after the loop.
            adapter.notifyDataSetChanged();
        }
        cancelProgressDialog();
    }

    /*************初始化列表 ********************************/
    private void initList() {
        list.clear();
        // The list starts as just the add tile, which keeps the insert-before-last step valid.
        list.add(new ShowImgItem(9997, "", false, true, 3, 0));

        // The 100 here equals LIUSHUI_MAX.
        adapter = new TupianAdapter(this, list, isEditable, TupianAdapter.from_liu, 100);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data.setLayoutManager(manager);
        list_data.setAdapter(adapter);
    }

    /*****************
     * 处理图片选择后的返回结果    ******************
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK)
            return;

        /*点击某个a添加/编辑图片  (a添加/编辑图片界面点保存会到这)*/
        if (requestCode == 1) {

            /*取出()点击的添加图片  来自哪个区域*/
            int from = data.getExtras().getInt("from");
            /*取出删除后的数据*/
            List<ShowImgItem> newList = ((Page<ShowImgItem>) data.getExtras().getSerializable("pageData")).getList();

            //流水

            if (from == TupianAdapter.from_liu) {

                // Applied only when the result came from this grid. Later uploads work on the
                // reassigned list.
                list = newList;
                adapter.setList(list);

                //最后没有+了
                if (adapter.getlastItemId() != 9997) {
                    // Restores the add tile if it is missing, subject to the cap.
                    adapter.insertAdd(LIUSHUI_MAX, new ShowImgItem(9997, "", false, true, 3, 0));
                }
            }

        }
        //======================================================================================
        /*裁剪完毕回调*/
        else {
            //流水
            UploadImgControl.uploadBuToService(this, data, "流水",3,0, liushuiID, LIUSHUI_MAX, list, requestCode, adapter, new UploadImgControl.UploadImgCallBack() {
                // The id advances on every upload callback, whatever the boolean is.
                @Override
                public void callBack(boolean b) {
                    liushuiID++;
                }
            });
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab1Tupian_LiushuiFragment";
    }
}
