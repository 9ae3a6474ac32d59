/*
 * Popup activity with two share targets. Either button shares the same title, text and link, then
 * closes. Tapping cancel or the background also closes it.
 */
package com.brivetec.carcrm.activity;

import android.view.View;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.util.UmengShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Popup that shares the app's page (Config.Server.getShareBaseUrl) to WeChat friends or moments
 * through Umeng; the share result is toasted by UmengShareUtils.
 */
@LayoutContentId(R.layout.menu_share_home)
public class ShareHomePopupWindow extends BaseActivity {

	@Onclick(R.id.weixin)
	public void weixin(View view) {
		share(SHARE_MEDIA.WEIXIN);
	}

	@Onclick(R.id.weixin_circle)
	public void weixinCircle(View view) {
		share(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	private void share(SHARE_MEDIA platform) {
		String appName = getString(R.string.app_name);
		// finish runs right after the share starts, so the popup closes without waiting for the
		// result.
		UmengShareUtils.shareSelfDefine(this, appName, "我在用" + appName + "，推荐给你", Config.Server.getShareBaseUrl(), null, platform);
		finish();
	}

	@Onclick({R.id.cancel, R.id.menu_bg})
	public void cancel(View view) {
		finish();
	}

	@Override
	public void finish() {
		// Runs right after super.finish, so every way out, whether share or cancel, closes with
		// the same scale animation.
		super.finish();
		UIHelper.scaleExitAnim(this);
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
