/*
 * Shows a list of HomeGrid entries as RecyclerView cells with an icon and a title, and passes a
 * tapped entry to HomeUtil.onItemClick. setList swaps the backing list and redraws everything.
 * Binding reads the icon, the title and the title color straight from each entry.
 */
package com.brivetec.carcrm.activity.order.control;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.HomeUtil;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.bean.crm.HomeGrid;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HomeAdapter
        extends RecyclerView.Adapter<HomeAdapter.MViewHolder> {
    private List<HomeGrid> listData;
    private BaseActivity baseFragment;

    public HomeAdapter(BaseActivity baseFragment, List<HomeGrid> list) {
        this.baseFragment = baseFragment;
        this.listData = list;
    }

    /**
     * Keeps the caller's list itself and redraws every cell.
     */
    public void setList(List<HomeGrid> list) {
        this.listData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return listData != null && !listData.isEmpty() ? listData.size() : 0;
    }

    @Override
    public HomeAdapter.MViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(baseFragment.getActivity()).inflate(R.layout.f_home_item, null);
        HomeAdapter.MViewHolder holder = new HomeAdapter.MViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeAdapter.MViewHolder holder, int position) {
        // A position past the list end leaves the holder unbound.
        if (position >= listData.size()) {
            return;
        }
        final HomeGrid model = listData.get(position);
        ImgConfig.loadImg(baseFragment, model.getAndroidIcon(), holder.img);
        holder.title.setText(model.getTitle());
        // getTitleColor must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise it
        // throws IllegalArgumentException during binding.
        holder.title.setTextColor(Color.parseColor(model.getTitleColor()));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is wrapped between the instrumentation enter and exit calls; model is
                // final so the listener can capture it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HomeUtil.onItemClick(baseFragment, model);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView title;
        public View container;

        public MViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            container = view.findViewById(R.id.container);

        }

    }
}
