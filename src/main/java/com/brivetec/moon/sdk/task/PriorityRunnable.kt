/*
 * Runnable wrapper carrying a priority, where null becomes Priority.DEFAULT, plus a mutable SEQ
 * value.
 */
package com.brivetec.moon.sdk.task

/**
 * runnable优先级封装
 */
class PriorityRunnable(priority: Priority?, private val runnable: Runnable): Runnable {
    val priority: Priority
    var SEQ: Long = 0


    override fun run() {
        runnable.run()
    }

    init {
        this.priority = priority ?: Priority.DEFAULT
    }
}
