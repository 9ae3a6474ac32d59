/*
 * Shows images full screen in a ViewPager, with the image list chosen by the "from" extra.
 * FEEDBACK shows the single shared FeedBackImgWarpper.path, while VISITDETAIL and VISITADD read a
 * String array extra named "imgStrs". VisitPhotoUtil builds the pager and its dots and tracks the
 * current page in currentPos, which the delete button reads. Only FEEDBACK and VISITADD get a
 * delete button. beforeBack hands the remaining list back as "imgStrs" with RESULT_OK.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.FeedBackImgWarpper;
import com.brivetec.carcrm.activity.control.VisitPhotoUtil;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_feedback_img_big)
public class ImgBigViewPagerFragment extends BaseFragment {

    @ViewInject(R.id.dot_contain)
    private LinearLayout dot_contain;

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    @ViewInject(R.id.bar_right_menu_arrow)
    private ImageView bar_right_menu_arrow;

    /**
     * Index of the page to show first, read from the "defaultPos" extra (0 if absent) and reset to
     * 0 after a deletion.
     */
    int defaultPos;

    /**
     * Source flag matched against the constants below; it defaults to 1, which is FEEDBACK.
     */
    int from;

    //各个来源的标识值
    public static final int FEEDBACK=1;
    public static final int VISITDETAIL=2;
    public static final int VISITADD=3;

    VisitPhotoUtil visitUtil;
    List<String> imgAddress=new ArrayList<>();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBack();
        bar_right_menu_arrow.setImageResource(R.drawable.feedback_delete);
        visitUtil=new VisitPhotoUtil((BaseActivity)getActivity());
        // getExtras() returns null when the caller sets no extras, so every caller must pass a
        // bundle or this line throws.
        from=getActivity().getIntent().getExtras().getInt("from",1);
        defaultPos=getActivity().getIntent().getExtras().getInt("defaultPos",0);
        switch (from){
            case FEEDBACK:
                // In this mode the list holds exactly one entry, the shared path, which must
                // already be set by the feedback screen.
                imgAddress.add(FeedBackImgWarpper.path);
                initRight("", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Only paths containing "uploadcrm_" are deleted from disk; others are
                        // just dropped. Nulling the shared path is what makes
                        // FeedBackFragment.onResume restore its placeholder.
                        if(FeedBackImgWarpper.path.contains("uploadcrm_")){
                            new File(FeedBackImgWarpper.path).delete();
                        }
                        FeedBackImgWarpper.path=null;
                        getActivity().finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case VISITDETAIL:
                // VISITDETAIL only displays the array and adds no delete button; a missing
                // "imgStrs" extra makes strs null and the loop throws.
                String strs[]=(String [])getActivity().getIntent().getSerializableExtra("imgStrs");
                for (int i = 0; i <strs.length ; i++) {
                    imgAddress.add(strs[i]);
                }
                break;
            case VISITADD:
                String strs1[]=(String [])getActivity().getIntent().getSerializableExtra("imgStrs");
                for (int i = 0; i <strs1.length ; i++) {
                    imgAddress.add(strs1[i]);
                }
                initRight("", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        //删除当前页的图片，本地临时文件一并删除
                        if(imgAddress.get(visitUtil.currentPos).contains("uploadcrm_")){
                            new File(imgAddress.get(visitUtil.currentPos)).delete();
                        }
                        // Removes by index through List.remove(int), so the entry at the current
                        // page goes, not an equal string.
                        imgAddress.remove(visitUtil.currentPos);
                        if(imgAddress.isEmpty()){
                            // When the last image is removed, the empty array is set as the result
                            // before the activity closes, so the caller sees that every image was
                            // deleted.
                            beforeBack();
                            getActivity().finish();
                        }else {
                            // The pager is rebuilt from page 0, so deleting the third of three
                            // images then shows the first remaining one, not the second.
                            defaultPos = 0;
                            visitUtil.setViewPager(dot_contain, viewpager, imgAddress, defaultPos);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
        }
        // Runs for every value of from; an unknown value leaves the list empty and builds an empty
        // pager.
        visitUtil.setViewPager(dot_contain,viewpager,imgAddress,defaultPos);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }
    @Override
    public boolean beforeBack() {
        // Copies the current list into an array under "imgStrs" with RESULT_OK for every source,
        // including FEEDBACK where it holds the single shared path.
        Intent intent=new Intent();
        String strs[]=new String[imgAddress.size()];
        for(int i=0;i<imgAddress.size();i++){
            strs[i]=imgAddress.get(i);
        }
        intent.putExtra("imgStrs",strs);
        getActivity().setResult(Activity.RESULT_OK, intent);
        return super.beforeBack();
    }

    @Override
    public String getPageName() {
        return "ImgBigViewPagerFragment";
    }
}
