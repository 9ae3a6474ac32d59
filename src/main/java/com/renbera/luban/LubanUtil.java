package com.renbera.luban;

import android.os.AsyncTask;

import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.component.imgcompress.MLSyncCompressImage;

import java.io.File;

/**
 * Photo compression off the main thread with the imgcompress engine (files over 500 KB are
 * scaled and re-encoded; smaller ones, or ones that would not shrink, come back as they are).
 */
public class LubanUtil {

    /**
     * Compresses file in the background and hands the result to callBack on the main thread,
     * unless the screen has been destroyed by then. With showDialog, a progress dialog is shown
     * meanwhile. If compression fails, the original file is handed over.
     */
    public static void scalPhoto(final boolean showDialog, final MyActivity myActivity, final File file, final ScalSuccess callBack) {
        if (showDialog) {
            myActivity.showProgressDialog(myActivity.getActivity());
        }
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                try {
                    File result = MLSyncCompressImage.compress(file);
                    return result != null ? result : file;
                } catch (RuntimeException e) {
                    return file;
                }
            }

            @Override
            protected void onPostExecute(File result) {
                if (myActivity.isDestroy() || myActivity.getActivity() == null) {
                    return;
                }
                if (showDialog) {
                    myActivity.cancelProgressDialog();
                }
                callBack.onSuccess(result);
            }
        }.execute();
    }

    public interface ScalSuccess {
        void onSuccess(File file);
    }
}
