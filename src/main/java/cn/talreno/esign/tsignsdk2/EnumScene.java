package cn.talreno.esign.tsignsdk2;

/**
 * Which signing screen TESeal opens after login.
 */
public enum EnumScene {
	/** 拍照 + 手写签名 */
	TakePhoto_HandSign,
	/** 手写签名 */
	Take_HandSign,
	/** 快捷签署 */
	QuickToSign
}
