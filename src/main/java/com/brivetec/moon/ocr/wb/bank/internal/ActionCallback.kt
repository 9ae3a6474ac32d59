package com.brivetec.moon.ocr.wb.bank.internal

/** 操作项回调，返回 true 时不关闭弹框 */
typealias ActionCallback = () -> Boolean
