// Stand-in for the VIN recognition SDK's native engine (not available): it "recognizes" only pictures a tester
// supplied. The VIN is the first non-empty line of the text file of the same name beside the picture (.txt, UTF-8).
// A preview frame (NV21) is the picture of the same size (width and height cut to even, as the stand-in camera films
// it) in the folder given by the system property "vin.input.dir", else <external files dir>/vin of the context given
// to VinKernalInit. Calls return 0 on success, -1 when no VIN was found.
package com.etop.vin;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class VINAPI {
    private File inputDir;
    private String result;

    public int VinKernalInit(Context context) {
        String dir = System.getProperty("vin.input.dir");
        inputDir = dir != null ? new File(dir) : new File(context.getExternalFilesDir(null), "vin");
        return 0;
    }

    public int VinRecognizeNV21(byte[] data, int width, int height) {
        File[] files = inputDir == null ? null : inputDir.listFiles((d, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                if ((options.outWidth & ~1) == width && (options.outHeight & ~1) == height) {
                    return VinRecognizeImageFile(file.getPath());
                }
            }
        }
        result = null;
        return -1;
    }

    public int VinRecognizeImageFile(String path) {
        result = null;
        int dot = path.lastIndexOf('.');
        File text = new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".txt");
        try {
            for (String line : Files.readAllLines(text.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    result = line.trim();
                    return 0;
                }
            }
        } catch (IOException e) {
            // no text file: nothing recognized
        }
        return -1;
    }

    public String VinGetResult() {
        return result;
    }

    public void VinKernalUnInit() {
        inputDir = null;
        result = null;
    }
}
