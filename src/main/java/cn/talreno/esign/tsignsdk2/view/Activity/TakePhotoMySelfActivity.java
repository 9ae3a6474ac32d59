/*
 * initData sends the photo check's answers to onChecked through a main-looper handler and starts
 * the preview in the photo view. Each picture taken goes to the check. onChecked shows every
 * answer, and only on the passing one does it save a copy, shrunk if needed, and freeze the
 * preview. _OnNextBtnClick then requires that saved path before returning it.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.TESeal;
import cn.talreno.esign.tsignsdk2.TgPictureUtil;
import cn.talreno.esign.tsignsdk2.custom.CameraSize;
import cn.talreno.esign.tsignsdk2.util.jun_yu.instance.PictureSelfImpl;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BmpUtil;

import com.standin.camera.PictureCamera;

import java.io.File;

/**
 * The signer's photo: the camera's preview, 拍照 takes a picture and the face-photo check judges it (light, face);
 * a good one is kept at the custom camera size and 下一步 returns RESULT_OK with it in the process data's
 * selfPhotoPath. Back returns RESULT_CANCELED.
 */
public class TakePhotoMySelfActivity extends BaseActivity {
	/** The camera's scene: its pictures come from the "tsign.input.dir" folder. */
	private static final String SCENE = "tsign";
	/** The check's answer: stop (passed, or too many tries) or take again. */
	private static final int MSG_STOP = 111;

	private PictureCamera mCamera;
	private ImageView mPhoto;
	private TextView mTip;
	private View mCameraBtn;
	private View mNextBtn;
	private PictureSelfImpl mCheck;
	private Bitmap mTaken;
	private String mPhotoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsign_activity_take_photo_myself);
	}

	@Override
	protected void initView() {
		mTitleText.setText("拍照");
		mPhoto = (ImageView) findViewById(R.id.tsign_iv_photo);
		mTip = (TextView) findViewById(R.id.tsign_tv_tip);
		mCameraBtn = findViewById(R.id.tsign_btn_camera);
		mNextBtn = findViewById(R.id.tsign_btn_next);
	}

	@Override
	protected void setListener() {
		mCameraBtn.setOnClickListener(new CameraBtnClickListener(this));
		mNextBtn.setOnClickListener(new NextBtnClickListener(this));
	}

	@Override
	protected void initData() {
		// Messages are handled on the main looper, so onChecked can update views directly.
		mCheck = new PictureSelfImpl(this, new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				onChecked(msg);
				return true;
			}
		}));
		mCamera = PictureCamera.open(this, SCENE);
		// Without a camera the screen stays open with this tip, and the camera button does
		// nothing.
		if (mCamera == null) {
			mTip.setText("无法打开相机");
			return;
		}
		mCamera.setPreviewDisplay(mPhoto);
		mCamera.startPreview();
	}

	void _OnCameraBtnClick() {
		if (mCamera == null) {
			return;
		}
		mCamera.takePicture((data, camera) -> {
			// Empty or undecodable picture data leaves no frame for the check and only shows the
			// error tip.
			mTaken = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
			if (mTaken == null) {
				mTip.setText(R.string.picture_error);
				return;
			}
			mCheck.setCurFrame(mTaken);
			mCheck.AfterTakePicture(null);
		});
	}

	private void onChecked(Message msg) {
		mTip.setText(String.valueOf(msg.obj));
		// Intermediate answers, and a stop for too many tries, only update the tip; the photo is
		// saved only when the stop text equals the picture_next string.
		if (msg.what != MSG_STOP || !getString(R.string.picture_next).equals(msg.obj)) {
			return;
		}
		CameraSize size = TESeal.getInstance().getmCustom().getCameraSize();
		// This rate fits the picture inside the custom size: 1280x960 into 640x640 gives min(0.5,
		// 0.667) = 0.5, saving 640x480. A picture already within the size is kept as taken.
		float rate = Math.min((float) size.getWidth() / mTaken.getWidth(), (float) size.getHeight() / mTaken.getHeight());
		File file = TgPictureUtil.getTSignPicTmpFile();
		if (file == null) {
			mTip.setText(R.string.picture_error);
			return;
		}
		BmpUtil.saveBmpFile(rate < 1 ? BmpUtil.getScaleBitmap(mTaken, rate, rate) : mTaken, file.getPath());
		mPhotoPath = file.getPath();
		// The preview stops so the view keeps showing the accepted picture at full resolution.
		mCamera.stopPreview();
		mPhoto.setImageBitmap(mTaken);
	}

	void _OnNextBtnClick() {
		// Stays null until a photo has passed the check and been saved.
		if (mPhotoPath == null) {
			midToast("请先拍照");
			return;
		}
		TESeal.getInstance().getProcessData().selfPhotoPath = mPhotoPath;
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		if (mCamera != null) {
			mCamera.release();
		}
		super.onDestroy();
	}
}
