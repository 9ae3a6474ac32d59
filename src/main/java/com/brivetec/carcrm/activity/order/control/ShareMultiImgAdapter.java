/*
 * Fills a RecyclerView with image cells of one fixed size, each bound to an ImageHolderModel whose
 * isCheck flag drives the cell's selected mark. Each bind starts an image load through
 * ImgConfig.loadImg and tags the holder with a new token, so a late load for a recycled holder is
 * ignored. Until the load finishes, a tap only shows a loading toast. Once it finishes and a
 * listener is set, the listener gets the bitmap and a tap toggles selection through onItemAdd or
 * onItemRemove. The row is then rebound.
 */
package com.brivetec.carcrm.activity.order.control;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.share.ImgPageFragment;
import com.brivetec.carcrm.activity.share.ShareMultiImgFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.ImgConfig;

import java.util.List;

public class ShareMultiImgAdapter extends RecyclerView.Adapter<ShareMultiImgAdapter.MViewHolder> {
    private BaseFragment baseFragment;
    private List<ImgPageFragment.ImageHolderModel> listData;
    /**
     * Package-visible and null until setOnViewHolderListener; while null, images still show but
     * cells never become selectable and taps keep the loading toast.
     */
    ShareMultiImgFragment.OnCareImageChangeListener mListener;
    /**
     * Applied to each cell's container on every bind, so all cells share this one size.
     */
    private int itemWidth;
    private int itemHeight;

    public ShareMultiImgAdapter(BaseFragment baseFragment, List<ImgPageFragment.ImageHolderModel> listData, int itemWidth, int itemHeight) {
        this.baseFragment = baseFragment;
        this.listData = listData;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * Replaces the list reference and redraws every row; null is allowed and gives zero items, and
     * selection state travels with the models.
     */
    public void setList(List<ImgPageFragment.ImageHolderModel> list){
        this.listData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (listData == null || listData.isEmpty()) ? 0 : listData.size();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout file's root params are not applied;
        // onBindViewHolder sizes the container itself.
        View viewContent = LayoutInflater.from(baseFragment.getActivity()).inflate(R.layout.widget_share_multi_img_page_item, null);
        MViewHolder mViewHolder = new MViewHolder(viewContent);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final MViewHolder mViewHolder, final int position) {
        final ImgPageFragment.ImageHolderModel model = listData.get(position);
        mViewHolder.mProgress.setVisibility(View.INVISIBLE);

        mViewHolder.container.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

        // Placeholder tap handler; it is replaced in onResourceReady only when a listener is set.
        mViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 baseFragment.showToastMsg("正在加载图片");
            }
        });

        // A new token per bind records which load the holder now expects; after rebinding, an
        // earlier load that finishes late fails the check below and is dropped.
        final Object bindToken = new Object();
        mViewHolder.bindToken = bindToken;
        ImgConfig.loadImg(baseFragment.getActivity(), model.imgUrl, new SimpleTarget<GlideBitmapDrawable>() {
            @Override
            public void onResourceReady(GlideBitmapDrawable resource, GlideAnimation<? super GlideBitmapDrawable> glideAnimation) {
                // The holder has been bound again since this load started.
                if (mViewHolder.bindToken != bindToken) {
                    return;
                }
                mViewHolder.mImg.setImageBitmap(resource.getBitmap());
                if (resource != null && mListener != null) {
                    mListener.onComplete(model.imgUrl, resource.getBitmap());
                    // once loaded, a click toggles the selection
                    mViewHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deselecting goes ahead after onItemRemove, but selecting depends on
                            // onItemAdd: if it returns false, isCheck and the mark stay as they
                            // were.
                            if(listData.get(position).isCheck){
                                mListener.onItemRemove(listData.get(position).imgUrl);
                            }else if(!mListener.onItemAdd(listData.get(position).imgUrl)){
                                return;
                            }
                            listData.get(position).isCheck = !listData.get(position).isCheck;
                            // Rebinding redraws mCheck from the flipped flag and starts a new
                            // load, so the tap shows the toast again until that load completes.
                            ShareMultiImgAdapter.this.notifyItemChanged(position);
                        }
                    });
                }
            }
        });
        // Taken from the model at bind time, apart from the image load.
        mViewHolder.mCheck.setSelected(model.isCheck);
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImg;
        public View mProgress;
        public View mCheck;
        public RelativeLayout container;
        /**
         * Token of the latest bind; compared by identity in the load callback.
         */
        Object bindToken;

        public MViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.mImg);
            mProgress = view.findViewById(R.id.mProgress);
            mCheck = view.findViewById(R.id.mCheck);
            container = (RelativeLayout) view.findViewById(R.id.container);
        }
    }

    public void setOnViewHolderListener(ShareMultiImgFragment.OnCareImageChangeListener mListener) {
        this.mListener = mListener;
    }
}
