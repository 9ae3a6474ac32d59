// Stand-in for the VIN recognition SDK's native engine (not available). The engine checks its licence in
// VinKernalInit; the project holds none, so it refuses every time with a non-zero error code and recognises nothing:
// the recognition calls fail (-1) and there is no result.
package com.etop.vin;

import android.content.Context;

public class VINAPI {

    public int VinKernalInit(Context context) {
        return -1;
    }

    public int VinRecognizeNV21(byte[] data, int width, int height) {
        return -1;
    }

    public int VinRecognizeImageFile(String path) {
        return -1;
    }

    public String VinGetResult() {
        return null;
    }

    public void VinKernalUnInit() {
    }
}
