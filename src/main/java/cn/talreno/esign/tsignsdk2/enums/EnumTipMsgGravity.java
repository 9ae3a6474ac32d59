package cn.talreno.esign.tsignsdk2.enums;

/**
 * Alignment of the tip message on the signing pad.
 */
public enum EnumTipMsgGravity {
	center
}
