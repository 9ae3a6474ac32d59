package cn.talreno.network.enums.Sign;

/**
 * Algorithm of the X-timevale-signature header; value() goes into X-timevale-signature-algorithm.
 */
public enum EnumAlgorithm {
	rsa("RSA"),
	hmacsha256("HMACSHA256");

	private final String mValue;

	EnumAlgorithm(String value) {
		mValue = value;
	}

	public String value() {
		return mValue;
	}
}
