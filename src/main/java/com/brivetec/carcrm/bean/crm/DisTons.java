/*
 * Serializable wrapper around one disTon string; CparentByGroupId holds a list of these.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class DisTons implements Serializable {
	public String disTon;
}
