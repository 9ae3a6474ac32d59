/*
 * Collects labelled actions for a dialog. When autoShow is set, it shows them once additions stop.
 * show passes the whole action list to onActionEnd first and then displays the dialog, if there is
 * one.
 */
package com.brivetec.moon.ocr.evrozo.internal

import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.ui.dialog.widget.MNDialog

class ActionBuilder(
        private val autoShow: Boolean,
        val dialog: MNDialog?, private val onActionEnd: (List<Pair<String, (() -> Boolean)?>>) -> Unit
) : Runnable {

    private val actions: MutableList<Pair<String, (() -> Boolean)?>> = mutableListOf()

    fun addAction(action: String, callback: (() -> Boolean)?): ActionBuilder {
        actions.add(action to callback)
        if (autoShow) {
            // Removing the pending run before posting a new one, with a delay of 50, means a chain
            // of addAction calls ends in a single show.
            CommonSdk.task().removeCallbacks(this)
            CommonSdk.task().post(this, 50)
        }
        return this
    }

    fun clearActions() {
        actions.clear()
    }

    override fun run() {
        show()
    }

    fun show(): ActionBuilder {
        onActionEnd.invoke(actions)
        dialog?.show()
        return this
    }
}
