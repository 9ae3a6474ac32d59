/*
 * Serializable seal record with server fields, local file fields and a pen color. ReadFromJson
 * turns a server JSON array into seal records and puts the default seal first. Missing keys fall
 * back to the defaults passed to JSONUtils. The local file fields are never filled from JSON.
 */
package cn.talreno.esign.tsignsdk2.bean;

import cn.talreno.esign.tsignsdk2.util.extend.JSONUtils;
import cn.talreno.network.util.MyLog1;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SealBean implements Serializable {
	private int id; // 章id

	private String sealname = ""; // 章名称
	private String rejReason; // 驳回原因

	private Integer status = 0; // 印章状态
	private String sealurl = ""; // 图片url

	private boolean defaultflag = false;// 默认印章

	public String filePath = ""; // 图片本地路径
	public String fileName = ""; // 图片本地名称

	public int penColor = 3; // 签批笔颜色
	private Integer type=0;// 印章类型

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSealurl() {
		return sealurl;
	}

	public void setSealurl(String sealurl) {
		this.sealurl = sealurl;
	}

	public boolean getDefaultflag() {
		return defaultflag;
	}

	/**
	 * Any nonzero value counts as default, e.g. 1 or -1 give true.
	 */
	public void setDefaultflag(int defaultflag) {
		this.defaultflag = (defaultflag == 0 ? false : true);
	}

	public String getSealname() {
		return sealname;
	}

	public void setSealname(String sealname) {
		this.sealname = sealname;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getRejReason() {
		return rejReason;
	}

	public void setRejReason(String rejReason) {
		this.rejReason = rejReason;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * 解析服务器返回的印章列表，默认印章排在首位
	 */
	public static List<SealBean> ReadFromJson(JSONArray seals) throws JSONException {
		List<SealBean> seal_list = new ArrayList<SealBean>();
		// Holds only one default seal: each later default overwrites it, and the overwritten ones
		// go into neither list. For example, if items 1 and 3 of a four-item array are default,
		// the result is [3, 0, 2].
		SealBean defaultseal_info = null;
		List<SealBean> list = new ArrayList<SealBean>();
		if (seals != null) {
			StringBuilder sb=new StringBuilder();
			sb.append("seals=");
			// seals is declared as a JSONArray, so for any non-null array this takes the
			// instrumented toString branch.
			sb.append(seals instanceof JSONArray ?	NBSJSONArrayInstrumentation.toString(seals) :seals.toString());
			MyLog1.i("zhaobf", sb.toString());
			for (int i = 0; i < seals.length(); i++) {
				// An array element that is not a JSON object throws ClassCastException, which the
				// method does not catch.
				JSONObject json = (JSONObject) seals.get(i);
				SealBean sealbean = new SealBean();

				sealbean.setId(JSONUtils.getInt(json, "id", 0));
				sealbean.setSealname(JSONUtils.getString(json, "sealName", ""));
				sealbean.setSealurl(JSONUtils.getString(json, "imgUrl", ""));
				sealbean.setStatus(JSONUtils.getInt(json, "status", 0));
				sealbean.setDefaultflag(JSONUtils.getInt(json, "isDefault", 0));
				sealbean.setRejReason(JSONUtils.getString(json, "rejReason", ""));
				sealbean.setType(JSONUtils.getInt(json, "type", 0));

				if (sealbean.getDefaultflag() == true) {
					defaultseal_info = sealbean;
				} else {
					seal_list.add(sealbean);
				}
			}
		} else {
			// A null array yields an empty list, not null.
			return new ArrayList<SealBean>();
		}
		
		if (defaultseal_info != null) {
			list.add(defaultseal_info);
		}
		// The non-default seals keep their original array order after the default one.
		list.addAll(seal_list);
		return list;
	}
}
