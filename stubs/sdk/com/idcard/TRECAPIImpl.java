// Stand-in for the TR OCR native engine SDK (not available). The engine checks its licence on TR_StartUP; the project
// holds none, so it refuses every time (TR_FAIL) and recognises nothing: the other calls answer as an engine that was
// not started (failure, no edges, no fields, no images).
package com.idcard;

import android.content.Context;
import android.graphics.Bitmap;

public class TRECAPIImpl implements TRECAPI {

    @Override
    public TStatus TR_StartUP(Context context, String useTime) {
        return TStatus.TR_FAIL;
    }

    @Override
    public String TR_GetUseTimeString() {
        return "";
    }

    @Override
    public TStatus TR_LoadMemBitMap(Bitmap bitmap) {
        return TStatus.TR_FAIL;
    }

    @Override
    public int TR_BankJudgeExist4Margin(int left, int top, int right, int bottom) {
        return 0;
    }

    @Override
    public TStatus TR_RECOCR() {
        return TStatus.TR_FAIL;
    }

    @Override
    public TStatus TR_GetCardNumState() {
        return TStatus.TR_FAIL;
    }

    @Override
    public int TR_GetLineRect(int index) {
        return 0;
    }

    @Override
    public String TR_GetOCRFieldStringBuf(TFieldID id) {
        return null;
    }

    @Override
    public String TR_GetOCRStringBuf() {
        return null;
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
        return TStatus.TR_OK;
    }
}
