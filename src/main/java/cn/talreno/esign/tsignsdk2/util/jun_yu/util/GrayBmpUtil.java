package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.graphics.Bitmap;

/**
 * 8-bit gray copy of a bitmap, one byte per pixel row by row, as the native photo check reads it.
 */
public class GrayBmpUtil {
    private byte[] mGrayImg;
    private int mGrayWidth;
    private int mGrayHeight;

    public void PutImg(Bitmap bmp) {
        mGrayWidth = bmp.getWidth();
        mGrayHeight = bmp.getHeight();
        int[] pixels = new int[mGrayWidth * mGrayHeight];
        bmp.getPixels(pixels, 0, mGrayWidth, 0, 0, mGrayWidth, mGrayHeight);
        mGrayImg = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Y = 0.299R + 0.587G + 0.114B
            mGrayImg[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
    }

    public byte[] getGrayImg() {
        return mGrayImg;
    }

    public int getGrayWidth() {
        return mGrayWidth;
    }

    public int getGrayHeight() {
        return mGrayHeight;
    }
}
