/*
 * Converts the menu query's numbers and options to strings in a session map and queues a single
 * GET through HttpRunnable on this handler.
 */
package cn.talreno.network.handler.Bill;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.Bill.EnumBillType;
import cn.talreno.network.enums.Bill.EnumBoolean;
import cn.talreno.network.enums.Bill.EnumState;
import cn.talreno.network.handler.BaseHandler;
import cn.talreno.network.runnable.HttpRunnable;

import java.util.Map;

/**
 * Reads the billing menus (urlBillMenus), with a GET, 100 ms after construction. The reply goes
 * through BaseHandler's errCode check.
 */
public class BillMenusHandler extends BaseHandler {

	public BillMenusHandler(String agentid, long start, long limit, EnumBillType type, EnumState status, EnumBoolean pkgType, int validDays, int payMethod, TSealNetworkListener l) {
		super(l);
		String url = NetApplication.getInstance().getAllUrlInfo().urlBillMenus;

		Map<String, String> map = sessionMap();
		map.put("agentid", agentid);
		// The long paging values become decimal strings, so start 0 and limit 20 are sent as "0"
		// and "20".
		map.put("start", start + "");
		map.put("limit", limit + "");
		// Options travel as their constant name(), not a value(); a null option is still put as a
		// key with a null value.
		map.put("type", type == null ? null : type.name());
		map.put("status", status == null ? null : status.name());
		map.put("pkgType", pkgType == null ? null : pkgType.name());
		// validDays and payMethod are always included, so 0 is sent as "0" rather than left out.
		map.put("validDays", validDays + "");
		map.put("payMethod", payMethod + "");
		mRunnable = new HttpRunnable(this, url, map, MSG_HTTPS_GET);
		postDelayed(mRunnable, 100);
	}
}
