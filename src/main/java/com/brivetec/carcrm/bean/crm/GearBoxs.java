/*
 * Serializable wrapper around one gearBox string; CparentByGroupId's gearBoxs list holds these.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class GearBoxs implements Serializable {
	public String gearBox;
}
