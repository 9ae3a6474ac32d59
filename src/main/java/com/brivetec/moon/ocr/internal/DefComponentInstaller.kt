/*
 * Registers the built-in OCR components by reflection, so only those present at runtime get
 * installed. For each class name it loads the class, reads the Kotlin object's INSTANCE field and
 * passes it to MoonOCR.register.
 */
package com.brivetec.moon.ocr.internal

import com.brivetec.moon.ocr.IOCRComponent
import com.brivetec.moon.ocr.MoonOCR

/**
 * 使用[install]方法同时注册所有内部组件
 */
fun install() {
    installObjectComponent("com.brivetec.moon.ocr.id.InternalOCR")
    installObjectComponent("com.brivetec.moon.ocr.bank.InternalOCR") 
    installObjectComponent("com.brivetec.moon.ocr.wb.bank.InternalOCR") 
    installObjectComponent("com.brivetec.moon.ocr.evrozo.InternalOCR")
}

/**
 * Any exception is swallowed, including a missing class or a ClassCastException when the instance
 * is not an IOCRComponent, so that component is simply not registered.
 */
private fun installObjectComponent(className: String) {
    try {
        val clazz = Class.forName(className)
        @Suppress("UNCHECKED_CAST")
        MoonOCR.register(clazz.getDeclaredField("INSTANCE").get(null) as IOCRComponent)
    } catch (ignore: Exception) {
    }
}
