/*
 * Turns a Page of VinCheck into one text row per match and shows the rows in a plain list. A tap
 * returns that row's index to the caller. Cancel or a tap on the background finishes without
 * setting a result, so the caller gets Android's default RESULT_CANCELED.
 */
package com.brivetec.carcrm.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.VinCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup list of the car models matched by a VIN or bulletin lookup ("pageData", a Page of
 * VinCheck). A tap returns RESULT_OK with the row index as "currentPos".
 */
@LayoutContentId(R.layout.menu_choose_vin_style)
public class ChooseVinStyle extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.list_data)
	private ListView listView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "pageData" must be present, or getList is called on null. Row i is built from element i,
		// so the returned index points back into the same list.
		List<VinCheck> vinChecks = ((Page<VinCheck>) getIntent().getSerializableExtra("pageData")).getList();
		List<String> rows = new ArrayList<>();
		for (VinCheck v : vinChecks) {
			// String concatenation prints a null field as "null".
			rows.add(v.carBrand + " " + v.carSeries + " " + v.carYear + " " + v.carStyles);
		}
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position equals the index in the VinCheck list, because the adapter rows were added in
		// list order.
		setResult(Activity.RESULT_OK, new Intent().putExtra("currentPos", position));
		finish();
	}

	@Onclick({R.id.cancel, R.id.menu_bg})
	public void cancel(View view) {
		finish();
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
