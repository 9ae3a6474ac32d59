// Stand-in for the TR OCR native engine SDK (not available): it "recognizes" only pictures a tester supplied.
// Input: a picture (.jpg/.jpeg/.png) in the input folder with a text file of the same name beside it (.txt, UTF-8),
// one field a line as <TFieldID name>=<value>, e.g. NAME=..., NUM=..., TBANK_NUM=...
// The folder is the system property "trocr.input.dir", else <external files dir>/trocr of the context given to TR_StartUP.
// A loaded bitmap matches a picture of the same size (either orientation); the fields come from that picture's text file.
package com.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

public class TRECAPIImpl implements TRECAPI {
    private File inputDir;
    private int width;
    private int height;
    private File matchedText;
    private String allInfo = "";
    private final Map<TFieldID, String> fields = new EnumMap<>(TFieldID.class);

    @Override
    public TStatus TR_StartUP(Context context, String useTime) {
        String dir = System.getProperty("trocr.input.dir");
        inputDir = dir != null ? new File(dir) : new File(context.getExternalFilesDir(null), "trocr");
        return TStatus.TR_OK;
    }

    @Override
    public String TR_GetUseTimeString() {
        return "";
    }

    @Override
    public TStatus TR_LoadMemBitMap(Bitmap bitmap) {
        TR_FreeImage();
        if (bitmap == null) {
            return TStatus.TR_FAIL;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        File[] files = inputDir == null ? null : inputDir.listFiles();
        if (files == null) {
            return TStatus.TR_OK;
        }
        for (File picture : files) {
            String name = picture.getName();
            int dot = name.lastIndexOf('.');
            if (dot < 0 || !name.substring(dot + 1).toLowerCase().matches("jpe?g|png")) {
                continue;
            }
            File text = new File(picture.getParentFile(), name.substring(0, dot) + ".txt");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picture.getPath(), options);
            boolean sameSize = (options.outWidth == width && options.outHeight == height)
                    || (options.outWidth == height && options.outHeight == width);
            if (sameSize && text.isFile()) {
                matchedText = text;
                break;
            }
        }
        return TStatus.TR_OK;
    }

    @Override
    public int TR_BankJudgeExist4Margin(int left, int top, int right, int bottom) {
        // all four card edges found only for a supplied picture
        return matchedText != null ? 0x0F : 0;
    }

    @Override
    public TStatus TR_RECOCR() {
        if (matchedText == null) {
            return TStatus.TR_FAIL;
        }
        try {
            StringBuilder info = new StringBuilder();
            for (String line : Files.readAllLines(matchedText.toPath(), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                try {
                    fields.put(TFieldID.valueOf(line.substring(0, eq).trim()), line.substring(eq + 1).trim());
                    info.append(line.trim()).append('\n');
                } catch (IllegalArgumentException ignore) {
                    // not a field id
                }
            }
            allInfo = info.toString();
            return fields.isEmpty() ? TStatus.TR_FAIL : TStatus.TR_OK;
        } catch (IOException e) {
            return TStatus.TR_FAIL;
        }
    }

    @Override
    public TStatus TR_GetCardNumState() {
        return matchedText != null ? TStatus.TR_OK : TStatus.TR_FAIL;
    }

    /** 0: orientation (0 = upright); 1-4: left, top, right, bottom of the recognized line (the whole picture here). */
    @Override
    public int TR_GetLineRect(int index) {
        switch (index) {
            case 3:
                return width;
            case 4:
                return height;
            default:
                return 0;
        }
    }

    @Override
    public String TR_GetOCRFieldStringBuf(TFieldID id) {
        // after a recognition a field the card does not show reads empty, as the engine's buffers do
        return fields.isEmpty() ? null : fields.getOrDefault(id, "");
    }

    @Override
    public String TR_GetOCRStringBuf() {
        return allInfo;
    }

    @Override
    public int TR_GetParam(TParam param) {
        return 0;
    }

    @Override
    public byte[] TR_GetFieldImage(TFieldID id) {
        return null;
    }

    @Override
    public int TR_GetFieldImageSize() {
        return 0;
    }

    @Override
    public byte[] TR_GetHeadImgBuf() {
        return null;
    }

    @Override
    public int TR_GetHeadImgBufSize() {
        return 0;
    }

    @Override
    public TStatus TR_FreeImage() {
        width = 0;
        height = 0;
        matchedText = null;
        allInfo = "";
        fields.clear();
        return TStatus.TR_OK;
    }
}
