// Stand-in for the SenseTime motion liveness SDK (native engine with model and licence, not available). The engine
// checks its licence in init; the project holds none, so init refuses every time (ERROR_LICENSE_FILE_NOT_FOUND) and
// the engine sees no motion, keeps no images and no session data.
package com.sensetime.library.liveness.liveness;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MotionLivenessApi {
    private static final MotionLivenessApi INSTANCE = new MotionLivenessApi();

    public static MotionLivenessApi getInstance() {
        return INSTANCE;
    }

    public LivenessCode init(Context context, int difficulty) {
        return LivenessCode.ERROR_LICENSE_FILE_NOT_FOUND;
    }

    public boolean detect(byte[] nv21, int width, int height, int motion) {
        return false;
    }

    public List<byte[]> getLastDetectImages() {
        return new ArrayList<>();
    }

    public byte[] getLastDetectProtoBufData() {
        return null;
    }

    public void release() {
    }
}
