/*
 * Shows one page of a multi-image share grid. initList reads the cell size from the fragment
 * arguments, creates the adapter and sets up a three-column grid; initData then fills the shared
 * list with one model per URL in the "imgs" argument. The parent passes its image-change listener
 * in through setOnLoadedImgListener, and it reaches the adapter whether it arrives before or after
 * the adapter exists. The page also asks for write access to external storage when its activity is
 * created.
 */
package com.brivetec.carcrm.activity.share;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.control.FullyGridLayoutManager;
import com.brivetec.carcrm.activity.order.control.ShareMultiImgAdapter;
import com.brivetec.carcrm.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The page implements OnPageListener so the parent can push its listener into each page.
 */
@LayoutContentId(R.layout.share_multi_img_page)
public class ImgPageFragment extends BaseFragment implements ShareMultiImgFragment.OnPageListener {

    /** 图片的宽和高 */
    private int itemWidth, itemHeight;
    Bundle arguments;
    ShareMultiImgFragment.OnCareImageChangeListener mListener;
    /**
     * The same list instance is given to the adapter, so initData clears and refills it in place
     * and then notifies the adapter.
     */
    List<ImageHolderModel> list = new ArrayList<>();
    @ViewInject(R.id.mRecycler)
    private RecyclerView list_data;
    ShareMultiImgAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Uses request code 111. The list is built whether or not permission is granted, and
            // exceptions from the check are ignored.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 请求获取手机存储空间权限
                ActivityCompat.requestPermissions(getActivity(),
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            }
        } catch (Exception e) {
        }
        // initList must run first, because it reads the arguments and creates the adapter that
        // initData uses.
        initList();
        initData();
    }

    void initData() {
        // Applies a listener that was stored before the adapter existed.
        if (adapter != null) {
            adapter.setOnViewHolderListener(mListener);
        }

        // Each URL becomes one model that starts unchecked.
        List<String> imgs = arguments.getStringArrayList("imgs");
        list.clear();
        for (String url : imgs) {
            ImageHolderModel model = new ImageHolderModel();
            model.imgUrl = url;
            list.add(model);
        }
        adapter.notifyDataSetChanged();
    }

    private void initList() {
        arguments = getArguments();
        itemWidth = arguments.getInt("itemWidth");
        itemHeight = arguments.getInt("itemHeight");

        adapter = new ShareMultiImgAdapter(this, list, itemWidth, itemHeight);
        // Three columns per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        list_data.setLayoutManager(manager);
        list_data.setAdapter(adapter);
    }

    @Override
    public void setOnLoadedImgListener(ShareMultiImgFragment.OnCareImageChangeListener mListener) {
        this.mListener = mListener;
        // Before initList runs, the listener is only stored; initData applies it later.
        if (adapter != null) {
            adapter.setOnViewHolderListener(this.mListener);
        }
    }

    public static class ImageHolderModel {
        public String imgUrl;
        public boolean isCheck = false;
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "ImgPageFragment";
    }
}
