/*
 * ListView adapter over a sorted SortModel array. Each row shows a name, and whether it gets a
 * section header depends on comparing its pinyin initial with the row above. restore swaps in a
 * new array and redraws. getView reuses row views through a ViewHolder stored in their tag and
 * rebinds the tap listener each time, so a tap reports the model now at that position.
 */
package com.brivetec.carcrm.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.stickylistheaders.sortlistview.CharacterParser;
import com.renbera.ui.list.stickylistheaders.sortlistview.SortModel;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.SearchHeaderListFragment;

/**
 * Rows of the pinyin-sorted chooser. A row whose first letter differs from the row above shows
 * that letter as its section header ("#" for names not starting with a letter). Tapping a row
 * hands its model to the callback.
 */
public class SearchHeaderListAdapter extends BaseAdapter {

    private SearchHeaderListFragment fragment;
    private ViewOnitemClickCallBack callBack;
    /**
     * Starts as an empty array so getCount works before the first restore.
     */
    private SortModel[] models = new SortModel[0];

    public SearchHeaderListAdapter(SearchHeaderListFragment fragment, ViewOnitemClickCallBack callBack) {
        this.fragment = fragment;
        this.callBack = callBack;
    }

    /**
     * Replaces the rows with the given models, already sorted, and redraws.
     */
    public void restore(SortModel[] models) {
        // The array is kept as given. Headers are only correct if it is sorted by initial, because
        // an out-of-order name starts a second section for the same letter.
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.length;
    }

    @Override
    public SortModel getItem(int position) {
        return models[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String letter(SortModel model) {
        String spell = CharacterParser.spell(model.getName());
        // An empty spelling gives "#", as does one whose upper-cased first char falls outside A to
        // Z, such as a digit.
        char c = spell.length() > 0 ? Character.toUpperCase(spell.charAt(0)) : '#';
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_header_list_item, null);
            UIHelper.initViewHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SortModel model = models[position];
        String letter = letter(model);
        // Row 0 and any row whose letter differs from the row above show the header. For Anna,
        // Alex, Bob, "A" appears over Anna and "B" over Bob only.
        if (position == 0 || !letter.equals(letter(models[position - 1]))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(letter);
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.title.setText(model.getName());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.call(model);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.catalog)
        TextView catalog;
        @ViewInject(R.id.title)
        TextView title;
    }

    public interface ViewOnitemClickCallBack {
        void call(SortModel model);
    }
}
