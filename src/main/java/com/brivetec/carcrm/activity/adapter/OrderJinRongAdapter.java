/*
 * Lays out change records as a three-column grid for a RecyclerView. The first three cells are
 * fixed headers, and each record then fills one row of column name, old value and new value. Each
 * cell stores its position as a string tag when bound. The adapter itself is the click listener:
 * it parses that tag back and forwards the click to the registered item listener. onDestroy
 * releases the record list.
 */
package com.brivetec.carcrm.activity.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetec.carcrm.R;
import com.brivetec.carcrm.bean.crm.OrderJinRongItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 网格适配器
 */
@NBSInstrumented
public class OrderJinRongAdapter extends RecyclerView.Adapter<OrderJinRongAdapter.MyViewHolder> implements View.OnClickListener{
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so onDestroy clears it for the caller too.
     */
    private List<OrderJinRongItem> mList;

    //define interface
    public static interface OnItemClickListener {
        void onClick(View view, int position);
    }
    /**
     * mList must still be set when this runs, because it is cleared before it is dropped.
     * Afterwards getItemCount returns 0.
     */
    public void onDestroy() {
        mList.clear();
        mList = null;
        if (mListHolder != null) {
            for (int i = 0;i < mListHolder.size();i++)
                mListHolder.get(i).itemView.setOnClickListener(null);
            mListHolder.clear();
        }
        mListHolder = null;
    }

    private OnItemClickListener mOnItemClickListener = null;
    private List<MyViewHolder> mListHolder;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public OrderJinRongAdapter(Context context, List<OrderJinRongItem> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_grid_item, parent, false);
        // One shared listener serves every cell, and the position comes from the tag set in
        // onBindViewHolder rather than from the holder.
        view.setOnClickListener(this);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (mOnItemClickListener != null) {
            // Tags are strings such as "7", rewritten at each bind, so the parse yields the
            // position the cell was last bound to.
            mOnItemClickListener.onClick(view, Integer.parseInt((String)view.getTag()));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Header texts for the three columns, indexed by positions 0 to 2.
     */
    String[] title = {"变更信息", "变更前", "变更后"};

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setTag(position +"");
        if (position == 0 || position == 1 || position == 2) {
            holder.title.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            holder.title.setText(title[position]);
        } else {
            holder.title.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            // Cell p belongs to record p / 3 - 1 and column p % 3. For example, position 7 gives
            // record 1, column 1, which is its old value.
            switch (position % 3) {
                case 0://columnName
                    holder.content.setText(mList.get(position /3 - 1).columnName);
                    try {
                        holder.content.setTextColor(Color.parseColor("#888888"));
                    } catch (Exception e) {
                    }
                    break;
                case 1://oldValue
                    holder.content.setText(mList.get(position /3 - 1).oldValue);
                    try {
                        // Old and new values share the item's color. When the color is empty, the
                        // cell's original text color is restored.
                        if (!TextUtils.isEmpty(mList.get(position /3 - 1).color)) {
                            holder.content.setTextColor(Color.parseColor(mList.get(position /3 - 1).color));
                        } else {
                            holder.content.setTextColor(holder.defaultContentColors);
                        }

                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    holder.content.setText(mList.get(position /3 - 1).newValue);
                    try {
                        if (!TextUtils.isEmpty(mList.get(position /3 - 1).color)) {
                            holder.content.setTextColor(Color.parseColor(mList.get(position / 3 - 1).color));
                        } else {
                            holder.content.setTextColor(holder.defaultContentColors);
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }

    /**
     * One header row plus one row per record, with three cells each: 2 records give (2 + 1) * 3 =
     * 9 cells, and a null list gives 0.
     */
    @Override
    public int getItemCount() {
        //补齐3的倍数
        return mList != null ? (mList.size() + 1) * 3 : 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        TextView content;
        ColorStateList defaultContentColors;
        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            // Text colors of the content view as inflated, captured before any bind changes them
            // so that recycled cells can be restored.
            defaultContentColors = content.getTextColors();
        }

    }
}
