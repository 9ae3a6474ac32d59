package cn.talreno.network.enums;

/**
 * loginType sent with the OAuth2 token request.
 */
public enum EnumLoginType {
	/** 以项目id和密钥登录 */
	Project("project");

	private final String mValue;

	EnumLoginType(String value) {
		mValue = value;
	}

	public String value() {
		return mValue;
	}
}
