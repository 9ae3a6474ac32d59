package cn.talreno.network.handler.Enterprise;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumEntDocType;
import cn.talreno.network.handler.BaseHandler;

public class GetEntListHandler extends BaseHandler {
	public GetEntListHandler(EnumEntDocType getDocType, int pageIndex, int pageSize, TSealNetworkListener l) {
		super(l);
	}
}
