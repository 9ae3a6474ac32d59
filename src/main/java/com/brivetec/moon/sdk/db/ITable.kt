package com.brivetec.moon.sdk.db

import com.brivetec.moon.sdk.exception.DbException
import com.brivetec.sdk.db.sql.ISelector

import kotlin.Pair
import kotlin.reflect.KClass

/**
 * 表操作接口，用于 CURD
 * */
interface ITable {

    @Throws(DbException::class)
    fun <T : Any> get(tableClz: KClass<T>, where: ((IWhere) -> Unit)? = null): MutableList<T>


    /**Get the first data satisfying the condition */
    @Throws(DbException::class)
    fun <T : Any> getFirst(tableClz: KClass<T>, where: ((IWhere) -> Unit)? = null): T?


    @Throws(DbException::class)
    fun <T : Any> get(id: Any, tableClz: KClass<T>): T?

    /**
     * 查询数据库
     *
     * @param tableClz 哪个表
     * @param init_ 构建查询条件
     */
    fun <T : Any> selector(tableClz: KClass<T>, init_: ((ISelector<T>) -> Unit)? = null): ISelector<T>

    /**
     * 保存到数据库
     *
     * @param entity 要保存的对象
     */
    @Throws(DbException::class)
    fun save(entity: Any)


    /**
     * 更新表中满足条件的数据
     *
     * @param tableClz 表对应的类
     * @param keyValue  列名 、列值
     * @param where  where 条件
     * @return  更新成功的条数
     */
    @Throws(DbException::class)
    fun  update(tableClz: KClass<*>, keyValue: Array<Pair<String, Any?>>, where: ((IWhere) -> Unit)? = null): Int



    /**
     * 从数据库中删除表对应的对象列表
     *
     * @param entity 表对应的对象
     */
     @Throws(DbException::class)
     fun <T> delete(entity: List<T>)

    /**
     * 从数据库中删除表对应的对象
     *
     * @param entity 表对应的对象
     */
    @Throws(DbException::class)
    fun <T> delete(entity: T)

    /**
     * 从表中删除满足条件的记录
     */
    @Throws(DbException::class)
    fun delete(tableClz: KClass<*>, where: ((IWhere) -> Unit)? = null): Int


    val db: IDB



}
