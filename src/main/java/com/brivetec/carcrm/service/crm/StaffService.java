/*
 * Wraps account, home screen and staff HttpServices requests behind the same callback pattern.
 * Each static method creates an IHttpResult that calls one HttpServices method in doRequest and
 * stores the result in its data field. success passes that field to onSuccess, and failed passes
 * the first BusinessException to onFiled. An HttpManager is then built with a boolean flag, the
 * activity and that callback, and executed. Nothing is stored between calls; login, for example,
 * hands the Staff result to the caller and keeps no copy.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.cms.User;
import com.brivetec.carcrm.bean.crm.Banner;
import com.brivetec.carcrm.bean.crm.HXAccount;
import com.brivetec.carcrm.bean.crm.Home;
import com.brivetec.carcrm.bean.crm.HomeGrid;
import com.brivetec.carcrm.bean.crm.HomePage;
import com.brivetec.carcrm.bean.crm.Staff;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

import java.util.List;

/**
 * Keeps no fields, so any account or session data these requests return exists only in what the
 * callbacks receive.
 */
public class StaffService {

	/**
	 * account and password are captured by the inner class and sent as given; nothing here checks
	 * for empty values before the request.
	 */
	public static void login(MyActivity activity, final String account,
			final String password, final ActionCallBack<Staff> actionCallBack) {
		HttpManager httpManager = new HttpManager(true, activity,
				new IHttpResult() {
					Staff data;

					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.login(account, password);
					}

					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}

					@Override
					public boolean failed(BusinessException... es) {
						// Only the first exception is forwarded, and the boolean from onFiled is
						// returned to HttpManager unchanged.
						return actionCallBack.onFiled(es[0]);
					}
				});
		httpManager.execute("");
	}

	/**
	 * 获取内网ip
	 * @param activity
	 * @param actionCallBack
	 */
	public static void getNetIPSetting(MyActivity activity,
			final ActionCallBack<String> actionCallBack) {

		HttpManager httpManager = new HttpManager(true, activity,
				new IHttpResult() {
					String data;

					@Override
					public void doRequest() throws BusinessException {
						// Takes no arguments. The String result is passed on without parsing, so
						// checking its format is left to the caller.
						data = HttpServices.getNetIPSetting();
					}

					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}

					@Override
					public boolean failed(BusinessException... es) {
						return actionCallBack.onFiled(es[0]);
					}
				});
		httpManager.execute("");
	}
	

	/**
	 * 注销
	 */
	public static void logout(MyActivity activity,
			final ActionCallBack<Integer> actionCallBack) {

		HttpManager httpManager = new HttpManager(true, activity,
				new IHttpResult() {
					Integer data;
					@Override
					public void doRequest() throws BusinessException {
						// The Integer result stays boxed, so a null from HttpServices reaches
						// onSuccess as null.
						data = HttpServices.logout();
					}

					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}

					@Override
					public boolean failed(BusinessException... es) {
						return actionCallBack.onFiled(es[0]);
					}
				});
		httpManager.execute("");
	}
	
	/**
	 * 修改密码
	 */
	public static void changePassword(MyActivity activity,
			final String oldPassword, final String newPassword,
			final ActionCallBack<Integer> actionCallBack) {
		// Passes false as the first HttpManager argument, unlike login and logout, which pass
		// true.
		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					Integer data;

					@Override
					public void doRequest() throws BusinessException {
						// Order matters: oldPassword comes first, then newPassword. Both are
						// String, so a swap would still compile.
						data = HttpServices.changePassword(oldPassword,
								newPassword);
					}

					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}

					@Override
					public boolean failed(BusinessException... es) {
						return actionCallBack.onFiled(es[0]);
					}
				});

		httpManager.execute("");
	}


	/*
	 * 更新电话号码
	 */
	public static void updateMobile(MyActivity activity, final String mobile,
			final ActionCallBack<Integer> actionCallBack) {

		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					Integer data;

					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.updateMobile(mobile);
					}

					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}

					@Override
					public boolean failed(BusinessException... es) {
						return actionCallBack.onFiled(es[0]);
					}
				});

		httpManager.execute("");

	}

	/*
	 * 获取首页数据
	 */
	public static void getHomePage(MyActivity activity,
			final ActionCallBack<HomePage> actionCallBack) {

		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					HomePage data;

					@Override
					public void doRequest() throws BusinessException {
						data =  HttpServices.getHomePage();
					}

					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}

					@Override
					public boolean failed(BusinessException... es) {
						return actionCallBack.onFiled(es[0]);
					}
				});

		httpManager.execute("");

	}
	
	/*
	 * 轮播和业务信息，
	 */
	public static void getHome_page(MyActivity activity,
			final ActionCallBack<HomePage> actionCallBack) {
		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					HomePage data;
					
					@Override
					public void doRequest() throws BusinessException {
						// getHomePage and getHome_page return the same HomePage type from two
						// different HttpServices calls, so callers must choose by endpoint, not by
						// type.
						data =  HttpServices.getHome_page();
					}
					
					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}
					
					@Override
					public boolean failed(BusinessException... es) {
						return actionCallBack.onFiled(es[0]);
					}
				});
		
		httpManager.execute("");
		
	}

	/*
	 * 主页功能标签
	 */
	public static void get_app_grid(MyActivity activity,
			final ActionCallBack<List<HomeGrid>> actionCallBack) {

		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					List<HomeGrid> data;

					@Override
					public void doRequest() throws BusinessException {
						data =  HttpServices.get_app_grid();
					}

					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}

					@Override
					public boolean failed(BusinessException... es) {
						return actionCallBack.onFiled(es[0]);
					}
				});

		httpManager.execute("");

	}


	/*
	 * 主页功能标签
	 */
	public static void get_app_grid_new(MyActivity activity,
			final ActionCallBack<List<Home>> actionCallBack) {

		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					List<Home> data;

					@Override
					public void doRequest() throws BusinessException {
						// get_app_grid yields List<HomeGrid>, while this method yields List<Home>
						// from a separate call; a screen built for one result type cannot take the
						// other.
						data =  HttpServices.get_app_grid_new();
					}

					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}

					@Override
					public boolean failed(BusinessException... es) {
						return actionCallBack.onFiled(es[0]);
					}
				});

		httpManager.execute("");

	}

	
	public static void listSubordinateStaff(MyActivity activity,
			final ActionCallBack<List<SubordinateStaff>> actionCallBack) {

		HttpManager httpManager = new HttpManager(true, activity,
				new IHttpResult() {
					List<SubordinateStaff> data;

					@Override
					public void doRequest() throws BusinessException {
						// Sends no arguments. The returned list is handed over as is, including
						// when it is empty.
						data =  HttpServices.listSubordinateStaff();
					}

					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}

					@Override
					public boolean failed(BusinessException... es) {
						return actionCallBack.onFiled(es[0]);
					}
				});

		httpManager.execute("");
	}


	/**
	 * Returns a User from the cms bean package, while every other result type in this class comes
	 * from the crm beans.
	 */
	public static void getUserInfo(MyActivity activity, final ActionCallBack<User> actionCallBack) {

		HttpManager httpManager = new HttpManager(true, activity,
				new IHttpResult() {
					User data;

					@Override
					public void doRequest() throws BusinessException {
						data =  HttpServices.getUserInfo();
					}

					@Override
					public void success() {
						actionCallBack.onSuccess(data);
					}

					@Override
					public boolean failed(BusinessException... es) {
						return actionCallBack.onFiled(es[0]);
					}
				});

		httpManager.execute("");
	}
	
	/**
	 * 切换岗位
	 * @param activity
	 * @param positionId
	 * @param actionCallBack
	 */
	public static void switchPosition(MyActivity activity,
	final String positionId,final ActionCallBack<String> actionCallBack) {
	 new HttpManager(true, activity,
	         new IHttpResult() {
	             String data;
	
	             @Override
	             public void doRequest() throws BusinessException {
	                 // positionId is a String and is sent unchanged. The String reply is passed to
	                 // onSuccess without interpretation.
	                 data =  HttpServices.switchPosition(positionId);
	             }

	             @Override
	             public void success() {
                 actionCallBack.onSuccess(data);
	             }
	
	             @Override
	             public boolean failed(BusinessException... es) {
	                 return actionCallBack.onFiled(es[0]);
	             }
	         }).execute("");
	}

	/**
	 * 反馈问题接口
	 * @param activity
	 * @param content
	 * @param imgAddress
	 * @param actionCallBack
	 */
	public  static void  addFeedback(MyActivity activity,
			final String content,final String imgAddress,final ActionCallBack<Integer> actionCallBack) {
		 new HttpManager(true, activity,
		         new IHttpResult() {
		             Integer data;

				@Override
				public void doRequest() throws BusinessException {
					// content and imgAddress are both Strings forwarded in that order, so swapping
					// them would compile silently.
					data = HttpServices.addFeedback(content, imgAddress);
				}

				@Override
				public void success() {
					actionCallBack.onSuccess(data);
				}

				@Override
				public boolean failed(BusinessException... happenErr) {
					return actionCallBack.onFiled(happenErr[0]);
				}
			 }).execute("");
	}

	/**
	 * 获取集团广告
	 * @param activity
	 * @param actionCallBack
	 */
	public  static void  getBannerInfo(MyActivity activity,
			final ActionCallBack<Banner> actionCallBack) {
		 // Passes false as the first HttpManager argument, while login and getHuanXinAcount pass
		 // true.
		 new HttpManager(false, activity,
		         new IHttpResult() {
	             Banner data;

				@Override
				public void doRequest() throws BusinessException {
					data = HttpServices.getBannerInfo();
				}

				@Override
				public void success() {
					actionCallBack.onSuccess(data);
				}

				@Override
				public boolean failed(BusinessException... happenErr) {
					return actionCallBack.onFiled(happenErr[0]);
				}
			 }).execute("");
	}

	/**
	 * 获取环信账号密码
	 * @param activity
	 * @param staffId
	 * @param actionCallBack
	 */
	public  static void  getHuanXinAcount(MyActivity activity,final String staffId,
			final ActionCallBack<HXAccount> actionCallBack) {
		 new HttpManager(true, activity,
		         new IHttpResult() {
	             HXAccount data;

				@Override
				public void doRequest() throws BusinessException {
					// staffId is a String here, while the order list requests take staffId as a
					// long, so callers must convert between the two themselves.
					data = HttpServices.getHuanXinAcount(staffId);
				}

				@Override
				public void success() {
					actionCallBack.onSuccess(data);
				}

				@Override
				public boolean failed(BusinessException... happenErr) {
					return actionCallBack.onFiled(happenErr[0]);
				}
			 }).execute("");
	}

}
