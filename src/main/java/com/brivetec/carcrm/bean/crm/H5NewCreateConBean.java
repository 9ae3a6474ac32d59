/*
 * Serializable pair of name and mobile strings, stored without validation.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class H5NewCreateConBean implements Serializable{
	public String name;
	public String mobile;
}
