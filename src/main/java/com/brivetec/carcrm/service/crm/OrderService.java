/*
 * Wraps order-related HttpServices requests so that callers receive results through an
 * ActionCallBack instead of a return value. Each static method builds a new anonymous IHttpResult.
 * Its doRequest runs the matching HttpServices call and keeps the result in its own data field.
 * Its success hands that field to onSuccess, and its failed hands the first BusinessException to
 * onFiled. The method then creates an HttpManager with a boolean flag, the activity and that
 * callback, and calls execute. Methods differ in substance only in the HttpServices call, its
 * arguments, the result type and the flag value. No state is shared between calls or between
 * methods.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.CreditTypeList;
import com.brivetec.carcrm.bean.crm.FastOrderDetail;
import com.brivetec.carcrm.bean.crm.GpsInstall;
import com.brivetec.carcrm.bean.crm.GpsVerifyInfo;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.OrderDetail;
import com.brivetec.carcrm.bean.crm.OrderImg;
import com.brivetec.carcrm.bean.crm.OrderInfoMessage;
import com.brivetec.carcrm.bean.crm.OrderList;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.bean.crm.getGpsInstallInfo;
import com.brivetec.carcrm.bean.crm.orderFlowsItem;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

import java.util.List;

/**
 * Keeps no fields, so nothing persists between requests. Every method returns void, so the
 * ActionCallBack argument is the only channel by which a result or an error leaves a method.
 */
public class OrderService {

	/**
	 * 岗位订单列表
	 * @param activity
	 * @param dealerId
	 * @param marketId
	 * @param staffId
	 * @param lenderName
	 * @param processStatus
	 * @param startTime
	 * @param verifyStatusId
	 * @param pageNo
	 * @param pageSize
	 * @param actionCallBack
	 */
	public static void listLoanOrderByPositionListByPage(
			final MyActivity activity, final long dealerId,final long marketId,
			final long staffId, final String lenderName,final long processStatus,final long startTime,final long verifyStatusId,
			final int pageNo, final int pageSize,final ActionCallBack<OrderList> actionCallBack) {
		// A fresh anonymous callback is created for each invocation, so two list requests running
		// at once each keep their own page in their own data field.
		IHttpResult callback = new IHttpResult() {

			// Written by doRequest and read by success. If the HttpServices call returns null,
			// that null is passed to onSuccess unchanged, because nothing here checks it.
			OrderList data;

			@Override
			public void doRequest() throws BusinessException {
				// Arguments are forwarded by position. Six of them are long, so swapping dealerId,
				// marketId, staffId, processStatus, startTime or verifyStatusId, here or in the
				// HttpServices signature, would still compile. pageNo and pageSize go through
				// unchecked: pageNo 2 with pageSize 20 reaches HttpServices as 2 and 20, and zero
				// or negative values are not rejected here.
				data = HttpServices.listLoanOrderByPositionListByPage(dealerId,marketId,
						staffId, lenderName,processStatus,startTime,verifyStatusId, pageNo, pageSize);
			}

			@Override
			public void success() {
				// Reports whatever doRequest stored; nothing is filtered or transformed on the way
				// to the caller.
				actionCallBack.onSuccess(data);
			}

			@Override
			public boolean failed(BusinessException... businessExceptions) {
				// Only the first exception reaches the caller, and any further ones are dropped.
				// At least one must be passed, because index 0 is read unconditionally. The
				// boolean that onFiled returns goes back to HttpManager unchanged, so the caller's
				// callback decides that value.
				return actionCallBack.onFiled(businessExceptions[0]);
			}
		};

		// The callback must exist before this point because HttpManager receives it in its
		// constructor. This method passes false as the first argument, while others such as
		// validateResultList pass true.
		HttpManager httpManager = new HttpManager(false, activity, callback);
		httpManager.execute("");
	}
	
	/**
	 * 快速审核资料补充订单列表
	 * @param activity
	 * @param dealerId
	 * @param marketId
	 * @param staffId
	 * @param lenderName
	 * @param processStatus
	 * @param startTime
	 * @param pageNo
	 * @param pageSize
	 * @param actionCallBack
	 */
	public static void quickAuditLoanOrderList(
			final MyActivity activity, final long dealerId,final long marketId,
			final long staffId, final String lenderName,final long processStatus,final long startTime,
			final int pageNo, final int pageSize,final ActionCallBack<OrderList> actionCallBack) {
		// Same shape as the position list request but without a verify status filter, so
		// processStatus and startTime are the only status and time filters sent.
		IHttpResult callback = new IHttpResult() {

			OrderList data;

			@Override
			public void doRequest() throws BusinessException {
				// Eight arguments are forwarded in order. dealerId, marketId, staffId,
				// processStatus and startTime are all long, so the compiler does not check their
				// order.
				data = HttpServices.quickAuditLoanOrderList(dealerId,marketId,
						staffId, lenderName,processStatus,startTime, pageNo, pageSize);
			}

			@Override
			public void success() {
				actionCallBack.onSuccess(data);
			}

			@Override
			public boolean failed(BusinessException... businessExceptions) {
				return actionCallBack.onFiled(businessExceptions[0]);
			}
		};

		HttpManager httpManager = new HttpManager(false, activity, callback);
		httpManager.execute("");
	}
	
	

	/**
	 * 历史订单详情接口-按照appCode
	 * @param activity
	 * @param appCode
	 * @param pageNo
	 * @param pageSize
	 * @param actionCallBack
	 */
	public static void detailLoanOrderInfoMessage(final MyActivity activity,
			final String appCode,final int pageNo, final int pageSize,
			final ActionCallBack<Page<OrderInfoMessage>> actionCallBack) {

		// The callback is created inline as the constructor argument; this behaves the same as the
		// methods that first assign the HttpManager to a local and then execute it.
		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					Page<OrderInfoMessage> data;

					@Override
					public void doRequest() throws BusinessException {
						// Queries one appCode with paging. For example, pageNo 1 and pageSize 10
						// are sent exactly as given, and the caller receives a Page of
						// OrderInfoMessage rather than a bare list.
						data = HttpServices.detailLoanOrderInfoMessage(appCode, pageNo, pageSize);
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
	 * 订单流转记录
	 * @param activity
	 * @param appCode
	 * @param pageNo
	 * @param pageSize
	 * @param actionCallBack
	 */
	public static void orderFlows(final MyActivity activity,
			final String appCode,final int pageNo, final int pageSize,
			final ActionCallBack<Page<orderFlowsItem>> actionCallBack) {

		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					Page<orderFlowsItem> data;

					@Override
					public void doRequest() throws BusinessException {
						// Takes the same appCode and paging parameters as
						// detailLoanOrderInfoMessage but uses a different HttpServices call and
						// yields a Page of orderFlowsItem.
						data = HttpServices.orderFlows(appCode, pageNo, pageSize);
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
	 * 认证详情
	 * @param activity
	 * @param appCode
	 * @param actionCallBack
	 */
	public static void orderDetail(final MyActivity activity,
			final String appCode,
			final ActionCallBack<List<OrderDetail>> actionCallBack) {

		// Built and executed in one expression, so no HttpManager reference is kept in this method
		// after the statement runs.
		new HttpManager(false, activity,
				new IHttpResult() {
					List<OrderDetail> data;
					@Override
					public void doRequest() throws BusinessException {
						// Yields the detail for one appCode as a list of OrderDetail entries. An
						// empty or null list is passed to onSuccess as it is.
						data = HttpServices.orderDetail(appCode);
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
	 * 快速审核资料补充订单详情
	 */
	public static void quickAuditLoanOrderTransferGeneral(final MyActivity activity,
			final String appCode,
			final ActionCallBack<FastOrderDetail> actionCallBack) {

		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					FastOrderDetail data;
					@Override
					public void doRequest() throws BusinessException {
						// Uses a different HttpServices call from quickOrderDetail, although both
						// yield a FastOrderDetail for an appCode. Callers choosing between the two
						// choose the endpoint, not the result type.
						data = HttpServices.quickAuditLoanOrderTransferGeneral(appCode);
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
	 * 历史订单详情及操作记录
	 */
	public static void quickOrderDetail(final MyActivity activity,
			final String appCode,
			final ActionCallBack<FastOrderDetail> actionCallBack) {


		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					FastOrderDetail data;
					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.quickOrderDetail(appCode);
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
	 * 按照appcode查询认证结果图片
	 */
	public static void queryLoanOrderImgByAppCode(MyActivity activity,
									  final String appCode,
									  final ActionCallBack<List<OrderDetail>> actionCallBack) {
		// activity is not final because only the HttpManager constructor uses it; the anonymous
		// class captures just appCode and actionCallBack.
		HttpManager httpManager = new HttpManager(true, activity,
				new IHttpResult() {
					List<OrderDetail> data;
					@Override
					public void doRequest() throws BusinessException {
						// Delivers List<OrderDetail>, the same type as orderDetail, whereas
						// orderDetailImg delivers List<OrderImg>. Callers of this method must
						// handle OrderDetail entries.
						data = HttpServices.queryLoanOrderImgByAppCode(appCode);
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
	 * 认证图片
	 */
	public static void orderDetailImg(MyActivity activity,
									  final String appCode,
									  final ActionCallBack<List<OrderImg>> actionCallBack) {
		HttpManager httpManager = new HttpManager(false, activity,
				new IHttpResult() {
					List<OrderImg> data;
					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.orderDetailImg(appCode);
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
	 * 终审结果列表
	 */
	public static void validateResultList(MyActivity activity,
									  final ActionCallBack<List<NameValue>> actionCallBack) {

		HttpManager httpManager = new HttpManager(true, activity,
				new IHttpResult() {
					List<NameValue> data;
					@Override
					public void doRequest() throws BusinessException {
						// Sends no request arguments at all. The list of name/value entries comes
						// entirely from HttpServices.
						data = HttpServices.validateResultList();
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
	
	//获取目前申请的所有状态
	public static void getProcessStatusTypeList(MyActivity activity,
										  final ActionCallBack<List<NameValue>> actionCallBack) {

		new HttpManager(true, activity,
				new IHttpResult() {
					List<NameValue> data;
					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.getProcessStatusTypeList();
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
	 * 快速审核资料补充状态列表
	 */
	public static void getQuickAuditStatusList(MyActivity activity,
										  final ActionCallBack<List<NameValue>> actionCallBack) {

		new HttpManager(true, activity,
				new IHttpResult() {
					List<NameValue> data;
					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.getQuickAuditStatusList();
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
	 * 认领人员列表
	 */
	public static void getClaimStaffList(MyActivity activity,
										  final ActionCallBack<List<SubordinateStaff>> actionCallBack) {

		new HttpManager(true, activity,
				new IHttpResult() {
					List<SubordinateStaff> data;
					@Override
					public void doRequest() throws BusinessException {
						// Yields SubordinateStaff entries, the same element type that
						// StaffService.listSubordinateStaff delivers, but from a different
						// HttpServices call.
						data = HttpServices.getClaimStaffList();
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
	 * 获取经销商
	 */
	public static void selectDealerByMarketId(MyActivity activity,final String id,
										  final ActionCallBack<List<NameValueString>> actionCallBack) {

		new HttpManager(true, activity,
				new IHttpResult() {
					List<NameValueString> data;
					@Override
					public void doRequest() throws BusinessException {
						// id is a String here, while marketId is a long in the order list
						// requests, so callers must convert between the two themselves.
						data = HttpServices.selectDealerByMarketId(id);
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
	 * 获取出单员
	 */
	public static void getSpdbStaffList(MyActivity activity,
										  final ActionCallBack<List<NameValueString>> actionCallBack) {

		new HttpManager(true, activity,
				new IHttpResult() {
					List<NameValueString> data;
					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.getSpdbStaffList();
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
	 * 根据账号获取对应的大区，跟具体的城市。
	 */
	public static void getOwnMarkets(MyActivity activity,
										  final ActionCallBack<List<NameValue>> actionCallBack) {

		new HttpManager(true, activity,
				new IHttpResult() {
					List<NameValue> data;
					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.getOwnMarkets();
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
	 * 留言
	 */
	public static void addLeaveMessage(MyActivity activity,final String appCode,final String content,
									  final ActionCallBack<String> actionCallBack) {

		HttpManager httpManager = new HttpManager(true, activity,
				new IHttpResult() {
					String data;
					@Override
					public void doRequest() throws BusinessException {
						// appCode and content are forwarded as given. There is no check here for
						// empty content, and the String result goes straight to onSuccess.
						data = HttpServices.addLeaveMessage(appCode,content);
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
	 * 获取gps安装方式
	 */
	public static void getGpsInstallWay(final MyActivity activity, final String appcode,
			final ActionCallBack<GpsInstall> actionCallBack) {

		HttpManager httpManager = new HttpManager(true, activity,
				new IHttpResult() {
					GpsInstall data;
					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.getGpsInstallWay(appcode);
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
	 * 获取gps装机信息与证件信息
	 */
	public static void getGpsVerifyInfo(final MyActivity activity, final String appcode,
			final ActionCallBack<GpsVerifyInfo> actionCallBack) {

		// Passes false as the first HttpManager argument, while getGpsInstallWay passes true for
		// the same kind of appcode lookup.
		HttpManager httpManager = new HttpManager(false,activity, new IHttpResult() {
					GpsVerifyInfo data;
					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.getGpsVerifyInfo(appcode);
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
	 *  保存信用类型
	 */
	public static void saveCreditType(MyActivity activity,final String appcode,final boolean isSingle,final String creditType,
									  final ActionCallBack<String> actionCallBack) {

		HttpManager httpManager = new HttpManager(true, activity,
				new IHttpResult() {
					String data;
					@Override
					public void doRequest() throws BusinessException {
						// isSingle is sent alongside creditType exactly as supplied; this method
						// does not check one against the other.
						data = HttpServices.saveCreditType(appcode, isSingle, creditType);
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
	 * 提交装机信息
	 */	
	public static void addGpsInstallInfo(MyActivity activity, final String appCode,
			final String gpsInstallWay, final String gpsDealer, final String gpsNo, final String address,
			final String contract, final String gpsPosition, final String installer, final String phone,
			final String remark, final ActionCallBack<String> actionCallBack) {
		HttpManager httpManager = new HttpManager(false,activity, new IHttpResult() {
					String data;
					@Override
					public void doRequest() throws BusinessException {
						// Ten String arguments are forwarded by position, so swapping, for
						// example, gpsNo and phone compiles silently. No value is checked for null
						// or emptiness here.
						data = HttpServices.addGpsInstallInfo(appCode,gpsInstallWay,gpsDealer,gpsNo,address,contract,gpsPosition,installer,phone,remark);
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
	 * 获取信用类型
	 */	
	public static void getCreditTypeList(MyActivity activity, final String appCode,
			final ActionCallBack<CreditTypeList> actionCallBack) {
		new HttpManager(true,activity, new IHttpResult() {
					CreditTypeList data;
					@Override
					public void doRequest() throws BusinessException {
						// Reads a single CreditTypeList object for one appCode; it is not wrapped
						// in a List or a Page like most results in this class.
						data = HttpServices.getCreditTypeList(appCode);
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
	 * 获取补充资料的额装机信息
	 */	
	public static void getGpsInstallInfo(MyActivity activity, final String appCode,
			final ActionCallBack<getGpsInstallInfo> actionCallBack) {
		new HttpManager(true,activity, new IHttpResult() {
					// The field's type is the lowercase class getGpsInstallInfo, which shares its
					// name with this method.
					getGpsInstallInfo data;
					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.getGpsInstallInfo(appCode);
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
	 * Delivers a Boolean for an appcode, dealerCode and productCode combination. productCode is
	 * captured by the inner class without final, which compiles because it is never reassigned and
	 * so is effectively final. The result stays a Boolean object, so a null from HttpServices
	 * reaches onSuccess as null instead of failing in an unboxing.
	 */
	public static void jxlMust(MyActivity activity, final String appcode, final String dealerCode,String productCode,
			final ActionCallBack<Boolean> actionCallBack) {
		new HttpManager(true,activity, new IHttpResult() {
					Boolean data;
					@Override
					public void doRequest() throws BusinessException {
						data = HttpServices.jxlMust(appcode,dealerCode,productCode);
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
}
