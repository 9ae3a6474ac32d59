package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;

/**
 * The signature pad alone, without the signer's photo; sealed as in TakePhotoAndSignActivity.
 */
public class QuickToSignActivity extends TakePhotoAndSignActivity {
	@Override
	protected void initData() {
		mPhoto.setVisibility(View.GONE);
	}
}
