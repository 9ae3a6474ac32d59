/*
 * Central access point for the Application, environment details, the task executor, HTTP, a shared
 * background pool and JSON encoding. app() and environment() throw IllegalStateException until
 * install has run; the other accessors return their objects without checking.
 */
package com.brivetec.moon.sdk

import android.app.Application
import android.content.pm.ApplicationInfo
import com.alibaba.fastjson.JSON
import com.brivetec.moon.sdk.common.AndroidHandlerInstantiator
import com.brivetec.moon.sdk.common.Instantiator
import com.brivetec.moon.sdk.http.HttpSdk
import com.brivetec.moon.sdk.task.DefTaskExecutor
import com.brivetec.moon.sdk.task.IHandler
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * SDK 公共入口：应用、运行环境、线程、网络与 json 工具。
 * 使用前须先调用 [ComponentsInstaller.installEnvironment]。
 */
object CommonSdk {

    private var mApp: Application? = null
    private var mEnvironment: Environment? = null

    internal fun install(app: Application) {
        // Installing the same instance again does nothing and keeps the current Environment; a
        // different Application replaces both.
        if (mApp === app) return
        mApp = app
        mEnvironment = Environment(app)
    }

    @JvmStatic
    fun app(): Application = mApp ?: throw IllegalStateException("CommonSdk 未初始化，请先调用 ComponentsInstaller.installEnvironment()")

    @JvmStatic
    fun environment(): Environment = mEnvironment ?: throw IllegalStateException("CommonSdk 未初始化，请先调用 ComponentsInstaller.installEnvironment()")

    @JvmStatic
    fun task(): ITaskExecutor = DefTaskExecutor

    @JvmStatic
    fun http(): HttpSdk = HttpSdk

    @JvmStatic
    fun executor(): Executor = Executor

    @JvmStatic
    fun json(): Json = Json

    /** 运行环境 */
    class Environment internal constructor(private val app: Application) {
        /** 应用是否为可调试包 */
        val isDebug: Boolean = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        fun appCacheDir(): File = app.cacheDir

        /**
         * Builds a new instantiator on every call.
         */
        fun handlerInstantiator(): Instantiator<IHandler> = AndroidHandlerInstantiator()
    }

    /** 后台线程池 */
    object Executor {
        /**
         * A cached pool: threads are made on demand and reused when idle, and there is no upper
         * bound on concurrent work such as HTTP calls.
         */
        private val common: ExecutorService = Executors.newCachedThreadPool()

        fun common(): ExecutorService = common
    }

    object Json {
        fun toJson(any: Any?): String = JSON.toJSONString(any)
    }
}
