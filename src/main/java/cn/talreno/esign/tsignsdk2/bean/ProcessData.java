/*
 * Mutable holder for account, certificate, mobile, location and photo-path values; it has no
 * logic.
 */
package cn.talreno.esign.tsignsdk2.bean;

import cn.talreno.esign.tsignsdk2.enums.EnumLocation;

public class ProcessData {
	public String accountUid ;
	public String certId  ;
	public String mobile ;
	public EnumLocation location  ;
	public String sealPhotoPath  ;
	public String selfPhotoPath ;
}
