/*
 * Shows one open-ended grid of property images for an order, ending in an add tile with id 9998.
 * onActivityCreated reads the editable flag, builds the list and adapter, then inserts the images
 * from the intent's serialized page before the tile. In read-only mode the tile is then removed.
 * Returned results either replace the list (request code 1) or upload a picked image through the
 * shared upload helper, with fangID supplying a new id per image.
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
 * desc ： 房产
 */
@LayoutContentId(R.layout.f_order_tab1_tupian_list_liushui)
public class OrderTab1Tupian_FangchanFragment extends BaseFragment {
    /**
     * Upper bound on grid size, used by initData, insertAdd and the upload helper. initList passes
     * the same value 100 literally.
     */
    private static final int FANGCHAN_MAX = 100;

    @ViewInject(R.id.list_data)
    RecyclerView list_data;
    TupianAdapter adapter;

    List<ShowImgItem> list = new ArrayList<>();

    boolean isEditable;

    /**
     * Next id for a property image. It starts at 501 and rises by one per image loaded or
     * uploaded.
     */
    int fangID = 501;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before initList, because the adapter is built with this flag.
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

        initTitle("房产");
        initBack();

        initList();
        initData();

        //未编辑状态  删除+号
        if (!isEditable && list.get(list.size() - 1).getId() == 9998) {
            // 9998 is the add tile from initList. Read-only mode also inserts images before it, so
            // it stays last and is removed here.
            list.remove(list.size() - 1);
            // After the removal, size() equals the tile's former index.
            adapter.notifyItemRemoved(list.size());
        }
    }

    /*****************处理页面传递过来的数据******************/
    void initData() {
        // Every item from the page becomes a property image; no subcategory or position is read.
        showProgressDialog(getActivity());
        Page<LoanOrderQueryImgItem> page = (Page<LoanOrderQueryImgItem>) getActivity().getIntent().getExtras().getSerializable("page");
        List<LoanOrderQueryImgItem> items = page.getList();
        if (items != null && items.size() > 0) {
            //遍历
            for (int i = 0; i < items.size(); i++) {
                LoanOrderQueryImgItem item = items.get(i);

                // Each image takes the current fangID.
                ShowImgItem showImgItem = new ShowImgItem(fangID, "房产", false, true, 4, 0);
                showImgItem.setPath(item.url).setStatus(item.status);

                // Images go before the tile. In editable mode, once the list exceeds 100 items
                // the tile is dropped, leaving 100 images.
                list.add(list.size() - 1, showImgItem);
                if (isEditable && list.size() > FANGCHAN_MAX) {
                    list.remove(list.size() - 1);
                }
                fangID++;
            }
            // The adapter is refreshed once, after all items are inserted.
            adapter.notifyDataSetChanged();
        }
        cancelProgressDialog();
    }

    /*************初始化列表 ********************************/
    private void initList() {
        list.clear();
        // Starts with only the add tile, so the list is never empty when initData inserts before
        // its last element.
        list.add(new ShowImgItem(9998, "", false, true, 4, 0));

        // The 100 here is the grid's limit, equal to FANGCHAN_MAX.
        adapter = new TupianAdapter(this, list, isEditable, TupianAdapter.from_fang, 100);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data.setLayoutManager(manager);
        list_data.setAdapter(adapter);
    }

    /**
     * Walks the list and acts on every item whose id matches. It removes deletable items and
     * blanks the path of the others, so those slots stay but show empty. It returns the same list
     * it was given.
     */
    public List<ShowImgItem> delItem(TupianAdapter adapter, List<ShowImgItem> list, ShowImgItem showImgItem) {
        for (int i = 0; i < list.size(); i++) {
            ShowImgItem item = list.get(i);
            if (item.getId() == showImgItem.getId()) {
                //用户自建
                if (item.isItemCanDel()) {
                    list.remove(i);
                    adapter.notifyItemRemoved(i);
                }
                //编辑权限下来的图片
                else {
                    list.get(i).setPath("");
                    adapter.notifyItemChanged(i);
                }
            }
        }
        return list;
    }


    /*****************
     * 处理图片选择后的返回结果    ******************
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK)
            return;

        /*点击某个a添加/编辑图片  (a添加/编辑图片界面点保存会到这)*/
        if (requestCode == 1) {

            /*取出()点击的添加图片  来自哪个区域*/
            int from = data.getExtras().getInt("from");
            /*取出删除后的数据*/
            List<ShowImgItem> newList = ((Page<ShowImgItem>) data.getExtras().getSerializable("pageData")).getList();

            //房产

            if (from == TupianAdapter.from_fang) {

                // Only results tagged from_fang are applied. The field is reassigned so later
                // uploads work on the returned list.
                list = newList;
                adapter.setList(list);

                //最后没有+了
                if (adapter.getlastItemId() != 9998) {
                    // Restores the add tile when the returned list no longer ends with it, subject
                    // to the cap.
                    adapter.insertAdd(FANGCHAN_MAX, new ShowImgItem(9998, "", false, true, 4, 0));
                }
            }

        }
        //======================================================================================
        /*裁剪完毕回调*/
        else {
            //房产
            UploadImgControl.uploadBuToService(this, data, "房产",4,0, fangID, FANGCHAN_MAX, list, requestCode, adapter, new UploadImgControl.UploadImgCallBack() {
                // The id advances after each upload callback, whatever the boolean is.
                @Override
                public void callBack(boolean b) {
                    fangID++;
                }
            });
        }
    }

    /**
     * Lets the base class reach this fragment.
     */
    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    /**
     * Fixed page name reported to the base class.
     */
    @Override
    public String getPageName() {
        return "OrderTab1Tupian_FangchanFragment";
    }
}
