/*
 * Adds a document's id, title, sign type, text and operation to the session fields from
 * sessionMap(). HttpRunnable then posts them as JSON on its own thread.
 */
package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumDocumentOpt;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Updates a document's info (urlUpdateDocInfo), as JSON, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class UpdateDocInfoHandler extends BaseHandler {

	public UpdateDocInfoHandler(int docId, String docTitle, String signType, String docstr, EnumDocumentOpt opt, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlUpdateDocInfo;

		Map<String, String> map = sessionMap();
		map.put("docId", docId + "");
		map.put("docTitle", docTitle);
		map.put("signType", signType);
		map.put("docstr", docstr);
		// The enum constant's name is sent, so a constant X goes as "X". A null opt puts a null
		// value into the map.
		map.put("opt", opt == null ? null : opt.name());
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
