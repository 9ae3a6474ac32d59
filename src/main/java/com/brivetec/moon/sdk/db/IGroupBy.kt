package com.brivetec.moon.sdk.db

/**
 * having takes a builder lambda in the same IWhere form used for where conditions.
 */
interface IGroupBy {
    /**将数据 having 的语句转为 string */
    fun build(): String

    /**
     * having
     * {@see IWhere}用s法参见
     */
    fun having(init: (IWhere) -> Unit)

}
