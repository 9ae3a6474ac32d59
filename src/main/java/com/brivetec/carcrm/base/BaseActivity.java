/*
 * Base class for the app's activities, giving shared lifecycle handling and helpers that mostly
 * delegate to UIHelper. onCreate hides the title bar, registers the activity with AppUtils unless
 * addToGloalActivity is overridden to return false, injects the root view, hides the soft keyboard
 * on touch-down and shows any alert passed in the ALERT extra. onDestroy undoes the registration.
 * onResume redirects to the gesture unlock screen when a subclass opts in through checkLocked and
 * the application reports itself locked. Navigation, dialogs, progress indicators, date formats
 * and media helpers complete the shared surface.
 */
package com.brivetec.carcrm.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renbera.ui.util.ToastUtils;
import com.renbera.ui.util.UIHelper;
import com.renbera.ui.view.CustomDialog;
import com.brivetec.carcrm.activity.gesture.UnlockGesturePasswordActivity;
import com.brivetec.carcrm.dao.PageContentDAO;
import com.brivetec.carcrm.service.StatisticsService;
import com.brivetec.carcrm.ui.MyProgrsssDialog;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

@NBSInstrumented
abstract public class BaseActivity extends FragmentActivity implements MyActivity{
	/**
	 * Set in onDestroy and exposed through isDestroy, so callbacks can tell that the activity is
	 * gone.
	 */
	public boolean destroy = false;
	/** 提示信息 */
	public static String ALERT = "alertMsg";
	public static final String EXTRA_FRAGMENT_NAME= "fragmentName";
	public static SimpleDateFormat dateSdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
	public static SimpleDateFormat dateDaySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	public static SimpleDateFormat dateDayInt = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	public static SimpleDateFormat dateTimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	public static SimpleDateFormat dateTimeMinuSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	public static SimpleDateFormat bidOpenTime = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
	public static SimpleDateFormat bidOpenTimeDate = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
	public static SimpleDateFormat investTimeDate = new SimpleDateFormat("MM.dd HH:mm", Locale.CHINA);
	public static SimpleDateFormat shortDate = new SimpleDateFormat("MM月dd日", Locale.CHINA);

	protected TextView title;
	protected ImageView back;
	private MyProgrsssDialog myProgrsssDialog;

	private FrameLayout rootContainer;

	/**
	 * Subclasses return themselves; the helpers here pass this result on to UIHelper and AppUtils.
	 */
	@Override
	public abstract BaseActivity getActivity();
	private PageContentDAO pd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is set, so it comes ahead of the view injection below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StatisticsService.openActivityDurationTrack(false);
		pd  = new PageContentDAO(AppUtils.getContext());
		// onDestroy removes this same object through delActivity.
		if(addToGloalActivity()){
			AppUtils.getInstance().addActivity(this.getActivity());
		}

		rootContainer = UIHelper.initInjectedView(getActivity());
		rootContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){
					UIHelper.hideSoftInput(getActivity());
				}

				// Returning false leaves the touch unconsumed, so children still receive it after
				// the keyboard is hidden.
				return false;
			}
		});
		String alertMsg = getIntent().getStringExtra(ALERT);
		if (!TextUtils.isEmpty(alertMsg)) {
			alert(alertMsg);
		}
		// Runs last, so a recreated activity finishes only after its setup and any alert have
		// started.
		recycleClose(savedInstanceState);
	}

	/**
	 * onSaveInstanceState stores systemRecycle=true, so an activity recreated from a saved bundle
	 * finishes at once instead of restoring. A fresh launch has a null bundle and carries on.
	 */
	public void recycleClose(Bundle savedInstanceState){
		if(savedInstanceState != null){
			boolean recyle = savedInstanceState.getBoolean("systemRecycle",false);
			if(recyle){
				finish();
			}
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("systemRecycle",true);
	}

	public String getExtraFragmentName(Intent intent){

		if(intent == null){
			return null;
		}
		String param = intent.getStringExtra(EXTRA_FRAGMENT_NAME);
		return param;
	}

	@Override
	public BaseFragment getBaseFragment(){
		return null;
	}

	public void refreshData(){

	}

	@Override
	public void alert(String str) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage(str);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.createAlert().show();
	}

	@Override
	public void alert(String str, final View.OnClickListener onClickListener) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage(str);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The listener receives a null view, so it must not rely on its argument.
				onClickListener.onClick(null);
			}
		});
		builder.createAlert().show();
	}

	protected boolean checkNetwork() {
		if (!UIHelper.checkNetworkState(getActivity())) {
			ToastUtils.showMessage(getApplicationContext(), "亲，网络连接不可用,请检查网络连接");
			return false;
		}
		return true;
	}

	@Override
	public void showToastMsg(final String msg) {
		UIHelper.showToastMsg(getActivity(), msg);
	}

	protected String getNativePhone() {
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String phone = phoneMgr.getLine1Number();
		// 去掉号码开头的国家区号
		if (phone!=null && phone.startsWith("+")) {
			return phone.substring(3);
		}
		return phone;
	}


	public static boolean isWifi(Context context){
		ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		// No active network gives false, as does any network type other than Wi-Fi.
		if(info!=null && info.getType() == ConnectivityManager.TYPE_WIFI){
			return true;
		}else{
			return false;
		}
	}

    /**
     * Returns false here, so only subclasses that override it to return true get the unlock
     * redirect in onResume.
     */
    public boolean checkLocked(){
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(checkLocked() && AppUtils.isLocked()){
			// Runs 500 ms after resume. It opens the unlock screen with the default animation
			// turned off and applies a fade instead.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gotoActivity(UnlockGesturePasswordActivity.class, false);
					getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

				}
			}, 500);
		}

		StatisticsService.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();

		StatisticsService.onPause(this);
	}

    @Override
	protected void onDestroy() {
		// Dismissed before the window goes away, so the dialog is not left attached to a destroyed
		// activity.
		if (myProgrsssDialog != null) {
			myProgrsssDialog.dismiss();
			myProgrsssDialog = null;
		}
		destroy = true;
		// Also runs for activities that skipped registration; the removal then finds nothing.
		AppUtils.getInstance().delActivity(getActivity());
		super.onDestroy();
	}
	/**
	 * 初始化返回上一个页面实现
	 */
	 protected void initBack() {
		 UIHelper.initBack(getActivity(), "");
	}

	protected void initBack(String tips) {
		 UIHelper.initBack(getActivity(), tips);
	}

	/**
	 * 初始化Title标题
	 */
	protected void initTitle(String str) {
		UIHelper.initTitle(getActivity(), str);
	}

	@Override
	public void gotoActivity(Class<?> cls,	Map<String, Serializable> params) {
		UIHelper.gotoActivity(this, cls, params);
	}


	public void gotoActivity(Class<?> cls,	Map<String, Serializable> params, boolean hasAnim) {
		// hasAnim is passed through, and the last UIHelper flag is fixed to false.
		UIHelper.gotoActivity(this, cls, params, hasAnim, false);
	}


	public void gotoActivityForResult(Class<?> cls,
			Map<String, Serializable> params) {
		UIHelper.gotoActivityForResult(this, cls, params);
	}

	public void gotoActivityForResult(Class<?> cls,
			Map<String, Serializable> params, int requestCode) {
		UIHelper.gotoActivityForResult(this, cls, params, requestCode);
	}

	public void bottomToActivity(Class<?> cls,
			Map<String, Serializable> params) {
		UIHelper.bottomToActivity(this, cls, params);
	}

	@Override
	public void gotoActivity(Class<?> cls) {
		// Goes through the three-argument overload with no params and animation enabled.
		gotoActivity(cls, null, true);
	}

	public void gotoActivity(Class<?> cls, boolean hasAnim) {
		gotoActivity(cls, null, hasAnim);
	}

	public boolean beforeBack(){
		return false;
	}

	/**
	 * Override to return false to keep an activity out of AppUtils' list, and so out of popAll,
	 * exit and removeAll.
	 */
	public boolean addToGloalActivity(){
		return true;
	}

	public String getPageContentKey() {
		// Defaults to the concrete class name, so each subclass gets its own key.
		return this.getActivity().getClass().getName();
	}


	protected ProgressBar createProgressBar(Drawable drawable) {
		return UIHelper.createProgressBar(getActivity(), rootContainer, drawable);
	}

	protected void loading(Context cx) {
		UIHelper.loading(cx, this.myProgrsssDialog);
	}

	@Override
	public void showProgressDialog(Context ct, String msg) {
		// Any dialog already shown is dismissed before the new one replaces it. The new dialog
		// closes on back but not on an outside touch, and the field takes whatever UIHelper
		// returns.
		if(myProgrsssDialog!=null)
			myProgrsssDialog.dismiss();
		myProgrsssDialog = new MyProgrsssDialog(ct);
		myProgrsssDialog.setCancelable(true);
		myProgrsssDialog.setCanceledOnTouchOutside(false);
		myProgrsssDialog = UIHelper.showProgressDialog(ct, myProgrsssDialog, msg);
	}

	@Override
	public void showProgressDialog(Context ct) {
		showProgressDialog(ct, "");
	}

	@Override
	public void cancelProgressDialog() {
		UIHelper.cancelProgressDialog(this.myProgrsssDialog);
	}

	protected void dialogBackMsg(String str) {
		UIHelper.dialogBackMsg(getActivity(), str);
	}

	protected boolean backNotExit() {
		return UIHelper.backNotExit(getActivity());
	}

	public String getTime() {
		return dateSdf.format(new Date());
	}



	public void gotoActivityByErrorCode(int code) {
		// Only code 10102 is handled; any other code does nothing.
		if (code == 10102) {
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if(event.getAction() == MotionEvent.ACTION_DOWN){
			UIHelper.hideSoftInput(getActivity());
		}

		return super.onTouchEvent(event);
	}

	public static void scrollToBottom(final View scroll, final View inner) {
		Handler mHandler = new Handler();
		// Posts to the calling thread's Looper so the heights are read after pending work, so the
		// caller needs a Looper. The offset is clamped at zero: inner 1200 with scroll 800 scrolls
		// to 400, while inner 500 stays at 0.
		mHandler.post(new Runnable() {
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}
				int offset = inner.getMeasuredHeight() - scroll.getHeight();
				if (offset < 0) {
					offset = 0;
				}
				scroll.scrollTo(0, offset);
			}
		});
	}


	/**
	 * Returns null when the query gives no cursor or no rows. The cursor is closed in finally on
	 * every path that opens one.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		String _path = null;
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				_path = cursor.getString(column_index);
			}
		} finally {
			cursor.close();
		}
		return _path;
	}

    /**
     * A missing file gives null, and so does a stream that cannot be decoded. The stream is closed
     * in finally.
     */
    protected Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

	protected void initRight(String btnName, android.view.View.OnClickListener onClickListener) {
		UIHelper.initRight(this, btnName, onClickListener);
	}

	protected void initRight(String btnName, boolean show, View.OnClickListener onClickListener) {
		UIHelper.initRight(this, show , btnName, onClickListener);
	}

	public PageContentDAO getPd(){
		// Rebuilt when it is missing or its inner DAO is null, using the application context
		// rather than the activity.
		if(pd == null || pd.getDao() == null){
			pd = new PageContentDAO(AppUtils.getContext());
		}
		return pd;
	}
	@Override
	public boolean isDestroy(){
		return destroy;
	}

}
