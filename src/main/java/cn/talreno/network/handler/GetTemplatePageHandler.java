package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.Template.EnumTemplateType;

public class GetTemplatePageHandler extends BaseHandler {
	public GetTemplatePageHandler(int templateId, int pageIndex, EnumTemplateType sealImage, TSealNetworkListener l) {
		super(l);
	}
}
