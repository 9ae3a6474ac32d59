package cn.talreno.esign.tsignsdk2.enums;

/**
 * Where the hand signature is placed on the photo.
 */
public enum EnumLocation {
	top
}
