/*
 * Holds the store search screen's filters from its arguments Bundle and returns them as result
 * extras, finishing the host activity. Salesperson fields are read and returned only for a private
 * store.
 */
package com.brivetec.carcrm.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivetec.carcrm.base.BaseFragment;

public class SearchStoreSearchWarper {
	public SearchStoreSearchWarper(Bundle bundle){
		this.isPrivateStore = bundle.getBoolean("isPrivateStore");
		this.marketId = bundle.getLong("marketId");
		this.marketName = bundle.getString("marketName");
		// For a public store the salesperson fields keep their -1 and 全部 defaults and are left out
		// of the result.
		if(isPrivateStore)
		{
			salerStaffId = bundle.getLong("salerStaffId");
			salerStaffName = bundle.getString("salerStaffName");
		}
		// A missing key gives null here, replacing the empty default.
		dealerName = bundle.getString("dealerName");
	}

	public boolean isPrivateStore = false;

	public long salerStaffId = - 1;
	public String salerStaffName = "全部";

	public long marketId = - 1;
	public String marketName = "全部";

	public String dealerName = "";

	public void returnList(BaseFragment baseFragment)
	{
		Intent intent = new Intent();

		if(isPrivateStore)
		{
			intent.putExtra("salerStaffId", salerStaffId);
			intent.putExtra("salerStaffName", salerStaffName);
		}
		intent.putExtra("marketId", marketId);
		intent.putExtra("marketName", marketName);

		intent.putExtra("dealerName", dealerName);

		baseFragment.getActivity().setResult(Activity.RESULT_OK, intent);
		baseFragment.getActivity().finish();
	}

}
