/*
 * Reuses the photo-less pad of QuickToSignActivity and changes only the sealing call. The merge
 * result rejoins the inherited success path, so replying to the app and closing the screen stay in
 * TakePhotoAndSignActivity.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.TESeal;
import cn.talreno.esign.tsignsdk2.bean.ProcessData;
import cn.talreno.esign.tsignsdk2.presenter.HandSign2Presenter;
import cn.talreno.esign.tsignsdk2.util.Common;
import cn.talreno.esign.tsignsdk2.view.Interface.IHandSign2View;
import cn.talreno.network.enums.EnumHandSignColor;

import org.json.JSONObject;

/**
 * The signature pad alone, the signature merged into a seal of the signer's account by the server.
 */
public class HandSignActivity extends QuickToSignActivity implements IHandSign2View {
	private final HandSign2Presenter mMerge = new HandSign2Presenter(this);

	@Override
	protected void seal(ProcessData data) {
		// The PNG saved by sign() is sent as Base64, together with the account, the certificate id
		// and the custom tip text.
		mMerge.techImgMergeSeal(SDKApplication.getInstance().getToken(), Common.fileToBase64(data.sealPhotoPath), data.accountUid,
				data.certId, TESeal.getInstance().getmCustom().getTipMsg(), EnumHandSignColor.Black);
	}

	@Override
	public void onTechImgMergeSealSuccess(String sealData) {
		onAddFileSealByEventCertSuccess(sealData);
	}

	@Override
	public void onTechImgMergeSealError(JSONObject jsonObject) {
		// Only the progress dialog is closed; the pad stays open for another try.
		hideProgressDialog();
	}
}
