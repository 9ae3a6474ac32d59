/*
 * Serializable container of DisTons, GearBoxs and VehicleConfigure lists; any of them is null when
 * never set.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

public class CparentByGroupId implements Serializable {
    public List<DisTons> disTons;
    public List<GearBoxs> gearBoxs;
    public List<VehicleConfigure> parents;
}
