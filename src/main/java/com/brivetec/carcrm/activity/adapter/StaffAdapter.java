package com.brivetec.carcrm.activity.adapter;

import android.content.Context;

import java.util.List;

/**
 * Rows of subordinate staff (salers) by real name: the same rows as ClaimAdapter.
 */
public class StaffAdapter extends ClaimAdapter {

	public StaffAdapter(Context context, List data) {
		super(context, data);
	}
}
