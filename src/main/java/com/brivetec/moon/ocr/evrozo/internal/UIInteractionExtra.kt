/*
 * Extension functions that build bottom action-sheet dialogs from a Context or a View. The list
 * form inflates a layout with a cancel button and two action slots. It then hands ActionBuilder a
 * lambda that fills those slots from title and callback pairs. The View overloads only forward to
 * their Context counterparts.
 */
package com.brivetec.moon.ocr.evrozo.internal

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.brivetec.moon.ocr.evrozo.R
import com.brivetec.moon.ui.dialog.config.MNDialogConfig
import com.brivetec.moon.ui.dialog.widget.MNDialog

fun Context.showActionSheet(
        autoShow: Boolean = true
): ActionBuilder {
    val contentView = LayoutInflater.from(this).inflate(R.layout.mn_dialog_layout_bottom_dialog, null)
    val dialog = MNDialog(MNDialogConfig.Builder()
            .setContext(this)
            .setGravity(Gravity.BOTTOM)
            .setContentView(contentView)
            .setCancel(true)
            .setThemeResId(R.style.MNDialogStyle)
            .build())
    // Cancel always dismisses, whatever the action callbacks return.
    contentView.findViewById<View>(R.id.btn_dialog_cancle).setOnClickListener { dialog.dismiss() }
    val action1 = contentView.findViewById<TextView>(R.id.action1)
    val action2 = contentView.findViewById<TextView>(R.id.action2)
    // a callback returning true keeps the dialog open
    val action: (List<Pair<String, (() -> Boolean)?>>) -> Unit = {
        it.forEachIndexed { index, pair ->
            val (title, callback) = pair
            // Only the first two pairs are bound and later entries are ignored. An empty list
            // leaves both slots with their layout defaults.
            when (index) {
                0 -> {
                    action1.text = title
                    action1.setOnClickListener { if(callback == null || !callback.invoke()) dialog.dismiss() }
                }
                1 -> {
                    action2.setOnClickListener { if(callback == null || !callback.invoke()) dialog.dismiss() }
                    action2.text = title
                }
            }
        }
    }
    // Nothing here shows the dialog. The dialog, the autoShow flag and the slot-binding lambda all
    // go to ActionBuilder.
    return ActionBuilder(autoShow, dialog, action)
}

fun View.showActionSheet(autoShow: Boolean = true) = context.showActionSheet(autoShow)

/**
 * Wraps an arbitrary content view in an MNDialog. Because of apply, the caller gets that dialog
 * back.
 */
fun Context.showActionSheet(
        contentView: View
): MNDialog = MNDialog(this, contentView).apply { showActionSheet() }

fun View.showActionSheet(
        contentView: View
): MNDialog = context.showActionSheet(contentView)
