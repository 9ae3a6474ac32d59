/*
 * Wraps a list of items with a flag saying whether the list may be edited.
 */
package com.brivetec.carcrm.bean.cms;

import java.io.Serializable;
import java.util.List;

public class ListEdit<T> implements Serializable {
    public boolean editable;
    public List<T> data;
}
