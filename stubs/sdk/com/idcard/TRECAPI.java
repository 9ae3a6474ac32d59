// Stand-in for the TR OCR native engine SDK (not available): the engine interface, called members only.
package com.idcard;

import android.content.Context;
import android.graphics.Bitmap;

public interface TRECAPI {
    TStatus TR_StartUP(Context context, String useTime);

    String TR_GetUseTimeString();

    TStatus TR_LoadMemBitMap(Bitmap bitmap);

    int TR_BankJudgeExist4Margin(int left, int top, int right, int bottom);

    TStatus TR_RECOCR();

    TStatus TR_GetCardNumState();

    int TR_GetLineRect(int index);

    String TR_GetOCRFieldStringBuf(TFieldID id);

    String TR_GetOCRStringBuf();

    int TR_GetParam(TParam param);

    byte[] TR_GetFieldImage(TFieldID id);

    int TR_GetFieldImageSize();

    byte[] TR_GetHeadImgBuf();

    int TR_GetHeadImgBufSize();

    TStatus TR_FreeImage();
}
