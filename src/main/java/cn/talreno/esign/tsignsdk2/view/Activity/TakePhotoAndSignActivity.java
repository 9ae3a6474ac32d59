/*
 * initData opens the photo screen for a result; only RESULT_OK shows the photo, and any other
 * result cancels the flow. sign() stores the pad as a PNG temp file, records its path in the
 * shared process data and calls seal(), whose presenter answers through the IHandSign3View
 * callbacks. Subclasses change the flow through initData (QuickToSignActivity skips the photo) and
 * through seal (HandSignActivity merges instead).
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.Contants;
import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.TESeal;
import cn.talreno.esign.tsignsdk2.TgPictureUtil;
import cn.talreno.esign.tsignsdk2.bean.ProcessData;
import cn.talreno.esign.tsignsdk2.bean.SDKResponse;
import cn.talreno.esign.tsignsdk2.custom.Custom;
import cn.talreno.esign.tsignsdk2.enums.EnumTipMsgGravity;
import cn.talreno.esign.tsignsdk2.presenter.HandSign3Presenter;
import cn.talreno.esign.tsignsdk2.util.signpad.SignaturePad;
import cn.talreno.esign.tsignsdk2.view.Interface.IHandSign3View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Photo and hand signature: first the signer's photo (TakePhotoMySelfActivity), then the signature pad under it.
 * 确定 seals the signature for the signer's account on the e-sign server; the app then gets the seal, the signature
 * file and the photo file (didSignBackImage). Back, here or at the photo, cancels the signing.
 */
public class TakePhotoAndSignActivity extends BaseActivity implements IHandSign3View {
	/**
	 * Protected so that QuickToSignActivity can hide it.
	 */
	protected ImageView mPhoto;
	private SignaturePad mPad;
	private TextView mTip;
	private final HandSign3Presenter mPresenter = new HandSign3Presenter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsign_activity_take_photo_and_sign);
	}

	@Override
	protected void initView() {
		Custom custom = TESeal.getInstance().getmCustom();
		mTitleText.setText(custom.getTitleText());
		mTitleNext.setText("确定");
		mPhoto = (ImageView) findViewById(R.id.tsign_iv_photo);
		mPad = (SignaturePad) findViewById(R.id.tsign_sign_pad);
		mTip = (TextView) findViewById(R.id.tsign_tv_tip);
		mTip.setText(custom.getTipMsg());
		// Any gravity other than center falls back to top-left.
		mTip.setGravity(custom.getTipMsgGravity() == EnumTipMsgGravity.center ? Gravity.CENTER : Gravity.TOP | Gravity.LEFT);
	}

	@Override
	protected void setListener() {
		mTitleNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sign();
			}
		});
		findViewById(R.id.tsign_btn_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPad.clear();
			}
		});
	}

	@Override
	protected void initData() {
		startActivityForResult(new Intent(this, TakePhotoMySelfActivity.class), Contants.REQUEST_CAMERA_SIGN);
		rightInLeftOutAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of other requests are left to the base class.
		if (requestCode != Contants.REQUEST_CAMERA_SIGN) {
			return;
		}
		if (resultCode == RESULT_OK) {
			mPhoto.setImageBitmap(BitmapFactory.decodeFile(TESeal.getInstance().getProcessData().selfPhotoPath));
		} else {
			// Backing out of the photo screen cancels the whole signing through onBackPressed,
			// which reports the cancel before closing.
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		SDKResponse.responseCancel();
		super.onBackPressed();
	}

	private void sign() {
		// isEmpty stays true until a curve is drawn, so a mere tap is refused here too.
		if (mPad.isEmpty()) {
			midToast("请签名");
			return;
		}
		ProcessData data = TESeal.getInstance().getProcessData();
		File file = TgPictureUtil.getTSignPicTmpFile();
		if (file == null) {
			midToast("签名保存失败");
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// PNG keeps the pad's transparent background; the stream is closed even if
				// compress throws.
				mPad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			midToast("签名保存失败");
			return;
		}
		// Stored before sealing, because both seal() and the success callback read the path from
		// the process data.
		data.sealPhotoPath = file.getPath();
		// The dialog is not cancelable, so back cannot dismiss it while the server call is
		// pending.
		showProgressDialog("签署中...", false);
		seal(data);
	}

	/** Seals the signature for the signer's account. */
	protected void seal(ProcessData data) {
		mPresenter.addFileSealByEventCert(SDKApplication.getInstance().getToken(), data.sealPhotoPath, data.accountUid, Contants.PENCOLOR_BLACK);
	}

	@Override
	public void onAddFileSealByEventCertSuccess(String sealData) {
		hideProgressDialog();
		ProcessData data = TESeal.getInstance().getProcessData();
		// The app receives the server's seal, the signature file and the photo path taken from the
		// process data.
		SDKResponse.responseImage(sealData, data.sealPhotoPath, data.selfPhotoPath);
		finish();
	}

	@Override
	public void onAddFileSealByEventCertError(JSONObject jsonObject) {
		// Only the dialog is closed; the pad keeps the signature, so 确定 can be pressed again.
		hideProgressDialog();
	}
}
