package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

import org.json.JSONArray;

public class TechSignPdfHandler extends BaseHandler {
	public TechSignPdfHandler(String accountId, String strFilePath, String signatureType, String other, JSONArray arg1, TSealNetworkListener l) {
		super(l);
	}
}
