/*
 * Default builder that turns a request object's own fields into parameters by reflection and
 * resolves its address from the path or the HttpRequest annotation.
 */
package com.brivetec.moon.sdk.http.impl

import com.brivetec.moon.sdk.http.IParamsBuilder
import com.brivetec.moon.sdk.http.IRequestParams
import com.brivetec.moon.sdk.http.annotation.HttpIgnoreBuildParam
import com.brivetec.moon.sdk.http.annotation.HttpRequest
import java.lang.reflect.Modifier
import java.net.URI

/**
 * 默认参数构建器
 */
open class SdkHttpParamsBuilder : IParamsBuilder<IRequestParams.IHttpRequestParams> {

    /**
     * Empty by default, so a relative path "v1" with no annotation host resolves to "/v1" unless a
     * subclass overrides this.
     */
    open fun getDefaultHost(): String = ""

    /**
     * 把请求类声明的非空字段加入请求参数；标注了 [HttpIgnoreBuildParam] 的类与 SDK 基类的字段除外。
     */
    override fun buildParams(params: IRequestParams.IHttpRequestParams) {
        var clz: Class<*>? = params.javaClass
        // Walks from the subclass up to its superclasses and stops at SdkHttpRequestParams, so the
        // base's url, maps and builder never become parameters.
        while (clz != null && clz != SdkHttpRequestParams::class.java && clz != Any::class.java) {
            if (!clz.isAnnotationPresent(HttpIgnoreBuildParam::class.java)) {
                for (field in clz.declaredFields) {
                    if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers) || field.isSynthetic) continue
                    field.isAccessible = true
                    // Null values are skipped, so a null field never overwrites an earlier
                    // addParam under that name, while a non-null field does.
                    field.get(params)?.let { params.addParam(field.name, it) }
                }
            }
            clz = clz.superclass
        }
    }

    /**
     * [path] 为空时取注解的 value；完整地址直接使用，否则拼在注解 host（为空时为默认 host）之后。
     * 注解 host 可由系统属性 "moon.http.host.<域名>" 改指别处（如本地环境的服务）。
     */
    override fun buildUri(param: IRequestParams.IHttpRequestParams, httpRequest: HttpRequest?, path: String?): String? {
        // A non-empty path wins, and the annotation value comes next; with neither, the result is
        // null.
        val p = if (path.isNullOrEmpty()) httpRequest?.value ?: return null else path
        if (p.startsWith("http://") || p.startsWith("https://")) return p
        val host = httpRequest?.host?.takeIf { it.isNotEmpty() }
            ?.let { System.getProperty("moon.http.host." + URI(it).host) ?: it } ?: getDefaultHost()
        // Joins with exactly one slash: host "h/" and path "/v1" give "h/v1".
        return host.removeSuffix("/") + "/" + p.removePrefix("/")
    }
}
