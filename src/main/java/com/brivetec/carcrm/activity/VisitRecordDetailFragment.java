/*
 * Shows one visit record taken from the launching Intent as read-only label/value rows plus up to
 * three thumbnails. When the record is editable, an edit action fetches prepare data for the
 * record's dealer and opens the edit screen with it, the record and the "from" value. onResume
 * refetches the record by id when another screen has flagged this class, and initView redraws from
 * the new copy. Thumbnails fill from the right, so each click handler maps its slot back to an
 * array index before opening the image pager.
 */
package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.util.FormatUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.Item;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.bean.crm.IntervieweeItem;
import com.brivetec.carcrm.bean.crm.VisitRecordItem;
import com.brivetec.carcrm.bean.crm.VisitRecordPrepare;
import com.brivetec.carcrm.bean.crm.accompanyItem;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.VisitRecordSerivice;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_visit_record_detail)
public class VisitRecordDetailFragment extends BaseFragment {


    @ViewInject(R.id.container)
    private LinearLayout container;

    private LayoutInflater inflater;

    @ViewInject(R.id.img1)
    private ImageView img1;

    @ViewInject(R.id.img2)
    private ImageView img2;

    @ViewInject(R.id.img3)
    private ImageView img3;

    /**
     * The record shown. It comes from the Intent extra "VisitRecordItem" and is replaced by
     * getData. It must be present, because isEditable() is called on it with no null check.
     */
    private VisitRecordItem visitRecordItem;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initTitle("拜访详情");
        this.initBack();
        this.inflater = LayoutInflater.from(getActivity());

        visitRecordItem = (VisitRecordItem) getActivity().getIntent().getSerializableExtra("VisitRecordItem");
        // The "from" extra defaults to 0 and is passed on unchanged to the edit screen.
        from =  getActivity().getIntent().getIntExtra("from", 0);
        // The title-bar edit action is added only for editable records, and only once, when the
        // fragment is created.
        if (visitRecordItem.isEditable())
            initRight("编辑详情", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The edit screen opens only after the prepare data for the record's dealer
                    // loads. On failure the handler returns false and nothing opens.
                    VisitRecordSerivice.addVisitRecordPerpare(VisitRecordDetailFragment.this, visitRecordItem.getDealerId(), new ActionCallBack<VisitRecordPrepare>() {
                        @Override
                        public void onSuccess(VisitRecordPrepare obj) {
                            Map<String, Serializable> map = new HashMap<>();
                            map.put("VisitRecordPrepare", obj);
                            map.put("VisitRecordItem", visitRecordItem);
                            map.put("from",from );
                            map.put("dealerName", visitRecordItem.getDealerName());
                            map.put("dealerId", visitRecordItem.getDealerId());

                            gotoActivity(EditVisitRecordFragment.class, map);
                        }

                        @Override
                        public boolean onFiled(BusinessException ex) {
                            return false;
                        }
                    });
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        initView();
    }

    int from = 0;

    @Override
    public void initView() {
        // Cleared first because initView runs again after each refetch; without this the rows
        // would stack.
        container.removeAllViews();

        List<Item> list = new ArrayList<>();
        Item item = new Item();
        item.setTitle("拜访日期");
        item.setTxt(FormatUtil.formatDate(visitRecordItem.getVisitTime()));
        list.add(item);

        item = new Item();
        item.setTitle("门店");
        item.setTxt(visitRecordItem.getDealerName());
        list.add(item);

        item = new Item();
        item.setTitle("受访人");
        // Each name is prefixed with a space: interviewees "A" and "B" give " A B". A null or
        // empty list gives "".
        if (visitRecordItem.getIntervieweeList() == null || visitRecordItem.getIntervieweeList().size() == 0)
            item.setTxt("");
        else {
            List<IntervieweeItem> listInte = visitRecordItem.getIntervieweeList();
            String str = "";
            for (IntervieweeItem i : listInte) {
                str += " " + i.getName();
            }
            item.setTxt(str);
        }
        list.add(item);

        item = new Item();
        item.setTitle("拜访人");
        item.setTxt(visitRecordItem.getStaffName());
        list.add(item);

        item = new Item();
        item.setTitle("陪访人");
        if (visitRecordItem.getAccompanyList() == null || visitRecordItem.getAccompanyList().size() == 0)
            item.setTxt("");
        else {
            List<accompanyItem> listAcc = visitRecordItem.getAccompanyList();
            String str = "";
            for (accompanyItem i : listAcc) {
                str += " " + i.getName();
            }
            item.setTxt(str);
        }
        list.add(item);

        item = new Item();
        item.setTitle("有效拜访");
        // A valid value of 0 shows 否 and any other value shows 是.
        if (visitRecordItem.getValid() == 0)
            item.setTxt("否");
        else
            item.setTxt("是");
        list.add(item);

        item = new Item();
        item.setTitle("拜访目的");
        item.setTxt(visitRecordItem.getVisitPurposeLabel());
        list.add(item);

        item = new Item();
        item.setTitle("拜访详情");
        item.setTxt(visitRecordItem.getRemark());
        list.add(item);

        // Every row uses the plain item layout with no click handling; only the first shows its
        // top divider.
        for (int i = 0; i < list.size(); i++) {
            Item it = list.get(i);
            View view = inflater.inflate(R.layout.item, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView txt = (TextView) view.findViewById(R.id.txt);
            title.setText(it.getTitle());
            txt.setText(it.getTxt());
            if (i == 0)
                view.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);
            container.addView(view);
        }

        showImg();
    }

    /**
     * All three slots are hidden first, then filled from the right: one image goes to img3, two go
     * to img2 and img3, and three or more fill all three. URLs past the third get no thumbnail. A
     * null or empty array leaves every slot hidden.
     */
    private void showImg() {

        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);

        String[] imgStrs = visitRecordItem.getImageUrlList();
        if (imgStrs == null || imgStrs.length <= 0)
            return;
        switch (imgStrs.length) {

            case 1:
                ImgConfig.loadImg(getActivity(), imgStrs[0], img3);
                img3.setVisibility(View.VISIBLE);
                break;

            case 2:
                ImgConfig.loadImg(getActivity(), imgStrs[0], img2);
                ImgConfig.loadImg(getActivity(), imgStrs[1], img3);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                break;

            default:
                ImgConfig.loadImg(getActivity(), imgStrs[0], img1);
                ImgConfig.loadImg(getActivity(), imgStrs[1], img2);
                ImgConfig.loadImg(getActivity(), imgStrs[2], img3);

                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A progress dialog appears before the 100 ms delay; both getData callbacks close it. The
        // flag is reset once the fetch starts.
        if (RefreshService.ifNeedRefresh(VisitRecordDetailFragment.class, false)) {
            showProgressDialog(getActivity());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                    RefreshService.setNeedRefresh(VisitRecordDetailFragment.class, false);
                }
            }, 100);
        }
    }

    /**
     * Fetches by the current record's id. On success the new record replaces the old one and
     * initView redraws rows and thumbnails.
     */
    private void getData() {
        //加载数据
        VisitRecordSerivice.getVisitRecordById(this, visitRecordItem.getId(), new ActionCallBack<VisitRecordItem>() {

            @Override
            public void onSuccess(VisitRecordItem obj) {
                cancelProgressDialog();
                visitRecordItem = obj;
                initView();
            }

            @Override
            public boolean onFiled(BusinessException ex) {
                cancelProgressDialog();
                return false;
            }
        });
    }

    /**
     * img1 is visible only with three or more images, where it holds index 0.
     */
    @Onclick(R.id.img1)
    public void addImg1(View view) {
        add(0);
    }

    @Onclick(R.id.img2)
    public void addImg2(View view) {
        // With two images img2 shows index 0; with three or more it shows index 1.
        int pos = visitRecordItem.getImageUrlList().length;
        if (pos >= 3)
            pos = 1;
        else
            pos = 0;
        add(pos);
    }

    @Onclick(R.id.img3)
    public void addImg3(View view) {
        // img3 shows the last displayed image: index 0 for one image, 1 for two, 2 for three or more.
        int pos = visitRecordItem.getImageUrlList().length;

        if (pos == 2)
            pos = 1;
        else if (pos >= 3)
            pos = 2;
        else
            pos = 0;

        add(pos);
    }

    /**
     * The pager gets the full URL array, not only the shown ones, with pos as the starting index
     * under "defaultPos" and from set to 2.
     */
    void add(int pos) {

        Map<String, Serializable> map = new HashMap<>();
        map.put("from", 2);
        map.put("defaultPos", pos);
        map.put("imgStrs", visitRecordItem.getImageUrlList());
        gotoActivity(ImgBigViewPagerFragment.class, map);
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "VisitRecordDetailFragment";
    }
}
