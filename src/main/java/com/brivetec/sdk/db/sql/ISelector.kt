/*
 * Declares a chainable query builder for one table: where, select, groupBy and orderBy return the
 * selector, while findAll, findFirst and count yield results, optionally mapping Cursor rows
 * through a converter.
 */
package com.brivetec.sdk.db.sql

import android.database.Cursor
import com.brivetec.moon.sdk.db.IGroupBy
import com.brivetec.moon.sdk.db.IWhere

interface ISelector<T> {

    val table: String
    fun where(init: ((IWhere) -> Unit)? = null): ISelector<T>

    fun select(columns: List<String>): ISelector<T>
    fun groupBy(vararg columns: String, init: IGroupBy.() -> Unit): ISelector<T>

    var offset: Int
    var limit: Int

    fun orderBy(orderBy: OrderBy): ISelector<T>

    fun findAll(converter: ((Cursor) -> T)? = null): List<T>
    fun findFirst(converter: ((Cursor) -> T)? = null): T?

    fun count(columnName: String? = null): Long

    class OrderBy(private val columnName: String, private val desc: Boolean = false) {

        /**
         * Double-quotes the column name, so OrderBy("age", true) renders "age" DESC, and desc
         * defaulting to false gives ASC.
         */
        override fun toString(): String {
            return "\"$columnName\"" + if (desc) " DESC" else " ASC"
        }
    }

}
