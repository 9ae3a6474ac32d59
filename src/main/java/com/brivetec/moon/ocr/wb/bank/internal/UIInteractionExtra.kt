/*
 * Builds bottom-sheet dialogs on MNDialog from a Context or a View. The two-action variant
 * inflates a layout, wires its cancel button to dismiss the dialog, and gives an ActionBuilder a
 * lambda that fills the two action rows from a list of title and callback pairs. The contentView
 * variant wraps a given view and shows it at once. The View overloads only forward to the Context
 * ones, using the view's context.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.brivetec.moon.ocr.wb.bank.R
import com.brivetec.moon.ui.dialog.config.MNDialogConfig
import com.brivetec.moon.ui.dialog.widget.MNDialog

fun Context.showActionSheet(autoShow: Boolean = true): ActionBuilder {
    val contentView = LayoutInflater.from(this).inflate(R.layout.mn_dialog_layout_bottom_dialog, null)
    val config = MNDialogConfig.Builder().setContext(this)
            .setGravity(Gravity.BOTTOM)
            .setContentView(contentView).setCancel(true).setThemeResId(R.style.MNDialogStyle).build()
    val dialog = MNDialog(config)
    contentView.findViewById<View>(R.id.btn_dialog_cancle).setOnClickListener {
        dialog.dismiss()
    }

    val mTxtAction1: TextView = contentView.findViewById(R.id.action1)
    val mTxtAction2: TextView = contentView.findViewById(R.id.action2)

    return ActionBuilder(autoShow, dialog) {
        // Only the first two pairs are used; further entries match no branch of the when and are
        // ignored.
        it.forEachIndexed { index, pair ->
            val title: String = pair.first
            val callback: ActionCallback? = pair.second
            when (index) {
                0 -> mTxtAction1.apply {
                    this.text = title
                    this.setOnClickListener {
                        // The dialog stays open only when the callback returns true; a null
                        // callback or a false result dismisses it.
                        if (callback?.invoke() != true) {
                            dialog.dismiss()
                        }
                    }
                }
                1 -> mTxtAction2.apply {
                    this.setOnClickListener {
                        if (callback?.invoke() != true) {
                            dialog.dismiss()
                        }
                    }
                    this.text = title
                }
            }
        }
    }
}

fun View.showActionSheet(autoShow: Boolean = true) = context.showActionSheet(autoShow)

fun Context.showActionSheet(contentView: View): MNDialog {
    val dialog = MNDialog(this, contentView)
    dialog.showActionSheet()
    return dialog
}

fun View.showActionSheet(contentView: View) = context.showActionSheet(contentView)
