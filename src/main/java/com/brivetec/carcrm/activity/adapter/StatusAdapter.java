package com.brivetec.carcrm.activity.adapter;

import android.content.Context;

import java.util.List;

/**
 * Rows of statuses (NameValue) by name: the same rows as MarketAdapter.
 */
public class StatusAdapter extends MarketAdapter {

	public StatusAdapter(Context context, List data) {
		super(context, data);
	}
}
