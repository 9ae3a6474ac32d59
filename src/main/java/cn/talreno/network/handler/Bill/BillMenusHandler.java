package cn.talreno.network.handler.Bill;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.Bill.EnumBillType;
import cn.talreno.network.enums.Bill.EnumBoolean;
import cn.talreno.network.enums.Bill.EnumState;
import cn.talreno.network.handler.BaseHandler;

public class BillMenusHandler extends BaseHandler {
	public BillMenusHandler(String agentid, long start, long limit, EnumBillType type, EnumState status, EnumBoolean pkgType, int validDays, int payMethod, TSealNetworkListener l) {
		super(l);
	}
}
