package com.brivetec.moon.sdk.http.annotation

/**
 * 标注的类中声明的字段不作为请求参数
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpIgnoreBuildParam
