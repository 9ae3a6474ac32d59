/*
 * Short toast shortcut that Java can call statically.
 */
package com.brivetec.moon.ui.dialog.widget

import android.content.Context
import android.widget.Toast

object MNToast {
    @JvmStatic
    fun show(context: Context, msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
