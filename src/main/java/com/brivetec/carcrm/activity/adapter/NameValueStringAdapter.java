/*
 * Renders name/value pairs as single-line rows that show only the name. Each row's view and holder
 * are reused through the view tag, and dividers are toggled by position.
 */
package com.brivetec.carcrm.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.bean.crm.NameValueString;

import java.util.List;

public class NameValueStringAdapter extends BaseListAdapter<NameValueString>{
	
	public NameValueStringAdapter(Context context, List list) {
		super(context, list);
	}


	@Override
	public View bindView(NameValueString model, int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated and its holder stored as the tag, and a recycled row hands back
		// that same holder, so inflation and view lookups run once per view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.seach_area_item, null);
			UIHelper.initViewHolder(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.title.setText(model.getName());
		// The first row shows no top divider, later rows show the short one, and only the last row
		// shows the bottom line.
		if (position == 0) {
			holder.shortLine.setVisibility(View.GONE);
			holder.longLine.setVisibility(View.GONE);
		} else {
			holder.shortLine.setVisibility(View.VISIBLE);
			holder.longLine.setVisibility(View.GONE);
		}
		if (position == getCount() -1) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Each field is taken from the inflated row by the id in its annotation when initViewHolder
	 * runs.
	 */
	static class ViewHolder {

		@ViewInject(R.id.title)
		TextView title;

		@ViewInject(R.id.shortLine)
		View shortLine;

		@ViewInject(R.id.longLine)
		View longLine;

		@ViewInject(R.id.bottomLine)
		View bottomLine;
	}

	
}
