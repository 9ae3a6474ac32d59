// Stand-in for the JunYu native face-photo check library (not available): it checks the light of a self photo on
// its 8-bit gray buffer (one byte a pixel, row by row). Result: 0 passes, 7 too dark (mean below 60), 8 lit from one
// side (left and right half means 60 or more apart), 5 no face (contrast, the standard deviation, below 20, as a flat
// picture has no face), -1 no picture.
package com.junyufr.szt.util;

public class InvokeSoLib {
    private static final InvokeSoLib INSTANCE = new InvokeSoLib();

    public static InvokeSoLib getInstance() {
        return INSTANCE;
    }

    public int checkSelfPhotoGrayBuffer(byte[] gray, int width, int height) {
        if (gray == null || width < 2 || height < 1 || gray.length < width * height) {
            return -1;
        }
        int half = width / 2;
        long sum = 0, sumSq = 0, left = 0, right = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = gray[y * width + x] & 0xff;
                sum += v;
                sumSq += v * v;
                if (x < half) {
                    left += v;
                } else if (x >= width - half) {
                    right += v;
                }
            }
        }
        double n = (double) width * height;
        double mean = sum / n;
        double deviation = Math.sqrt(Math.max(0, sumSq / n - mean * mean));
        double sideDifference = Math.abs(left - right) / ((double) half * height);
        if (mean < 60) {
            return 7;
        }
        if (sideDifference >= 60) {
            return 8;
        }
        if (deviation < 20) {
            return 5;
        }
        return 0;
    }
}
