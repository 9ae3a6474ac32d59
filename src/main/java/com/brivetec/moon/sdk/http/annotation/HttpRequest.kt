package com.brivetec.moon.sdk.http.annotation

/**
 * 请求地址：[value] 为路径（可为完整地址），[host] 为空时使用参数构建器的默认 host。
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpRequest(val value: String, val host: String = "")
