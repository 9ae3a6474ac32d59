package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.handler.BaseHandler;

import org.json.JSONArray;

public class EntSignHandler extends BaseHandler {
	public EntSignHandler(JSONArray pkcsData, String docId, String signCode, String Signature, TSealNetworkListener l) {
		super(l);
	}
}
