package com.renbera.ui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Short toast at the default position.
     */
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
