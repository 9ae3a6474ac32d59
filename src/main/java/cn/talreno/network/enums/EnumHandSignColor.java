package cn.talreno.network.enums;

/**
 * Ink colour of a hand signature; value() is what the server is sent.
 */
public enum EnumHandSignColor {
	Black("black");

	private final String mValue;

	EnumHandSignColor(String value) {
		mValue = value;
	}

	public String value() {
		return mValue;
	}
}
