package com.minovel.vincode;

import android.app.Activity;
import android.content.Intent;

class EtRecogActivity$1$1 implements Runnable {

    final EtRecogActivity$1 parent;
    final String finalStrResult;

    EtRecogActivity$1$1(EtRecogActivity$1 eRecogActivity$1, String s) {
        super();
        this.parent = eRecogActivity$1;
        this.finalStrResult = s;
    }

    /**
     * Runs on the main thread: it closes the progress dialog, releases the engine, and hands the
     * result back to the caller.
     */
    public void run() {
        parent.activity.progress.dismiss();

        //释放讯别Api
        if (parent.activity.vinApi != null) {
            // The engine is uninitialised before the field is cleared. The null check means a
            // second run does not release it again.
            parent.activity.vinApi.VinKernalUnInit();
            parent.activity.vinApi = null;
        }
        //返回识别结果回调调用界面
        Intent intent = new Intent();
        // Callers read the result under "recogResult". On failure it holds the error text.
        intent.putExtra("recogResult", finalStrResult);
        parent.activity.setResult(Activity.RESULT_OK, intent);
        parent.activity.finish();
    }
}
