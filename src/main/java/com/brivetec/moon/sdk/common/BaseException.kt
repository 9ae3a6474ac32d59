/*
 * Runtime exception that carries an integer code beside the usual message and cause; the secondary
 * constructors cover common combinations, with code defaulting to 0.
 */
package com.brivetec.moon.sdk.common

/**通用类 异常抽象 */
open class BaseException(val code: Int = 0,
                         msg :String? = null,
                         cause: Throwable? = null): RuntimeException(msg,cause) {

    constructor(code: Int) :this(code,null,null)

    constructor(code: Int,msg :String) :this(code,msg,null)

    constructor(msg :String) : this(0,msg,null) {}

    constructor(cause: Throwable) : this(0,null,cause) {}

}
