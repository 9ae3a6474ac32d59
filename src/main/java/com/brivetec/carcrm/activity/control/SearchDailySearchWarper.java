/*
 * Holds the salesperson, status and time filters of the daily search screen, loaded from the
 * screen's arguments Bundle. returnList sends them back to the caller as result extras and
 * finishes the host activity.
 */
package com.brivetec.carcrm.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivetec.carcrm.base.BaseFragment;

public class SearchDailySearchWarper {
	/**
	 * Java runs the field initializers before this body, so every -1 and 全部 default is
	 * overwritten; a missing key yields 0 for the ids and null for the names.
	 */
	public SearchDailySearchWarper(Bundle bundle){
		this.salerStaffId = bundle.getLong("salerStaffId");
		this.salerStaffName = bundle.getString("salerStaffName");
		this.statusId = bundle.getLong("statusId");
		this.statusName = bundle.getString("statusName");
		this.timeId = bundle.getLong("timeId");
		this.timeName = bundle.getString("timeName");
	}
	public long salerStaffId = - 1;
	public String salerStaffName = "全部";

	public long statusId = - 1;
	public String statusName = "全部";

	public long timeId = - 1;
	public String timeName = "全部";

	public void returnList(BaseFragment baseFragment)
	{
		Intent intent = new Intent();
		intent.putExtra("salerStaffId", salerStaffId);
		intent.putExtra("salerStaffName", salerStaffName);

		intent.putExtra("statusId", statusId);
		intent.putExtra("statusName", statusName);

		intent.putExtra("timeId", timeId);
		intent.putExtra("timeName", timeName);

		baseFragment.getActivity().setResult(Activity.RESULT_OK, intent);
		baseFragment.getActivity().finish();
	}

}
