/*
 * Runs face liveness detection through LivenessActivity, and after ten launches switches the
 * button to picking a photo instead. Intent extras decide what follows. fromVsFaceDetect "3" saves
 * the first detected frame and uploads it as an image, returning its path and uuid with result
 * code 80. Other values send the frame, or a picked photo, plus any protobuf data to face
 * detection, and on success the from extra chooses the next screen. A result code of 60 from any
 * child screen closes this one with 60.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.activity.order.control.UploadImgCallback;
import com.brivetec.carcrm.activity.order.control.UploadImgControl;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.base.PicturePickerUtils;
import com.brivetec.carcrm.bean.crm.ImgResult;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.brivetec.carcrm.service.crm.ImgService;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensetime.library.liveness.liveness.LivenessCode;
import com.sensetime.library.liveness.liveness.MotionLivenessApi;
import com.sensetime.sample.liveness.LivenessActivity;
import com.sensetime.sample.liveness.util.DealFile;
import com.sensetime.sample.liveness.util.Settings;

import devin.com.picturepicker.javabean.PictureItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_order_tab1_caiji)
@NBSInstrumented
public class Ordertab1_CaijiFragment extends BaseFragment {

    /**
     * Disabled on every tap and enabled again in onActivityResult, so only one launch is pending
     * at a time.
     */
    @ViewInject(R.id.start)
    private Button start;
    /**
     * Counts liveness launches; once it reaches maxCount, taps open the image chooser instead.
     */
    private int clickCount = 0;
    private final int maxCount = 10;
    /**
     * "3" selects the plain upload path; "0", "1" and "2" are forwarded as fid, and any other
     * value, including null, gives an empty fid.
     */
    private String fromVsFaceDetect = "";//用于区分调用人脸识别的入口
    /**
     * Defaults to 0 when the extra is absent; only 1 and 2 lead to extra navigation after a
     * successful upload.
     */
    private int from;
    private String protocolsUrl = "";
    private String authUrl = "";

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "Ordertab1_CaijiFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        from = getActivity().getIntent().getIntExtra("from", 0);
        fromVsFaceDetect = getActivity().getIntent().getStringExtra("fromVsFaceDetect");
        // These may be null when the extras are absent; success checks them with
        // TextUtils.isEmpty, which treats null as empty.
        protocolsUrl = getActivity().getIntent().getStringExtra("protocolsUrl");
        authUrl = getActivity().getIntent().getStringExtra("authUrl");
    }

    @Onclick(R.id.start)
    public void start(View view) {
        start.setClickable(false);
        // Taps 1 through 10 each launch liveness detection; tap 11 and later open the chooser.
        if (clickCount < maxCount) {//进行活体检测
            clickCount++;
            startLivenessActivity();
        } else {//之后进行拍照

            ImgConfig.chooseImg(getActivity(), 1, 300, false, null, 0, null, false);

        }
    }


    private void startLivenessActivity() {

        // The voice prompt setting comes from the default shared preferences and defaults to true.
        boolean noticeSettings = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
                .getBoolean("notice", true);
        Intent intent_liveness = new Intent(getActivity(), LivenessActivity.class);
        intent_liveness.putExtra("extra_difficulty", Settings.INSTANCE.getDifficulty(getActivity().getApplicationContext()));
        intent_liveness.putExtra("extra_voice", noticeSettings);
        intent_liveness.putExtra("extra_sequences", Settings.INSTANCE.getSequencesInt(getActivity().getApplicationContext()));
        // Request code 100 matches the liveness branch in onActivityResult.
        getActivity().startActivityForResult(intent_liveness, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Re-enabled whatever result arrives, so the user can try again.
        start.setClickable(true);
        // clickCount stops at maxCount, so this equality holds from the tenth result on and
        // relabels the button for photo capture.
        if (clickCount == maxCount) {
            start.setText("拍照");
        }

        // Result code 60 closes this screen with 60, but execution still continues into the
        // request-code checks below.
        if (resultCode == 60) {
            getActivity().setResult(60);
            getActivity().finish();
        }
        if (requestCode == 100) {
            //活体检测的结果处理
            if (resultCode != Activity.RESULT_OK) {
                // Assumes a non-OK liveness result carries an Intent with extras; a null data
                // would throw here.
                Bundle bundle = data.getExtras();
                String errorString = bundle.getString("extra_message");
                showErrorMessage(errorString);
            } else {
                getFirstPic();
            }
        } else if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {// 回调返回成功
                // Only the first picked file is used, scaled to fit 480 by 640, and it is uploaded
                // with no protobuf data.
                final List<String> pictureList = PicturePickerUtils.obtainResult(data);
                Glide.with(getActivity()).load(new File(pictureList.get(0))).asBitmap().fitCenter().override(480, 640).into(new SimpleTarget<Bitmap>(480, 640) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        uploadFaceDetectImg(resource, null);
                    }
                });
            }
        }

    }


    private void getFirstPic(){
        // Both values come from the SDK singleton after the last detection; only the first image
        // is used.
        List<byte[]> images = MotionLivenessApi.getInstance().getLastDetectImages();
        byte[] pb = MotionLivenessApi.getInstance().getLastDetectProtoBufData();
        if (images != null && images.size() >= 1) {
            byte[] bytes = images.get(0);
            // For "3" the frame is saved to a file and sent through the upload control instead of
            // the face detection service.
            if ("3".equals(fromVsFaceDetect)) {
                String imgPath = DealFile.compressAndSaveBitmap(DealFile.createBitmap(NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length),System.currentTimeMillis()));

                upLoadFaceImg(imgPath);
            } else {
                uploadFaceDetectImg(NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length), pb);
            }
        } else {
            showToastMsg("没有返回照片");
        }
    }

    private void upLoadFaceImg(final String imgPath) {
        List<ShowImgItem> imgItems = new ArrayList<>();
        // A single image item using type 1812, the same id that is passed to upLoadToService
        // below.
        ShowImgItem item = new ShowImgItem(1812, "活体", true, false, 6, 27, 1);
        imgItems.add(item);
        Intent data = new Intent();
        List<PictureItem> pictureItems = new ArrayList<>();
        PictureItem pictureItem = new PictureItem();
        pictureItem.pictureAbsPath = imgPath;
        pictureItems.add(pictureItem);
        // The saved path is wrapped as a one-item PictureItem list in an Intent that is handed to
        // upLoadToService.
        data.putExtra("extra_result_pick_pictures", (Serializable) pictureItems);

        UploadImgControl.upLoadToService(this, data, 1812, imgItems, null, new UploadImgCallback() {
            @Override
            public void success(List<ImgResult> result) {
                Intent intent = new Intent();
                intent.putExtra("FaceImgPath", imgPath);
                if (result != null && result.size() > 0) {
                    // The uuid is added only when the upload returns at least one result; the path
                    // is always returned with code 80.
                    intent.putExtra("FaceImgUUid", result.get(0).uuid);
                }
                getActivity().setResult(80, intent);
                getActivity().finish();
            }
        });
    }

    //上传活体检测的照片信息做人脸识别
    private void uploadFaceDetectImg(final Bitmap bitmap, final byte[] pb) {
        final String fid;
        // Values other than "0", "1" and "2" produce an empty fid.
        if ("0".equals(fromVsFaceDetect)) {
            fid = "0";
        } else if ("1".equals(fromVsFaceDetect)) {
            fid = "1";
        } else if ("2".equals(fromVsFaceDetect)) {
            fid = "2";
        } else {
            fid = "";
        }

        showProgressDialog(getActivity());

        // The bitmap is compressed and saved first; an empty path stops the upload with a toast.
        String imgPath = DealFile.compressAndSaveBitmap(DealFile.createBitmap(bitmap,System.currentTimeMillis()));
        String pbPath = null;
        // A protobuf file is written only when data is present, so a picked photo is sent with a
        // null pbPath.
        if (pb != null && pb.length > 0) {
            pbPath = DealFile.operaFileData(pb);
        }
        if (!TextUtils.isEmpty(imgPath)) {
            ImgService.addImgDetectImg(this, NewOrderFragment.appCode, imgPath, pbPath, fid, new ActionCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    cancelProgressDialog();
                    success();
                }

                @Override
                public boolean onFiled(BusinessException e) {
                    cancelProgressDialog();

                    // Failure handling is left to failed, which closes the screen only in one
                    // case.
                    failed(e.getCode());
                    return false;
                }
            });
        } else {
            showToastMsg("图片保存失败");
            cancelProgressDialog();
        }
    }

    private void success() {
        // With from 1 the screen closes after opening OrderTab2TESFragment, or the protocol page
        // when protocolsUrl is set. With from 2 it opens the auth page with request 60 and stays
        // open, so that page's result-code-60 reply can close it.
        if (from == 1) {
            if (TextUtils.isEmpty(protocolsUrl)) {
                gotoActivity(OrderTab2TESFragment.class);
                getActivity().finish();
            } else {
                Html5Serivice.goCHe(getActivity(), protocolsUrl);
                getActivity().finish();
            }
        } else if (from == 2) {
            if (TextUtils.isEmpty(authUrl)) {
                getActivity().finish();
            } else {
                Html5Serivice.goH5Activity(getActivity(), authUrl, 60);
            }
        } else {

            showToastMsg("上传成功");
            getActivity().finish();
        }
    }

    //活体检测错误，处理。
    private void showErrorMessage(final String type) {
        // A null or empty error type gives no toast and does not close the screen.
        if (TextUtils.isEmpty(type)) return;

        final int msgId;

        if ("MESSAGE_CANCELED".equals(type)) {
            msgId = R.string.txt_error_canceled;
        } else if ("MESSAGE_ERROR_CAMERA".equals(type)) {
            msgId = R.string.txt_error_camera;
        } else if ("MESSAGE_ERROR_NO_PERMISSIONS".equals(type)) {
            msgId = R.string.txt_error_permission;
        } else if ("MESSAGE_ERROR_TIMEOUT".equals(type)) {
            msgId = R.string.txt_error_timeout;
        } else if ("MESSAGE_ACTION_OVER".equals(type)) {
            msgId = R.string.txt_error_action_over;

        } else if (LivenessCode.ERROR_MODEL_FILE_NOT_FOUND.name().equals(type)) {
            msgId = R.string.txt_error_model_not_found;
        } else if (LivenessCode.ERROR_LICENSE_FILE_NOT_FOUND.name().equals(type)) {
            msgId = R.string.txt_error_license_not_found;
        } else if (LivenessCode.ERROR_CHECK_CONFIG_FAIL.name().equals(type)) {
            msgId = R.string.txt_error_config;
        } else if (LivenessCode.ERROR_CHECK_LICENSE_FAIL.name().equals(type)) {
            msgId = R.string.txt_error_license;
        } else if (LivenessCode.ERROR_CHECK_MODEL_FAIL.name().equals(type)) {
            msgId = R.string.txt_error_model;
        } else if (LivenessCode.ERROR_LICENSE_EXPIRE.name().equals(type)) {
            msgId = R.string.txt_error_license_expire;
        } else if (LivenessCode.ERROR_LICENSE_PACKAGE_NAME_MISMATCH.name().equals(type)) {
            msgId = R.string.txt_error_license_package_name;
        } else if (LivenessCode.ERROR_WRONG_STATE.name().equals(type)) {
            msgId = R.string.txt_error_state;
        } else {
            // Unknown error types map to -1, which suppresses the toast below.
            msgId = -1;
        }

        if (msgId > -1) {
            showToastMsg(getResources().getString(msgId));
        }

        // Only a cancel closes the screen; other errors leave it open for another attempt.
        if ("MESSAGE_CANCELED".equals(type)) {
            getActivity().finish();
        }
    }

    private void failed(int code) {
        // The screen closes only for code 100 when from is 1; other failures keep it open.
        if (from == 1 && code == 100) {
            getActivity().finish();
        }
    }

    @Onclick(R.id.bar_back)
    public void bar_back(View view) {
        getActivity().finish();
    }
}
