// Stand-in for the WeBank cloud OCR SDK (not available): it "recognizes" only pictures a tester supplied.
// init checks the sign input locally (no WeBank login); startActivityForOcr opens no camera: it reads the picture
// front.jpg / back.jpg / bank.jpg (per mode) and the text file of the same name beside it (.txt, UTF-8, one
// <result field>=<value> a line, e.g. name=..., cardNum=..., bankcardNo=...) from the folder given by the system
// property "wbocr.input.dir", else <external files dir>/wbocr of the context.
package com.webank.mbank.ocr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WbCloudOcrSDK {
    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();
    private IDCardResult resultReturn = new IDCardResult();
    private BankCardResult bankCardResult = new BankCardResult();

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeFrontSide, WBOCRSDKTypeBackSide, WBOCRSDKTypeBankSide
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }

    public static class InputData implements Serializable {
        public final String orderNo, openApiAppId, openApiAppVersion, openApiNonce, openApiUserId, openApiSign, ip, gps;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign, String ip, String gps) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.ip = ip;
            this.gps = gps;
        }
    }

    public static class IDCardResult {
        public String cardNum, name, sex, nation, birth, address, office, validDate, frontFullImageSrc, backFullImageSrc;
    }

    public static class BankCardResult {
        public String bankcardNo, bankcardFullPhoto;
    }

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Both callbacks run on the calling thread before init returns, with no network round trip,
     * whereas a WeBank login has to go over the network.
     */
    public void init(Context context, Bundle data, OcrLoginListener listener) {
        InputData in = (InputData) data.getSerializable("inputData");
        if (in == null || TextUtils.isEmpty(in.orderNo) || TextUtils.isEmpty(in.openApiAppId) || TextUtils.isEmpty(in.openApiAppVersion)
                || TextUtils.isEmpty(in.openApiNonce) || TextUtils.isEmpty(in.openApiUserId) || TextUtils.isEmpty(in.openApiSign)) {
            listener.onLoginFailed("-20000", "inputData 缺少必填字段");
            return;
        }
        listener.onLoginSuccess();
    }

    /**
     * The listener is told the result on the calling thread before this method returns, and no
     * activity or screen is started, whereas the real SDK opens its own scanning screen for the
     * user.
     */
    public void startActivityForOcr(Context context, IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        String dir = System.getProperty("wbocr.input.dir");
        File folder = dir != null ? new File(dir) : new File(context.getExternalFilesDir(null), "wbocr");
        String name = mode == WBOCRTYPEMODE.WBOCRSDKTypeFrontSide ? "front" : mode == WBOCRTYPEMODE.WBOCRSDKTypeBackSide ? "back" : "bank";
        File picture = new File(folder, name + ".jpg");
        File text = new File(folder, name + ".txt");
        if (!picture.isFile() || !text.isFile()) {
            listener.onFinish("-1", "识别失败：没有可识别的图片");
            return;
        }
        Object result;
        if (mode == WBOCRTYPEMODE.WBOCRSDKTypeBankSide) {
            result = bankCardResult = new BankCardResult();
            bankCardResult.bankcardFullPhoto = picture.getPath();
        } else {
            result = resultReturn = new IDCardResult();
            if (mode == WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) {
                resultReturn.frontFullImageSrc = picture.getPath();
            } else {
                resultReturn.backFullImageSrc = picture.getPath();
            }
        }
        try {
            for (String line : Files.readAllLines(text.toPath(), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                try {
                    Field field = result.getClass().getField(line.substring(0, eq).trim());
                    field.set(result, line.substring(eq + 1).trim());
                } catch (NoSuchFieldException | IllegalAccessException ignore) {
                    // not a result field
                }
            }
        } catch (IOException e) {
            listener.onFinish("-1", "识别失败：" + e.getMessage());
            return;
        }
        listener.onFinish("0", "识别成功");
    }

    public IDCardResult getResultReturn() {
        return resultReturn;
    }

    public BankCardResult getBankCardResult() {
        return bankCardResult;
    }
}
