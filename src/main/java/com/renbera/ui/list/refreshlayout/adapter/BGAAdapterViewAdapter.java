package com.renbera.ui.list.refreshlayout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list of models, one itemLayoutId row each. Rows are recycled with their
 * BGAViewHolderHelper, and subclasses bind a model in fillData.
 */
public abstract class BGAAdapterViewAdapter<M> extends BaseAdapter {
    private final Context mContext;
    private final int mItemLayoutId;
    private List<M> mDatas = new ArrayList<M>();

    public BGAAdapterViewAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public M getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BGAViewHolderHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            helper = new BGAViewHolderHelper(convertView);
            convertView.setTag(helper);
        } else {
            helper = (BGAViewHolderHelper) convertView.getTag();
        }
        fillData(helper, position, getItem(position));
        return convertView;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    /**
     * Keeps the given list itself (not a copy), so later changes to it show after
     * notifyDataSetChanged(). Null means an empty list.
     */
    public void setDatas(List<M> datas) {
        mDatas = datas != null ? datas : new ArrayList<M>();
        notifyDataSetChanged();
    }

    public void setItem(int position, M model) {
        mDatas.set(position, model);
        notifyDataSetChanged();
    }
}
