/*
 * Holds the visit search screen's visitor, dealer and time filters, read from its arguments
 * Bundle. returnList sends them back as result extras and finishes the host activity.
 */
package com.brivetec.carcrm.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivetec.carcrm.base.BaseFragment;

public class SearchVisitSearchWarper {
	/**
	 * Missing keys give 0 or null, replacing the defaults.
	 */
	public SearchVisitSearchWarper(Bundle bundle){
		this.positionId = bundle.getLong("positionId");
		this.dealerId = bundle.getLong("dealerId");
		this.timeId = bundle.getLong("timeId");
		this.timeStr = bundle.getString("timeStr");
		this.visitorName = bundle.getString("visitorName");
		this.dealerName = bundle.getString("dealerName");
	}
	/**
	 * Boxed Long fields make putExtra bind to its Serializable overload; Bundle.getLong still
	 * reads such a value back as a long.
	 */
	public Long positionId = - 1L;
	public Long dealerId = - 1L;
	public Long timeId = - 1L;
	public String timeStr = "全部";
	public String visitorName = "全部";
	public String dealerName = "全部";

	public void returnList(BaseFragment baseFragment)
	{
		Intent intent = new Intent();
		intent.putExtra("positionId", positionId);
		intent.putExtra("dealerId", dealerId);
		intent.putExtra("timeId", timeId);
		intent.putExtra("visitorName", visitorName);
		intent.putExtra("dealerName", dealerName);
		intent.putExtra("timeStr", timeStr);
		baseFragment.getActivity().setResult(Activity.RESULT_OK, intent);
		baseFragment.getActivity().finish();
	}

}
