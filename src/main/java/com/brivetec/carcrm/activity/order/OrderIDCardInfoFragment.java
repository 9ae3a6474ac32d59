/*
 * Confirms identity card data read by OCR before handing it back to the calling activity. initData
 * reads the launch intent extras, and initAllView then shows either the front layout (name and
 * number) or the back layout (issuing authority and validity period), chosen by type "1" or "2". A
 * header button reruns the matching MLOcr scan and overwrites the displayed fields. Submitting
 * validates the visible fields and returns them with result code 1810 (front) or 1811 (back), plus
 * the image path in a one-element PictureItem list, then finishes the activity.
 */
package com.brivetec.carcrm.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.ocr.MLIDCard;
import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import devin.com.picturepicker.javabean.PictureItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

@LayoutContentId(R.layout.second_to_id_card_reslut)
public class OrderIDCardInfoFragment extends BaseFragment {
    /**
     * Holds the "type" extra; it is compared with IDCardFrontType and IDCardBackType to pick the
     * mode for display, rescan and submit.
     */
    private String type;
    private MLIDCard mIdCardInfo;
    @ViewInject(R.id.id_card_name_et)
    public EditText mIdCardName;
    @ViewInject(R.id.id_card_date_address)
    public EditText id_card_date_address;
    @ViewInject(R.id.id_card_num_tv)
    public TextView mIdCardNumberTv;
    @ViewInject(R.id.id_card_date_period)
    public TextView mIdCardPeriod;
    @ViewInject(R.id.notice)
    public TextView mNotice;
    @ViewInject(R.id.name_and_number_layout)
    public LinearLayout nameAndNumberLayout;
    @ViewInject(R.id.id_card_period_layout)
    public LinearLayout idCardPeriodLayout;
    @ViewInject(R.id.period_shadow_view)
    public View mPeriodShadowView;
    @ViewInject(R.id.number_name_shadow_view)
    public View mNumBerNameShadowView;
    /**
     * Only the front rescan callback writes these; submit reads the views instead, through
     * same-named locals that shadow these fields.
     */
    private String mIDCardName, mIDCardNumber;
    private String mIDCardPeriodStr;
    /**
     * Starts empty, so the back layout shows an empty authority when no card info arrived; it is
     * replaced by the card's signing organization, a rescan result, or the trimmed edit text on
     * submit.
     */
    private String address="";
    private static final String IDCardFrontType = "1";
    private static final String IDCardBackType = "2";
    private static final String DateGang = "-";
    /**
     * Comes from the "imgPath" extra and is replaced by each successful rescan; whichever value is
     * current is returned as the single PictureItem.
     */
    private String mIDCardImgPath;
    /**
     * Values entered earlier, passed in as extras; submit compares against them only when both are
     * non-empty.
     */
    private String mIDCardSecondName, mIDCardSecondNumber;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //修改键盘模式
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initTitle("身份证信息确认");
        initBack();
        // Must run before initAllView, which reads type, mIdCardInfo and address set here.
        initData();//获取上一界面数据
        initAllView();
        initRight(getActivity(), 15, Color.parseColor("#0071FF"), "重新扫描", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (type.equals(IDCardFrontType)) {
                    MLOcr.scanIDCardFront(OrderIDCardInfoFragment.this, new MLOcr.OCRCallBack<MLIDCard>() {
                        @Override
                        public void onSuccess(MLIDCard entity) {
                            // A result without a number is dropped, so a cancelled or failed scan
                            // leaves the current fields untouched.
                            if (entity == null || TextUtils.isEmpty(entity.getIdCardNum())) {
                                return;
                            }
                            mIDCardName = entity.getIdCardName();
                            mIDCardNumber = entity.getIdCardNum();

                            mIdCardName.setText(mIDCardName);
                            // Puts the cursor after the scanned name so editing continues at its
                            // end.
                            mIdCardName.setSelection(mIDCardName.length());
                            mIdCardNumberTv.setText(mIDCardNumber);
                            mIDCardImgPath = entity.getImgFrontPath();
                        }
                    });
                } else if (type.equals(IDCardBackType)) {
                    MLOcr.scanIDCardBack(OrderIDCardInfoFragment.this, new MLOcr.OCRCallBack<MLIDCard>() {
                        @Override
                        public void onSuccess(MLIDCard entity) {
                            // A back scan counts only when it produced a period; the authority is
                            // then taken as-is, even if empty.
                            if (entity == null || TextUtils.isEmpty(entity.getPeriod())) {
                                return;
                            }
                            mIDCardPeriodStr = entity.getPeriod();
                            address=entity.getSigningOrganization();
                            id_card_date_address.setText(address);
                            mIdCardPeriod.setText(mIDCardPeriodStr);
                            mIDCardImgPath = entity.getImgBackPath();
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initAllView() {
        // With no type, neither layout's visibility is changed and the views stay as inflated.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(IDCardFrontType)) {
                mNotice.setText("请确保信息真实有效,否则会影响您的信用审核,如信息有误请点击修改或重新扫描");
                idCardPeriodLayout.setVisibility(View.GONE);
                nameAndNumberLayout.setVisibility(View.VISIBLE);
                mNumBerNameShadowView.setVisibility(View.VISIBLE);
                if (mIdCardInfo != null) {
                    String idCardName = mIdCardInfo.getIdCardName();
                    String idCardNum = mIdCardInfo.getIdCardNum();
                    mIdCardName.setText(idCardName);
                    // Same cursor placement as after a rescan.
                    mIdCardName.setSelection(idCardName.length());
                    mIdCardNumberTv.setText(idCardNum);
                }
            } else if (type.equals(IDCardBackType)) {
                mNotice.setText("请确保信息真实有效,否则会影响您的信用审核,如信息有误请重新扫描");
                nameAndNumberLayout.setVisibility(View.GONE);
                idCardPeriodLayout.setVisibility(View.VISIBLE);
                mPeriodShadowView.setVisibility(View.VISIBLE);
                id_card_date_address.setText(address);

                String period = mIdCardInfo.getPeriod();
                mIdCardPeriod.setText(period);
            }
        }
    }

    private void initData() {
        // If the activity has no intent, all fields keep their defaults and type stays null.
        Intent data = getActivity().getIntent();
        if (data != null) {
            type = data.getStringExtra("type");
            // The serialized card from the scan screen; its authority seeds address.
            mIdCardInfo = (MLIDCard) data.getSerializableExtra("cardInfo");
            mIDCardImgPath = data.getStringExtra("imgPath");
            mIDCardSecondName = data.getStringExtra("idCardName");
            mIDCardSecondNumber = data.getStringExtra("idCardNumber");
            if (mIdCardInfo != null) {
                address=mIdCardInfo.getSigningOrganization();
            }
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return OrderIDCardInfoFragment.this;
    }

    @Onclick(R.id.id_card_submit)
    public void idCardSubmit(View view) {
        if (type.equals(IDCardFrontType)) {
            // Trimmed view text, not the scan fields, is what gets validated and returned, so
            // manual edits win.
            final String mIDCardName = mIdCardName.getText().toString().trim();
            final String mIDCardNumber = mIdCardNumberTv.getText().toString().trim();
            if (TextUtils.isEmpty(mIDCardName)) {
                showToastMsg("身份证姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(mIDCardNumber)) {
                showToastMsg("身份证号码不能为空");
                return;
            }
            // Example: earlier "A"/"X", submitted "A"/"Y": the number differs, so the overwrite
            // dialog appears and backInfo runs only on confirm.
            if (!TextUtils.isEmpty(mIDCardSecondName) && !TextUtils.isEmpty(mIDCardSecondNumber)) {
                if (!(mIDCardName.equals(mIDCardSecondName) && mIDCardNumber.equals(mIDCardSecondNumber))) {
                    //弹出是否覆盖提示框
                    DialogUtil.createConfirm((BaseActivity) getActivity(), "提示", "确认",
                            "主贷人身份证信息与之前输入不一致,是否覆盖?",
                            new ClickableTextUtil.CallBack() {
                                @Override
                                public void call() {
                                    backInfo(mIDCardName, mIDCardNumber);
                                }
                            });
                } else {
                    backInfo(mIDCardName, mIDCardNumber);
                }
            } else {
                backInfo(mIDCardName, mIDCardNumber);
            }
        } else if (type.equals(IDCardBackType)) {
            // Not trimmed here; validatePeriod trims only the part after the dash.
            final String periodStr = mIdCardPeriod.getText().toString();
            if (TextUtils.isEmpty(periodStr)){
                showToastMsg("请确认签发机关是否一致");
                return;
            }
            // Stored in the field so the confirm callback sends the edited authority.
            address = id_card_date_address.getText().toString().trim();
            if (TextUtils.isEmpty(address)){
                showToastMsg("签发机关不能为空，请重新扫描或手动输入");
                return;
            }
            // The dialog asks the user to check that the issuing authority matches before anything
            // is returned; a malformed period never reaches it.
            if (validatePeriod(periodStr)) {
                DialogUtil.createConfirm((BaseActivity) getActivity(), "提示", "确认", "请确认签发机关是否一致",
                        new ClickableTextUtil.CallBack() {
                    @Override
                    public void call() {
                        Intent data = new Intent();
                        ArrayList<PictureItem> pictureItems = new ArrayList<>();
                        PictureItem item = new PictureItem();
                        item.pictureAbsPath = mIDCardImgPath;
                        pictureItems.add(item);
                        data.putExtra("extra_result_pick_pictures",pictureItems);
                        data.putExtra("IDCardPeriod", periodStr);
                        data.putExtra("address", address);
                        // 1811 lets the caller tell a back-side result from the front-side 1810.
                        getActivity().setResult(1811, data);
                        getActivity().finish();
                    }
                });
            } else {
                showToastMsg("有效期日期格式错误,请重复扫描");
            }
        }
    }

    /**
     * Builds the front-side result: the image path wrapped as one PictureItem under the picker's
     * result key, plus name and number, then closes the host activity.
     */
    private void backInfo(String idCardName, String idCardNum) {
        Intent data = new Intent();
        ArrayList<PictureItem> pictureItems = new ArrayList<>();
        PictureItem item = new PictureItem();
        item.pictureAbsPath = mIDCardImgPath;
        pictureItems.add(item);
        data.putExtra("extra_result_pick_pictures",pictureItems);
        data.putExtra("IDCardName", idCardName);
        data.putExtra("IDCardNumber", idCardNum);
        getActivity().setResult(1810, data);
        getActivity().finish();
    }

    //验证身份证日期
    private boolean validatePeriod(String str) {
        if (str.contains(DateGang)) {
            String[] split = str.split(DateGang);
            // Dashed dates such as "2015-03-01-2035-03-01" split into four parts and are rejected.
            if (split.length != 2) {
                return false;
            }
            // SimpleDateFormat is not thread-safe, so a new one per call avoids sharing;
            // parse(String) reads from the start and may leave trailing text unread.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            String startPeriod = split[0];
            try {
                // Non-lenient parsing rejects out-of-range fields, e.g. "2015.13.01" fails instead
                // of rolling into the next year.
                simpleDateFormat.setLenient(false);
                simpleDateFormat.parse(startPeriod);
            } catch (ParseException e) {
                return false;
            }
            // Trimming here tolerates a space after the dash; the start part gets no trim, so a
            // leading space makes it fail.
            String endPeriod = split[1].trim();
            if (endPeriod.equals("长期")) return true;
            try {
                simpleDateFormat.setLenient(false);
                simpleDateFormat.parse(endPeriod);
            } catch (ParseException e) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key here, so this method never passes it on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        // Fixed label returned for this page.
        return "OrderIDCardInfoFragment";
    }
}
