package cn.talreno.esign.tsignsdk2.enums;

/**
 * Server environment TESeal.createInstance points the SDK at.
 */
public enum EnumServer {
	/** 正式环境 */
	official,
	/** 测试环境 */
	test,
	/** 模拟环境 */
	simulation
}
