package cn.talreno.esign.tsignsdk2.enums;

/**
 * Whether the signing screen shows its logo as an icon.
 */
public enum EnumLogo {
	icon
}
