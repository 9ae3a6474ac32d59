/*
 * A bottom-sheet activity whose entries are switched on or off by intent extras when it is
 * created. Each click either starts another screen or closes the menu. The camera and album
 * entries start their screens for a result. onActivityResult hands any RESULT_OK intent straight
 * back to this menu's caller and closes. Every way out goes through the overridden finish, so the
 * bottom exit animation plays whether the menu is cancelled, saved, or returns a picture.
 */
package com.brivetec.carcrm.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.ImgBigViewPagerFragment;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.SDFileHelper;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.capture.CaptureActivity;

import devin.com.picturepicker.helper.PickOptions;
import devin.com.picturepicker.helper.PicturePicker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Bottom photo menu. Extras choose the entries: "isHasBigBtn" views "imgStrs" from "defaultPos",
 * "hasPaiZhao" (default on) takes a photo, "hasChoose" (default on) picks up to "count" pictures
 * from the album with the slot "titles", "hasSave" saves the picture at "url" as "saveImgName".
 * A photo or pick comes back with RESULT_OK and "extra_result_pick_pictures" (List of PictureItem).
 */
@LayoutContentId(R.layout.menu_choose_photo)
public class ChoosePhotoMenuPopupWindow extends BaseActivity {

	/**
	 * Both request codes are handled the same way, because onActivityResult does not look at
	 * requestCode.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;

	@ViewInject(R.id.big)
	private View big;
	@ViewInject(R.id.camera)
	private View camera;
	@ViewInject(R.id.album)
	private View album;
	@ViewInject(R.id.save)
	private View save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The defaults differ by entry. The viewer and save entries stay hidden unless their extra
		// is true. Camera and album are shown unless their extra is false.
		big.setVisibility(intent.getBooleanExtra("isHasBigBtn", false) ? View.VISIBLE : View.GONE);
		camera.setVisibility(intent.getBooleanExtra("hasPaiZhao", true) ? View.VISIBLE : View.GONE);
		album.setVisibility(intent.getBooleanExtra("hasChoose", true) ? View.VISIBLE : View.GONE);
		save.setVisibility(intent.getBooleanExtra("hasSave", false) ? View.VISIBLE : View.GONE);
	}

	@Onclick(R.id.big)
	public void big(View view) {
		// The picture list is passed through unchanged, and defaultPos falls back to 0, the first
		// picture. The menu finishes right after starting the viewer, so going back skips the
		// menu.
		Map<String, Serializable> map = new HashMap<>();
		map.put("from", ImgBigViewPagerFragment.VISITDETAIL);
		map.put("imgStrs", getIntent().getSerializableExtra("imgStrs"));
		map.put("defaultPos", getIntent().getIntExtra("defaultPos", 0));
		UIHelper.gotoActivity(this, ImgBigViewPagerFragment.class, map);
		finish();
	}

	@Onclick(R.id.camera)
	public void camera(View view) {
		startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CAMERA);
	}

	@Onclick(R.id.album)
	public void album(View view) {
		// count defaults to 1. Multi mode is only on when count is above 1: count 3 gives multi
		// mode with at most 3 picks, and count 1 gives single mode. A missing "titles" extra
		// passes null titles.
		int count = getIntent().getIntExtra("count", 1);
		Page titles = (Page) getIntent().getSerializableExtra("titles");
		PickOptions options = new PickOptions.Builder()
				.setMultiMode(count > 1)
				.setPickMaxCount(count)
				.setTitles(titles == null ? null : titles.getList())
				.build();
		PicturePicker.getInstance().startPickPicture(this, REQUEST_ALBUM, options);
	}

	@Onclick(R.id.save)
	public void save(View view) {
		// The menu closes only when SDFileHelper calls back, so it stays open while the save is in
		// progress.
		new SDFileHelper(this, new ClickableTextUtil.CallBack() {
			@Override
			public void call() {
				finish();
			}
		}).savePicture(getIntent().getStringExtra("saveImgName"), getIntent().getStringExtra("url"));
	}

	@Onclick({R.id.cancel, R.id.menu_bg})
	public void cancel(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed camera or album result leaves the menu open so the user can choose
		// another entry.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		UIHelper.bottomExitAnim(this);
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
