package com.brivetec.gradle.cpt_upload_img_base;

public final class R {

    public static final class string {
        public static final int app_name = 2131624011;
    }
}
