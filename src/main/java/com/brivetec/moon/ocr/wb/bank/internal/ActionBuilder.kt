/*
 * Collects labelled actions with optional callbacks, then hands the whole list to onActionEnd and
 * shows the dialog. With autoShow set, each addAction reschedules the show for 50 ms later, so a
 * quick run of additions leads to a single show.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.ui.dialog.widget.MNDialog

class ActionBuilder(
    private val autoShow: Boolean,
    val dialog: MNDialog?,
    private val onActionEnd: (List<Pair<String, (() -> Boolean)?>>) -> Unit
) : Runnable {

    private val actions = mutableListOf<Pair<String, (() -> Boolean)?>>()

    fun addAction(action: String, callback: (() -> Boolean)?): ActionBuilder {
        actions.add(action to callback)
        if (autoShow) {
            // debounce: show once after the last action added within 50ms
            CommonSdk.task().removeCallbacks(this)
            CommonSdk.task().post(this, 50)
        }
        return this
    }

    fun clearActions() {
        actions.clear()
    }

    override fun run() {
        this.show()
    }

    fun show() : ActionBuilder {
        // onActionEnd receives the builder's own live list, so later addAction or clearActions
        // calls change what it holds.
        onActionEnd.invoke(actions)
        dialog?.show()
        return this
    }
}
