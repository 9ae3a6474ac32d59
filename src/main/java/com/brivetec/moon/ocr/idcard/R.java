package com.brivetec.moon.ocr.idcard;

public final class R {
}
