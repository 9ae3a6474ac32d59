package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.AppVersion;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.CacheService;
import com.brivetec.carcrm.service.SystemService;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.util.DateUtils;
import com.brivetec.carcrm.util.OpenScreenUtils;

import java.io.File;

/**
 * The open screen: today's daily-sign image (once a day) or one of today's top-sale images, with a
 * countdown that can be skipped; then home.
 */
@LayoutContentId(R.layout.f_open_screen)
public class OpenScreenFragment extends BaseFragment {

	static final long SHOW_TIME = 3000;

	@ViewInject(R.id.open_screen_img)
	private ImageView mImageView;

	@ViewInject(R.id.count_down)
	TextView mCountDownTv;

	CountDownTimer mTimer;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String img = null;
		if (OpenScreenUtils.showDaySign()) {
			img = OpenScreenUtils.getDaySignImgPath(getActivity());
			Global.setDaySignDate(DateUtils.getTodayDate());
		} else {
			img = OpenScreenUtils.showTopTebRawOne();
		}
		if (TextUtils.isEmpty(img)) {
			Glide.with(this).load(R.drawable.launch_img).into(mImageView);
		} else {
			Glide.with(this).load(new File(img)).into(mImageView);
		}
		// The version check keeps the open-screen data and fetches its images for the next start.
		SystemService.checkUpdate(this, "1", new ActionCallBack<AppVersion>() {
			@Override
			public void onSuccess(AppVersion version) {
				CacheService.setOpenData(version.getOpenScreen());
				OpenScreenUtils.startForDownLoadImg(AppUtils.getContext());
			}

			@Override
			public boolean onFiled(BusinessException e) {
				return true;
			}
		});
		mCountDownTv.setOnClickListener(new OpenScreenSkipClickListener(this));
		mTimer = new OpenScreenCountDownTimer(this, SHOW_TIME, 1000).start();
	}

	void goHome() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Home itself sends a user who is not logged in to the login screen.
		gotoActivity(HomeActivity.class, true);
		getActivity().finish();
	}

	@Override
	public void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public String getPageName() {
		return "OpenScreenFragment";
	}
}
