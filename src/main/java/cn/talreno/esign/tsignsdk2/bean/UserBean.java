package cn.talreno.esign.tsignsdk2.bean;

import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.util.extend.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in account: its token, name and seals. Kept in preferences like every
 * SavePreferencesBean.
 */
public class UserBean extends SavePreferencesBean {
	/** 印章状态：审核通过 */
	public static final int SEAL_STATUS_PASSED = 1;

	private String token = "";
	private String username = "";
	private List<SealBean> seals = new ArrayList<SealBean>();
	private List<SealBean> passSeals = new ArrayList<SealBean>();

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	/** 全部印章，默认印章在首位 */
	public List<SealBean> getSeals() {
		return seals;
	}

	/** 审核通过的印章 */
	public List<SealBean> getPassSeals() {
		return passSeals;
	}

	/**
	 * Builds the account from the user-info reply. The current token is kept unless the reply
	 * carries one; "seals" missing or malformed gives empty lists.
	 */
	public static UserBean ReadFromJson(JSONObject json, String username) {
		UserBean userBean = new UserBean();
		userBean.username = username;
		userBean.token = JSONUtils.getString(json, "token", SDKApplication.getInstance().getToken());
		try {
			userBean.seals = SealBean.ReadFromJson(json.optJSONArray("seals"));
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
		}
		for (SealBean seal : userBean.seals) {
			if (seal.getStatus() == SEAL_STATUS_PASSED) {
				userBean.passSeals.add(seal);
			}
		}
		return userBean;
	}
}
