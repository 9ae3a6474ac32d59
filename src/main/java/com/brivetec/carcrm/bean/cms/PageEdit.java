/*
 * Pairs one Page of items with a flag telling whether that page may be edited.
 */
package com.brivetec.carcrm.bean.cms;

import com.brivetec.carcrm.bean.Page;

import java.io.Serializable;

/**
 * 类 Page<T>的编辑
 */
public class PageEdit<T> implements Serializable {
    public boolean editable;
    public Page<T> data;
}
