package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumDocumentOpt;

public class UpdateDocInfoHandler extends BaseHandler {
	public UpdateDocInfoHandler(int docId, String docTitle, String signType, String docstr, EnumDocumentOpt opt, TSealNetworkListener l) {
		super(l);
	}
}
