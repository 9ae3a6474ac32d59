package com.brivetec.carcrm.activity.share;

import android.graphics.Bitmap;

/** The two listeners that share/ImgPageFragment and ShareMultiImgAdapter name. */
public class ShareMultiImgFragment {

    /** A page of images that reports loading and choosing to the listener. */
    public interface OnPageListener {
        void setOnLoadedImgListener(OnCareImageChangeListener mListener);
    }

    public interface OnCareImageChangeListener {
        /** The image at url has loaded. */
        void onComplete(String url, Bitmap bitmap);

        void onItemRemove(String url);

        /** Asks to choose the image at url; false refuses it. */
        boolean onItemAdd(String url);
    }
}
