/*
 * Header tab entry whose int flags default to 1, so an item counts as clickable and editable
 * unless the source sets another value.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class HeaderItem  implements Serializable{
    //是否是可点击的 1是 0否
    public int isClickable=1;
    //是否是可编辑的 1是 0否
    public int isEdit=1;

    /**
     * Only exactly 1 gives true; 0, 2 or any other value gives false. isEditable below follows the
     * same rule.
     */
    public boolean isClickable() {
        return isClickable==1;
    }

    public boolean isEditable(){
        return isEdit==1;
    }
}
