package com.brivetec.moon.sdk.db

/** 数据库实例 */
interface IDB
