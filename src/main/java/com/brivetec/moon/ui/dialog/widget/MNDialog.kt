/*
 * Dialog that applies MNDialogConfig's content view, cancel flag and gravity once, in init.
 */
package com.brivetec.moon.ui.dialog.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.brivetec.moon.ui.dialog.config.MNDialogConfig

/**
 * 按 [MNDialogConfig] 显示内容视图的对话框
 */
class MNDialog(config: MNDialogConfig) : Dialog(config.context!!, config.themeResId) {

    /**
     * Shortcut with the config defaults: centered, cancelable and default theme.
     */
    constructor(context: Context, contentView: View) : this(MNDialogConfig.Builder().setContext(context).setContentView(contentView).build())

    init {
        config.contentView?.let { setContentView(it) }
        setCancelable(config.cancel)
        // A single flag covers both the back key and a touch outside.
        setCanceledOnTouchOutside(config.cancel)
        window?.setGravity(config.gravity)
    }

    /** 底部弹出，宽度铺满 */
    fun showActionSheet() {
        // Replaces the configured gravity for this dialog from here on.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        show()
    }
}
