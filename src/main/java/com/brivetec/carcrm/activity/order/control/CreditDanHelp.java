/*
 * Manages the grid of credit-query images for the party shown by queryType_dan_txt, and the wheel
 * dialog that changes that party's credit type. The mode follows
 * creditTypeList.currentVoucherCreditTypeCode. Code "0" gives three fixed document slots, each
 * tied to a 1-based position; any other code gives an open-ended list that starts with a single
 * 9994 item and is capped at DAN_ZI_MAX. The constructor builds the list and asks ImgService for
 * stored images, which initData(items) fills in. Later uploads and removals arrive through
 * updateAdd and updateDelete, and all of them act on danbaorenList and danbaorenAdapter.
 */
package com.brivetec.carcrm.activity.order.control;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.crm.CreditTypeList;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.ImgService;
import com.brivetec.carcrm.service.crm.OrderService;

import java.util.ArrayList;
import java.util.List;

public class CreditDanHelp {


    /**
     * When false, chooseType ignores taps, and the constructor drops a trailing 9994 item.
     */
    private boolean isEditable;

    private BaseFragment baseFragment;

    private RecyclerView list_data3;
    private TextView queryType_dan_txt;
    /**
     * Shared with the caller. A successful type change writes the new code and name back into it,
     * and isDaicha reads the code from it.
     */
    private CreditTypeList creditTypeList;


    /**
     * The required flag is set before initDanList, because initDanList reads it to mark the fixed
     * slots. In read-only mode, the last item is checked after initData has been called. In
     * code-"0" mode that last item is slot 1809, so nothing is removed.
     */
    public CreditDanHelp(BaseFragment baseFragment, int underwriterIsRequired,
                         RecyclerView list_data3, TextView queryType_dan_txt,
                         CreditTypeList creditTypeList, boolean isEditable) {
        this.baseFragment = baseFragment;
        setUnderwriterIsRequired(underwriterIsRequired);
        this.list_data3 = list_data3;
        this.queryType_dan_txt = queryType_dan_txt;
        this.creditTypeList = creditTypeList;
        this.isEditable = isEditable;

        initDanList();
        initData();
        if (!isEditable) {
            if (danbaorenList.get(danbaorenList.size() - 1).getId() == 9994) {
                danbaorenList.remove(danbaorenList.size() - 1);
                danbaorenAdapter.notifyItemRemoved(danbaorenList.size());
            }
        }
        initChoose();
    }

    /**
     * Copies each credit-type name into chooseList. choosePos ends at the index of the last name
     * equal to the current one. With a null current name or no match, choosePos keeps its value,
     * which is -1 on the first call.
     */
    private void initChoose() {
        queryType_dan_txt.setText(creditTypeList.currentVoucherCreditTypeName);
        chooseList.clear();
        for (int i = 0; i < creditTypeList.creditTypeList.size(); i++) {
            NameValueString nameValueString = creditTypeList.creditTypeList.get(i);
            chooseList.add(nameValueString.getName());
            if (creditTypeList.currentVoucherCreditTypeName != null) {
                if (creditTypeList.currentVoucherCreditTypeName.equals(nameValueString.getName())) {
                    choosePos = i;
                }
            }
        }
    }
    public void chooseType() {
        if (!isEditable) {
            return;
        }
        showchooseDialog();
    }
    /**
     * Opens the wheel at choosePos. A pick is ignored if it is out of range or equals choosePos.
     * Otherwise the new code is saved with true as the third argument. Only on success are
     * creditTypeList, the label and choosePos updated, so a failed save changes nothing here.
     */
    void showchooseDialog() {
        DialogUtil.creatWheelDialog("选择征信", choosePos, baseFragment.getActivity(),
                chooseList,
                new DialogUtil.WheelCallBack() {
                    @Override
                    public void call(final int index, String name) {
                        if (index < chooseList.size()) {
                            if (index != choosePos) {
                                OrderService.saveCreditType(baseFragment, NewOrderFragment.appCode,
                                        true, creditTypeList.creditTypeList.get(index).getValue(), new ActionCallBack<String>() {

                                            @Override
                                            public void onSuccess(String object) {
                                                creditTypeList.currentVoucherCreditTypeCode = creditTypeList.creditTypeList.get(index).getValue();
                                                creditTypeList.currentVoucherCreditTypeName = creditTypeList.creditTypeList.get(index).getName();

                                                queryType_dan_txt.setText(creditTypeList.currentVoucherCreditTypeName);
                                                // The list is rebuilt and queried again only when
                                                // leaving or entering position 0. For example, 0→2
                                                // and 2→0 rebuild, while 2→3 or -1→3 only move
                                                // choosePos. The rebuild runs after the code is
                                                // stored, so isDaicha sees the new code.
                                                if(choosePos == 0) {
                                                    choosePos = index;
                                                    initDanList();
                                                    initData();
                                                } else {
                                                    choosePos = index;
                                                    if(index == 0) {
                                                        initDanList();
                                                        initData();
                                                    }
                                                }
                                            }

                                            @Override
                                            public boolean onFiled(BusinessException e) {
                                                return false;
                                            }
                                        });
                            }
                        }
                    }
                });

    }
    private List<String> chooseList = new ArrayList<>();
    private int choosePos = -1;


    private List<ShowImgItem> danbaorenList = new ArrayList<>();
    /**
     * Next id for an open-ended image. It rises once for each image loaded or uploaded, so these
     * ids never repeat within one helper.
     */
    private int danID = 4000;
    private static final int DAN_ZI_MAX = 100;
    private TupianAdapter danbaorenAdapter;


    /**
     * Each call creates a new adapter and a three-column layout manager. In code-"0" mode the
     * adapter limit is the slot count, 3, and the fourth ShowImgItem argument is true only when
     * underwriterIsRequired is 1. Otherwise the list holds only the 9994 item, with limit
     * DAN_ZI_MAX.
     */
    private void initDanList() {
        if (isDaicha()) {
            danbaorenList.clear();
            if (underwriterIsRequired == 1) {
                danbaorenList.add(new ShowImgItem(1807, "征信授权书", true, false, 6, 9, 1));
                danbaorenList.add(new ShowImgItem(1808, "手持授权书&身份证", true, false, 6, 9, 2));
                danbaorenList.add(new ShowImgItem(1809, "身份证复印件", true, false, 6, 9, 3));
            } else {
                danbaorenList.add(new ShowImgItem(1807, "征信授权书", false, false, 6, 9, 1));
                danbaorenList.add(new ShowImgItem(1808, "手持授权书&身份证", false, false, 6, 9, 2));
                danbaorenList.add(new ShowImgItem(1809, "身份证复印件", false, false, 6, 9, 3));
            }

            danbaorenAdapter = new TupianAdapter(baseFragment, danbaorenList, isEditable, TupianAdapter.from_zheng_dai_dan, danbaorenList.size());
            FullyGridLayoutManager manager4 = new FullyGridLayoutManager(baseFragment.getActivity(), 3);
            list_data3.setLayoutManager(manager4);
            list_data3.setAdapter(danbaorenAdapter);
        } else {
            danbaorenList.clear();
            danbaorenList.add(new ShowImgItem(9994, "", false, true, 5, 6));
            danbaorenAdapter = new TupianAdapter(baseFragment, danbaorenList, isEditable, TupianAdapter.from_zheng_zi_dan, DAN_ZI_MAX);
            FullyGridLayoutManager manager4 = new FullyGridLayoutManager(baseFragment.getActivity(), 3);
            list_data3.setLayoutManager(manager4);
            list_data3.setAdapter(danbaorenAdapter);
        }
    }
    /**
     * Queries with 6, 9 in code-"0" mode and with 5, 6 otherwise. The result goes to
     * initData(items), and a failure changes nothing here.
     */
    void initData() {
        if (isDaicha()) {
            ImgService.orderImgQuery(baseFragment, NewOrderFragment.appCode, 6, 9, new ActionCallBack<List<LoanOrderQueryImgItem>>() {
                @Override
                public void onSuccess(final List<LoanOrderQueryImgItem> items) {
                    initData(items);
                }

                @Override
                public boolean onFiled(BusinessException e) {
                    return false;
                }
            });
        } else {
            ImgService.orderImgQuery(baseFragment, NewOrderFragment.appCode, 5, 6, new ActionCallBack<List<LoanOrderQueryImgItem>>() {
                @Override
                public void onSuccess(final List<LoanOrderQueryImgItem> items) {
                    initData(items);
                }

                @Override
                public boolean onFiled(BusinessException e) {
                    return false;
                }
            });
        }
    }
    /**
     * Subcategory 6 appends a new open-ended item using the next danID. Subcategory 9 fills a
     * fixed slot by its 1-based position, so position 2 updates index 1. Null or empty input, or
     * any other subcategory, leaves the list unchanged. The progress dialog is cancelled at the
     * end.
     */
    void initData(List<LoanOrderQueryImgItem> items) {
        baseFragment.showProgressDialog(baseFragment.getActivity());
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                final LoanOrderQueryImgItem imgItem = items.get(i);
                if (imgItem.subcategory == 6) {
                    ShowImgItem imgItem1 = new ShowImgItem(danID, "担保人征信", false, true, 5, 6);
                    imgItem1.setPath(imgItem.url).setStatus(imgItem.status);
                    danbaorenAdapter.insertItem(imgItem1);
                    danbaorenAdapter.removeAdd(DAN_ZI_MAX);
                    danID++;
                } else if (imgItem.subcategory == 9) {
                    danbaorenList.get(imgItem.position - 1).setPath(imgItem.url).setStatus(imgItem.status);
                    danbaorenAdapter.notifyItemChanged(imgItem.position - 1);
                }
            }
        }
        baseFragment.cancelProgressDialog();
    }

    /**
     * With delete true, TupianAdapter reconciles danbaorenList against mDatas. Otherwise
     * danbaorenList becomes the caller's mDatas object itself, and a 9994 item is re-added at the
     * end unless the last id is already 9994.
     */
    public void updateDelete(boolean delete, List<ShowImgItem> mDatas) {
        if (delete) {
            TupianAdapter.updateDeleteData(danbaorenList, mDatas, danbaorenAdapter);
        } else {
            danbaorenList = mDatas;
            danbaorenAdapter.setList(danbaorenList);
            if (danbaorenAdapter.getlastItemId() != 9994) {
                danbaorenAdapter.insertAdd(DAN_ZI_MAX, new ShowImgItem(9994, "", false, true, 5, 6));
            }
        }
    }
    /**
     * isOnlySepcilImg uploads into the existing item at position. Otherwise a new item is built
     * from the current danID under the DAN_ZI_MAX cap, and the callback increments danID whatever
     * isOk says.
     */
    public void updateAdd(boolean isOnlySepcilImg, Intent data, int position) {
        if (isOnlySepcilImg) {
            UploadImgControl.upLoadToService(baseFragment, data, position, danbaorenList, danbaorenAdapter);
        } else {
            UploadImgControl.uploadBuToService(baseFragment, data, "担保人征信", 5, 6, danID, DAN_ZI_MAX, danbaorenList, position, danbaorenAdapter,
                    new UploadImgControl.UploadImgCallBack() {
                        @Override
                        public void callBack(boolean isOk) {
                            danID++;
                        }
                    });
        }
    }


    /**
     * currentVoucherCreditTypeCode must not be null, or equals is called on null and throws
     * NullPointerException.
     */
    private boolean isDaicha() {
        return creditTypeList.currentVoucherCreditTypeCode.equals("0");
    }

    /**
     * Read only while initDanList runs, so a later change takes effect only after a type change
     * rebuilds the list.
     */
    int underwriterIsRequired;
    public void setUnderwriterIsRequired(int underwriterIsRequired) {
        this.underwriterIsRequired = underwriterIsRequired;
    }
}
