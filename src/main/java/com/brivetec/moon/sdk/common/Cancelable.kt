/*
 * AbsTask's default cancel does nothing; TaskProxy's sets a flag and forwards.
 */
package com.brivetec.moon.sdk.common

interface Cancelable {
    fun cancel(immediately: Boolean)
}
