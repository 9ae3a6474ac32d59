/*
 * Each static method wraps one HttpServices call in an HttpManager built around an anonymous
 * IHttpResult, then starts it with execute(""). In each job, doRequest stores the service result
 * in the job's own data field. success later hands that value to the caller's
 * ActionCallBack.onSuccess. failed passes the first BusinessException to onFiled and returns its
 * answer. The first HttpManager argument is false for the two list reads and the detail read, and
 * true for the other four calls.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.cms.PageEdit;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.VisitRecordItem;
import com.brivetec.carcrm.bean.crm.VisitRecordPrepare;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

import java.util.List;

/**
 * 拜访记录相关操作
 * 
 */
public class VisitRecordSerivice {
	/**
	 * 获取拜访记录列表
	 * 
	 * @param context
	 * @param dealerId
	 * @param pageNo
	 * @param actionCallBack
	 */
	public static void getVisitRecord(MyActivity context, final Long dealerId,
			final int pageNo, final int pageSize,
			final ActionCallBack<PageEdit<VisitRecordItem>> actionCallBack) {

		new HttpManager(false, context, new IHttpResult() {

			// Carries the result from doRequest to success; onSuccess gets whatever the service
			// returned, null included.
			PageEdit<VisitRecordItem> data;

			@Override
			public void doRequest() throws BusinessException {

				// pageNo and pageSize go to the service unchanged, with no range check here.
				data = HttpServices.getVisitRecordList(dealerId, pageNo, pageSize);
			}

			@Override
			public void success() {
				actionCallBack.onSuccess(data);
			}

			@Override
			public boolean failed(BusinessException... he) {
				// Only he[0] is forwarded, so any further exceptions are dropped, and the
				// callback's boolean becomes the return value of failed.
				return actionCallBack.onFiled(he[0]);
			}

		}).execute("");
	}
	
	/**
	 * 获取拜访记录列表
	 * 
	 * @param context
	 * @param dealerId
	 * @param pageNo
	 * @param actionCallBack
	 */
	public static void getAllVisitRecord(MyActivity context, final Long positionId,final Long dealerId , 
			final Long timeId,final int pageNo, final int pageSize,
			final ActionCallBack<PageEdit<VisitRecordItem>> actionCallBack) {

		new HttpManager(false, context, new IHttpResult() {

			PageEdit<VisitRecordItem> data;

			@Override
			public void doRequest() throws BusinessException {

				// This is the same job as getVisitRecord, but it also filters by position, dealer
				// and time ids; the Long ids are passed as given, null included.
				data = HttpServices.getAllVisitRecordList(positionId,dealerId,timeId, pageNo, pageSize);
			}

			@Override
			public void success() {
				actionCallBack.onSuccess(data);
			}

			@Override
			public boolean failed(BusinessException... he) {
				return actionCallBack.onFiled(he[0]);
			}

		}).execute("");
	}

	/**
	 * 根据id获取拜访详情
	 * 
	 * @param context
	 * @param id
	 * @param actionCallBack
	 */
	public static void getVisitRecordById(MyActivity context, final Long id,
			final ActionCallBack<VisitRecordItem> actionCallBack) {

		new HttpManager(false, context, new IHttpResult() {

			VisitRecordItem data;

			@Override
			public void doRequest() throws BusinessException {

				// This is a single-item lookup, so onSuccess receives one VisitRecordItem rather
				// than a page.
				data = HttpServices.getVisitRecordById(id);
			}

			@Override
			public void success() {
				actionCallBack.onSuccess(data);
			}

			@Override
			public boolean failed(BusinessException... he) {
				return actionCallBack.onFiled(he[0]);
			}

		}).execute("");
	}
	
	/**
	 * 添加拜访记录预处理
	 * @param context
	 * @param dealerId
	 * @param actionCallBack
	 */
	public static void addVisitRecordPerpare(MyActivity context, final int dealerId,
			final ActionCallBack<VisitRecordPrepare> actionCallBack) {
		// From here on the HttpManager flag is true, unlike the three read methods above.
		new HttpManager(true, context, new IHttpResult() {

			VisitRecordPrepare data;

			@Override
			public void doRequest() throws BusinessException {
				// Unlike the other methods, the dealer id here is a primitive int, so a caller
				// cannot pass null.
				data = HttpServices.addVisitRecordPerpare(dealerId);
			}

			@Override
			public void success() {
				actionCallBack.onSuccess(data);
			}

			@Override
			public boolean failed(BusinessException... he) {
				return actionCallBack.onFiled(he[0]);
			}

		}).execute("");

	}
	
	/**
	 * 添加拜访记录
	 * @param context
	 * @param urlList
	 * @param staffId
	 * @param accompanys
	 * @param dealerId
	 * @param interviewees
	 * @param remark
	 * @param visitType
	 * @param actionCallBack
	 */
	public static void addVisitRecord(MyActivity context, final List<String> urlList, final Long staffId, final String accompanys, 
			final Long dealerId,final String interviewees, final String remark,final int visitType,
			final ActionCallBack<Integer> actionCallBack) {
		
		new HttpManager(true, context, new IHttpResult() {

			Integer data;

			@Override
			public void doRequest() throws BusinessException {
				
				// The Integer returned by the service reaches onSuccess unchanged; visitType is a
				// primitive int, so a value is always sent.
				data = HttpServices.addVisitRecord(urlList,staffId,accompanys,dealerId,interviewees,remark,visitType);
			}

			@Override
			public void success() {
				actionCallBack.onSuccess(data);
			}

			@Override
			public boolean failed(BusinessException... he) {
				return actionCallBack.onFiled(he[0]);
			}

		}).execute("");

	}
	
	/**
	 * 修改拜访记录
	 * @param context
	 * @param urlList
	 * @param id
	 * @param staffId
	 * @param accompanys
	 * @param dealerId
	 * @param interviewees
	 * @param remark
	 * @param visitType
	 * @param actionCallBack
	 */
	public static void editVisitRecord(MyActivity context, final List<String> urlList, final Long id, final Long staffId,
			final String accompanys,final Long dealerId, final String interviewees, final String remark,final int visitType,
			final ActionCallBack<Integer> actionCallBack){
		new HttpManager(true, context, new IHttpResult() {

			Integer data;

			@Override
			public void doRequest() throws BusinessException {
				
				// Takes the same fields as addVisitRecord plus the record id, which comes second
				// in the call.
				data = HttpServices.editVisitRecord(urlList,id,staffId,accompanys,dealerId,interviewees,remark,visitType);
			}

			@Override
			public void success() {
				actionCallBack.onSuccess(data);
			}

			@Override
			public boolean failed(BusinessException... he) {
				return actionCallBack.onFiled(he[0]);
			}

		}).execute("");
	}
	
	
	/**
	 * 根据经销商id获取经销商联系人列表
	 * @param context
	 * @param dealerId
	 * @param actionCallBack
	 */
	public static void getDealerContactInfoByDealerId(MyActivity context, final String dealerId,
			final ActionCallBack<List<NameValue>> actionCallBack) {
		new HttpManager(true, context, new IHttpResult() {

			List<NameValue> data;

			@Override
			public void doRequest() throws BusinessException {

				// The dealer id is a String here, while the other dealer-scoped methods take a
				// Long or an int.
				data = HttpServices.getDealerContactInfoByDealerId(dealerId);
			}

			@Override
			public void success() {
				actionCallBack.onSuccess(data);
			}

			@Override
			public boolean failed(BusinessException... he) {
				return actionCallBack.onFiled(he[0]);
			}

		}).execute("");

	}

}
