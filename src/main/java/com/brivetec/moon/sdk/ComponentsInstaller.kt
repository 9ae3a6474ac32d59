/*
 * Public entry that forwards to the internal CommonSdk.install, which ignores a repeat call with
 * the same Application.
 */
package com.brivetec.moon.sdk

import android.app.Application

/**
 * 组件环境安装：记录应用实例，之后 [CommonSdk] 方可使用。同一应用实例重复调用无效。
 */
object ComponentsInstaller {

    @JvmStatic
    fun installEnvironment(app: Application) {
        CommonSdk.install(app)
    }
}
