/*
 * Shows and uploads the GPS photos of an order in two grids. One grid has nine fixed GPS slots;
 * the other holds supplementary photos and ends in an add item with id 9992. On resume, while the
 * content is still hidden, it queries category 9 images for NewOrderFragment.appCode, rebuilds
 * both grids, fills them from the result and then reveals the content, so later resumes skip the
 * query. Picker and preview results come back through onActivityResult, which routes them by
 * request code to the fixed slots, the supplementary grid or the preview update.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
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
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.LoanOrderGpsVerifyResultDTO;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.getGpsInstallInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.ImgService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@LayoutContentId(R.layout.f_order_tab4)
public class OrderGPSImageFragment extends BaseFragment {
    @ViewInject(R.id.list_data)
    RecyclerView list_data;
    @ViewInject(R.id.list_data3)
    RecyclerView list_data3;
    @ViewInject(R.id.gps_error_info_txt)
    private TextView gps_error_info_txt;
    @ViewInject(R.id.overscrollview)
    View overscrollview;
    /**
     * Fixed slots of subcategory 14; a server item with position p lands at index p-1.
     */
    List<ShowImgItem> list = new ArrayList<>();
    /**
     * Supplementary items of subcategory 15; while the page is editable, the add item stays last.
     */
    List<ShowImgItem> buchongList = new ArrayList<>();
    TupianAdapter adapter;
    TupianAdapter buchongAdapter;
    Page<NameValueString> page = new Page<>();

    //    是否可编辑
    boolean isEditable;
    //    GPS检验的返回情况 LoanOrderGpsVerifyResultDTO
    LoanOrderGpsVerifyResultDTO gpsVerifyResultDTO;
    //    GPS安装信息
    getGpsInstallInfo gpsInstall;

    /**
     * Upper bound on supplementary entries, passed both to the adapter and to the upload helper.
     */
    private static final int BUCHONG_MAX = 10;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTitle("GPS图片资料");
        initBack();
        // Tab index 3 of the intent's tab definition governs this page. Its editable flag is
        // passed to both adapters and decides whether the add item survives loading.
        isEditable = ((CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra("CheckReturnLoanInfoTab")).loanOrderInfoTabDTOs.get(3).isEditable();
        gpsVerifyResultDTO = (LoanOrderGpsVerifyResultDTO) getActivity().getIntent().getSerializableExtra("GpsVerifyResultDTO");
        gpsInstall = (getGpsInstallInfo) getActivity().getIntent().getSerializableExtra("gpsInstall");
    }

    @Override
    public void onResume() {
        super.onResume();
        // overscrollview becomes visible only after a successful query, so each resume refetches
        // until the first load succeeds.
        if (overscrollview.getVisibility() == View.GONE) {
            getData();
        }
    }

    void getData() {
        // Without an order code, or when tab 3 is not clickable, nothing is fetched and the
        // content stays hidden.
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            return;
        }
        if (!((CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra("CheckReturnLoanInfoTab")).loanOrderInfoTabDTOs.get(3).isClickable()) {
            return;
        }
        ImgService.orderImgQuery(this, NewOrderFragment.appCode, 9, new ActionCallBack<List<LoanOrderQueryImgItem>>() {

            @Override
            public boolean onFiled(BusinessException e) {
                // A failure changes no state here, so the content stays hidden and the next resume
                // queries again.
                return false;
            }

            @Override
            public void onSuccess(List<LoanOrderQueryImgItem> data) {

                // Both grids and their adapters are rebuilt from scratch on each success, which is
                // why gpsInstall is handed to the new adapters straight after.
                initList();
                initBuChongList();

                if (adapter != null)
                    adapter.setGpsInstall(gpsInstall);
                if (buchongAdapter != null)
                    buchongAdapter.setGpsInstall(gpsInstall);

                if (data != null && data.size() > 0) {
                    for (int index = 0; index < data.size(); index++) {
                        LoanOrderQueryImgItem loanOrderQueryImgItem = data.get(index);
                        // For example, subcategory 14 with position 3 updates the third slot
                        // (index 2). Positions beyond the nine slots are skipped.
                        if (loanOrderQueryImgItem.subcategory == 14) {
                            if (loanOrderQueryImgItem.position - 1 < list.size()) {
                                list.get(loanOrderQueryImgItem.position - 1)
                                        .setPath(loanOrderQueryImgItem.url)
                                        .setStatus(loanOrderQueryImgItem.status);
                                adapter.notifyItemChanged(loanOrderQueryImgItem.position - 1);
                            }
                        } else if (loanOrderQueryImgItem.subcategory == 15) {
                            // Each supplementary image takes the current buchongID, so ids run
                            // 1901, 1902 and so on. These ids also serve as the request codes that
                            // onActivityResult accepts.
                            ShowImgItem showImgItem_bu = new ShowImgItem(buchongID, "补充资料", false, true, 9, 15);
                            showImgItem_bu.setPath(loanOrderQueryImgItem.url)
                                    .setStatus(loanOrderQueryImgItem.status);

                            // Images are inserted before the trailing add item so that it stays
                            // last. When editable, with 9 images plus add item (size 10), a 10th
                            // image makes 11 and the last entry is removed.
                            buchongList.add(buchongList.size() - 1, showImgItem_bu);
                            if (isEditable && buchongList.size() > BUCHONG_MAX) {
                                buchongList.remove(buchongList.size() - 1);
                            }

                            buchongID++;
                        }
                        buchongAdapter.notifyDataSetChanged();
                    }
                }
                overscrollview.setVisibility(View.VISIBLE);
                //不可编辑时移除末尾的添加图片按钮
                if (!isEditable) {
                    // In read-only mode the trailing add item is dropped. Notifying at the new
                    // size points at the old last index.
                    if (buchongList.get(buchongList.size() - 1).getId() == 9992) {
                        buchongList.remove(buchongList.size() - 1);
                        buchongAdapter.notifyItemRemoved(buchongList.size());
                    }
                }
            }
        });
    }


    /**
     * Starts the supplementary grid with only the add item, bound to a three-column adapter capped
     * at BUCHONG_MAX.
     */
    private void initBuChongList() {
        buchongList.clear();
        buchongList.add(new ShowImgItem(9992, "", false, true, 9, 15));

        buchongAdapter = new TupianAdapter(this
                , buchongList
                , isEditable
                , TupianAdapter.from_gps_bu
                , BUCHONG_MAX);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data3.setLayoutManager(manager);
        list_data3.setAdapter(buchongAdapter);
    }

    /**
     * gpsInstallType decides which slots get a true flag: 1 marks only the wireless slots, 2 only
     * the wired ones, and any other value both. For example, type 2 gives typeWired true and
     * typeWireless false. Slots 7 to 9 keep fixed flags.
     */
    private void initList() {
        list.clear();
        boolean typeWireless;
        boolean typeWired;
        if (gpsVerifyResultDTO.gpsInstallType == 1) {
            typeWired = false;
            typeWireless = true;
        } else {
            typeWired = true;
            typeWireless = gpsVerifyResultDTO.gpsInstallType != 2;
        }
        list.add(new ShowImgItem(1701, "有线GPS编号", typeWired, false, 9, 14, 1));
        list.add(new ShowImgItem(1702, "有线安装远景", typeWired, false, 9, 14, 2));
        list.add(new ShowImgItem(1703, "有线安装近景", typeWired, false, 9, 14, 3));
        list.add(new ShowImgItem(1704, "无线GPS编号", typeWireless, false, 9, 14, 4));
        list.add(new ShowImgItem(1705, "无线安装远景", typeWireless, false, 9, 14, 5));
        list.add(new ShowImgItem(1706, "无线安装近景", typeWireless, false, 9, 14, 6));
        list.add(new ShowImgItem(1707, "GPS安装单", false, false, 9, 14, 7));
        list.add(new ShowImgItem(1708, "车辆铭牌", true, false, 9, 14, 8));
        list.add(new ShowImgItem(1709, "整车照片", true, false, 9, 14, 9));

        adapter = new TupianAdapter(this
                , list
                , isEditable
                , TupianAdapter.from_gps, list.size());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data.setLayoutManager(manager);
        list_data.setAdapter(adapter);

//        显示GPS校验错误信息
        if (gpsVerifyResultDTO != null && gpsVerifyResultDTO.details.size() > 0) {
            gps_error_info_txt.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            Iterator iterator = gpsVerifyResultDTO.details.iterator();
            while (iterator.hasNext()) {
                stringBuffer.append((String) iterator.next() + "\n");
            }
            gps_error_info_txt.setText(stringBuffer.toString());
        }

    }

    /**
     * Returns the index of the first item with a matching id, or 0 when there is no match, so a
     * miss cannot be told apart from a match at index 0.
     */
    public static int getPos(List<ShowImgItem> list, ShowImgItem showImgItem) {
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == showImgItem.getId()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public String getPageName() {
        return "OrderGPSImageFragment";
    }

    /**
     * Starts at 1901, the low end of the supplementary request-code range, and grows with each
     * supplementary image loaded or uploaded.
     */
    int buchongID = 1901;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            // Request code 1 carries the preview screen's result: the edited list and the grid it
            // came from.
            if (requestCode == 1) {
                int from = data.getExtras().getInt("from");
                Page<ShowImgItem> pageData = (Page<ShowImgItem>) data.getExtras().getSerializable("pageData");
                List<ShowImgItem> showdata = pageData.getList();

                if (from == TupianAdapter.from_gps) {
                    TupianAdapter.updateDeleteData(this.list, showdata, adapter);
                } else if (from == TupianAdapter.from_gps_bu) {
                    // The supplementary list is replaced by the returned one. If its last item is
                    // no longer the add item, one is inserted again, bounded by BUCHONG_MAX.
                    this.buchongList = showdata;
                    buchongAdapter.setList(buchongList);
                    if (buchongAdapter.getlastItemId() != 9992) {
                        buchongAdapter.insertAdd(BUCHONG_MAX, new ShowImgItem(9992, "", false, true, 9, 15));
                    }
                }
            } else if (requestCode >= 1701 && requestCode <= 1709) {
                // Codes 1701 to 1709 equal the fixed slot ids, so each result uploads into its own
                // slot.
                UploadImgControl.upLoadToService(this, data
                        , requestCode, this.list, adapter);
            } else if (requestCode == 9992 || (requestCode >= 1901 && requestCode <= 2901)) {
                // 9992 is the add item and 1901 to 2901 are supplementary ids. The callback
                // advances buchongID whatever isUpdate reports, so the next new image gets a fresh
                // id.
                UploadImgControl.uploadBuToService(this
                        , data, "补充资料", 9
                        , 15, buchongID
                        , BUCHONG_MAX, buchongList, requestCode, buchongAdapter, new UploadImgControl.UploadImgCallBack() {
                            @Override
                            public void callBack(boolean isUpdate) {
                                buchongID++;
                            }
                        }
                );
            }
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

}
