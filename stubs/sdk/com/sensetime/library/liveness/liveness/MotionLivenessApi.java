// Stand-in for the SenseTime motion liveness SDK (native engine with model and licence, not available): it sees
// motions only on pictures a tester supplied. A frame is the picture of the same size (width and height cut to even,
// as the stand-in camera films it) in the folder given by the system property "liveness.input.dir", else
// <external files dir>/liveness of the context given to init. The text file of the same name beside it (.txt) lists
// the motions the face in it makes: BLINK, MOUTH, YAW, NOD (separated by spaces or lines). Each motion seen keeps
// its frame as a JPEG for getLastDetectImages; a file of the same name with .pb beside the picture, if any, is the
// session's protobuf data.
package com.sensetime.library.liveness.liveness;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MotionLivenessApi {
    /** Motions, as the sample's settings number them. */
    public static final int BLINK = 0, MOUTH = 1, YAW = 2, NOD = 3;
    private static final String[] MOTIONS = {"BLINK", "MOUTH", "YAW", "NOD"};
    private static final MotionLivenessApi INSTANCE = new MotionLivenessApi();

    private File inputDir;
    private final List<byte[]> images = new ArrayList<>();
    private byte[] protoBuf;

    public static MotionLivenessApi getInstance() {
        return INSTANCE;
    }

    /** Starts a detection session; difficulty is how strict the engine is (one level here). */
    public synchronized LivenessCode init(Context context, int difficulty) {
        String dir = System.getProperty("liveness.input.dir");
        inputDir = dir != null ? new File(dir) : new File(context.getExternalFilesDir(null), "liveness");
        images.clear();
        protoBuf = null;
        return LivenessCode.OK;
    }

    /** True when the face in the NV21 frame makes the motion. */
    public synchronized boolean detect(byte[] nv21, int width, int height, int motion) {
        File picture = findPicture(width, height);
        if (picture == null || motion < 0 || motion >= MOTIONS.length) {
            return false;
        }
        String base = picture.getPath().substring(0, picture.getPath().lastIndexOf('.'));
        try {
            File text = new File(base + ".txt");
            if (!text.isFile() || !Arrays.asList(new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8)
                    .trim().toUpperCase().split("\\s+")).contains(MOTIONS[motion])) {
                return false;
            }
            File pb = new File(base + ".pb");
            if (pb.isFile()) {
                protoBuf = Files.readAllBytes(pb.toPath());
            }
            images.add(Files.readAllBytes(picture.toPath()));
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public synchronized List<byte[]> getLastDetectImages() {
        return new ArrayList<>(images);
    }

    public synchronized byte[] getLastDetectProtoBufData() {
        return protoBuf;
    }

    /** Ends the session; its images and data stay readable. */
    public synchronized void release() {
        inputDir = null;
    }

    private File findPicture(int width, int height) {
        File[] files = inputDir == null ? null : inputDir.listFiles((d, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File file : files) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            if ((options.outWidth & ~1) == width && (options.outHeight & ~1) == height) {
                return file;
            }
        }
        return null;
    }
}
