package cn.talreno.network.handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Saves a signed file through the tech API (urlTechSaveSignedFile), as JSON, 100 ms after
 * construction. The reply goes through BaseHandler's errCode check.
 */
public class TechSaveSignedFileHandler extends BaseHandler {

	public TechSaveSignedFileHandler(String accountId, String ts_tsignId, String compressionInfo, String fileName, String fileId, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlTechSaveSignedFile;

		Map<String, String> map = sessionMap();
		map.put("accountId", accountId);
		map.put("ts_tsignId", ts_tsignId);
		map.put("compressionInfo", compressionInfo);
		map.put("fileName", fileName);
		map.put("fileId", fileId);
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_POST_MAP2JSON);
		postDelayed(mRunnable, 100);
	}
}
