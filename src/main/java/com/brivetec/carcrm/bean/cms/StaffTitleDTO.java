/*
 * Holds one position of a staff member: position id, a numeric title, and the department and post
 * names.
 */
package com.brivetec.carcrm.bean.cms;

import java.io.Serializable;

public class StaffTitleDTO implements Serializable {
    public Long positionId;
    public int title;
    public String deptName;//所属部门
    public String deptPositionName;//岗位名称
}
