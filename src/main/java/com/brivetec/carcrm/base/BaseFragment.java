package com.brivetec.carcrm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.activity.CommonActivity;
import com.brivetec.carcrm.dao.PageContentDAO;
import com.brivetec.carcrm.service.StatisticsService;

import java.io.Serializable;
import java.util.Map;

/**
 * Base for every screen. The layout comes from @LayoutContentId and the views and clicks from
 * @ViewInject/@Onclick, the same way BaseActivity does it. The fragment registers with AppUtils
 * under its page name while it lives, and reads its parameters from the host's intent.
 */
public abstract class BaseFragment extends Fragment implements MyActivity {

	private boolean destroy = false;

	protected abstract BaseFragment getFragment();

	public abstract String getPageName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.getInstance().addFragment(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = UIHelper.initInjectedFragmentLayout(this, inflater, null);
		if (view != null) {
			UIHelper.initInjectedFragmentView(this, view);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsService.onPageStart(getPageName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsService.onPageEnd(getPageName());
	}

	@Override
	public void onDestroy() {
		destroy = true;
		AppUtils.getInstance().delFrament(this);
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		destroy = true;
		super.onDetach();
	}

	public void initView() {
	}

	public void setPageData() {
	}

	/** Returns true when the fragment has handled back itself. */
	public boolean beforeBack() {
		return false;
	}

	/** The host hands key presses here first; true consumes the key. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	protected void initTitle(String title) {
		UIHelper.initTitle(this, title);
	}

	protected void initBack() {
		UIHelper.initBack(this, "");
	}

	protected void initBack(String label, View.OnClickListener onClickListener) {
		UIHelper.initBack(this, label, onClickListener);
	}

	protected void initRight(String btnName, View.OnClickListener onClickListener) {
		UIHelper.initRight(this, btnName, onClickListener);
	}

	protected void initRight(String btnName, boolean arrow, View.OnClickListener onClickListener) {
		UIHelper.initRight(this, arrow, btnName, onClickListener);
	}

	protected void initRight(android.app.Activity activity, float size, int color, String btnName, View.OnClickListener onClickListener) {
		UIHelper.initRightSizeAndColor(activity, size, color, btnName, onClickListener);
	}

	@Override
	public void showToastMsg(String msg) {
		if (getActivity() != null) {
			UIHelper.showToastMsg(getActivity(), msg);
		}
	}

	/** Dialogs and the progress indicator are the host activity's. */
	private BaseActivity host() {
		return (BaseActivity) getActivity();
	}

	@Override
	public void alert(String str) {
		host().alert(str);
	}

	@Override
	public void alert(String str, View.OnClickListener onClickListener) {
		host().alert(str, onClickListener);
	}

	@Override
	public void showProgressDialog(Context ct, String msg) {
		host().showProgressDialog(ct, msg);
	}

	@Override
	public void showProgressDialog(Context ct) {
		host().showProgressDialog(ct);
	}

	@Override
	public void cancelProgressDialog() {
		if (getActivity() != null) {
			host().cancelProgressDialog();
		}
	}

	@Override
	public void gotoActivity(Class<?> cls) {
		UIHelper.gotoActivity(getActivity(), cls);
	}

	/** Raw map: adapters pass a Map<String, Object> of Serializable values. */
	@Override
	@SuppressWarnings("unchecked")
	public void gotoActivity(Class cls, Map params) {
		UIHelper.gotoActivity(getActivity(), cls, (Map<String, Serializable>) params);
	}

	public void gotoActivity(Class<?> cls, boolean needLogin) {
		UIHelper.gotoActivity(getActivity(), cls, needLogin);
	}

	/** Request code 1, which the callers' onActivityResult handle. */
	public static void gotoActivityForResult(BaseFragment fragment, Class<?> cls, Map<String, Serializable> params) {
		gotoActivityForResult(fragment, cls, params, 1);
	}

	/** Started from the fragment, so the result comes back to its onActivityResult. */
	public static void gotoActivityForResult(BaseFragment fragment, Class<?> cls, Map<String, Serializable> params, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), BaseFragment.class.isAssignableFrom(cls) ? CommonActivity.class : cls);
		if (BaseFragment.class.isAssignableFrom(cls)) {
			intent.putExtra(BaseActivity.EXTRA_FRAGMENT_NAME, cls.getName());
		}
		if (params != null) {
			for (Map.Entry<String, Serializable> para : params.entrySet()) {
				intent.putExtra(para.getKey(), para.getValue());
			}
		}
		fragment.startActivityForResult(intent, requestCode);
	}

	public PageContentDAO getPd() {
		return host().getPd();
	}

	@Override
	public boolean isDestroy() {
		return destroy;
	}

	@Override
	public BaseFragment getBaseFragment() {
		return this;
	}

	@Override
	public Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}
}
