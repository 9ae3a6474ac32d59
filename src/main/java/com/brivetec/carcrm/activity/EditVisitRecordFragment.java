/*
 * Adds a new visit record or edits an existing one, depending on the mode VisitParamWarrper reads
 * from the host activity. onActivityCreated builds both wrappers and picks the title and the save
 * mode. initData then hands the prepare data to VisitChooseWarrper, and initView fills the fields
 * and preselects the record's choices. The pickers and sub-screens report back through
 * onActivityResult: dealer search uses request code 3, the image viewer and add-contact use 1, and
 * the photo picker uses 0. imgAddress is the shared image list that showImg draws and that the
 * save path uploads, after remote URLs have been turned into local files.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.stickylistheaders.sortlistview.SortModel;
import com.renbera.util.FormatUtil;
import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.control.FeedBackImgWarpper;
import com.brivetec.carcrm.activity.control.VisitChooseWarrper;
import com.brivetec.carcrm.activity.control.VisitParamWarrper;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.base.PicturePickerUtils;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.NameValueDealer;
import com.brivetec.carcrm.bean.crm.VisitRecordPrepare;
import com.brivetec.carcrm.capture.util.BitmapUtil;
import com.brivetec.carcrm.capture.util.FileUtil;
import com.brivetec.carcrm.capture.util.PathManager;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.CacheService;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.brivetec.carcrm.service.crm.VisitRecordSerivice;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加/编辑拜访记录
 */
@LayoutContentId(R.layout.f_edit_visit_record)
public class EditVisitRecordFragment extends BaseFragment {

    /**
     * Shows today's formatted date when adding, or the record's visit time when editing.
     */
    @ViewInject(R.id.date)
    private TextView dateTxt;
    /**
     * Shows the visitor from the prepare data when adding, or the record's staff name when
     * editing.
     */
    @ViewInject(R.id.visitname)
    private TextView visitnameTxt;
    /**
     * Shows the selected interviewee. It is written by the wheel dialog, by the add-contact result
     * and by VisitChooseWarrper.initDealerContact.
     */
    @ViewInject(R.id.shoufang)
    private TextView dealerContactTxt;
    /**
     * Shows the dealer name. It is grayed out when the dealer is fixed by the caller.
     */
    @ViewInject(R.id.choose_store)
    private TextView choose_store;
    /**
     * Holds the remark text, which rightOnclick requires to be non-empty before saving.
     */
    @ViewInject(R.id.remark)
    private EditText detailEditTxt;
    /**
     * Shows the visit purpose label, taken from the record in edit mode or from the wheel dialog.
     */
    @ViewInject(R.id.visit_type)
    private TextView visitProgressTxt;
    /**
     * Shows the chosen accompanying person, set by the wheel dialog or by isEditInitAccompany.
     */
    @ViewInject(R.id.peifang)
    private TextView accompanyTxt;
    /**
     * The tappable row for choosing a dealer. initView makes it non-clickable when the dealer
     * comes from the dealer list.
     */
    @ViewInject(R.id.rl_choose_store)
    private View rl_choose_store;

    /**
     * img1 to img3 are the visible image slots. img3 doubles as the add-photo button whenever
     * fewer than three images exist.
     */
    @ViewInject(R.id.img1)
    private ImageView img1;
    @ViewInject(R.id.img2)
    private ImageView img2;
    @ViewInject(R.id.img3)
    private ImageView img3;

    /**
     * img1_1 to img3_3 receive the same image as their matching slot. imgToFile renders them into
     * files when remote images must be uploaded.
     */
    @ViewInject(R.id.img1_1)
    private ImageView img1_1;
    @ViewInject(R.id.img2_2)
    private ImageView img2_2;
    @ViewInject(R.id.img3_3)
    private ImageView img3_3;

    /**
     * Ordered image entries: http(s) URLs from the server record, or local file paths. showImg
     * only draws the first three.
     */
    List<String> imgAddress = new ArrayList<>();

    /**
     * Read from the host activity's "VisitRecordPrepare" intent extra. It feeds the chooser's
     * option lists and the visitor name in add mode.
     */
    private VisitRecordPrepare visitRecordPrepare;

    /**
     * Keeps the option lists and the current selection positions that the dialogs and rightOnclick
     * read.
     */
    VisitChooseWarrper mVisitChooseWarrper;
    VisitParamWarrper mVisitParamWarrper;

    /**
     * Both wrappers must exist before initData and initView run. initData passes the prepare data
     * to the chooser before initView passes it the record's dealer, purpose and people.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        visitRecordPrepare = (VisitRecordPrepare) getActivity().getIntent()
                .getSerializableExtra("VisitRecordPrepare");

        mVisitParamWarrper = new VisitParamWarrper(getActivity());
        mVisitChooseWarrper = new VisitChooseWarrper();

        // The two branches differ only in the title and the isAdd flag handed to rightOnclick.
        if (mVisitParamWarrper.isAddVisitRecord()) {
            initTitle("添加拜访记录");
            initBack();
            initRight("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightOnclick(true);
                }
            });

        } else {
            initTitle("编辑拜访记录");
            initBack();
            initRight("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightOnclick(false);
                }
            });

        }

        initData();
        initView();
    }


    /**
     * Gives the chooser the accompany, dealer and purpose data from the prepare object, in that
     * order.
     */
    private void initData() {
        mVisitChooseWarrper.initAccompany(visitRecordPrepare);
        mVisitChooseWarrper.initDealer(visitRecordPrepare);
        mVisitChooseWarrper.initProgress(visitRecordPrepare);

    }

    /**
     * 初始化拜访人：添加时，选中Top某个
     * 编辑时，拿服务端的
     */
    private void initDealerContact(DialogUtil.WheelBtnOnclick wheelBtnOnclick) {
        mVisitChooseWarrper.initDealerContact(dealerContactTxt, this, wheelBtnOnclick);
    }

    /**
     * Overload with no callback. It is used when the dealer changes: a dealer fixed from the
     * dealer list, or a dealer picked in search.
     */
    private void initDealerContact() {
        mVisitChooseWarrper.initDealerContact(dealerContactTxt, this, null);

    }

    /**
     * Fills the form for add or edit mode. In edit mode every field is preselected from the server
     * record.
     */
    @Override
    public void initView() {
        // A dealer passed in from the dealer list is fixed. The name is shown in gray, the row is
        // disabled, and rl_choose_store also refuses with a toast.
        if (mVisitParamWarrper.isFromDealerList()) {
            choose_store.setText(mVisitParamWarrper.getDealerName());
            choose_store.setTextColor(Color.GRAY);
            rl_choose_store.setClickable(false);
        }

        // Add mode starts with today's date and no images, so showImg shows only the add-photo
        // slot.
        if (mVisitParamWarrper.isAddVisitRecord()) {
            dateTxt.setText(FormatUtil.formatDate(new Date(System.currentTimeMillis())));
            visitnameTxt.setText(visitRecordPrepare.getVisitor());

            showImg(imgAddress);

            // Preselects the fixed dealer by its id and loads that dealer's contacts.
            if (mVisitParamWarrper.isFromDealerList()) {
                mVisitChooseWarrper.isEditInitDealer(mVisitParamWarrper.getDealerId().intValue());
                initDealerContact();
            }


        } else {
            // Edit mode copies date, staff, remark and purpose from the server record.
            dateTxt.setText(FormatUtil.formatDate(mVisitParamWarrper.getVisitRecord().getVisitTime()));
            visitnameTxt.setText(mVisitParamWarrper.getVisitRecord().getStaffName());
            detailEditTxt.setText(mVisitParamWarrper.getVisitRecord().getRemark());

            mVisitChooseWarrper.isEditInitPos((mVisitParamWarrper.getVisitRecord().getVisitPurpose()));
            visitProgressTxt.setText(mVisitParamWarrper.getVisitRecord().getVisitPurposeLabel());

            mVisitChooseWarrper.isEditInitDealer((mVisitParamWarrper.getVisitRecord().getDealerId()));
            choose_store.setText(mVisitParamWarrper.getVisitRecord().getDealerName());

            // The callback passed here makes the wrapper run isEidtInitDealerContact with the
            // record's interviewees, once it handles the dealer contacts.
            initDealerContact(new DialogUtil.WheelBtnOnclick() {
                @Override
                public void onclick() {
                    mVisitChooseWarrper.isEidtInitDealerContact(mVisitParamWarrper.getVisitRecord().getIntervieweeList(),
                            dealerContactTxt);
                }
            });

            mVisitChooseWarrper.isEditInitAccompany(mVisitParamWarrper.getVisitRecord().getAccompanyList(),
                    accompanyTxt);
            // Server image URLs are copied in as-is. rightOnclick later turns each http(s) entry
            // into a local file before upload.
            String[] urlList = mVisitParamWarrper.getVisitRecord().getImageUrlList();
            if (urlList != null && urlList.length > 0) {
                for (int i = 0; i < urlList.length; i++) {
                    imgAddress.add(urlList[i]);
                }
            }
            showImg(imgAddress);
        }
    }


    /**
     * Slots fill from the right. With 0 images, only img3 shows the add icon. With 1 image, img2
     * holds index 0 and img3 is the add icon. With 2 images, img1 holds 0, img2 holds 1, and img3
     * is the add icon. With 3 or more, img1 to img3 hold indexes 0 to 2.
     */
    private void showImg(List<String> imgAddress) {
        // Hides and clears every slot first, so a shorter list does not leave stale pictures or
        // visible slots behind.
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);

        img1.setImageDrawable(null);
        img2.setImageDrawable(null);
        img3.setImageDrawable(null);

        if (imgAddress != null && imgAddress.size() > 0) {
            switch (imgAddress.size()) {
                case 1:
                    ImgConfig.loadImg(getActivity(), imgAddress.get(0), img2);
                    ImgConfig.loadImg(getActivity(), imgAddress.get(0), img2_2);
                    img2.setVisibility(View.VISIBLE);

                    img3.setVisibility(View.VISIBLE);
                    img3.setImageResource(R.drawable.add_photo);

                    break;

                case 2:
                    ImgConfig.loadImg(getActivity(), imgAddress.get(0), img1);
                    ImgConfig.loadImg(getActivity(), imgAddress.get(0), img1_1);

                    ImgConfig.loadImg(getActivity(), imgAddress.get(1), img2);
                    ImgConfig.loadImg(getActivity(), imgAddress.get(1), img2_2);


                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);

                    img3.setVisibility(View.VISIBLE);
                    img3.setImageResource(R.drawable.add_photo);
                    break;
                default:
                    ImgConfig.loadImg(getActivity(), imgAddress.get(0), img1);
                    ImgConfig.loadImg(getActivity(), imgAddress.get(0), img1_1);
                    ImgConfig.loadImg(getActivity(), imgAddress.get(1), img2);
                    ImgConfig.loadImg(getActivity(), imgAddress.get(1), img2_2);
                    ImgConfig.loadImg(getActivity(), imgAddress.get(2), img3);
                    ImgConfig.loadImg(getActivity(), imgAddress.get(2), img3_3);
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            img3.setVisibility(View.VISIBLE);
            img3.setImageResource(R.drawable.add_photo);
        }

    }

    /**
     * img1 is only visible with two or more images, where it always holds index 0.
     */
    @Onclick(R.id.img1)
    public void addImg1(View v) {
        big(0);
    }

    @Onclick(R.id.img2)
    public void addImg2(View v) {
        int size = imgAddress.size();
        // Maps the tapped slot to a list index under the showImg layout. With one image img2 holds
        // index 0. With two or more, img2 holds index 1.
        big(size >= 2 ? 1 : 0);
    }

    /**
     * Below three images, img3 is the add-photo slot and opens the picker. With exactly three it
     * holds index 2 and opens the viewer. With more than three, a tap does nothing.
     */
    @Onclick(R.id.img3)
    public void addImg3(View v) {
        int size = imgAddress.size();
        if (size == 0) { // 无图
            addImg();
        } else if (size == 1) { // 一个
            addImg();
        } else if (size == 2) { //两个图
            addImg();
        } else if (size == 3) { //三个图
            big(2);
        }

    }

    /**
     * Opens the full-screen viewer at defaultPos with a copy of imgAddress as an array. The
     * onActivityResult branch for request code 1 replaces the list with the viewer's returned
     * imgStrs.
     */
    void big(int defaultPos) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("from", 3);
        map.put("defaultPos", defaultPos);
        String[] imgStrs = new String[imgAddress.size()];
        for (int i = 0; i < imgAddress.size(); i++) {
            imgStrs[i] = imgAddress.get(i);
        }
        map.put("imgStrs", imgStrs);
        gotoActivityForResult(this, ImgBigViewPagerFragment.class, map);
    }


    /**
     * Refuses when there are no accompany options. Otherwise a wheel dialog opens at the current
     * selection, and the callback ignores positions past the end of the list.
     */
    @Onclick(R.id.rl_peifang)
    public void rl_peifang(View v) {
        if (mVisitChooseWarrper.isAccomPanyListEmpty()) {
            showToastMsg("暂无数据");
            return;
        }
        DialogUtil.creatWheelDialog("选择陪访人", mVisitChooseWarrper.getChoose_accompany_pos(), getActivity(), mVisitChooseWarrper.getmAccompanyListStr(), new DialogUtil.WheelCallBack() {
            @Override
            public void call(int pos, String item) {
                if (pos < mVisitChooseWarrper.getmAccompanyListStr().size()) {
                    mVisitChooseWarrper.setChoose_accompany_pos(pos);
                    accompanyTxt.setText(item);
                }
            }
        });
    }

    /**
     * Dealer choice is blocked when the caller fixed the dealer, or when there are no dealers.
     */
    @Onclick(R.id.rl_choose_store)
    public void rl_choose_store(View v) {
        if (mVisitParamWarrper.isFromDealerList()) {
            showToastMsg("门店不可选择");
            return;
        }
        if (mVisitChooseWarrper.isDealerListEmpty()) {
            showToastMsg("暂无数据");
            return;
        }
        goDealerSearch(mVisitChooseWarrper.getmDealerList());
    }

    /**
     * Converts each dealer into a SortModel with its name and its id as a string. For example, a
     * dealer with value 12 gets id "12". The search screen opens with request code 3.
     * onActivityResult uses the returned currentPos as an index into the same getmDealerList, so
     * list order must not change in between.
     */
    void goDealerSearch(List<NameValueDealer> list) {
        Map<String, Serializable> params = new HashMap<String, Serializable>();
        params.put("type", 3);
        Page page = new Page();
        List<SortModel> models = new ArrayList<>();
        for (NameValueDealer n : list) {
            SortModel sm = new SortModel();
            sm.setName(n.getName());
            sm.setId(n.getValue().longValue() + "");
            models.add(sm);
        }
        page.setList(models);
        params.put("pageData", page);
        params.put("title", "门店");
        params.put("noShowAll", true);
        gotoActivityForResult(this, SearchHeaderListFragment.class, params, 3);
    }

    /**
     * Interviewees depend on the dealer, so a dealer must be chosen first. The dialog's extra
     * button opens AddContactFragment for the current dealer id. Its RETURNCONTACT result is
     * handled in onActivityResult.
     */
    @Onclick(R.id.rl_shoufang)
    public void rl_shoufang(View v) {
        if (!mVisitChooseWarrper.isChooseDealer()) {
            showToastMsg("请先选择门店");
            return;
        }
        DialogUtil.creatWheelDialog("选择受访人", "确定", mVisitChooseWarrper.getChoose_dealerContact_pos(), true, getActivity(),
                mVisitChooseWarrper.getmDealerContactListStr(), new DialogUtil.WheelCallBack() {
                    @Override
                    public void call(int pos, String item) {
                        if (pos < mVisitChooseWarrper.getmDealerContactListStr().size()) {
                            mVisitChooseWarrper.setChoose_dealerContact_pos(pos);
                            dealerContactTxt.setText(item);
                        }
                    }
                }, null, new DialogUtil.WheelBtnOnclick() {
                    @Override
                    public void onclick() {
                        Map<String, Serializable> params = new HashMap<String, Serializable>();
                        params.put("from", 100);
                        params.put("dealerId", mVisitChooseWarrper.getUpload_dealerId());
                        gotoActivityForResult(EditVisitRecordFragment.this, AddContactFragment.class, params);
                    }
                }
        );
    }

    /**
     * Same pattern as the accompany dialog, applied to visit purposes.
     */
    @Onclick(R.id.rl_visit_type)
    public void rl_visit_type(View v) {
        if (mVisitChooseWarrper.isProgressListEmpty()) {
            showToastMsg("暂无数据");
            return;
        }
        DialogUtil.creatWheelDialog("选择拜访目的", mVisitChooseWarrper.getChoose_visit_progress_pos(), getActivity(), mVisitChooseWarrper.getmVisitTypeListStr(), new DialogUtil.WheelCallBack() {
            @Override
            public void call(int pos, String item) {
                if (pos < mVisitChooseWarrper.getmVisitTypeListStr().size()) {
                    mVisitChooseWarrper.setChoose_visit_progress_pos(pos);
                    visitProgressTxt.setText(item);
                }
            }
        });
    }


    /**
     * Validates in order: dealer, purpose, then non-empty remark, stopping at the first failure
     * with a toast. Accompany and contact selections are serialized to JSON strings for the
     * service.
     */
    private void rightOnclick(boolean isAdd) {
        Long staffId = CacheService.getUser().getId();
        if (!mVisitChooseWarrper.isChooseDealer()) {
            showToastMsg("请选择门店");
            return;
        }
        Long dealerId = mVisitChooseWarrper.getUpload_dealerId();

        if (!mVisitChooseWarrper.isChooseProgress()) {
            showToastMsg("请选择拜访目的");
            return;
        }
        int purpose = mVisitChooseWarrper.getUpload_progress();
        String remark = detailEditTxt.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            showToastMsg("请输入拜访详情");
            return;
        }
        String accompany = JsonUtils.toJson(mVisitChooseWarrper.getUpload_accompany());
        String contact = JsonUtils.toJson(mVisitChooseWarrper.getUpload_dealContact());


        // Each http(s) entry is replaced by a file rendered from the twin view that showImg loaded
        // for that index. With size 1 that is img2_2. With size 2 it is img1_1 and img2_2. With
        // size 3 it is img1_1, img2_2 and img3_3. imgToFile replaces the entry in place, so the
        // size stays fixed during the loop.
        for (int i = 0; i < imgAddress.size(); i++) {
            if (imgAddress.get(i).contains("http://") || imgAddress.get(i).contains("https://")) {
                if (imgAddress.size() == 1) {
                    imgToFile(img2_2, i);
                } else if (imgAddress.size() == 2) {
                    if (i == 0) {
                        imgToFile(img1_1, i);
                    } else if (i == 1) {
                        imgToFile(img2_2, i);
                    }
                } else if (imgAddress.size() == 3) {
                    if (i == 0) {
                        imgToFile(img1_1, i);
                    } else if (i == 1) {
                        imgToFile(img2_2, i);
                    } else {
                        imgToFile(img3_3, i);
                    }

                }

            }
        }

        // Add mode sends no record id. Edit mode sends the server record id.
        if (isAdd) {
            VisitRecordSerivice.addVisitRecord(this, imgAddress, staffId, accompany, dealerId, contact
                    , remark, purpose, new ActionCallBack<Integer>() {

                        @Override
                        public void onSuccess(Integer result) {
                            showToastMsg("添加成功");
                            // After success, only files whose path contains "uploadcrm_" are
                            // deleted. Other paths are left alone.
                            for (String img : imgAddress) {
                                if (img.contains("uploadcrm_")) {
                                    new File(img).delete();
                                }
                            }

                            // Flags the list screen that opened this form for refresh: the dealer
                            // detail or the visit record list.
                            if (mVisitParamWarrper.isFromDealerList()) {
                                RefreshService.setNeedRefresh(Detail4Fragment.class, true);
                            } else {
                                RefreshService.setNeedRefresh(VisitRecordFragment.class, true);
                            }
                            getActivity().finish();

                        }

                        @Override
                        public boolean onFiled(final BusinessException e) {
                            final String url = e.getData();
                            DialogUtil.createConfirm2((BaseActivity) getActivity(), "确定",
                                    e.getMsg(), new ClickableTextUtil.CallBack() {
                                        @Override
                                        public void call() {
                                            Html5Serivice.goCHe(getActivity(), url);
                                        }
                                    });
                            return false;
                        }
                    }

            );
        } else {
            VisitRecordSerivice.editVisitRecord(this, imgAddress, mVisitParamWarrper.getVisitRecord().getId(), staffId, accompany, dealerId, contact
                    , remark, purpose, new ActionCallBack<Integer>() {
                        @Override
                        public void onSuccess(Integer result) {
                            showToastMsg("编辑成功");
                            for (String img : imgAddress) {
                                if (img.contains("uploadcrm_")) {
                                    new File(img).delete();
                                }
                            }
                            // Editing also flags the record detail screen, on top of the list
                            // screen the add path refreshes.
                            RefreshService.setNeedRefresh(VisitRecordDetailFragment.class, true);
                            if (mVisitParamWarrper.isFromDealerList()) {
                                RefreshService.setNeedRefresh(Detail4Fragment.class, true);
                            } else {
                                RefreshService.setNeedRefresh(VisitRecordFragment.class, true);
                            }
                            getActivity().finish();
                        }

                        @Override
                        public boolean onFiled(BusinessException e) {
                            return false;
                        }
                    }

            );
        }


    }

    /**
     * Renders the view's drawing cache into the crop photo path as a JPEG at quality 100, writing
     * only when an SD card is present. The file then goes through FeedBackImgWarpper.scal, and the
     * result replaces entry pos. This relies on the twin view already holding the loaded image
     * when save is pressed.
     */
    void imgToFile(ImageView img, int pos) {
        img.setDrawingCacheEnabled(true);
        img.buildDrawingCache();
        Bitmap bitmap = img.getDrawingCache();

        File f = PathManager.getCropPhotoPath();
        if (FileUtil.hasSDCard()) {
            BitmapUtil.saveBitmap2file(bitmap, f, Bitmap.CompressFormat.JPEG, 100);
        }
        img.setDrawingCacheEnabled(false);

        File fcompress = FeedBackImgWarpper.scal(f.getPath(), getActivity());
        imgAddress.remove(pos);
        imgAddress.add(pos, fcompress.getAbsolutePath());
        // If scaling produced a different file, the unscaled intermediate is deleted. If scal
        // returned the same file, it is kept because the list now points to it.
        if (!f.getAbsoluteFile().equals(fcompress.getAbsoluteFile())) {
            f.delete();
        }
    }


    /**
     * Hides the keyboard opened by the remark field, then starts the picker. The picker's result
     * comes back in the requestCode 0 branch.
     */
    void addImg() {
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                detailEditTxt.getWindowToken(), 0);

        ImgConfig.chooseImg(getActivity(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dealer search result: a currentPos of -1 or below means nothing was picked. Otherwise
        // the dealer is selected and its contacts are reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            int currentPos = data.getIntExtra("currentPos", 0);
            if (currentPos > -1) {
                mVisitChooseWarrper.setChoose_store_pos(currentPos);
                choose_store.setText(mVisitChooseWarrper.getmDealerList().get(currentPos).getName());
                initDealerContact();
            }
            return;
        } else if (requestCode == 1) { // 看大图返回 / 添加联系人
            if (resultCode == Activity.RESULT_OK) {
                // Clears and refills from the viewer's array, so images removed in the viewer
                // disappear here too.
                imgAddress.clear();
                String[] imgStrs = (String[]) data.getSerializableExtra("imgStrs");
                for (int i = 0; i < imgStrs.length; i++) {
                    imgAddress.add(imgStrs[i]);
                }
                showImg(imgAddress);
            } else if (resultCode == AddContactFragment.RETURNCONTACT) {
                NameValue n = new NameValue();
                int id = data.getIntExtra("id", 0);
                String name = data.getStringExtra("name");
                n.setValue(id);
                n.setName(name);

                mVisitChooseWarrper.addOneNewContact(n);
                dealerContactTxt.setText(name);
            }
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) { // 照片
            // Each picked path is processed by FeedBackImgWarpper.setPhoto. Its callback appends
            // the resulting path and redraws, so images appear one callback at a time.
            List<String> path = PicturePickerUtils.obtainResult(data);

            for (String p : path) {
                Uri uri = PicturePickerUtils.pathToUri(p);
                FeedBackImgWarpper.setPhoto(getActivity(), uri, new FeedBackImgWarpper.CaptrueCallBack() {
                    @Override
                    public void call(String imgPath) {
                        imgAddress.add(imgPath);
                        showImg(imgAddress);
                    }
                });
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    /**
     * The same page name is reported in both add and edit mode.
     */
    @Override
    public String getPageName() {
        return "AddVisitRecordFragment";
    }


}
