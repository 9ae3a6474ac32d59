package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumEntDocType;
import cn.talreno.network.handler.BaseHandler;

public class GetEntDocListHandler extends BaseHandler {
	public GetEntDocListHandler(String entId, EnumEntDocType getDocType, int pageIndex, int pageSize, TSealNetworkListener l) {
		super(l);
	}
}
