package com.brivetec.component.imgcompress;

public final class R {
}
