package com.brivetec.moon.sdk.db

/**
 * Each builder method returns IWhere so conditions can be chained. build turns what has been
 * gathered into the clause text.
 */
interface IWhere {
    /**将数据 where 的语句转为 string */
    fun build(): String

    /**原始对象where*/
    fun expression(expression: String): IWhere

    /**
     *
     * 表达为 where columnName op value 如 DELETE FROM t WHERE fieldName like value；
     * @param columnName == fieldName
     * @param op ==<
     * @param value == "fooSQLite%"
     *
     * @return 返回where 条件
     */
    fun and(columnName: String, op: String, value: Any?): IWhere

    /**
     * 与另一个 where 条件以 and 连接
     */
    infix fun and(where: IWhere): IWhere


    /**
     * 与另一个 where 条件以 or 连接
     */
    infix fun or(where: IWhere): IWhere


    /**
     *
     * 表达为 where columnName op value 如 DELETE FROM t WHERE fieldName > value；or 的关系扩展
     */
    fun or(columnName: String, op: String, value: Any?): IWhere


}
