/*
 * Holds the order search screen's filters, loaded from its arguments Bundle, and returns them to
 * the caller as result extras before finishing the host activity. Ids and names travel in pairs
 * under the same keys the caller's map uses.
 */
package com.brivetec.carcrm.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.brivetec.carcrm.base.BaseFragment;

public class SearchOrderSearchWarper {
	/**
	 * Field initializers run before this body, so each value read here replaces its default;
	 * missing keys give 0 for longs and ints and null for strings, loanName included.
	 */
	public SearchOrderSearchWarper(Bundle bundle){
		dealerId = bundle.getLong("dealerId");
		timeId = bundle.getLong("timeId");
		salerStaffId = bundle.getLong("salerStaffId");
		statusId = bundle.getLong("statusId");
		verifyStatusId = bundle.getLong("verifyStatusId");
		marketId = bundle.getLong("marketId");
		loanName = bundle.getString("loanName");
		dealerName = bundle.getString("dealerName");
		timeStr = bundle.getString("timeStr");
		statusName = bundle.getString("statusName");
		salerStaffName = bundle.getString("salerStaffName");
		verifyStatusName = bundle.getString("verifyStatusName");
		marketName = bundle.getString("marketName");
		isQuick = bundle.getInt("isQuick");
	}

	public long marketId = - 1;
	public String marketName = "全部";

	public long salerStaffId = - 1;
	public String salerStaffName = "全部";

	public String loanName = "";
	public String dealerName;

	public long dealerId = - 1;

	public long statusId = - 1;
	public String statusName;

	public long timeId = - 1;
	public String timeStr;

	public long verifyStatusId = - 1;

	public String verifyStatusName;
	public int isQuick = 0;

	public void returnList(BaseFragment baseFragment, EditText editOId)
	{
		Intent intent = new Intent();
		intent.putExtra("dealerId", dealerId);
		intent.putExtra("dealerName", dealerName);

		intent.putExtra("timeId", timeId);
		intent.putExtra("timeStr", timeStr);

		// The loan name comes from the edit box, trimmed, not from the loanName field, so the text
		// the user last typed is what gets returned.
		intent.putExtra("loanName", editOId.getText().toString().trim());
		
		intent.putExtra("statusName", statusName);
		intent.putExtra("statusId", statusId);

		intent.putExtra("salerStaffName", salerStaffName);
		intent.putExtra("salerStaffId", salerStaffId);

		intent.putExtra("verifyStatusId", verifyStatusId);
		intent.putExtra("verifyStatusName", verifyStatusName);

		intent.putExtra("marketId", marketId);
		intent.putExtra("marketName", marketName);

		baseFragment.getActivity().setResult(Activity.RESULT_OK, intent);
		baseFragment.getActivity().finish();
	}

}
