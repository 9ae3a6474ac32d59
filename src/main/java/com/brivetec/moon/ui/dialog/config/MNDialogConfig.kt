/*
 * Options for MNDialog that can be set only through Builder. Every setter changes one shared
 * instance, and build returns that instance.
 */
package com.brivetec.moon.ui.dialog.config

import android.content.Context
import android.view.Gravity
import android.view.View

/**
 * MNDialog 的配置，通过 [Builder] 构建
 */
class MNDialogConfig private constructor() {

    /**
     * Null unless set; MNDialog fails on a null context.
     */
    var context: Context? = null
        private set
    var gravity: Int = Gravity.CENTER
        private set
    var contentView: View? = null
        private set
    var cancel: Boolean = true
        private set
    /**
     * 0 selects the platform's default dialog theme.
     */
    var themeResId: Int = 0
        private set

    class Builder {
        private val config = MNDialogConfig()

        fun setContext(context: Context): Builder = apply { config.context = context }

        fun setGravity(gravity: Int): Builder = apply { config.gravity = gravity }

        fun setContentView(contentView: View): Builder = apply { config.contentView = contentView }

        /** 是否可通过返回键与点击外部取消 */
        fun setCancel(cancel: Boolean): Builder = apply { config.cancel = cancel }

        fun setThemeResId(themeResId: Int): Builder = apply { config.themeResId = themeResId }

        /**
         * Returns the same object each time, so setter calls after build still change that config.
         */
        fun build(): MNDialogConfig = config
    }
}
