/*
 * Adapts a list of SubordinateStaff into one-line rows showing each person's real name, reusing
 * recycled rows through a view holder. The separator lines are chosen by position so the rows form
 * one bordered block.
 */
package com.brivetec.carcrm.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;

import java.util.List;

public class ClaimAdapter extends BaseListAdapter<SubordinateStaff> {

	public ClaimAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public View bindView(SubordinateStaff data, int position, View convertView, ViewGroup parent) {
		// A new row inflates seach_area_item and stores a holder of its views in the tag; a
		// recycled row reads that holder back instead of looking the views up again.
		ViewHolder holder;
		 if(convertView == null){
	            holder = new ViewHolder();
			 	convertView = mInflater.inflate(R.layout.seach_area_item, null);
	            UIHelper.initViewHolder(holder,convertView);
	            convertView.setTag(holder);
	     }else{
	            holder = (ViewHolder) convertView.getTag();
	     }	
		holder.title.setText(data.getRealName());
		// longLine is always hidden. For three staff, row 0 has no short line, rows 1 and 2 show
		// it, and only row 2 shows bottomLine.
		if (position == 0){
			holder.shortLine.setVisibility(View.GONE);
			holder.longLine.setVisibility(View.GONE);
		}else{
			holder.shortLine.setVisibility(View.VISIBLE);
			holder.longLine.setVisibility(View.GONE);
		}
		// Setting visibility in both branches keeps a recycled row from carrying the previous last
		// row's bottom line.
		if (position == getCount()-1){
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else{
			holder.bottomLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.title)
		public TextView title;
		@ViewInject(R.id.shortLine)
		public View shortLine;
		@ViewInject(R.id.longLine)
		public View longLine;
		@ViewInject(R.id.bottomLine)
		public View bottomLine;
	}

}
