package com.brivetec.carcrm.bean.base;

import java.io.Serializable;

/**
 * Domain对象基类
 */
public abstract class Entity<PK extends Serializable> implements Serializable {
}
