/*
 * Home screen that checks the login first and then fills three areas from the server. The paged
 * grid and the titled tile sections load once in onCreate, while the banner and unread dot reload
 * on every onResume. The grid and home-page requests run independently. The shared homePage field
 * lets the grid callback apply the red dot when the page arrived first; otherwise the page
 * callback applies it. A failed login check finishes the activity before anything loads.
 */
package com.brivetec.carcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.autoscroller.AutoScrollViewPager;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.BannerUtil;
import com.brivetec.carcrm.activity.control.HomeUtil;
import com.brivetec.carcrm.activity.order.control.HomeAdapter;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.bean.AppVersion;
import com.brivetec.carcrm.bean.crm.Home;
import com.brivetec.carcrm.bean.crm.HomeGrid;
import com.brivetec.carcrm.bean.crm.HomePage;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.UpdateManager;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.carcrm.service.crm.StaffService;

import java.util.List;

/**
 * Home: the banner cards, the tile pager and the tile sections from the server, with the
 * unread-message dot. A user who is not logged in, or whom the server logged out, is sent to the
 * login screen.
 */
@LayoutContentId(R.layout.activity_home)
public class HomeActivity extends BaseActivity {

	@ViewInject(R.id.home_banner)
	private AutoScrollViewPager banner;
	@ViewInject(R.id.banner_dots)
	private LinearLayout bannerDots;
	@ViewInject(R.id.home_grid)
	private ViewPager grid;
	@ViewInject(R.id.grid_dots)
	private LinearLayout gridDots;
	@ViewInject(R.id.home_sections)
	private LinearLayout sections;

	private HomeUtil homeUtil;
	private HomePage homePage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// checkLogin has already started the login screen and called finish, so nothing below may
		// run.
		if (!checkLogin()) {
			return;
		}
		// Off the online server, the login screen's switch makes the order list the landing page.
		if (!Config.Server.online && LauncherActivity.isOrderTest) {
			gotoActivity(OrderListFragment.class);
			finish();
			return;
		}
		initTitle("首页");
		initRight("我的", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoActivity(UserManagerFragment.class);
			}
		});
		homeUtil = new HomeUtil(this);
		loadGrid();
		// A version stored in Global means an update is on offer, so UpdateManager checks it. A
		// null version skips this.
		AppVersion version = Global.getNewVersion();
		if (version != null) {
			new UpdateManager(this, version).checkUpdate(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isFinishing skips both the reload and a second login redirect once the activity is
		// already closing.
		if (!isFinishing() && checkLogin()) {
			loadHomePage();
		}
	}

	/** Home is one instance (singleTask): a forced logout or a new login brings it back here. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The result is ignored because a failed check has already sent the user to login and
		// finished home.
		checkLogin();
	}

	@Override
	public boolean checkLocked() {
		return true;
	}

	/** Sends a user who is not logged in to the login screen and closes home. */
	private boolean checkLogin() {
		// A login status of 1 in Global sends the user to login even while UserService still
		// reports a login.
		if (!UserService.isLogin() || Global.getLoginStatus() == 1) {
			gotoActivity(LoginFragment.class, false);
			finish();
			return false;
		}
		return true;
	}

	private void loadGrid() {
		StaffService.get_app_grid(this, new ActionCallBack<List<HomeGrid>>() {
			@Override
			public void onSuccess(List<HomeGrid> grids) {
				// The grid may arrive after the home page, so the dot is applied again here on the
				// new grid. A null homePage means the page callback will apply it later.
				homeUtil.setViewPager(gridDots, grid, grids);
				if (homePage != null) {
					homeUtil.setMessageRedDot(homePage);
				}
			}

			@Override
			public boolean onFiled(BusinessException e) {
				return false;
			}
		});
		StaffService.get_app_grid_new(this, new ActionCallBack<List<Home>>() {
			@Override
			public void onSuccess(List<Home> homes) {
				// Clearing first means a repeated callback replaces the sections instead of
				// appending to them.
				sections.removeAllViews();
				for (Home home : homes) {
					TextView title = new TextView(HomeActivity.this);
					title.setText(home.title);
					title.setPadding(24, 24, 24, 8);
					sections.addView(title);
					RecyclerView list = new RecyclerView(HomeActivity.this);
					// Each section lays out four tiles to a row, so seven tiles fill one row and
					// three of the next.
					list.setLayoutManager(new GridLayoutManager(HomeActivity.this, 4));
					list.setAdapter(new HomeAdapter(HomeActivity.this, home.gridList));
					sections.addView(list);
				}
			}

			@Override
			public boolean onFiled(BusinessException e) {
				return false;
			}
		});
	}

	private void loadHomePage() {
		StaffService.getHome_page(this, new ActionCallBack<HomePage>() {
			@Override
			public void onSuccess(HomePage page) {
				homePage = page;
				// BannerUtil is only set up for a non-empty banner list, so an empty list leaves
				// the previous banner in place.
				if (page.getBannerList() != null && !page.getBannerList().isEmpty()) {
					new BannerUtil(HomeActivity.this).setViewPager(page, bannerDots, banner);
				}
				homeUtil.setMessageRedDot(page);
			}

			@Override
			public boolean onFiled(BusinessException e) {
				return false;
			}
		});
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
