/*
 * Collects the front and back photos of an ID card for the current order
 * (NewOrderFragment.appCode). On start, and whenever the result screen returns, it fetches the
 * stored OCR info and redraws both card slots. Tapping a slot scans the card, uploads the picture
 * through MLUpload, then registers it with ImgService to get a display URL. imgFrontUrl and
 * imgBackUrl are shared by all these callbacks, and the send button is enabled only where both are
 * non-empty. Sending passes both URLs, the signing organization and ocrSuccess to
 * XinWangOcrResultFragment; app-private scan copies are deleted when registration fails and in
 * onDestroy.
 */
package com.brivetec.carcrm.activity.order.xinwang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 身份证信息页面
 */
@LayoutContentId(R.layout.order_tab2_idcardmsg)
public class XinWangIdCardMsgFragment extends BaseFragment {

    /**
     * Tags carried through the upload callbacks to tell which side a result belongs to; they are
     * never compared with onActivityResult's requestCode.
     */
    public static final int RESULT_GET_ID_CARD_FRONT = 500;  //身份证正面
    public static final int RESULT_GET_ID_CARD_BACK = 501;   //身份证反面

    @ViewInject(R.id.identityCardFrontOcrResultMsg)
    private TextView frontResultMsg;

    @ViewInject(R.id.identityCardObverseOcrResultMsg)
    private TextView obverseResultMsg;

    @ViewInject(R.id.cardview_a)
    private CardView cardview_a;

    @ViewInject(R.id.img_bg_a)
    private ImageView img_bg_a;

    @ViewInject(R.id.cardview_b)
    private CardView cardview_b;

    @ViewInject(R.id.img_bg_b)
    private ImageView img_bg_b;

    @ViewInject(R.id.idcard_send_data)
    private Button idcard_send_data;

    @ViewInject(R.id.img_a)
    private ImageView img_a;

    @ViewInject(R.id.img_b)
    private ImageView img_b;

    /**
     * Set only from the result screen's "ocrSuccess" extra and forwarded again on the next send.
     */
    private boolean ocrSuccess = false;//是否OCR成功

    /**
     * Hold a scan's local path only when ownCopy finds it inside the app's data directory,
     * otherwise ""; used solely to delete that file later.
     */
    private String imgFrontFilePath = "";//正面身份证照片本地路径
    private String imgBackFilePath = "";  //反面身份证照片本地路径

    /**
     * Filled by setData from the server, then by getImageUrl from the upload model, then
     * overwritten by upLoadImg with the registered image's URL.
     */
    private String imgFrontUrl = "";//正面身份证照片网络路径
    private String imgBackUrl = "";  //反面身份证照片网络路径

    /**
     * Comes from the server info or from the latest back-side scan, whichever ran last.
     */
    private String signOrganization = "";//签证机关
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("身份证信息");
        initBack();
        // The flag is passed through to setData, which does not read it.
        initData(true);//初始化数据
    }

    @Onclick({R.id.idcard_send_data})
    public void idcard_send_data(View view) {
        // Front is checked before back, so with neither photo the user sees the front-side
        // message.
        if (TextUtils.isEmpty(imgFrontUrl)) {
            showToastMsg("请重新扫描身份证人相面");
            return;
        } else if (TextUtils.isEmpty(imgBackUrl)) {
            showToastMsg("请重新扫描身份证国徽面");
            return;
        } else if (TextUtils.isEmpty(signOrganization)) {
            // Turns a null value from the server or scan into "" so the map never carries null.
            signOrganization = "";
        }

        Map<String, Serializable> paramBundles = new HashMap<>();
        paramBundles.put("signOrganization", signOrganization);
        paramBundles.put("imgFrontUrl", imgFrontUrl);
        paramBundles.put("imgBackUrl", imgBackUrl);
        paramBundles.put("ocrSuccess", ocrSuccess);

        // The result screen answers through onActivityResult, which reloads this page.
        gotoActivityForResult(this, XinWangOcrResultFragment.class, paramBundles);
    }

    /**
     * A null info leaves the previous state untouched. For each side, a present URL loads the
     * photo, and OCR result 1 locks the slot with no overlay, while any other value leaves it
     * tappable with the scan-again overlay; a missing URL shows the placeholder instead.
     */
    private void setData(boolean isFirstLoad, OcrIdCardInfo ocrIdCardInfo) {
        if (null == ocrIdCardInfo) {
            return;
        }

        // Overwritten even when the server sends null; idcard_send_data copes with that.
        signOrganization = ocrIdCardInfo.getSignOrganization();

        obverseResultMsg.setVisibility(View.GONE);
        frontResultMsg.setVisibility(View.GONE);

        frontResultMsg.setVisibility(TextUtils.isEmpty(ocrIdCardInfo.getIdentityCardFrontOcrResultMsg())
                ? View.GONE : View.VISIBLE);
        frontResultMsg.setText(ocrIdCardInfo.getIdentityCardFrontOcrResultMsg());

        obverseResultMsg.setVisibility(TextUtils.isEmpty(ocrIdCardInfo.getIdentityCardObverseOcrResultMsg())
                ? View.GONE : View.VISIBLE);
        obverseResultMsg.setText(ocrIdCardInfo.getIdentityCardObverseOcrResultMsg());

        // The server URL replaces any URL left by an earlier upload on this screen.
        imgFrontUrl = ocrIdCardInfo.getIdentityCardFrontUrl();

        if (!TextUtils.isEmpty(imgFrontUrl)) {//imgFrontUrl路径不为空
            ImgConfig.loadImg(getActivity(), imgFrontUrl, img_bg_a);//使用imgFrontUrl路径加载图片
            if (ocrIdCardInfo.getIdentityCardFrontOcrResult() == 1) {//OCR识别成功
                cardview_a.setClickable(false);
                img_a.setImageResource(0);
            } else {
                cardview_a.setClickable(true);//cardview_a可点击
                // 重新扫描
                img_a.setImageResource(R.drawable.idcard_scan_again);
            }
        } else {//imgFrontUrl路径为空
            img_bg_a.setImageResource(R.drawable.idcard_bg_a);
            img_a.setImageResource(0);

            if (ocrIdCardInfo.getIdentityCardFrontOcrResult() == 1) {//OCR识别成功
                cardview_a.setClickable(false);//cardview_a不可点击
            } else {
                cardview_a.setClickable(true);//cardview_a可点击
            }
        }


        // Same rules as the front side, using the obverse fields for the back.
        imgBackUrl = ocrIdCardInfo.getIdentityCardObverseUrl();
        if (!TextUtils.isEmpty(imgBackUrl)) {
            ImgConfig.loadImg(getActivity(), imgBackUrl, img_bg_b);
            if (ocrIdCardInfo.getIdentityCardObverseOcrResult() == 1) {
                cardview_b.setClickable(false);
                img_b.setImageResource(0);
            } else {
                cardview_b.setClickable(true);
                img_b.setImageResource(R.drawable.idcard_scan_again);
            }
        } else {
            img_bg_b.setImageResource(R.drawable.idcard_bg_b);
            img_b.setImageResource(0);
            if (ocrIdCardInfo.getIdentityCardObverseOcrResult() == 1) {
                cardview_b.setClickable(false);
            } else {
                cardview_b.setClickable(true);
            }
        }

        // Only enables; the disabled state was set by initData before the request.
        if (!TextUtils.isEmpty(imgFrontUrl) && !TextUtils.isEmpty(imgBackUrl)) {
            idcard_send_data.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Both SUCCESS and FILED refetch, but only SUCCESS with an
        // intent updates ocrSuccess; any other result code leaves the screen as it was.
        if (resultCode == XinWangOcrResultFragment.SUCCESS) {
            if (data != null) {
                // 获取到信息
                ocrSuccess = data.getBooleanExtra("ocrSuccess", false);
            }
            // 请求ocr身份证信息数据
            initData(false);
        } else if (resultCode == XinWangOcrResultFragment.FILED) {
            // 请求ocr身份证信息数据
            initData(false);
        }
    }

    private void initData(final boolean isFirstLoad) {
        // Disabled before the request so the button comes back only once setData has seen both
        // URLs.
        idcard_send_data.setEnabled(false);

        NewOrderService.getXhcOcrIdCardInfo(this, NewOrderFragment.appCode, new ActionCallBack<OcrIdCardInfo>() {
            @Override
            public void onSuccess(OcrIdCardInfo ocrIdCardInfo) {
                setData(isFirstLoad, ocrIdCardInfo);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    /**
     * 获取图片网络地址
     */
    private void getImageUrl(final int res, CrmMLUploadModel model) {
        // The progress dialog opened here is closed by both upload callbacks and again by
        // upLoadImg's callbacks.
        model.setAppCode(NewOrderFragment.appCode);

        showProgressDialog(getContext());

        MLUpload.upload(model, NewOrderFragment.appCode, new MLCallback.MLUploadCallback<CrmMLUploadModel>() {
            @Override
            public void onSuccess(CrmMLUploadModel model) {

                // Registration starts before the model's URL is stored below, so for a moment the
                // field holds the upload URL, until upLoadImg's callback replaces it with the
                // registered one.
                upLoadImg(res, model);
                cancelProgressDialog();

                if (null == model) {
                    return;
                }

                // res picks which URL field this upload fills, so front and back uploads running
                // at once don't overwrite each other.
                if (res == RESULT_GET_ID_CARD_FRONT) {
                    imgFrontUrl = model.getImgUrl();
                } else if (res == RESULT_GET_ID_CARD_BACK) {
                    imgBackUrl = model.getImgUrl();
                }

                if (!TextUtils.isEmpty(imgFrontUrl)
                        && !TextUtils.isEmpty(imgBackUrl)) {
                    idcard_send_data.setEnabled(true);
                }
            }

            @Override
            public void onError(MLUploadImgException e, String s) {
                // On upload failure only the dialog is closed; the URL fields and the local copy
                // keep their values.
                cancelProgressDialog();
            }
        });

    }

    private void upLoadImg(final int res, CrmMLUploadModel model) {
        List<Map<String, String>> paramsList = new ArrayList<>();
        // A TreeMap sends the parameters in sorted key order; numbers become strings by
        // concatenation with "".
        Map<String, String> paramsImg = new TreeMap<>();
        paramsImg.put("isCompress", model.getIsCompress() + "");
        paramsImg.put("originSize", model.getOriginSize() + "");
        paramsImg.put("originHashCode", model.getOriginHashCode() + "");
        paramsImg.put("compressSize", model.getCompressSize() + "");
        paramsImg.put("compressHashCode", model.getCompressHashCode() + "");
        paramsImg.put("appCode", model.getAppCode());
        paramsImg.put("category", model.getCategory() + "");
        // subcategory is sent only when positive; both scan handlers set 35, so it is always
        // included from this screen.
        if (model.getSubcategory() > 0) {
            paramsImg.put("subcategory", model.getSubcategory() + "");
        }
        paramsImg.put("position", model.getPosition() + "");
        paramsImg.put("uuid", model.getImgId() + "");

        paramsList.add(paramsImg);

        ImgService.goAddImg(getFragment(), paramsList, new ActionCallBack<List<ImgResult>>() {
            @Override
            public void onSuccess(List<ImgResult> results) {
                cancelProgressDialog();

                // With no results the URL stored from the upload model stays in place.
                if (ListUtils.isEmptyList(results) || results.size() < 1) {
                    return;
                }

                if (res == RESULT_GET_ID_CARD_FRONT) {
                    imgFrontUrl = results.get(0).url;

                    if (!TextUtils.isEmpty(imgFrontUrl)) {
                        ImgConfig.loadImg(getActivity(), imgFrontUrl, img_bg_a);
                        // The scan-again overlay goes over every freshly registered photo,
                        // whatever its quality; the slot's clickability is not changed here.
                        img_a.setImageResource(R.drawable.idcard_scan_again);
                    }
                } else if (res == RESULT_GET_ID_CARD_BACK) {
                    imgBackUrl = results.get(0).url;

                    if (!TextUtils.isEmpty(imgBackUrl)) {
                        ImgConfig.loadImg(getActivity(), imgBackUrl, img_bg_b);
                        img_b.setImageResource(R.drawable.idcard_scan_again);
                    }
                }

                if (!TextUtils.isEmpty(imgFrontUrl)
                        && !TextUtils.isEmpty(imgBackUrl)) {
                    idcard_send_data.setEnabled(true);
                }
            }

            @Override
            public boolean onFiled(BusinessException e) {
                // On failure the message is shown and the local copy for that side is deleted, but
                // the URL field keeps the value from the upload step.
                cancelProgressDialog();

                showToastMsg(e.getMsg());

                if (res == RESULT_GET_ID_CARD_FRONT) {
                    FileUtils.deleteFile(imgFrontFilePath);
                } else if (res == RESULT_GET_ID_CARD_BACK) {
                    FileUtils.deleteFile(imgBackFilePath);
                }

                return false;
            }
        });
    }

    @Onclick({R.id.idcard_a})
    public void idCardClick(View view) {
        // Front and back scans use the same category and subcategory and differ only in position,
        // 1 for front and 2 for back.
        MLOcr.scanIDCardFrontAndLocal(this, new MLOcr.OCRCallBack<MLIDCard>() {
            @Override
            public void onSuccess(MLIDCard result) {
                if (result != null) {
                    //照片路径
                    imgFrontFilePath = ownCopy(result.getImgFrontPath());
                    // The model always takes the scanner's path, even when ownCopy kept "" for an
                    // album picture.
                    CrmMLUploadModel model = new CrmMLUploadModel(result.getImgFrontPath());
                    model.setCategory(7);
                    model.setSubcategory(35);
                    model.setPosition(1);
                    getImageUrl(RESULT_GET_ID_CARD_FRONT, model);
                } else {
                    // A null scan result starts no upload and keeps the old photo.
                    showToastMsg("请重新扫描身份证人像面");
                }
            }
        });
    }

    @Onclick({R.id.idcard_b})
    public void idcard_b(View view) {
        MLOcr.scanIDCardBackAndLocal(this, new MLOcr.OCRCallBack<MLIDCard>() {
            @Override
            public void onSuccess(MLIDCard result) {
                if (result != null) {
                    imgBackFilePath = ownCopy(result.getImgBackPath());
                    CrmMLUploadModel model = new CrmMLUploadModel(result.getImgBackPath());
                    model.setCategory(7);
                    model.setSubcategory(35);
                    model.setPosition(2);
                    // signOrganization is taken from the scan right after the upload starts, so it
                    // replaces the server value even if the upload later fails.
                    getImageUrl(RESULT_GET_ID_CARD_BACK, model);
                    //反面签证机关
                    signOrganization = result.getSigningOrganization();
                } else {
                    showToastMsg("请重新扫描身份证国徽面");
                }
            }
        });
    }

    /**
     * A scan leaves its picture in the app's own storage, and that copy is removed later; a
     * picture chosen from the album is the user's own and stays, so it gives "".
     */
    private String ownCopy(String path) {
        // A plain prefix test: a path starting with dataDir is returned unchanged, while any other
        // path or null gives "".
        return path != null && path.startsWith(getActivity().getApplicationInfo().dataDir) ? path : "";
    }

    @Onclick(R.id.idcard_top_icon)
    public void idcard_top_icon(View view) {
        // A hint dialog with three tips for a clearer scan; the last argument passes no click
        // handler.
        DialogUtil.createHintDialog((BaseActivity) getActivity(), "提高通过率小技巧", "确定", "1.请保证身份证四角完整，文字清晰可辨认；\n" +
                "2.请避免身份证上出现大量反光/阴影，实在无法避免时，文字内容及人像部分不要有反光/阴影；\n" +
                "3.使用黑色等与身份证颜色反差较大的颜色作为背景色，能够更加有效地提升识别率；", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Successful uploads keep their local copies until here; only app-private copies were
        // recorded, so album pictures are left alone.
        FileUtils.deleteFile(imgFrontFilePath);
        FileUtils.deleteFile(imgBackFilePath);
    }

    /**
     * 返回当前Fragment
     */
    @Override
    protected BaseFragment getFragment() {
        // Used by upLoadImg as the host for the ImgService request.
        return this;
    }
    @Override
    public String getPageName() {
        // A fixed name for this page, kept apart from the class name so renaming the class does
        // not change it.
        return "XinWangIdCardMsgFragment";
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the base class behaviour.
        super.onResume();
    }
}
