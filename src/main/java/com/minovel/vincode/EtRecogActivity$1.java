package com.minovel.vincode;

class EtRecogActivity$1 implements Runnable {

    final EtRecogActivity activity;
    final String imageFilePath;

    EtRecogActivity$1(EtRecogActivity etRecogActivity, String s) {
        super();
        activity = etRecogActivity;
        imageFilePath = s;
    }

    /**
     * Recognition is done here. The result goes to the UI through runOnUiThread because the dialog
     * and finish() must be touched on the main thread.
     */
    public void run() {
        String finalStrResult;

        // 这里调用讯别识别接口，取得返回信息。
        int ret = activity.vinApi.VinRecognizeImageFile(imageFilePath);

        // Zero means success. Any other code is passed back as text with the code appended.
        if (0 == ret) {
            finalStrResult = activity.vinApi.VinGetResult();
        } else {
            finalStrResult = "识别失败！ErrorCode：" + ret;
        }

        // 通知关闭进度条，并返回识别结果。
        //异步回调，返回到主线程
        activity.runOnUiThread(new EtRecogActivity$1$1(this, finalStrResult));
    }
}
