package cn.talreno.network.enums.Sign;

/**
 * Request mode sent in the X-timevale-mode header.
 */
public enum EnumSignModel {
	normal("normal");

	private final String mValue;

	EnumSignModel(String value) {
		mValue = value;
	}

	public String value() {
		return mValue;
	}
}
