/*
 * Drives a RecyclerView grid of image slots, each a ShowImgItem whose status picks what is shown:
 * 0 a failure icon, 1 an image loaded by Glide from its path, and otherwise a per-item default or
 * the add icon. Taps lead either to CommonImgBigViewPagerFragment for full-size viewing or, when
 * editable, to ImgConfig.chooseImg with a batch count and numbered titles. The mode held in from
 * can divert choosing to a GPS-install check or to the ID-card callback. The static helpers and
 * the insert and remove methods edit the list in place after uploads and then send the matching
 * RecyclerView notify calls, so callers must pass the same list the adapter holds.
 */
package com.brivetec.carcrm.activity.order.control;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renbera.ui.util.UIHelper;
import com.renbera.ui.view.CustomDialog;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.CommonImgBigViewPagerFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.getGpsInstallInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TupianAdapter extends RecyclerView.Adapter<TupianAdapter.MViewHolder> {

    /**
     * Mode codes passed in as from; the code here branches only on from_gps, from_gps_bu and
     * from_zheng_dai_shenfen, and the value is otherwise just forwarded to the full-size view.
     */
    public static int from_ershouche_che = 1;//二手车-车身
    public static int from_ershouche_deng = 2;//二手车-灯正面,灯倒车
    public static int from_ershouche_bu = 3;//二手车-补充资料
    public static int from_zhu = 4;//拜访-主
    public static int from_liu = 5;//拜访-流
    public static int from_fang = 6;//拜访-房
    public static int from_gps = 17;//gps
    public static int from_gps_bu = 18;//补充资料照片
    public static int from_zheng_zi_zhu = 7;
    public static int from_zheng_zi_pei = 8;
    public static int from_zheng_zi_dan = 9;
    public static int from_zheng_dai_zhu = 10;
    public static int from_zheng_dai_pei = 11;
    public static int from_zheng_dai_dan = 12;
    public static int from_zheng_dai_huoti = 27;
    public static int from_zheng_dai_shenfen = 26;
    //提车上传图片
    public static int from_take_car = 29;//提车照片
    public static int from_daiqian = 13;//待签照片
    public static int from_daiqian_bu = 14;//待签补充资料照片
    public static int from_daiqian_nanyue = 19;//待签南粤照片
    public static int from_daiqian_xinhuachang = 21;//待签新华畅照片
    public static int from_daiqian_daigou = 23;//待签代购照片
    public static int from_daiqian_zhongbang = 25;//待签中邦照片
    public static int from_daiqian_gongpai = 22;
    public static int from_daiqian_bo_hai = 31;//待签渤海照片
    public static int from_daiqian_pufa = 29;
    public static int from_daihou_ji = 15;//待后基础照片
    public static int from_daihou_bao = 16;//待后保险上传照片
    public static int from_daihou_nanyue = 20;//待后南粤照片
    public static int from_daihou_bu = 28;//待后补充照片
    public static int from_xian_fang_hou_di_bao_xian = 30;
    public static int from_xian_fang_hou_di_bu_chong = 32;

    /**
     * Drawable every row starts from while binding, until a status branch replaces it; changed
     * through setImgAdd.
     */
    int imgId = R.drawable.add2;
    /**
     * Cell size in dp: the image view is sized to imgWith minus 7 while Glide decodes at the full
     * imgWith, so 112 gives a 105 dp view fed a 112 dp bitmap.
     */
    int imgWith = 112;
    /**
     * Upper bound on slots; gotoChooseImg subtracts the tapped position from it to size the picker
     * batch.
     */
    int maxCount;
    private List<ShowImgItem> listData;
    private BaseFragment baseFragment;
    /**
     * When false, taps only open the full-size view or show a toast; it is also sent to the
     * full-size view as showDel.
     */
    boolean isEditable;
    int from;
    /**
     * Read only in the GPS modes; a null value lets choosing go ahead.
     */
    getGpsInstallInfo gpsInstall;
    private SecondToIdCardClick mIDCardClickCallBack;

    /**
     * Lets the host handle image choice for the ID-card slots in from_zheng_dai_shenfen mode,
     * which never reach the generic picker.
     */
    public interface SecondToIdCardClick {
        void onIDCardFront();

        void onIDCardBack();

    }

    public TupianAdapter(BaseFragment baseFragment, List<ShowImgItem> listData, boolean isEditable, int from, int maxCount) {
        this.baseFragment = baseFragment;
        this.listData = listData;
        this.isEditable = isEditable;
        this.from = from;
        this.maxCount = maxCount;
    }

    public void setImgWith(int imgWith) {
        this.imgWith = imgWith;
    }

    public void setImgAdd(int imgId) {
        this.imgId = imgId;
    }

    public void setGpsInstall(getGpsInstallInfo gpsInstall) {
        this.gpsInstall = gpsInstall;
    }

    /**
     * Sends no refresh: existing click listeners read this field when tapped, so the change
     * applies at once, while a title or image already drawn stays as it is.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;

    }

    /**
     * The new list replaces the reference outright and every row is rebound.
     */
    public void setList(List<ShowImgItem> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listData == null || listData.isEmpty() ? 0 : listData.size();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(baseFragment.getActivity()).inflate(R.layout.f_order_tab1_tupian_item, null);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MViewHolder mViewHolder, final int arg1) {
        // Skips positions the list no longer has, which can happen when the list was changed
        // before the rebind.
        if (arg1 >= listData.size() ) {
            return;
        }
        final ShowImgItem model = listData.get(arg1);
        // Holders are recycled, so a Glide load still aimed at this holder is cancelled; otherwise
        // a late bitmap for the previous item could land on this row.
        if (mViewHolder.target != null) {
            Glide.clear(mViewHolder.target);
            mViewHolder.target = null;
        }
        mViewHolder.img.getLayoutParams().height = UIHelper.dip2px(baseFragment.getActivity(), imgWith - 7);
        mViewHolder.img.getLayoutParams().width = UIHelper.dip2px(baseFragment.getActivity(), imgWith - 7);
        mViewHolder.img.setImageResource(imgId);
        mViewHolder.title.setTextColor(Color.GRAY);
        // Status 0 shows the failure icon; an empty path with any status other than 1 shows the
        // item's own default; a path loads through Glide with a placeholder; status 1 with no path
        // keeps the add icon.
        if (model.getStatus() == 0) {
            mViewHolder.img.setImageResource(R.drawable.loading_failed);
        } else if (model.getStatus() != 1 && TextUtils.isEmpty(model.getPath())) {
            mViewHolder.img.setImageResource(model.getDefaultImgId());
        } else if (!TextUtils.isEmpty(model.getPath())) {
            mViewHolder.img.setImageResource(R.drawable.empty_photo);
            mViewHolder.target = Glide.with(baseFragment).load(model.getPath()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>(UIHelper.dip2px(baseFragment.getActivity(), imgWith), UIHelper.dip2px(baseFragment.getActivity(), imgWith)) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Checks the path again when the bitmap arrives, so an item whose path was
                    // cleared after the load began is not drawn.
                    if (!TextUtils.isEmpty(model.getPath())) {
                        mViewHolder.img.setImageBitmap(resource);
                    }
                }
            });
        }
        boolean isHuoTiOrKuCun = CommonImgBigViewPagerFragment.isPosMethod(model);
        // Position-based items and ids 701 and 4001 keep their raw title; other titled items get a
        // 1-based index suffix, so title "A" at index 2 shows "A3".
        if (isHuoTiOrKuCun || model.getId() == 701 || model.getId() == 4001) {
            mViewHolder.title.setText(model.getTitle());
        } else if(!TextUtils.isEmpty(model.getTitle())) {//title加上序号
            mViewHolder.title.setText(model.getTitle() + (arg1 + 1));
        }else{
            mViewHolder.title.setText("");
        }
        if (model.isHasStar()) {
            mViewHolder.star.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.star.setVisibility(View.GONE);
        }
        // A loaded image opens full size; a failed one offers viewing or re-choosing when
        // editable; any other slot goes to choosing, or shows a toast when not editable.
        mViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!TextUtils.isEmpty(model.getPath()) && model.getStatus() == 1) {
                    goBig(arg1);
                } else if (model.getStatus() == 0) {
                    if (isEditable) {
                        CustomDialog.Builder builer = new CustomDialog.Builder(baseFragment.getActivity());
                        builer.setTitle("查看详情或重新选择图片？");
                        builer.setNegativeButton("查看详情", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                goBig(arg1);
                            }
                        });
                        builer.setPositiveButton("选择图片", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                goChooseImg(arg1, model);
                            }
                        });
                        builer.createCRMConfirm().show();
                    } else {
                        goBig(arg1);
                    }
                } else {
                    if (isEditable)
                        goChooseImg(arg1, model);
                    else
                        baseFragment.showToastMsg("不可编辑");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    void goChooseImg(int position, ShowImgItem model) {
        // In GPS modes choosing is blocked only when install info is set and its canUpload is
        // false.
        if (from == from_gps || from == from_gps_bu) {//gps需先选择安装方式
            if (gpsInstall != null && !gpsInstall.canUpload) {
                baseFragment.alert("请选择GPS安装方式！");
                return;
            }else {
                gotoChooseImg(maxCount, position, model.getId());
            }
        }else if (from == from_zheng_dai_shenfen){
            if (null != model) {
                if (model.getId() == 1810) {
                    //证贷身份证正面
                    if (null != mIDCardClickCallBack) {
                        mIDCardClickCallBack.onIDCardFront();
                    }
                }else if (model.getId() == 1811){
                    //证贷身份证背面
                    if (null != mIDCardClickCallBack) {
                        mIDCardClickCallBack.onIDCardBack();
                    }
                }
            }
        } else {
            gotoChooseImg(maxCount, position, model.getId());
        }
    }

    /**
     * Hands the whole list, wrapped in a Page, to the full-size pager together with the tapped
     * index, the mode and the delete flag, and starts it for a result.
     */
    void goBig(int position) {
        if (position >= listData.size()) {
            return;
        }
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("showDel", isEditable);
        Page<ShowImgItem> pages = new Page<>();
        pages.setList(listData);
        maps.put("pageData", pages);
        maps.put("from", from);
        maps.put("defaultPos", position);
        BaseFragment.gotoActivityForResult(baseFragment, CommonImgBigViewPagerFragment.class, maps);
    }

    void gotoChooseImg(int maxCount, int position, int imgId) {
        // Batch size is the slots left after this position, at most 9: with maxCount 20 and
        // position 3, 17 is cut to 9, while with maxCount 5 and position 3 it is 2.
        int count = maxCount - position;
        if (count > 9) {
            count = 9;
        }
        List<String> titles = new ArrayList<>();
        ShowImgItem model = listData.get(position);
        boolean isPosMethod = CommonImgBigViewPagerFragment.isPosMethod(model);//针对标题不同  先从此条数据开始到最后一条，按序号  或者数组的标题也是按照序号
        // Position-based items take the titles of the next count list entries, so the list must
        // hold at least position plus count items.
        if (isPosMethod) {
            for (int i = 0; i < count; i++) {
                titles.add(listData.get(position + i).getTitle());
            }
        } else {
            // Other items number titles from position plus one, so tapping index 2 of item "A"
            // with a count of 3 yields "A3", "A4", "A5".
            position = position + 1;
            for (int i = 0; i < count; i++) {
                if (!TextUtils.isEmpty(model.getTitle()) && model.getId() != 701) {//使用动态化的title
                    titles.add(model.getTitle() + position);
                } else {//动态化的title标题，为空或者是主贷人征信
                    if (model.getId() == 701) {//主贷人征信
                        titles.add("主贷人征信" + position);
                    } else {
                        // Fallback labels chosen by id when the item has no title; unknown ids use
                        // the same label as 9999 and 9992.
                        switch (model.getId()) {
                            case 9998://房产
                                titles.add("房产" + position);
                                break;
                            case 9997://流水
                                titles.add("流水" + position);
                                break;
                            case 9996://主贷人
                                titles.add("主贷人征信" + position);
                                break;
                            case 9995://配偶
                                titles.add("配偶征信" + position);
                                break;
                            case 9994://担保人
                                titles.add("担保人征信" + position);
                                break;
                            case 9999://补充资料
                                titles.add("补充资料" + position);
                                break;
                            case 9992://补充资料
                                titles.add("补充资料" + position);
                                break;
                            default:
                                titles.add("补充资料" + position);
                                break;
                        }
                    }
                }

                position++;
            }
        }
        ImgConfig.chooseImg(baseFragment.getActivity(), count, imgId, titles);
    }

    /**
     * 用于刷新数据
     *
     * @param position
     * @param filePath
     * @param orderPicUuid
     * @param listData
     * @param adapter
     */
    public static void notifyAdatper(int position, String filePath, String orderPicUuid, List<ShowImgItem> listData, TupianAdapter adapter) {
        // The position is 1-based, as findPos returns it, hence the minus one; an empty path marks
        // the item failed (status 0), otherwise loaded (status 1).
        if (adapter != null) {
            if (TextUtils.isEmpty(filePath)) {
                listData.get(position - 1).setPath(filePath).setUUid(orderPicUuid).setStatus(0);
            } else {
                listData.get(position - 1).setPath(filePath).setUUid(orderPicUuid).setStatus(1);
            }
            adapter.notifyItemChanged(position - 1);
        }
    }

    /**
     * 上传时更新数据，路径不为空时把status置为1
     *
     * @param filePath
     * @param orderPicUuid
     * @param listData
     * @param adapter
     */
    public static void notifyAddAdatper(int position, int id, String title, int maxCount, String filePath, String orderPicUuid, int maxNum, int img, final List<ShowImgItem> listData, TupianAdapter adapter, UploadImgControl.UploadImgCallBack imgCallBack) {
        if (adapter == null) {
            return;
        }
        // A new item is inserted only when the position is the last index and that entry has
        // status -1, the add slot; it goes in front, pushing the add slot one step right, and
        // anything else updates the item in place.
        if (listData.size() - 1 == position && listData.get(position).getStatus() == -1) {//最后一项是add的item，在其前插入新的item
            ShowImgItem imgItem = new ShowImgItem(id, title, false, true, maxNum, img);
            imgItem.setPath(filePath);
            imgItem.setUUid(orderPicUuid);
            if (TextUtils.isEmpty(filePath)) {
                imgItem.setStatus(0);
            } else {
                imgItem.setStatus(1);
            }
            listData.add(position, imgItem);
            adapter.notifyItemInserted(position);
            // Rebinds the shifted rows, because their titles carry an index suffix that depends on
            // position.
            if (position != listData.size() - 1) {
                adapter.notifyItemRangeChanged(position, listData.size() - position);
            }
            //回调更新
            imgCallBack.callBack(true);
        } else {
            if (TextUtils.isEmpty(filePath)) {
                listData.get(position).setPath(filePath).setUUid(orderPicUuid).setStatus(0);
            } else {
                listData.get(position).setPath(filePath).setUUid(orderPicUuid).setStatus(1);
            }
            adapter.notifyItemChanged(position);
        }
        //超出上限（至少10）时移除多出的一项
        int itemMaxCount = 10;
        // The cap is maxCount but never less than 10: with maxCount 5 and 11 entries, index 10 is
        // dropped; with maxCount 15 trimming starts only at 16 entries.
        if (maxCount >= 10) {
            itemMaxCount = maxCount;
        }
        if (listData.size() >= itemMaxCount + 1) {
            listData.remove(itemMaxCount);
            adapter.notifyItemRemoved(itemMaxCount);
        }
    }


    /**
     * 图片上传,item状态为-1
     * 插入完成后,此时+图标的位置为：listData.size()-1
     */
    public void insertItem(ShowImgItem pItem) {
        // Inserts just before the last entry, so the list must already hold the add slot at its
        // end.
        int insertIndex = listData.size() - 1;
        listData.add(insertIndex, pItem);
        notifyItemInserted(insertIndex);
        //添加完成后,更新该item及之后的
        if (insertIndex != listData.size() - 1) {
            // Rebinds the inserted row and everything after it so the numbered titles follow the
            // new indices.
            notifyItemRangeChanged(insertIndex, listData.size() - insertIndex);
        }
    }

    /**
     * 第一次加载时，临时删除，onSuccess时插入+
     *
     * @param position
     */
    public void removeAdd(int position) {
        //移除item,item的数量应该比pos要大,因为增加了+item
        if (listData.size() > position) {
            // Drops the last entry, the add slot, only while the list is longer than the given
            // position.
            int lastIndex = listData.size() - 1;
            listData.remove(lastIndex);
            notifyItemRemoved(lastIndex);
        }
    }

    /**
     * 第一次加载时，添加+到该位置
     *
     * @param position
     * @param img
     */
    public void insertAdd(int position, ShowImgItem img) {
        //item的数量小于pos时，在末尾添加+item
        if (listData.size() < position) {
            // Appends the add slot only while the list is shorter than the position, then rebinds
            // everything.
            listData.add(img);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取最后添加的Item的Id
     *
     * @return
     */
    public int getlastItemId() {
        // Returns 0 for a null or empty list, otherwise the id of the last entry, which may be the
        // add slot.
        if (listData == null || listData.size() == 0) {
            return 0;
        }
        int lastId = listData.get(listData.size() - 1).getId();
        return lastId;
    }

    /**
     * Each item in myData whose getPostion value is missing from newData is reset to an empty
     * slot, path null and status -1, and its row is rebound.
     */
    public static void updateDeleteData(List<ShowImgItem> myData, List<ShowImgItem> newData, TupianAdapter adapter) {
        for (int i = 0; i < myData.size(); i++) {
            ShowImgItem item = myData.get(i);
            if (!haveThisData(item, newData)) {
                item.setPath(null);
                item.setStatus(-1);
                myData.set(i, item);
                adapter.notifyItemChanged(i);
            }
        }
    }

    public static boolean haveThisData(ShowImgItem myItem, List<ShowImgItem> newData) {
        boolean isHave = false;
        // Linear scan that keeps going after a match; the result is only whether any entry shares
        // the getPostion value.
        for (int i = 0; i < newData.size(); i++) {
            ShowImgItem item = newData.get(i);
            if (myItem.getPostion() == item.getPostion()) {
                isHave = true;
            }
        }
        return isHave;
    }

    /**
     * Returns the 1-based index of the first item with this id, falling back to 1 when none
     * matches, so an id at index 4 gives 5.
     */
    public int findPos(int nowId) {
        int pos = 0;
        for (int i = 0; i < listData.size(); i++) {
            ShowImgItem item = listData.get(i);
            if (item.getId() == nowId) {
                pos = i + 1;
                break;
            }
        }
        if (pos == 0)//没找到
            pos = 1;
        return pos;
    }

    /**
     * Looks up the cell views once; target holds the pending Glide request so that binding can
     * cancel it on reuse.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView title, star;
        public View container;
        SimpleTarget<Bitmap> target;

        public MViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            star = (TextView) itemView.findViewById(R.id.star);
            container = itemView.findViewById(R.id.container);
        }
    }


    /**
     * Needed for from_zheng_dai_shenfen mode; if it is never set, taps on the ID-card slots do
     * nothing.
     */
    public void setSecondToIdCardClickCallBack(SecondToIdCardClick listener) {
        mIDCardClickCallBack = listener;
    }
}
