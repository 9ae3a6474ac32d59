/*
 * RecyclerView adapter that binds each contract sample to an inflated gallery_item row. It loads
 * the sample's icon into the image and its title into the text. A tap on the row opens the
 * sample's page through Html5Serivice.
 */
package com.brivetec.carcrm.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.bean.crm.ContractSample;
import com.brivetec.carcrm.service.crm.Html5Serivice;

import java.util.List;

/**
 * Horizontal strip of contract samples: icon and title; a tap opens the sample page.
 * The context must be the Activity that shows the strip.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Activity activity;
    private List<ContractSample> datas;

    public GalleryAdapter(Context context, List<ContractSample> datas) {
        // The cast throws ClassCastException at construction if the context is not an Activity,
        // such as an application context.
        this.activity = (Activity) context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ContractSample sample = datas.get(position);
        holder.title.setText(sample.title);
        ImgConfig.loadImg(activity, true, sample.iconUrl, holder.img);
        // The listener is reset on every bind, so a recycled row opens the sample now at its
        // position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Html5Serivice.goCHe(activity, sample.sampleUrl);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called on it.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;

        ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
