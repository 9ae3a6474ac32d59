/*
 * Request parameter type that passes its url to MLApiRequestParam and adds nothing else.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import com.brivetec.moon.ocr.wb.bank.internal.http.MLApiRequestParam

class SignRequestParam(url: String) : MLApiRequestParam(url)
