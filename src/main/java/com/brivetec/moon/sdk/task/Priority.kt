/*
 * Single-value enum; DEFAULT is the only priority defined.
 */
package com.brivetec.moon.sdk.task

/** 任务优先级 */
enum class Priority {
    DEFAULT
}
