/*
 * Binds a mixed list of Section and Item objects, choosing each position's span, view type and
 * layout with an instanceof Section test. Clicks on either kind go to the ItemClickListener, and a
 * section click also asks the SectionStateChangeListener to flip that section. The adapter itself
 * never edits the list or the section's flag. For the grid to change, that listener must update
 * both and notify the adapter.
 */
package com.brivetec.carcrm.activity.order.control.expandablerecyclerview;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.ImgConfig;

import java.util.ArrayList;

/**
 * Grid over a flat list of Sections and Items: a section header spans the whole row and toggles
 * its section open or closed; an item is one image cell with its name.
 */
public class SectionedExpandableGridAdapter extends RecyclerView.Adapter<SectionedExpandableGridAdapter.ViewHolder> {

    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private Activity mActivity;
    /**
     * The caller's list is shared, not copied. It may hold only Section and Item objects, because
     * anything that is not a Section is cast to Item when bound.
     */
    private ArrayList<Object> mDataArrayList;
    private ItemClickListener mItemClickListener;
    private SectionStateChangeListener mSectionStateChangeListener;

    public SectionedExpandableGridAdapter(Activity activity, ArrayList<Object> dataArrayList, final GridLayoutManager gridLayoutManager,
                                          ItemClickListener itemClickListener, SectionStateChangeListener sectionStateChangeListener) {
        mActivity = activity;
        mDataArrayList = dataArrayList;
        mItemClickListener = itemClickListener;
        mSectionStateChangeListener = sectionStateChangeListener;
        // The lookup is installed on the manager passed in, so that manager must be the one
        // attached to the RecyclerView. With 4 spans, a section takes all 4 and each item takes 1,
        // giving 4 items per row under each header.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mDataArrayList.get(position) instanceof Section ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // This uses the same test as the span lookup, so a header's view type and its full-width
        // span always agree.
        return mDataArrayList.get(position) instanceof Section ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the layout's own params while
        // leaving the attaching to RecyclerView.
        int layout = viewType == VIEW_TYPE_SECTION ? R.layout.expandable_title : R.layout.expandable_grid_item;
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object data = mDataArrayList.get(position);
        if (data instanceof Section) {
            final Section section = (Section) data;
            holder.title.setText(section.getName());
            // The arrow shows the flag as it was at bind time: up while expanded, down while
            // collapsed. It changes only when the row is bound again.
            holder.arrow.setImageResource(section.isExpanded ? R.drawable.up : R.drawable.down);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both listeners are called without null checks, so both must be supplied. The
                    // requested state is the negation of the current flag; for example, an
                    // expanded section asks to be collapsed.
                    mItemClickListener.itemClicked(section);
                    mSectionStateChangeListener.onSectionStateChanged(section, !section.isExpanded);
                }
            });
        } else {
            final Item item = (Item) data;
            holder.title.setText(item.getName());
            // The image is loaded on every bind, so a recycled cell always receives the current
            // item's URL.
            ImgConfig.loadImg(mActivity, true, item.getImageUrl(), holder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.itemClicked(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataArrayList.size();
    }

    /**
     * One holder class serves both layouts. A field whose id is not in the inflated layout stays
     * null, and each bind branch touches only its own views: title and arrow for sections, title
     * and img for items.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView arrow;
        ImageView img;

        ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            arrow = (ImageView) view.findViewById(R.id.arrow);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }
}
