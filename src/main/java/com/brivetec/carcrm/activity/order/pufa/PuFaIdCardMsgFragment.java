/*
 * Collects both sides of the ID card for the account-opening flow. On start it loads any earlier
 * OCR result for NewOrderFragment.appCode and restores the images, messages and issuing authority.
 * Tapping a side scans it, compresses the photo, uploads the file, then registers the upload with
 * the server to get its URL. The loader and the upload path both write the shared front and back
 * URLs and signOrganization, and submit is enabled once both URLs are set. Submitting opens
 * PuFaResultFragment for a result, and a FILED result reloads the data. Local photo copies are
 * deleted when registration fails and on destroy.
 */
package com.brivetec.carcrm.activity.order.pufa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.luban.LubanUtil;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.util.ListUtils;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.ocr.MLIDCard;
import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.activity.upload.CrmMLUploadModel;
import com.brivetec.carcrm.activity.upload.MLUpload;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.bean.crm.ImgResult;
import com.brivetec.carcrm.bean.crm.OcrIdCardInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.ImgService;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.brivetec.carcrm.util.FileUtils;
import com.brivetec.component.uploadimg.MLCallback;
import com.brivetec.component.uploadimg.exception.MLUploadImgException;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：身份证信息
 */
@LayoutContentId(R.layout.order_tab2_idcardmsg)
public class PuFaIdCardMsgFragment extends BaseFragment {

    /**
     * Tags passed through getImageUrl and upLoadImg so the shared callbacks know whether the
     * upload is the front or the back side.
     */
    public static final int RESULT_GET_ID_CARD_FRONT = 500;
    public static final int RESULT_GET_ID_CARD_BACK = 501;

    @ViewInject(R.id.cardview_a)
    private CardView cardview_a;
    @ViewInject(R.id.cardview_b)
    private CardView cardview_b;

    @ViewInject(R.id.img_bg_a)
    private ImageView img_bg_a;
    @ViewInject(R.id.img_bg_b)
    private ImageView img_bg_b;
    @ViewInject(R.id.img_a)
    private ImageView img_a;
    @ViewInject(R.id.img_b)
    private ImageView img_b;

    @ViewInject(R.id.identityCardObverseOcrResultMsg)
    private TextView obverseResultMsg;

    @ViewInject(R.id.identityCardFrontOcrResultMsg)
    private TextView frontResultMsg;

    @ViewInject(R.id.idcard_send_data)
    private Button idcard_send_data;

    /**
     * Paths of the compressed local photos, kept so they can be deleted when registration fails or
     * the fragment is destroyed.
     */
    private String imgFrontFilePath = "";
    private String imgBackFilePath = "";
    /**
     * Server URLs of the two sides; an empty string means that side has no stored image yet.
     */
    private String imgFrontUrl = "";
    private String imgBackUrl = "";
    /**
     * Issuing authority, taken from the stored OCR result or from the latest back-side scan.
     * Submission is blocked while it is empty.
     */
    private String signOrganization = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("身份证信息");
        initBack();
        initData();
    }

    @Override
    public String getPageName() {
        return "PuFaIdCardMsgFragment";
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }


    @Onclick(R.id.idcard_send_data)
    public void idcard_send_data(View v) {
        // Checks run in order: front, back, issuing authority. The first empty one is reported and
        // nothing is sent.
        if (TextUtils.isEmpty(imgFrontUrl)) {
            showToastMsg("请重新扫描身份证人相面");
            return;
        }
        if (TextUtils.isEmpty(imgBackUrl)) {
            showToastMsg("请重新扫描身份证国徽面");
            return;
        }
        if (TextUtils.isEmpty(signOrganization)) {
            showToastMsg("签发机关为空");
            return;
        }
        Map<String, Serializable> map = new HashMap<>();
        map.put("signOrganization", signOrganization);
        map.put("imgFrontUrl", imgFrontUrl);
        map.put("imgBackUrl", imgBackUrl);
        // Started for a result so onActivityResult can reload the card data when the result screen
        // reports FILED.
        gotoActivityForResult(this, PuFaResultFragment.class, map);
    }

    private void initData() {
        // Submit stays disabled until setData or a successful upload has filled both URLs.
        idcard_send_data.setEnabled(false);
        NewOrderService.getOcrIdCardInfo(this, NewOrderFragment.appCode, new ActionCallBack<OcrIdCardInfo>() {
            @Override
            public void onSuccess(OcrIdCardInfo info) {

                setData(info);

            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    private void setData(OcrIdCardInfo info) {
        // A null result leaves the screen unchanged and submit disabled.
        if (info == null)
            return;
        signOrganization = info.getSignOrganization();

        obverseResultMsg.setVisibility(View.GONE);
        frontResultMsg.setVisibility(View.GONE);

        // Each OCR message line is shown only when its text is non-empty.
        obverseResultMsg.setVisibility(TextUtils.isEmpty(info.getIdentityCardObverseOcrResultMsg()) ? View.GONE : View.VISIBLE);
        obverseResultMsg.setText(info.getIdentityCardObverseOcrResultMsg());

        frontResultMsg.setVisibility(TextUtils.isEmpty(info.getIdentityCardFrontOcrResultMsg()) ? View.GONE : View.VISIBLE);
        frontResultMsg.setText(info.getIdentityCardFrontOcrResultMsg());

        // For each side, an empty URL restores the blank placeholder and a stored URL loads that
        // image. An OCR result of 1 makes the card not tappable and shows no rescan icon. Any
        // other value keeps it tappable, and the rescan icon appears when an image exists.
        imgFrontUrl = info.getIdentityCardFrontUrl();
        if (TextUtils.isEmpty(imgFrontUrl)) {
            img_bg_a.setImageResource(R.drawable.idcard_bg_a);
            img_a.setImageResource(0);
            if (info.getIdentityCardFrontOcrResult() == 1) {
                cardview_a.setClickable(false);
            } else {
                cardview_a.setClickable(true);
            }
        } else {
            ImgConfig.loadImg(getActivity(), imgFrontUrl, img_bg_a);
            if (info.getIdentityCardFrontOcrResult() == 1) {
                cardview_a.setClickable(false);
                img_a.setImageResource(0);
            } else {
                cardview_a.setClickable(true);
                img_a.setImageResource(R.drawable.idcard_scan_again);
            }
        }

        imgBackUrl = info.getIdentityCardObverseUrl();
        if (TextUtils.isEmpty(imgBackUrl)) {
            img_bg_b.setImageResource(R.drawable.idcard_bg_b);
            img_b.setImageResource(0);
            if (info.getIdentityCardObverseOcrResult() == 1) {
                cardview_b.setClickable(false);
            } else {
                cardview_b.setClickable(true);
            }
        } else {
            ImgConfig.loadImg(getActivity(), imgBackUrl, img_bg_b);
            if (info.getIdentityCardObverseOcrResult() == 1) {
                cardview_b.setClickable(false);
                img_b.setImageResource(0);
            } else {
                cardview_b.setClickable(true);
                img_b.setImageResource(R.drawable.idcard_scan_again);
            }
        }
        // Enables submit only when both URLs came back; otherwise it stays disabled from initData.
        if (!TextUtils.isEmpty(imgFrontUrl) && !TextUtils.isEmpty(imgBackUrl))
            idcard_send_data.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a FILED result reloads, whatever the request code; any other result keeps the
        // current state.
        if (resultCode == PuFaResultFragment.FILED)
            initData();

    }

    @Onclick(R.id.idcard_a)
    public void idCardClick(View v) {
        // Scans the front, compresses the captured image, then uploads it. A null scan result only
        // shows a prompt.
        MLOcr.scanIDCardFront(this, new MLOcr.OCRCallBack<MLIDCard>() {
            @Override
            public void onSuccess(MLIDCard mlidCard) {
                if (mlidCard != null) {
                    File file = new File(mlidCard.getImgFrontPath());
                    LubanUtil.scalPhoto(true, PuFaIdCardMsgFragment.this, file, new LubanUtil.ScalSuccess() {
                        @Override
                        public void onSuccess(File file) {
                            // Category 7, subcategory 34 and position 1 go with the upload and
                            // registration. The back side differs only in using position 2.
                            CrmMLUploadModel bean = new CrmMLUploadModel(file.getPath());
                            bean.setAppCode(NewOrderFragment.appCode);
                            bean.setCategory(7);
                            bean.setSubcategory(34);
                            bean.setPosition(1);
                            // The compressed path is stored before upload so a failed registration
                            // or onDestroy can delete it.
                            imgFrontFilePath = file.getPath();
                            getImageUrl(RESULT_GET_ID_CARD_FRONT, bean);
                        }
                    });

                } else {
                    showToastMsg("请重新扫描身份证人像面");
                }

            }
        });
    }


    @Onclick(R.id.idcard_b)
    public void idcard_b(View v) {
        MLOcr.scanIDCardBack(this, new MLOcr.OCRCallBack<MLIDCard>() {
            @Override
            public void onSuccess(MLIDCard mlidCard) {

                if (mlidCard != null) {
                    File file = new File(mlidCard.getImgBackPath());
                    LubanUtil.scalPhoto(true, PuFaIdCardMsgFragment.this, file, new LubanUtil.ScalSuccess() {
                        @Override
                        public void onSuccess(File file) {
                            CrmMLUploadModel bean = new CrmMLUploadModel(file.getPath());
                            bean.setAppCode(NewOrderFragment.appCode);
                            bean.setCategory(7);
                            bean.setSubcategory(34);
                            bean.setPosition(2);
                            imgBackFilePath = file.getPath();
                            getImageUrl(RESULT_GET_ID_CARD_BACK, bean);
                            // The issuing authority is taken from this scan as soon as compression
                            // finishes, without waiting for the upload result.
                            signOrganization = mlidCard.getSigningOrganization();

                        }
                    });


                } else {
                    showToastMsg("请重新扫描身份证国徽面");
                }

            }
        });
    }

    /**
     * 提高通过率 帮助
     */
    @Onclick(R.id.idcard_top_icon)
    public void idcard_top_icon(View v) {
        // Static tips dialog with one confirm button and no click handler.
        DialogUtil.createHintDialog((BaseActivity) getActivity(), "提高通过率小技巧", "确定", "1.请保证身份证四角完整，文字清晰可辨认；\n" +
                "2.请避免身份证上出现大量反光/阴影，实在无法避免时，文字内容及人像部分不要有反光/阴影；\n"
                + "3.使用黑色等与身份证颜色反差较大的颜色作为背景色，能够更加有效地提升识别率；", null);
    }

    private void getImageUrl(final int code, CrmMLUploadModel imgFile) {
        // First of two steps: uploads the file, then passes the upload result to upLoadImg, which
        // registers it. The progress dialog opened here is closed on upload error, or in
        // upLoadImg's callbacks once registration ends either way.
        imgFile.setAppCode(NewOrderFragment.appCode);
        showProgressDialog(getContext());
        MLUpload.upload(imgFile, NewOrderFragment.appCode, new MLCallback.MLUploadCallback<CrmMLUploadModel>() {
            @Override
            public void onSuccess(CrmMLUploadModel mlUploadImgResult) {
                upLoadImg(code, mlUploadImgResult);


            }

            @Override
            public void onError(MLUploadImgException e, String s) {
                cancelProgressDialog();
                // Shows the upload library's message, or a generic text when that message is
                // empty.
                showToastMsg(TextUtils.isEmpty(s) ? "图片上传失败" : s);
            }
        });
    }

    /**
     * 上传图片URL
     */
    private void upLoadImg(final int code, CrmMLUploadModel imgUrl) {
        // Builds one parameter map for a single image. TreeMap keeps the keys in sorted order.
        List<Map<String, String>> imgData = new ArrayList<>();
        Map<String, String> param = new TreeMap<>();

        param.put("isCompress", imgUrl.getIsCompress() + "");

        param.put("originSize", imgUrl.getOriginSize() + "");
        param.put("originHashCode", imgUrl.getOriginHashCode() + "");

        param.put("compressSize", imgUrl.getCompressSize() + "");
        param.put("compressHashCode", imgUrl.getCompressHashCode() + "");

        param.put("appCode", imgUrl.getAppCode() + "");
        param.put("category", imgUrl.getCategory() + "");
        // Subcategory is sent only when positive; a value of 0 or less leaves the key out.
        if (imgUrl.getSubcategory() > 0) param.put("subcategory", imgUrl.getSubcategory() + "");
        param.put("position", imgUrl.getPosition() + "");

        // The uploaded image id is sent under the key uuid.
        param.put("uuid", imgUrl.getImgId() + "");

        imgData.add(param);
        ImgService.goAddImg(getFragment(), imgData, new ActionCallBack<List<ImgResult>>() {
            @Override
            public void onSuccess(List<ImgResult> imgResults) {
                cancelProgressDialog();
                // An empty result list returns early, leaving the URLs and the submit button as
                // they were.
                if (ListUtils.isEmptyList(imgResults) || imgResults.size() < 1)
                    return;
                // Only the first item's url is used, and the tag decides which side it fills. An
                // empty url still overwrites the field but leaves the preview image unchanged.
                switch (code) {
                    case RESULT_GET_ID_CARD_FRONT:
                        imgFrontUrl = imgResults.get(0).url;
                        if (!TextUtils.isEmpty(imgFrontUrl)) {
                            ImgConfig.loadImg(getActivity(), imgFrontUrl, img_bg_a);
                            img_a.setImageResource(R.drawable.idcard_scan_again);
                        }
                        break;
                    case RESULT_GET_ID_CARD_BACK:
                        imgBackUrl = imgResults.get(0).url;
                        if (!TextUtils.isEmpty(imgBackUrl)) {
                            ImgConfig.loadImg(getActivity(), imgBackUrl, img_bg_b);
                            img_b.setImageResource(R.drawable.idcard_scan_again);
                        }
                        break;
                }

                // Checked again after each upload, since either side may be the one that completes
                // the pair.
                if (!TextUtils.isEmpty(imgFrontUrl) && !TextUtils.isEmpty(imgBackUrl))
                    idcard_send_data.setEnabled(true);

            }

            @Override
            public boolean onFiled(BusinessException e) {
                cancelProgressDialog();
                showToastMsg(e.getMsg());
                // On registration failure, the local compressed file for that side is deleted and
                // its URL keeps its earlier value.
                switch (code) {
                    case RESULT_GET_ID_CARD_FRONT:
                        FileUtils.deleteFile(imgFrontFilePath);
                        break;
                    case RESULT_GET_ID_CARD_BACK:
                        FileUtils.deleteFile(imgBackFilePath);
                        break;
                }

                return false;
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both compressed photos when leaving. For a side that was never scanned, the path
        // passed is still the initial empty string.
        FileUtils.deleteFile(imgFrontFilePath);
        FileUtils.deleteFile(imgBackFilePath);

    }

}
