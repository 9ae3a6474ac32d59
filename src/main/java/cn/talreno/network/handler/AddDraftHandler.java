package cn.talreno.network.handler;

import cn.talreno.network.TSealNetworkListener;

/**
 * Uploads a local file as a draft under the given name through UploadHandler, its suffix taken from
 * the file's path. The reply arrives as UploadHandler's.
 */
public class AddDraftHandler extends UploadHandler {

	public AddDraftHandler(String filepath, String filename, TSealNetworkListener l) {
		super(filepath, filename, filepath.substring(filepath.lastIndexOf(".") + 1).toLowerCase(), null, l);
	}
}
