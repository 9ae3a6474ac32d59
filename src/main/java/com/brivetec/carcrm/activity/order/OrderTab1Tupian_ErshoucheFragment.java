/*
 * Shows three image grids for a second-hand car order: fixed car photo slots, fixed registration
 * certificate slots, and a growing list of supplementary images that ends in an add tile.
 * onActivityCreated reads an editable flag and a required-flag from the host activity's intent,
 * builds the three lists and adapters, then fills them from the serialized page of existing
 * images. The build must come first, because the fill indexes into the fixed slots and inserts
 * before the tile. Results from other screens come back through onActivityResult and are routed to
 * one grid by request code. buchongID is shared state that hands out a new id for each
 * supplementary image.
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
import com.brivetec.carcrm.bean.crm.CheckReturnLoanCridetImgDtosByAppCode;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ： 二手车--图片
 */
@LayoutContentId(R.layout.f_order_tab1_tupian_list)
public class OrderTab1Tupian_ErshoucheFragment extends BaseFragment {
    /**
     * Cap on the supplementary grid, given to its adapter and to the upload helper. In editable
     * mode initData keeps the list at or below it by dropping the add tile.
     */
    private static final int BUCHONG_MAX = 10;

    @ViewInject(R.id.list_data)
    RecyclerView list_data;
    @ViewInject(R.id.list_data2)
    RecyclerView list_data2;
    @ViewInject(R.id.list_data3)
    RecyclerView list_data3;
    /**
     * Each adapter is built over one of the three lists below and is notified whenever that list
     * changes.
     */
    TupianAdapter carAdapter;
    TupianAdapter dengjiAdapter;
    TupianAdapter buchongAdapter;


    /*车的图片*/
    List<ShowImgItem> carList = new ArrayList<>();
    /*登记证的图片*/
    List<ShowImgItem> dengjiList = new ArrayList<>();
    /*补充资料的图片*/
    List<ShowImgItem> buchongList = new ArrayList<>();

    /*是否是可编辑的状态*/
    boolean isEditable;
    /*是否需要上传中控台全景*/
    int szmOverallViewIsRequired;

    /**
     * Next id for a supplementary image. It starts at 301 and rises by one for each image added in
     * initData and for each upload callback.
     */
    int buchongID = 301;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Asks for storage write permission if it is not yet granted, using 111 as the request
        // code. Any exception is swallowed so setup still continues.
        try {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE }, 111);
            }
        } catch (Exception e) {
        }

        // A missing extra means read-only.
        isEditable = getActivity().getIntent().getBooleanExtra("editable", false);

        // The extras must hold this serializable object, or the cast or dereference fails. The
        // flag is read here because initCarList, called next, picks between two versions of the
        // console slot based on it.
        szmOverallViewIsRequired = ((CheckReturnLoanCridetImgDtosByAppCode) getActivity()
                .getIntent().getExtras().getSerializable("CheckReturnLoanCridetImgDtosByAppCode")).szmOverallViewIsRequired;
        initTitle("二手车");
        initBack();

        // Order matters: all three adapters must exist before initData, which notifies them.
        initCarList();
        initDengjiList();
        initBuChongList();
        initData();

        //未编辑状态  删除+号
        if (!isEditable && buchongList.get(buchongList.size() - 1).getId() == 9999) {
            // The 9999 item is the add tile from initBuChongList. Read-only mode also inserts images
            // before it, so it stays last and is dropped here.
            buchongList.remove(buchongList.size() - 1);
            // After the removal, size() equals the index the tile had, so the adapter is told
            // about that slot.
            buchongAdapter.notifyItemRemoved(buchongList.size());
        }
    }

    /**
     * 初始化车的列表
     */
    private void initCarList() {
        // List order matters: initData puts a server image with position p at index p-1, so
        // position 1 is the front slot and position 11 the console slot. Ids 100–110 lie in the
        // request-code range that onActivityResult treats as car uploads.
        carList.clear();
        carList.add(new ShowImgItem(100, "前", true, false, 1, 1,1 ,R.drawable.ershou_img_front));
        carList.add(new ShowImgItem(101, "后", true, false, 1, 1,2,R.drawable.ershou_img_back));
        carList.add(new ShowImgItem(102, "左", true, false, 1, 1,3,R.drawable.ershou_img_left));
        carList.add(new ShowImgItem(103, "右", true, false, 1, 1,4,R.drawable.ershou_img_right));
        carList.add(new ShowImgItem(104, "发动机铭牌", true, false, 1, 1,5,R.drawable.ershou_img_fadongji));
        carList.add(new ShowImgItem(105, "里程表", true, false, 1, 1,6,R.drawable.ershou_img_licheng));
        carList.add(new ShowImgItem(106, "B柱铭牌", true, false, 1, 1,7,R.drawable.ershou_img_bzhu));
        carList.add(new ShowImgItem(107, "备胎箱地板", true, false, 1, 1,8,R.drawable.ershou_img_beitai));
        carList.add(new ShowImgItem(108, "人车合照", false, false, 1, 1,9));
        carList.add(new ShowImgItem(109, "后备箱全景", true, false, 1, 1,10,R.drawable.oldcar_hbx));
        // The two branches differ only in the third constructor argument, which is true only when
        // the flag equals 1.
        if(szmOverallViewIsRequired == 1) {
            carList.add(new ShowImgItem(110, "中控台全景(贷款12万以上必填)", true, false, 1, 1,11,R.drawable.oldcar_zkt));
        }else{
            carList.add(new ShowImgItem(110, "中控台全景(贷款12万以上必填)", false, false, 1, 1,11,R.drawable.oldcar_zkt));
        }
        // The last argument is the grid's limit, here the fixed slot count of 11.
        carAdapter = new TupianAdapter(this, carList, isEditable, TupianAdapter.from_ershouche_che, carList.size());
        // Three columns per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data.setLayoutManager(manager);
        list_data.setAdapter(carAdapter);
    }

    /**
     * 初始化登记证图片列表
     */
    private void initDengjiList() {
        dengjiList.clear();
        // Positions 1–5 map to indexes 0–4. Ids 201–205 match the request-code range handled as
        // certificate uploads.
        dengjiList.add(new ShowImgItem(201, "机动车登记证1", true, false, 1, 2,1));
        dengjiList.add(new ShowImgItem(202, "机动车登记证2", true, false, 1, 2,2));
        dengjiList.add(new ShowImgItem(203, "机动车登记证3", false, false, 1, 2,3));
        dengjiList.add(new ShowImgItem(204, "机动车登记证4", false, false, 1, 2,4));
        dengjiList.add(new ShowImgItem(205, "机动车登记证5", false, false, 1, 2,5));
        dengjiAdapter = new TupianAdapter(this, dengjiList, isEditable, TupianAdapter.from_ershouche_deng, dengjiList.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data2.setLayoutManager(manager);
        list_data2.setAdapter(dengjiAdapter);
    }

    /**
     * 初始化补充资料图片列表
     */
    private void initBuChongList() {
        buchongList.clear();
        // Starts with only the add tile, id 9999. Images are inserted before it, so it stays last
        // unless it is dropped.
        buchongList.add(new ShowImgItem(9999, "", false, true, 1, 3));
        // Unlike the fixed grids, this grid's limit is BUCHONG_MAX rather than its current size.
        buchongAdapter = new TupianAdapter(this, buchongList, isEditable, TupianAdapter.from_ershouche_bu, BUCHONG_MAX);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data3.setLayoutManager(manager);
        list_data3.setAdapter(buchongAdapter);

    }


    /*****************
     * 处理页面传递过来的数据******************
     */
    void initData() {
        // Returns without touching the lists when no page was passed. Otherwise it hands the
        // page's item list to the overload.
        Page<LoanOrderQueryImgItem> page = (Page<LoanOrderQueryImgItem>) getActivity().getIntent().getExtras().getSerializable("page");
        if (page == null)
            return;
        initData(page.getList());
    }

    /**
     * 对已有图片的处理
     *
     * @param items
     */
    void initData(List<LoanOrderQueryImgItem> items) {

        // The dialog wraps the whole fill and is cancelled after it, including when the list is
        // null or empty.
        showProgressDialog(getActivity());

        if (items != null && items.size() > 0) {
            //遍历
            for (int i = 0; i < items.size(); i++) {
                LoanOrderQueryImgItem item = items.get(i);

                //按照类型
                if (item.subcategory == 1) {
                    // position is 1-based. For example, position 3 updates index 2, the left-side
                    // slot. Only the path and status change; the slot keeps its label.
                    carList.get(item.position - 1).setPath(item.url).setStatus(item.status);
                    carAdapter.notifyItemChanged(item.position - 1);

                } else if (item.subcategory == 2) {
                    dengjiList.get(item.position - 1).setPath(item.url).setStatus(item.status);
                    dengjiAdapter.notifyItemChanged(item.position - 1);

                } else if (item.subcategory == 3) {
                    // Each supplementary image takes the current buchongID, which is bumped after
                    // insertion.
                    ShowImgItem showImgItem = new ShowImgItem(buchongID, "补充资料", false, true, 1, 3);
                    showImgItem.setPath(item.url).setStatus(item.status);

                    // Inserts just before the last element. From [tile], one image gives [img301,
                    // tile].
                    buchongList.add(buchongList.size() - 1, showImgItem);
                    // With 9 images plus the tile, the list size is 10. One more image makes it
                    // 11, which exceeds 10, so the last element (the tile) is removed, leaving 10
                    // images.
                    if (isEditable && buchongList.size() > BUCHONG_MAX) {
                        buchongList.remove(buchongList.size() - 1);
                    }
                    buchongID++;
                }
                // This runs once per server item, whatever its subcategory.
                buchongAdapter.notifyDataSetChanged();
            }
        }
        cancelProgressDialog();
    }

    /*****************
     * 处理图片选择后的返回结果    ******************
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns an edited list for one grid. Codes 100–110 are car uploads and
        // 201–205 are certificate uploads. Any other code goes to the supplementary upload.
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

            // The "from" extra names the grid that opened the edit screen. The fixed grids merge
            // the returned list into their own list through updateDeleteData.
            if (from == TupianAdapter.from_ershouche_che) {
                //车图片

                TupianAdapter.updateDeleteData(carList, newList, carAdapter);

            } else if (from == TupianAdapter.from_ershouche_deng) {
                //登记证

                TupianAdapter.updateDeleteData(dengjiList, newList, dengjiAdapter);

            } else if (from == TupianAdapter.from_ershouche_bu) {
                //补充资料

                buchongList = newList;
                // The field is reassigned, so later inserts and uploads work on the returned list.
                buchongAdapter.setList(buchongList);

                //最后没有+了
                if (buchongAdapter.getlastItemId() != 9999) {
                    // If the returned list no longer ends in the add tile, insertAdd puts it back,
                    // subject to the cap.
                    buchongAdapter.insertAdd(BUCHONG_MAX, new ShowImgItem(9999, "", false, true, 1, 3));
                }
            }

        }
        //======================================================================================
        /*裁剪完毕回调*/
        else if (requestCode >= 100 && requestCode <= 110) {
            //车图片

            UploadImgControl.upLoadToService(this, data, requestCode, carList, carAdapter);

        } else if (requestCode >= 201 && requestCode <= 205) {
            //登记证

            UploadImgControl.upLoadToService(this, data, requestCode, dengjiList, dengjiAdapter);

        } else {
            //补充资料

            UploadImgControl.uploadBuToService(this, data,"补充资料",1,3, buchongID, BUCHONG_MAX, buchongList, requestCode, buchongAdapter, new UploadImgControl.UploadImgCallBack() {
                // The id moves on after every upload callback, whatever the boolean is, so the
                // next upload gets a new id.
                @Override
                public void callBack(boolean b) {
                    buchongID ++;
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

    @Override
    public String getPageName() {
        // Fixed page name reported to the base class.
        return "OrderTab1Tupian_ErshoucheFragment";
    }
}
