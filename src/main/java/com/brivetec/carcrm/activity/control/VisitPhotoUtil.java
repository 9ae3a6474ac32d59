/*
 * Shows a list of photo addresses as a swipeable pager of zoomable images, with a row of dot
 * indicators. setViewPager builds one page per photo and wires a listener that redraws the dots
 * and records currentPos. It then jumps to the requested page. initDot rebuilds every dot on each
 * call and highlights one index.
 */
package com.brivetec.carcrm.activity.control;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.adapter.HomeViewAdapter;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.ImgConfig;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import devin.com.picturepicker.view.ZoomImageView;

import java.util.List;

public class VisitPhotoUtil {
    private BaseActivity activity;
    private View[] mViews;
    /**
     * The index of the page on screen, updated by the page listener.
     */
    public int currentPos = 0;
    private int viewLength;
    public VisitPhotoUtil(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Dots are 6dp squares with 4dp side margins, and the one at page_show_num uses the
     * highlighted drawable. A single photo hides the container.
     */
    private void initDot(LinearLayout layout, int page_show_num) {

        if (viewLength == 1) {
            layout.setVisibility(View.GONE);
        }

        // Old dots are removed first, so each page change replaces the dots rather than adding
        // more.
        layout.removeAllViews();
        for (int i = 0; i < viewLength; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIHelper.dip2px(activity, 6), UIHelper.dip2px(activity, 6));
            params.setMargins(UIHelper.dip2px(activity, 4), UIHelper.dip2px(activity, 0), UIHelper.dip2px(activity, 4), UIHelper.dip2px(activity, 0));
            imageView.setLayoutParams(params);
            if (i == page_show_num) {
                imageView.setImageResource(R.drawable.setting_circle_dot3_shape);
            } else {
                imageView.setImageResource(R.drawable.setting_circle_dot4_shape);
            }

            layout.addView(imageView);

        }
    }

    public void setViewPager(final LinearLayout dot_contain, ViewPager vp, List<String> photoList, int pos) {
        this.viewLength = photoList.size();
        mViews = new View[viewLength];

        for (int i = 0; i < viewLength; i++) {
            View v = LayoutInflater.from(activity).inflate(R.layout.f_feedback_img_big_item, null);
            ZoomImageView imageView = (ZoomImageView) v.findViewById(R.id.showImg);
            ImgConfig.loadImg(activity, true, photoList.get(i),  imageView);

            mViews[i] = v;
        }

        vp.setAdapter(new HomeViewAdapter(mViews));

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // These instrumentation calls bracket the handler body, so new work belongs
                // between them.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                initDot(dot_contain, position);
                currentPos = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // ViewPager does not report onPageSelected when the requested item is already current,
        // such as pos 0 on a new adapter. So currentPos and the dots are set here directly.
        currentPos = pos;
        vp.setCurrentItem(pos);

        initDot(dot_contain, pos);
    }

}
