/*
 * A request parameter type that only passes its URL to MLApiRequestParam and adds nothing.
 */
package com.brivetec.moon.ocr.evrozo.internal

import com.brivetec.moon.ocr.evrozo.internal.http.MLApiRequestParam

internal class SignRequestParam(url: String) : MLApiRequestParam(url)
