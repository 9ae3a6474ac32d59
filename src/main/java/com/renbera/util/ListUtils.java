/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.renbera.util;

import java.util.List;

public class ListUtils {
    public static boolean isEmptyList(List list){
        return list==null || list.size()==0;
    }
}
