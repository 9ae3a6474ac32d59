/*
 * Drives a screen where a loan applicant's identity, spouse, bank card, dealer and car-class
 * details are filled in, backed by photo uploads and a face check, and then submitted for a credit
 * verification. Start-up reads a CredForm and two extras from the host activity's intent, locks
 * the controls the form marks as not editable, prefills fields, and builds two image grids whose
 * slots are then filled from the form's stored images. Click handlers open OCR scans, pickers and
 * web pages, and their replies come back through onActivityResult, which routes by request and
 * result code into the grids, the form or the face check. A successful face recognition sets
 * isFaceAlike, which gates both verification-code sends and the electronic-signature submit. The
 * submit stores the returned code in NewOrderFragment.appCode and opens the result page.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.renbera.ui.view.OverScrollView;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.BlackListCheckResultFragment;
import com.brivetec.carcrm.activity.CommonImgBigViewPagerFragment;
import com.brivetec.carcrm.activity.OrderListFragment;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.control.LocationUtil;
import com.brivetec.carcrm.activity.fastOrder.FastOrderInfoFragment;
import com.brivetec.carcrm.activity.fastOrder.FastOrderListFragment;
import com.brivetec.carcrm.activity.ocr.MLBankCard;
import com.brivetec.carcrm.activity.ocr.MLIDCard;
import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.brivetec.carcrm.activity.order.control.FullyGridLayoutManager;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.activity.order.control.TupianAdapter;
import com.brivetec.carcrm.activity.order.control.UploadImgControl;
import com.brivetec.carcrm.activity.order.control.ZhengxinYuyinVcodePresent;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.CredForm;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registering as the ID grid's SecondToIdCardClick callback, done in initShenfenzheng, routes taps
 * on that grid's slots to onIDCardFront and onIDCardBack.
 */
@LayoutContentId(R.layout.f_order_tab1_zhengxin)
public class OrderTab1ZhengXinFragment extends BaseFragment implements TupianAdapter.SecondToIdCardClick {

    /**
     * Three-column grid showing the document photos held in list through adapter.
     */
    @ViewInject(R.id.list_data)
    RecyclerView list_data;
    /**
     * Two-column grid showing the ID-card front and back photos held in listShenfen through
     * adapterShenfen.
     */
    @ViewInject(R.id.list_shenfen)
    RecyclerView list_shenfen;

    @ViewInject(R.id.scrollView)
    public OverScrollView scrollView;


//验证模块
    @ViewInject(R.id.layout_dianzi_ll)
    public View layout_dianzi_ll;
    /**
     * Exactly one of layout_dianzi_ll and this layout is visible at a time, because initView and
     * both authType radio handlers always toggle the two together.
     */
    @ViewInject(R.id.layout_zhizhi_ll)
    public View layout_zhizhi_ll;
    /**
     * Hidden by initView when neither idInfoEditable nor editable is set on the form.
     */
    @ViewInject(R.id.zhengxin_shouquanView)
    public View zhengxin_shouquanView;
    /**
     * Shown only when NewOrderFragment.appCode is non-empty and authType is "2"; hidden otherwise.
     */
    @ViewInject(R.id.zhengxin_shouquan_tv)
    public TextView zhengxin_shouquan_tv;

    @ViewInject(R.id.zhengxin_msgView)
    public View zhengxin_msgView;

    /**
     * 身份证
     */
    @ViewInject(R.id.idCardView)
    public LinearLayout idCardView;
    /**
     * Dealer store row; a click opens the picker with request 400, and it is made unclickable when
     * the form is not editable or when onResume sees IS_UPDATE_INFO.
     */
    @ViewInject(R.id.jxsmendian)
    public View jxsmendian;
    /**
     * Car-class row; a click opens the picker with request 500, and it is locked by carEditable or
     * by IS_UPDATE_INFO in onResume.
     */
    @ViewInject(R.id.car_type_rl)
    public RelativeLayout chelei;
    @ViewInject(R.id.jxsmendian_txt)
    public TextView jxsmendian_txt;

    @ViewInject(R.id.car_type_tv)
    public TextView mCarTypeTv;


    @ViewInject(R.id.IdCard_name)
    public EditText IdCard_name;
    @ViewInject(R.id.IdCard_num)
    public EditText IdCard_num;
    @ViewInject(R.id.IdCard_phone)
    public EditText IdCard_phone;

    /**
     * Its text switches to the completed label either when initView finds an app code with
     * electronic signature or when creditValidationRecognition succeeds.
     */
    @ViewInject(R.id.face_recognition_tv)
    public TextView face_recognition_tv;

    @ViewInject(R.id.IdCard_peiouname)
    public EditText IdCard_peiouname;
    @ViewInject(R.id.IdCard_peiounum)
    public EditText IdCard_peiounum;
    @ViewInject(R.id.IdCard_peiouphone)
    public EditText IdCard_peiouphone;
    /**
     * Spouse block, visible only while credForm.marriage is 1; verify requires its three fields
     * only in that case.
     */
    @ViewInject(R.id.idCardpeiouView)
    public View idCardpeiouView;
    @ViewInject(R.id.bankCard_type_txt)
    public TextView bankCard_type_txt;


    /**
     * 银行卡
     */
    @ViewInject(R.id.bankCard_shop)
    public EditText bankCard_shop;
    @ViewInject(R.id.bankCard_num)
    public EditText bankCard_num;
    @ViewInject(R.id.bankView)
    public LinearLayout bankView;


    /**
     * 授权验证
     */
    @ViewInject(R.id.shouquanView)
    public LinearLayout shouquanView;
    @ViewInject(R.id.verify)
    public View verify;

    /**
     * 征信短信模块
     */
    @ViewInject(R.id.zhengxin_msg_edt)
    public EditText zhengxin_msg_edt;
    @ViewInject(R.id.zhengxin_msg_btn)
    public Button zhengxin_msg_btn;

    /**
     * Voice-code trigger whose enabled state is switched by zhengxinYuyinVcodePresent together
     * with the SMS countdown.
     */
    @ViewInject(R.id.yuyin_vcode)
    public TextView yuyin_vcode;


    @ViewInject(R.id.hunyin_yihun_iv)
    public ImageView hunyin_yihun_iv;
    @ViewInject(R.id.hunyin_weihun_iv)
    public ImageView hunyin_weihun_iv;

    @ViewInject(R.id.zhengxin_dianzi_iv)
    public ImageView zhengxin_dianzi_iv;
    @ViewInject(R.id.zhengxin_zhizhi_iv)
    public ImageView zhengxin_zhizhi_iv;

    @ViewInject(R.id.zhengxin_xieyi_iv)
    public ImageView zhengxin_xieyi_iv;
    @ViewInject(R.id.zhengxin_jiekuan_tv)
    public TextView zhengxin_jiekuan_tv;
    /**
     * Face photo view, filled either from a stored image URL in initData or from the local capture
     * file after recognition succeeds.
     */
    @ViewInject(R.id.zhengxin_huoti_iv)
    public ImageView zhengxin_huoti_iv;

    /**
     * Created in onActivityCreated and released in onDestroy; its init is run again whenever
     * request 1001 returns.
     */
    LocationUtil locationUtil;
    /**
     * Form read from the intent extra "CredForm"; it holds the pickers' option lists, the editable
     * flags and the selections (bank card type, dealer, car class, marriage, authType) that
     * toVerify sends.
     */
    public CredForm credForm;
    /**
     * Address from the most recent successful front-side scan; onIDCardFront, IdCardTip and
     * IdCardpeiouTip all overwrite it, so a spouse scan made last replaces the applicant's
     * address.
     */
    public String address;
    /**
     * Set from the "address" extra when the ID info page returns result 1811, and read in verify's
     * confirm callback.
     */
    public String qianfaAddress;
    /**
     * Intent extra "time", forwarded as is to creditValidationVerify.
     */
    private String time;

    /**
     * Becomes true only after creditValidationRecognition succeeds; both code-send handlers and
     * the electronic-signature branch of verify refuse to proceed while it is false.
     */
    boolean isFaceAlike = false;
    /**
     * Flipped by the agreement checkbox; verify checks it only when authType is "2".
     */
    boolean isXieyiAgree = false;

    /**
     * Intent extra defaulting to 0; goInfoPage acts on 0 and 1, and toVerify forwards it to the
     * service and to the result page.
     */
    private int orderType;

    /**
     * 新网征信授权书URL
     */
    private String mXinWangZhengXinUrl;
    /**
     * 新网征信个人信息确认书
     */
    private String mXinWangSelfInfoUrl;
    /**
     * 博海个人身份验证链接
     */
    private String mBoHaiUrl;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The intent must be read before initView, initList and initShenfenzheng because all of
        // them read credForm, and both lists must exist before initData writes stored images into
        // their slots.
        super.onActivityCreated(savedInstanceState);
        initTitle("秒拒验证");
        initBack();
        time = getActivity().getIntent().getStringExtra("time");
        orderType = getActivity().getIntent().getIntExtra("orderType", 0);
        credForm = (CredForm) getActivity().getIntent().getSerializableExtra("CredForm");
        if (credForm != null) {
            // Copies the form's temp code into the static NewOrderFragment.tempAppCode, which the
            // code-send, face-recognition and verify calls all read.
            NewOrderFragment.tempAppCode = credForm.tempAppCode;
            mBoHaiUrl = credForm.bhAuthUrl;
            mXinWangZhengXinUrl = credForm.xwCreditAuthorizationUrl;
            mXinWangSelfInfoUrl = credForm.xwWarrantEleUrl;
        }


        initView();
        locationUtil = new LocationUtil(this);

        initList();
        initShenfenzheng();
        initData();
        // Created last; the countdown's onFinish, startCountDown and onDestroyView all call it, so
        // it has to exist before any of those run.
        zhengxinYuyinVcodePresent = new ZhengxinYuyinVcodePresent(yuyin_vcode, zhengxin_msg_btn);

    }

    /**
     * 初始化数据源
     */
    private void initData() {
        // With no stored images there is nothing to restore and the grids keep their empty slots.
        if (credForm.creditProposerImageList == null || credForm.creditProposerImageList.size() <= 0) {
            return;
        }
        for (int i = 0; i < credForm.creditProposerImageList.size(); i++) {
            LoanOrderQueryImgItem item = credForm.creditProposerImageList.get(i);
            // Positions are 1-based slot numbers; the first item whose position is zero or below
            // ends the whole loop, so items after it are not restored.
            if (item.position <= 0) {
                return;
            }
            // Subcategory 7 is tested before category 2, so an item matching both lands in the
            // document grid. Example: subcategory 7 with position 2 updates list index 1, the
            // second slot, and refreshes only that item.
            if (item.subcategory == 7) { //征信授权书
                list.get(item.position - 1).setPath(item.url).setStatus(item.status);
                adapter.notifyItemChanged(item.position - 1);
            } else if (item.category == 2) { //身份证
                listShenfen.get(item.position - 1).setPath(item.url).setStatus(item.status);
                adapterShenfen.notifyItemChanged(item.position - 1);
            } else if (item.subcategory == 27 && !TextUtils.isEmpty(NewOrderFragment.appCode)) {//活体检测的照片
                final int index = item.position - 1;
                final ShowImgItem showImgItem = new ShowImgItem();
                showImgItem.setPath(item.url).setStatus(item.status);
                showImgItem.setTitle("活体照片");
                listHuoti.add(showImgItem);
                // The placeholder stays visible until Glide delivers the bitmap.
                zhengxin_huoti_iv.setImageResource(R.drawable.empty_photo);
                // Glide decodes the URL into a bitmap sized 110dp square and caches the source on
                // disk; the callback swaps the image in only when the stored path is non-empty.
                Glide.with(this).load(listHuoti.get(index).getPath()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>(UIHelper.dip2px(getActivity(), 110), UIHelper.dip2px(getActivity(), 110)) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (TextUtils.isEmpty(listHuoti.get(index).getPath())) {
                        } else {
                            zhengxin_huoti_iv.setImageBitmap(resource);
                        }
                    }
                });
                // Enabled so the tap opens the full-size viewer for the restored face photo.
                zhengxin_huoti_iv.setEnabled(true);
                zhengxin_huoti_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The viewer gets the whole listHuoti page with deletion hidden, starts at
                        // index, and carries the from tag that identifies which list it shows.
                        Map<String, Serializable> map = new HashMap<String, Serializable>();
                        map.put("showDel", false);
                        Page<ShowImgItem> page = new Page<>();
                        page.setList(listHuoti);
                        map.put("pageData", (Serializable) page);
                        map.put("from", TupianAdapter.from_zheng_dai_huoti);
                        map.put("defaultPos", index);
                        gotoActivityForResult(OrderTab1ZhengXinFragment.this, CommonImgBigViewPagerFragment.class, map);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }


    /**
     * Rebuilds the three document slots from scratch. Their first constructor arguments, 1801 to
     * 1803, are the same range onActivityResult accepts as upload request codes, and their last, 1
     * to 3, is the slot position that initData maps to index position - 1.
     */
    private void initList() {
        list.clear();
        list.add(new ShowImgItem(1801, "征信授权书", true, false, 6, 7, 1));
        list.add(new ShowImgItem(1802, "手持授权书&身份证", true, false, 6, 7, 2));
        list.add(new ShowImgItem(1803, "身份证复印件", true, false, 6, 7, 3));
        // Whether photos can be changed comes from credForm.imageEditable; the trailing 3 matches
        // the three-column layout manager below.
        adapter = new TupianAdapter(this, list, credForm.imageEditable, TupianAdapter.from_zheng_dai_zhu, 3);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 3);
        list_data.setLayoutManager(layoutManager);
        list_data.setAdapter(adapter);

    }

    /**
     * Rebuilds the front and back ID slots; 1810 and 1811 are the request codes onActivityResult
     * uploads into this grid, and also the result codes it reads back from the ID info page.
     */
    private void initShenfenzheng() {
        listShenfen.clear();
        listShenfen.add(new ShowImgItem(1810, "身份证(头像面)", true, false, 2, 0, 1));
        listShenfen.add(new ShowImgItem(1811, "身份证(国徽面)", true, false, 2, 0, 2));

        adapterShenfen = new TupianAdapter(this, listShenfen, credForm.imageEditable, TupianAdapter.from_zheng_dai_shenfen, 2);
        FullyGridLayoutManager layoutManagerShenfen = new FullyGridLayoutManager(getActivity(), 2);
        list_shenfen.setLayoutManager(layoutManagerShenfen);
        list_shenfen.setAdapter(adapterShenfen);
        // Image size and add icon are set after the adapter is attached, and this fragment becomes
        // the callback for the two ID slots.
        adapterShenfen.setImgWith(110);
        adapterShenfen.setImgAdd(R.drawable.icon_add3);
        adapterShenfen.setSecondToIdCardClickCallBack(this);

        // Sizes the face photo view to 103dp square, converted to pixels for the current screen
        // density.
        zhengxin_huoti_iv.setLayoutParams(new LinearLayout.LayoutParams(UIHelper.dip2px(getActivity(), 103), UIHelper.dip2px(getActivity(), 103)));
    }

    @Override
    public void onIDCardFront() {
        MLOcr.scanIDCardFront(this, new MLOcr.OCRCallBack<MLIDCard>() {
            @Override
            public void onSuccess(MLIDCard idCard) {
                if (idCard != null) {
                    String idCardNumber = idCard.getIdCardNum();
                    // The address is stored even when no number was read, although the info page
                    // is then not opened.
                    address = idCard.getIdCardAddress();
                    if (!TextUtils.isEmpty(idCardNumber)) {
                        //从扫描界面返回后，缓存当前的内容
                        String cacheName = IdCard_name.getText().toString().trim();
                        String cacheNumber = IdCard_num.getText().toString().trim();
                        Map<String, Serializable> map = new HashMap<>();
                        map.put("cardInfo", idCard);
                        map.put("imgPath", idCard.getImgFrontPath());
                        // Type "1" here and "2" in onIDCardBack tell the info page which side it
                        // received.
                        map.put("type", "1");
                        map.put("idCardName", cacheName);
                        map.put("idCardNumber", cacheNumber);
                        gotoActivityForResult(OrderTab1ZhengXinFragment.this, OrderIDCardInfoFragment.class, map, 1007);
                    }
                }
            }
        });
    }

    @Override
    public void onIDCardBack() {
        MLOcr.scanIDCardBack(this, new MLOcr.OCRCallBack<MLIDCard>() {
            @Override
            public void onSuccess(MLIDCard idCard) {
                if (idCard != null) {
                    String period = idCard.getPeriod();
                    if (!TextUtils.isEmpty(period)) {
                        Map<String, Serializable> map = new HashMap<>();
                        map.put("cardInfo", idCard);
                        map.put("imgPath", idCard.getImgBackPath());
                        map.put("type", "2");
                        gotoActivityForResult(OrderTab1ZhengXinFragment.this, OrderIDCardInfoFragment.class, map, 1007);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {

        if (credForm != null) {

            if (!credForm.idInfoEditable) {
                OrderTab1ShenqingrenFragment.disableSubControls(idCardView);
            }

            if (!credForm.editable) {
                OrderTab1ShenqingrenFragment.disableSubControls(bankView);
                jxsmendian.setClickable(false);
            }
            if (!credForm.carEditable) {
                chelei.setClickable(false);
            }

            if (!credForm.idInfoEditable && !credForm.editable) {//信息和身份证信息都不可修改时隐藏征信授权
                verify.setVisibility(View.GONE);
                zhengxin_msgView.setVisibility(View.GONE);
                OrderTab1ShenqingrenFragment.disableSubControls(shouquanView);
                zhengxin_shouquanView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(credForm.isLcvName)) {
                mCarTypeTv.setText(credForm.isLcvName);
            }
        }

        // Fields are prefilled only when a real name exists, so a new form keeps them empty. A
        // null marriage or any value but 1 shows unmarried, and any authType but "2" shows paper
        // authorization.
        if (credForm != null) {
            if (!TextUtils.isEmpty(credForm.realName)) {
                IdCard_name.setText(credForm.realName);
                IdCard_num.setText(credForm.idno);
                IdCard_phone.setText(credForm.mobile);
                IdCard_peiouname.setText(credForm.relativesName);
                IdCard_peiounum.setText(credForm.relativesIdno);
                IdCard_peiouphone.setText(credForm.relativesMobile);
                bankCard_type_txt.setText(credForm.bankCardTypeName);
                bankCard_shop.setText(credForm.bankAccount);
                bankCard_num.setText(credForm.bankCardNo);
                jxsmendian_txt.setText(credForm.distributorName);
                if (null != credForm.marriage && credForm.marriage == 1) {
                    hunyin_yihun_iv.setImageResource(R.drawable.radio_button_ck);
                    hunyin_weihun_iv.setImageResource(R.drawable.radio_button_un);
                    idCardpeiouView.setVisibility(View.VISIBLE);
                } else {
                    hunyin_yihun_iv.setImageResource(R.drawable.radio_button_un);
                    hunyin_weihun_iv.setImageResource(R.drawable.radio_button_ck);
                    idCardpeiouView.setVisibility(View.GONE);
                }
                if ("2".equals(credForm.authType)) { //电子签名
                    zhengxin_dianzi_iv.setImageResource(R.drawable.radio_button_ck);
                    zhengxin_zhizhi_iv.setImageResource(R.drawable.radio_button_un);
                    layout_dianzi_ll.setVisibility(View.VISIBLE);
                    layout_zhizhi_ll.setVisibility(View.GONE);

                } else {
                    zhengxin_dianzi_iv.setImageResource(R.drawable.radio_button_un);
                    zhengxin_zhizhi_iv.setImageResource(R.drawable.radio_button_ck);
                    layout_dianzi_ll.setVisibility(View.GONE);
                    layout_zhizhi_ll.setVisibility(View.VISIBLE);
                }
            }
        }

        // The completed label requires both an existing app code and electronic signature; in
        // every other case the authorization note is hidden.
        if (!TextUtils.isEmpty(NewOrderFragment.appCode) && "2".equals(credForm.authType)){
            //人脸识别完成后(仅涉及电子签名时)
            zhengxin_shouquan_tv.setVisibility(View.VISIBLE);
            face_recognition_tv.setText("活体验证/已完成");
        }else{
            zhengxin_shouquan_tv.setVisibility(View.GONE);
        }
    }


    /**
     * Ticks counted by mHandler since showZhenXinProgressDialog last reset it to 0.
     */
    int count = 0;
    /**
     * Advances the progress dialog once per second and reposts itself while progress is below 100
     * and the dialog is still showing; otherwise it dismisses the dialog and stops. onDestroyView
     * removes any pending tick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                count++;
                // Integer math fills the bar over 80 ticks: count 1 gives 1, count 40 gives 50,
                // count 79 gives 98, and count 80 gives 100, which dismisses the dialog.
                int progress = count * 100 / 80;
                mProgress.setProgress(progress);
                if (progress < 100 && mDownloadDialog.isShowing()) {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    mDownloadDialog.dismiss();
                }
            }
        }
    };
    public Dialog mDownloadDialog;
    private ProgressBar mProgress;

    /**
     * All three pickers share the single page field and swap its list before each launch; the
     * request code (300 bank type, 400 dealer, 500 car class) tells onActivityResult which list
     * the returned currentPos indexes.
     */
    @Onclick(R.id.bankCard_type)
    public void bankCard_type(View view) {
        page.setList(credForm.bankCardTypeList);
        Map<String, Serializable> map = new HashMap<>();
        map.put("pageData", page);
        gotoActivityForResult(this, ChooseListFragment.class, map, 300);
    }

    /**
     * Dealer choices come from credForm.distributorList; the pick is stored under request 400.
     */
    @Onclick(R.id.jxsmendian)
    public void jxsmendian(View view) {
        page.setList(credForm.distributorList);
        Map<String, Serializable> map = new HashMap<>();
        map.put("pageData", page);
        gotoActivityForResult(this, ChooseListFragment.class, map, 400);
    }

    /**
     * Car-class choices come from credForm.carClassList; the pick is stored under request 500.
     */
    @Onclick(R.id.car_type_rl)
    public void carType(View view) {
        page.setList(credForm.carClassList);
        Map<String, Serializable> map = new HashMap<>();
        map.put("pageData", page);
        gotoActivityForResult(this, ChooseListFragment.class, map, 500);
    }

    @Onclick(R.id.hunyin_yihun_ll)
    public void hunyin_yihun_ll(View view) {
        hunyin_yihun_iv.setImageResource(R.drawable.radio_button_ck);
        hunyin_weihun_iv.setImageResource(R.drawable.radio_button_un);
        idCardpeiouView.setVisibility(View.VISIBLE);
        credForm.marriage = 1;
    }

    @Onclick(R.id.hunyin_weihun_ll)
    public void hunyin_weihun_ll(View view) {
        hunyin_yihun_iv.setImageResource(R.drawable.radio_button_un);
        hunyin_weihun_iv.setImageResource(R.drawable.radio_button_ck);
        idCardpeiouView.setVisibility(View.GONE);
        credForm.marriage = 0;
    }

    /**
     * 电子签名
     *
     * @param view
     */
    @Onclick(R.id.zhengxin_dianzi_ll)
    public void zhengxin_dianzi_ll(View view) {
        zhengxin_dianzi_iv.setImageResource(R.drawable.radio_button_ck);
        zhengxin_zhizhi_iv.setImageResource(R.drawable.radio_button_un);
        layout_dianzi_ll.setVisibility(View.VISIBLE);
        layout_zhizhi_ll.setVisibility(View.GONE);
        credForm.authType = "2";
    }

    @Onclick(R.id.zhengxin_zhizhi_ll)
    public void zhengxin_zhizhi_ll(View view) {
        zhengxin_dianzi_iv.setImageResource(R.drawable.radio_button_un);
        zhengxin_zhizhi_iv.setImageResource(R.drawable.radio_button_ck);
        layout_dianzi_ll.setVisibility(View.GONE);
        layout_zhizhi_ll.setVisibility(View.VISIBLE);
        credForm.authType = "1";
    }

    /**
     * 跳转活体监测界面
     */
    @Onclick(R.id.huoti_jiance_ll)
    public void huoti_jiance_ll(View view) {
        //检测是否填写身份信息
        String name = IdCard_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastMsg("请输入姓名");
            return;
        }
        String idNo = IdCard_num.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(idNo)) {
            showToastMsg("请输入身份证号");
            return;
        }
        String phone = IdCard_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastMsg("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(listShenfen.get(0).getPath())) {
            showToastMsg("请先上传身份证(头像面)图片");
            return;
        }
        if (TextUtils.isEmpty(listShenfen.get(1).getPath())) {
            showToastMsg("请先上传身份证(国徽面)图片");
            return;
        }

        Map<String, Serializable> map = new HashMap<>();
        map.put("fromVsFaceDetect", "3");
        gotoActivityForResult(this, Ordertab1_CaijiFragment.class, map, 80);
    }

    @Onclick(R.id.zhengxin_msg_btn)
    public void zhengxin_msg_btn(View view) {
        if (!isFaceAlike) {
            showToastMsg("请先进行图片一致性检测");
            return;
        }
        final String phone = IdCard_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastMsg("请输入手机号");
            return;
        }
        NewOrderService.sendForCreditValidation(this, NewOrderFragment.tempAppCode, phone, 1, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String str) {
                showToastMsg("短信验证码已发送");
                startCountDown();
            }

            @Override
            public boolean onFiled(BusinessException exception) {
                showToastMsg("短信验证码发送失败，请重试");
                return true;
            }
        });
    }

    @Onclick(R.id.yuyin_vcode)
    public void yuyin_vcode(View view) {
        if (!isFaceAlike) {
            showToastMsg("请先进行图片一致性检测");
            return;
        }
        final String phone = IdCard_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastMsg("请输入手机号");
            return;
        }
        // On success the presenter runs its own voice countdown instead of this fragment's timer.
        NewOrderService.sendForCreditValidation(this, NewOrderFragment.tempAppCode, phone, 2, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String str) {
                showToastMsg("语音验证码将以电话形式通知到你，请注意查收");
                zhengxinYuyinVcodePresent.yuyinStartCountDown();
            }

            @Override
            public boolean onFiled(BusinessException exception) {
                showToastMsg("语音验证码发送失败，请重试");
                return true;
            }
        });
    }

    ZhengxinYuyinVcodePresent zhengxinYuyinVcodePresent;

    /**
     * Counts down 60 seconds in 1-second ticks: with 59000 ms left the label reads 59秒后重发. When it
     * finishes it restores the label, re-enables the SMS button and calls the presenter's
     * countDuanxinClickCount and setYuyinEnable.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            zhengxin_msg_btn.setText(l / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            zhengxin_msg_btn.setText("获取短信验证码");
            zhengxin_msg_btn.setEnabled(true);
            zhengxinYuyinVcodePresent.countDuanxinClickCount();
            zhengxinYuyinVcodePresent.setYuyinEnable();
        }
    };

    /**
     * Both the SMS button and the voice trigger are disabled for the countdown, so neither can be
     * tapped again until onFinish re-enables them.
     */
    private void startCountDown() {
        zhengxin_msg_btn.setEnabled(false);
        zhengxinYuyinVcodePresent.setYuyinDisable();
        countDownTimer.start();
    }


    @Onclick(R.id.bankCardTip)
    public void bankCardTip(View view) {
        MLOcr.scanBankCard(this, new MLOcr.OCRCallBack<MLBankCard>() {
            @Override
            public void onSuccess(MLBankCard mlBankCard) {
                if (!TextUtils.isEmpty(mlBankCard.cardNo)) {
                    bankCard_shop.setText(mlBankCard.bankName);
                    bankCard_num.setText(mlBankCard.cardNo);
                    String cardName = mlBankCard.cardName;
                    for (NameValueString nvs : credForm.bankCardTypeList) {
                        if (nvs.getName().equals(cardName)) {
                            if (credForm == null) {
                                credForm = new CredForm();
                            }
                            bankCard_type_txt.setText(nvs.getName());
                            credForm.bankCardType = nvs.getValue();
                            break;
                        }
                    }
                }
            }
        });
    }

    @Onclick(R.id.IdCardTip)
    public void IdCardTip(View view) {
        MLOcr.scanIDCardFront(this, new MLOcr.OCRCallBack<MLIDCard>() {
            @Override
            public void onSuccess(MLIDCard idCard) {
                if (!TextUtils.isEmpty(idCard.getIdCardName())) {
                    address = idCard.getIdCardAddress();
                    IdCard_name.setText(idCard.getIdCardName());
                    IdCard_num.setText(idCard.getIdCardNum());
                }
            }
        });
    }

    @Onclick(R.id.IdCardpeiouTip)
    public void IdCardpeiouTip(View view) {
        MLOcr.scanIDCardFront(this, new MLOcr.OCRCallBack<MLIDCard>() {
            @Override
            public void onSuccess(MLIDCard idCard) {
                if (!TextUtils.isEmpty(idCard.getIdCardName())) {
                    address = idCard.getIdCardAddress();
                    IdCard_peiouname.setText(idCard.getIdCardName());
                    IdCard_peiounum.setText(idCard.getIdCardNum());
                }
            }
        });
    }


    @Onclick(R.id.zhengxin_xieyi_iv)
    public void zhengxin_xieyi_iv(View view) {
        if (isXieyiAgree) {
            zhengxin_xieyi_iv.setImageResource(R.drawable.pic_check_box_false);
            isXieyiAgree = false;
        } else {
            zhengxin_xieyi_iv.setImageResource(R.drawable.def_check_box_true);
            isXieyiAgree = true;
        }
    }

    @Onclick(R.id.zhengxin_jiekuan_tv)
    public void zhengxin_jiekuan_tv(View view) {
        Html5Serivice.goCHe(getActivity(), credForm.creditAuthUrl);
    }

    /**
     * 博海个人身份验证链接
     *
     * @param view
     */
    @Onclick(R.id.bo_hai_h5_tv)
    public void bo_hai_h5_tv(View view) {
        // Opens only when the form supplied a non-empty URL; the two links below use the same
        // check.
        if (!TextUtils.isEmpty(mBoHaiUrl)) {
            Html5Serivice.goCHe(getActivity(), mBoHaiUrl);
        }
    }

    /**
     * 新网征信授权书
     *
     * @param view
     */
    @Onclick(R.id.xin_wang_zheng_xin_h5_tv)
    public void xin_wang_zheng_xin_h5_tv(View view) {
        if (!TextUtils.isEmpty(mXinWangZhengXinUrl)) {
            Html5Serivice.goCHe(getActivity(), mXinWangZhengXinUrl);
        }
    }

    /**
     * 新网征信个人信息确认书
     *
     * @param view
     */
    @Onclick(R.id.xin_wang_info_look_h5_tv)
    public void xin_wang_info_look_h5_tv(View view) {
        if (!TextUtils.isEmpty(mXinWangSelfInfoUrl)) {
            Html5Serivice.goCHe(getActivity(), mXinWangSelfInfoUrl);
        }

    }

    // vs验证-------------------------------------------------------------
    @Onclick(R.id.verify)
    public void verify(View view) {
        if (credForm == null) {
            credForm = new CredForm();
        }
        String proName = IdCard_name.getText().toString().trim(); //姓名
        if (TextUtils.isEmpty(proName)) {
            showToastMsg("请输入姓名");
            return;
        }
        // ID numbers are upper-cased, so a trailing lowercase x is sent as X; the spouse number
        // gets the same treatment.
        final String proIDNo = IdCard_num.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(proIDNo)) {
            showToastMsg("请输入身份证号");
            return;
        }

        final String proPhone = IdCard_phone.getText().toString().trim();
        if (TextUtils.isEmpty(proPhone)) {
            showToastMsg("请输入手机号");
            return;
        }

        // Dealer and car class are read from credForm, which onActivityResult fills under requests
        // 400 and 500 or the loaded form already carries.
        if (TextUtils.isEmpty(credForm.distributorId)) {
            showToastMsg("请选择经销商门店");
            return;
        }

        if (TextUtils.isEmpty(credForm.isLcv)) {
            showToastMsg("请选择车类");
            return;
        }



        final String pei_name = IdCard_peiouname.getText().toString().trim();
        final String pei_no = IdCard_peiounum.getText().toString().trim().toUpperCase();
        final String pei_phone = IdCard_peiouphone.getText().toString().trim();


        if (credForm.marriage != null && credForm.marriage == 1) {
            if (TextUtils.isEmpty(pei_name)) {
                showToastMsg("请输入配偶姓名");
                return;
            }

            if (TextUtils.isEmpty(pei_no)) {
                showToastMsg("请输入配偶身份证号");
                return;
            }
            if (TextUtils.isEmpty(pei_phone)) {
                showToastMsg("请输入配偶手机号");
                return;
            }
        }

        // The code is read for every authType but required only for "2"; for paper authorization
        // it is still sent as typed.
        final String code = zhengxin_msg_edt.getText().toString().trim();

        //授权验证
        if ("2".equals(credForm.authType)) {
            //电子签名，验证是否上传身份证,是否活体检测，是否同意并签署——借款申请书等
            if (TextUtils.isEmpty(listShenfen.get(0).getPath())) {
                showToastMsg("请上传身份证(头像面)图片");
                return;
            }

            if (TextUtils.isEmpty(listShenfen.get(1).getPath())) {
                showToastMsg("请上传身份证(国徽面)图片");
                return;
            }

            if (!isFaceAlike) {
                showToastMsg("请进行活体验证");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                showToastMsg("请输入短信验证码");
                return;
            }

            if (!isXieyiAgree) {
                showToastMsg("必须要同意并签署《借款申请书》");
                return;
            }

        } else {
            // For any authType other than "2", every slot of the three-item document grid must
            // have a path, and a single empty slot blocks submission.
            boolean flag = true;
            for (ShowImgItem item : list) {
                String path = item.getPath();
                if (TextUtils.isEmpty(path)) {
                    flag = false;
                }
            }
            if (!flag) {
                showToastMsg("请先选择图片");
                return;
            }
        }

        // qianfaAddress and mIdCardPeriod are fields read inside the callback, so their values at
        // the moment the user confirms are the ones sent.
        DialogUtil.createConfirm((BaseActivity) getActivity(), "征信验证提示", "确定", "请确认以上信息正确无误，如征信验证失败则不能进行再次申请", new ClickableTextUtil.CallBack() {
            @Override
            public void call() {
                toVerify(qianfaAddress, proName, proIDNo, proPhone, pei_name, pei_no, pei_phone, code,mIdCardPeriod);

            }
        });

    }

    /**
     * Empty until the ID info page returns result 1811 with a validity period.
     */
    private String mIdCardPeriod = "";

    /**
     * Spaces are stripped from the bank card number, so "1234 5678" is sent as "12345678". The app
     * code prefers BlackListCheckResultFragment.RETURN_APP_CODE when non-empty and otherwise falls
     * back to NewOrderFragment.appCode, and the temp code goes along as its own argument.
     */
    public void toVerify(String qianfaAddress, String proName, String proIDNo, String proPhone, String pei_name, String pei_no, String pei_phone, String code, String idCardPeriod) {
        String bankName = bankCard_shop.getText().toString().trim();
        String bankCardNo = bankCard_num.getText().toString().trim().replaceAll(" ", "");
        String appCode = null;
        if (!TextUtils.isEmpty(BlackListCheckResultFragment.RETURN_APP_CODE)) {
            appCode = BlackListCheckResultFragment.RETURN_APP_CODE;
        } else {
            appCode = NewOrderFragment.appCode;
        }
        // credForm.marriage is sent through string concatenation, so 1 goes out as "1" and 0 as
        // "0".
        NewOrderService.creditValidationVerify(this, qianfaAddress, time, orderType, address, proName, proIDNo, proPhone,
                credForm.bankCardType, bankName, bankCardNo, credForm.distributorId, credForm.isLcv, credForm.authType, credForm.marriage + "",
                pei_name, pei_no, pei_phone, code, appCode,NewOrderFragment.tempAppCode
                ,idCardPeriod
                , new ActionCallBack<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        // A non-null result becomes the global NewOrderFragment.appCode and is
                        // passed to the result page, and both order lists are flagged so they
                        // reload when shown again.
                        if (data != null) {

                            NewOrderFragment.appCode = data;

                                Map<String, Serializable> map = new HashMap<String, Serializable>();
                                map.put("appCode", data);
                                map.put("orderType", orderType);
                                gotoActivity(BlackListCheckResultFragment.class, map);
                                RefreshService.setNeedRefresh(OrderListFragment.class, true);
                                RefreshService.setNeedRefresh(FastOrderListFragment.class, true);
                        }
                    }

                    @Override
                    public boolean onFiled(BusinessException exception) {
                        // The server's message is shown in an alert instead of a toast, so the
                        // failure has to be acknowledged.
                        alert(exception.getMsg());
                        return true;
                    }
                });

    }

    /**
     * Sends the front photo's UUID and the face UUID with the applicant's details. On success it
     * marks the face as matched, stops the ID grid from being re-picked, and shows the capture
     * decoded from img_path, which onActivityResult sets before calling here.
     */
    public void toFaceRecognition(String idCardImgUuid, String faceImgUuid, String name, String no, String phone, String authType, String appCode) {
        NewOrderService.creditValidationRecognition(this, idCardImgUuid, faceImgUuid, name, no, phone, authType, appCode, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                face_recognition_tv.setText("活体验证/已完成");
                //屏蔽重新选择
                adapterShenfen.setEditable(false);
                Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(img_path);
                zhengxin_huoti_iv.setImageBitmap(bm);
                isFaceAlike = true;
            }

            @Override
            public boolean onFiled(BusinessException exception) {
                showToastMsg(exception.getMsg());
                return true;
            }
        });
    }

    /**
     * Local path of the last face capture; set in onActivityResult before recognition and decoded
     * into the face view once it succeeds.
     */
    private String img_path = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 only reinitialises location; nothing else in the reply is read.
        if (requestCode == 1001) {
            locationUtil.init();
            return;
        }
        // The fields are checked again because they can change during the capture; if one is
        // empty, img_path is still updated but no recognition runs.
        if (resultCode == 80) {//image
            if (null != data) {
                img_path = data.getStringExtra("FaceImgPath");
                String img_uuid = data.getStringExtra("FaceImgUUid");
                String proName = IdCard_name.getText().toString().trim(); //姓名
                if (TextUtils.isEmpty(proName)) {
                    showToastMsg("请输入姓名");
                    return;
                }
                String proIDNo = IdCard_num.getText().toString().trim().toUpperCase();
                if (TextUtils.isEmpty(proIDNo)) {
                    showToastMsg("请输入身份证号");
                    return;
                }
                String proPhone = IdCard_phone.getText().toString().trim();
                if (TextUtils.isEmpty(proPhone)) {
                    showToastMsg("请输入手机号");
                    return;
                }
                // The face is matched against listShenfen index 0, the front slot, so its UUID
                // must come from an earlier front upload.
                toFaceRecognition(listShenfen.get(0).getUUid(), img_uuid, proName, proIDNo, proPhone, credForm.authType, NewOrderFragment.tempAppCode);

            }
        }

        if (resultCode == Activity.RESULT_OK) {
            // Request 1 is the big-image viewer returning its list, possibly with items removed;
            // the from tag picks which grid to sync with it.
            if (requestCode == 1) {
                Intent i = data;
                int from = i.getExtras().getInt("from");
                Page<ShowImgItem> pd = (Page<ShowImgItem>) i.getExtras().getSerializable("pageData");
                List<ShowImgItem> listTemp = pd.getList();
                if (from == TupianAdapter.from_zheng_dai_zhu) {
                    TupianAdapter.updateDeleteData(list, listTemp, adapter);
                } else if (from == TupianAdapter.from_zheng_dai_shenfen) {
                    TupianAdapter.updateDeleteData(listShenfen, listTemp, adapterShenfen);
                }
                return;
            }


            // Request codes here are the slot numbers given in initList and initShenfenzheng, and
            // the code is passed to upLoadToService together with the matching list and adapter.
            if (requestCode >= 1801 && requestCode <= 1803) {
                UploadImgControl.upLoadToService(this, data, requestCode, list, adapter);
                return;
            }

            if (requestCode >= 1810 && requestCode <= 1811) {
                UploadImgControl.upLoadToService(this, data, requestCode, listShenfen, adapterShenfen);
                return;
            }
        }


        // Request 1007 is the ID info page. Result 1810 returns the front's name and number and
        // uploads into the ID grid; result 1811 returns the validity period and issuing address
        // for toVerify and uploads the back.
        if (requestCode == 1007) {
            if (resultCode == 1810) {
                if (data != null) {
                    IdCard_name.setText(data.getStringExtra("IDCardName"));
                    IdCard_num.setText(data.getStringExtra("IDCardNumber"));
                    UploadImgControl.upLoadToService(this, data, resultCode, listShenfen, adapterShenfen);
                }
            } else if (resultCode == 1811) {
                if (data != null) {
                    mIdCardPeriod = data.getStringExtra("IDCardPeriod");
                    qianfaAddress = data.getStringExtra("address");
                    UploadImgControl.upLoadToService(this, data, resultCode, listShenfen, adapterShenfen);
                }
            }
        }

        // currentPos defaults to 0 when the extra is missing, so the first option is taken. Each
        // case stores the display name as well as the value and updates the matching label.
        if (resultCode == -1) {
            int currentPos = data.getIntExtra("currentPos", 0);
            if (credForm == null) {
                credForm = new CredForm();
            }
            switch (requestCode) {
                case 300:
                    // The bank card type value is what toVerify sends; the name is kept for
                    // display.
                    credForm.bankCardType = credForm.bankCardTypeList.get(currentPos).getValue();
                    credForm.bankCardTypeName = credForm.bankCardTypeList.get(currentPos).getName();
                    bankCard_type_txt.setText(credForm.bankCardTypeName);
                    break;
                case 400:
                    jxsmendian_txt.setText(credForm.distributorList.get(currentPos).getName());
                    credForm.distributorId = credForm.distributorList.get(currentPos).getValue();
                    credForm.distributorName = credForm.distributorList.get(currentPos).getName();
                    break;
                case 500:
                    mCarTypeTv.setText(credForm.carClassList.get(currentPos).getName());
                    credForm.isLcv = credForm.carClassList.get(currentPos).getValue();
                    credForm.isLcvName = credForm.carClassList.get(currentPos).getName();
                    break;
            }
        }
    }

    /**
     * Single page object reused by the three pickers; its list is replaced before each launch.
     */
    Page<NameValueString> page = new Page<>();

    /**
     * Index 0 holds the ID front and index 1 the back, as built in initShenfenzheng; several
     * checks read these two indexes directly.
     */
    public List<ShowImgItem> listShenfen = new ArrayList<>();
    /**
     * Filled only by initData from stored face photos; the face viewer is opened with this list.
     */
    public List<ShowImgItem> listHuoti = new ArrayList<>();
    public List<ShowImgItem> list = new ArrayList<>();
    /**
     * Each adapter is created in initList or initShenfenzheng and paired with its list in uploads
     * and viewer results.
     */
    TupianAdapter adapter, adapterShenfen;

    @Override
    public void onDestroy() {
        if (locationUtil != null) {
            locationUtil.remove();
        }
        BlackListCheckResultFragment.RETURN_APP_CODE = null;
        BlackListCheckResultFragment.IS_UPDATE_INFO = false;
        super.onDestroy();
    }

    /**
     * Resets count, opens a progress dialog that cannot be cancelled, and posts the first tick one
     * second later. The dialog closes itself after 80 ticks, and if it is closed earlier, mHandler
     * stops reposting at the next tick.
     */
    public void showZhenXinProgressDialog() {
        count = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("秒拒验证中...");
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_http, null);
        mProgress = (ProgressBar) rootView.findViewById(R.id.update_progress);
        builder.setView(rootView);
        mDownloadDialog = builder.create();
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        mProgress.setProgress(0);
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        zhengxinYuyinVcodePresent.cancelCountDown();
        super.onDestroyView();
    }

    /**
     * orderType 0 loads the regular applicant form and 1 the quick-order form, each keyed by
     * NewOrderFragment.appCode; other values do nothing. The host activity finishes on success and
     * on failure alike.
     */
    private void goInfoPage() {
        if (orderType == 0) {
            NewOrderService.proppserInfoForm(OrderTab1ZhengXinFragment.this,
                    NewOrderFragment.appCode, new ActionCallBack<ProppserInfoForm>() {
                        @Override
                        public void onSuccess(ProppserInfoForm proppserInfoForm) {
                            Map<String, Serializable> map = new HashMap<>();
                            map.put("ProppserInfoForm", proppserInfoForm);
                            gotoActivity(OrderTab1ShenqingrenFragment.class, map);
                            getActivity().finish();
                        }

                        @Override
                        public boolean onFiled(BusinessException exception) {
                            getActivity().finish();
                            return false;
                        }
                    });
        } else if (orderType == 1) {
            NewOrderService.quickQroppserInfoForm(OrderTab1ZhengXinFragment.this, NewOrderFragment.appCode,
                    new ActionCallBack<ProppserInfoForm>() {
                        @Override
                        public void onSuccess(ProppserInfoForm proppserInfoForm) {
                            Map<String, Serializable> queryMap = new HashMap<>();
                            queryMap.put("ProppserInfoForm", proppserInfoForm);
                            gotoActivity(FastOrderInfoFragment.class, queryMap);
                            getActivity().finish();
                        }

                        @Override
                        public boolean onFiled(BusinessException exception) {
                            getActivity().finish();
                            return false;
                        }
                    });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (BlackListCheckResultFragment.IS_UPDATE_INFO) {
            //把身份信息控件置为不可点击状态
            OrderTab1ShenqingrenFragment.disableSubControls(idCardView);
            jxsmendian.setClickable(false);
            chelei.setClickable(false);
        }
    }

    @Override
    protected BaseFragment getFragment() {
		return this;
	}

    @Override
    public String getPageName() {
        return "OrderTab1ZhengXinFragment";
    }
}
