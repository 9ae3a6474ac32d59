package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.Template.EnumSaveTemplatePdfType;

public class SaveTemplatePdfHandler extends BaseHandler {
	public SaveTemplatePdfHandler(int templateId, String signTplParms, EnumSaveTemplatePdfType sealImage, TSealNetworkListener l) {
		super(l);
	}
}
