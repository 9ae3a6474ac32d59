package com.brivetec.carcrm.activity.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.ViewPagerFragmentAdapter;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.capture.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to 9 of the images in the "imgs" extra (URLs, 9 to a page of ImgPageFragment) and
 * shares the picked ones together through the system share sheet.
 */
@LayoutContentId(R.layout.share_multi_img)
public class ShareMultiImgFragment extends BaseFragment {

    private static final int PAGE_SIZE = 9;
    private static final int MAX_CHOOSE = 9;

    @ViewInject(R.id.pager)
    private ViewPager pager;

    private final Map<String, Bitmap> loaded = new HashMap<>();
    private final List<String> chosen = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("选择图片");
        initBack();
        initRight("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        @SuppressWarnings("unchecked")
        ArrayList<String> imgs = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("imgs");
        int itemSize = getResources().getDisplayMetrics().widthPixels / 3;
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i += PAGE_SIZE) {
            Bundle args = new Bundle();
            args.putStringArrayList("imgs", new ArrayList<>(imgs.subList(i, Math.min(i + PAGE_SIZE, imgs.size()))));
            args.putInt("itemWidth", itemSize);
            args.putInt("itemHeight", itemSize);
            ImgPageFragment page = new ImgPageFragment();
            page.setArguments(args);
            page.setOnLoadedImgListener(listener);
            pages.add(page);
        }
        pager.setAdapter(new ViewPagerFragmentAdapter(getChildFragmentManager(), pages));
    }

    private void share() {
        if (chosen.isEmpty()) {
            showToastMsg("请选择图片");
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String url : chosen) {
            File file = BitmapUtils.saveBitmap2TempFile(loaded.get(url));
            uris.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + CaptureActivity.FILE_PROVIDER, file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    private final OnCareImageChangeListener listener = new OnCareImageChangeListener() {
        @Override
        public void onComplete(String url, Bitmap bitmap) {
            loaded.put(url, bitmap);
        }

        @Override
        public void onItemRemove(String url) {
            chosen.remove(url);
        }

        @Override
        public boolean onItemAdd(String url) {
            if (chosen.size() >= MAX_CHOOSE) {
                showToastMsg("最多选择" + MAX_CHOOSE + "张图片");
                return false;
            }
            chosen.add(url);
            return true;
        }
    };

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "ShareMultiImgFragment";
    }

    /** A page of images that reports loading and choosing to the listener. */
    public interface OnPageListener {
        void setOnLoadedImgListener(OnCareImageChangeListener mListener);
    }

    public interface OnCareImageChangeListener {
        /** The image at url has loaded. */
        void onComplete(String url, Bitmap bitmap);

        void onItemRemove(String url);

        /** Asks to choose the image at url; false refuses it. */
        boolean onItemAdd(String url);
    }
}
