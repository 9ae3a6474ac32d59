/*
 * Shows the signed-in user's account page: a header with name, mobile and avatar, and a list of
 * rows built from the cached User, which is then refreshed from the server. onActivityCreated
 * reads the User stored in page content, draws it with initData, and calls getData, whose success
 * writes the fresh User back to page content and redraws. Row taps route their id through
 * switchChoose to the position dialog, another screen or the gesture flow. Choosing a position
 * goes through getSwitchPosData, which updates the cached Staff and refetches. Avatar and
 * gesture-check results return through onActivityResult, and logout clears local data and finishes
 * the host activity whether or not the server call succeeds.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.renbera.ui.view.CircleImageView;
import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.activity.control.Item;
import com.brivetec.carcrm.activity.gesture.GestureCheckPasswordActivity;
import com.brivetec.carcrm.activity.gesture.GestureCreatePasswordActivity;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.base.PicturePickerUtils;
import com.brivetec.carcrm.bean.cms.StaffTitleDTO;
import com.brivetec.carcrm.bean.cms.User;
import com.brivetec.carcrm.bean.crm.Staff;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.CacheService;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.SystemService;
import com.brivetec.carcrm.service.UpdateManager;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.brivetec.carcrm.service.crm.ImgService;
import com.brivetec.carcrm.service.crm.StaffService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_uer_manager)
public class UserManagerFragment extends BaseFragment {

    /**
     * Assigned in initData from getActivity(), and used there to skip the avatar load once the
     * host activity reports it is destroyed.
     */
    BaseActivity activity;

    @ViewInject(R.id.header)
    private View header;

    @ViewInject(R.id.user_header)
    private CircleImageView user_header;

    @ViewInject(R.id.logout)
    private View logout;

    @ViewInject(R.id.phone)
    private TextView phone;

    @ViewInject(R.id.userName)
    private TextView userName;

    @ViewInject(R.id.container)
    private LinearLayout container;

    private LayoutInflater inflater;

    /**
     * The account being shown. It is null until page content holds a User or getData succeeds;
     * user_header and phoneOnClick return early while it is null.
     */
    private User user;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("账号管理");
        initBack();
        this.inflater = LayoutInflater.from(getActivity());

        // Reads the User cached under the class-name key, the same key getData writes, so the page
        // first shows the copy from the last successful fetch.
        user = getPd().getPageContent(User.class.getName(), User.class);
        logout.setVisibility(View.VISIBLE);
        header.setVisibility(View.VISIBLE);

        // The cached copy is drawn at once; getData then calls initData again with the server copy
        // when it answers.
        initData();
        getData();
    }

    private void initData() {
        if (user == null)
            return;

        userName.setText(user.getRealName());
        phone.setText(user.getMobile());

        activity = (BaseActivity) getActivity();
        // The check matters because initData also runs from getData's callback, which can come
        // after the host activity has closed.
        if (activity != null && !activity.isDestroy())
            ImgConfig.loadImg(getActivity(), true, user.getPhotoUrl(), user_header);

        // The ids 1–6 must match the cases in switchChoose. Rows not typed Item.CHOOSE (上级领导, 版本号)
        // get no click listener and are display-only.
        List<Item> list = new ArrayList<>();
        Item item = new Item();
        item.setTitle("职位");
        item.setTxt(user.getCurrentTitle());
        item.setType(Item.CHOOSE);
        item.setId(1);
        list.add(item);

        item = new Item();
        item.setTitle("部门");
        item.setTxt(user.getDeptName());
        item.setType(Item.CHOOSE);
        item.setId(2);
        list.add(item);

        item = new Item();
        item.setTitle("上级领导");
        item.setTxt(user.getBossName());
        list.add(item);

        item = new Item();
        item.setTitle("薪资提成");
        item.setTxt("");
        item.setType(Item.CHOOSE);
        item.setId(3);
        list.add(item);

        item = new Item();
        item.setTitle("意见反馈");
        item.setTxt("");
        item.setType(Item.CHOOSE);
        item.setId(4);
        list.add(item);

        item = new Item();
        item.setTitle("修改密码");
        item.setTxt("");
        item.setType(Item.CHOOSE);
        item.setId(5);
        list.add(item);

        item = new Item();
        item.setTitle("手势密码");
        item.setTxt("");
        item.setType(Item.CHOOSE);
        item.setId(6);
        list.add(item);

        // 上级领导 and 版本号 get no type or id, so the loop below renders them with the plain item
        // layout.
        item = new Item();
        item.setTitle("版本号");
        item.setTxt(UpdateManager.getVersionName());
        list.add(item);

        // initData runs on every refresh, so old rows are removed first; otherwise each fetch
        // would append a second full list.
        container.removeAllViews();
        // CHOOSE rows use item_choose and get a click listener; all others use item and stay
        // inert. Both kinds get a 50 dp minimum height, and only the first row (i == 0) shows its
        // top divider.
        for (int i = 0; i < list.size(); i++) {
            // Held as final so the anonymous listener captures this row's own id rather than the
            // loop variable.
            final Item it = list.get(i);
            if (it.getType() == Item.CHOOSE) {
                View view = inflater.inflate(R.layout.item_choose, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView txt = (TextView) view.findViewById(R.id.txt);
                title.setText(it.getTitle());
                txt.setText(it.getTxt());
                view.findViewById(R.id.container).setMinimumHeight(UIHelper.dip2px(getActivity(), 50));
                if (i == 0)
                    view.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        switchChoose(it.getId());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                container.addView(view);
            } else {
                View view = inflater.inflate(R.layout.item, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView txt = (TextView) view.findViewById(R.id.txt);
                view.findViewById(R.id.container).setMinimumHeight(UIHelper.dip2px(getActivity(), 50));
                title.setText(it.getTitle());
                txt.setText(it.getTxt());
                if (i == 0)
                    view.findViewById(R.id.lineTop).setVisibility(View.VISIBLE);

                container.addView(view);
            }
        }
    }

    /**
     * Ids outside 1–6 fall through the switch and do nothing.
     */
    private void switchChoose(int id) {
        switch (id) {
            case 1:
                showDialog();
                break;
            case 2: {
                Map<String, Serializable> map = new HashMap<>();
                // The department screen receives the whole User object under the key "user".
                map.put("user", user);
                gotoActivity(UserManagerBumenFragment.class, map);
            }
            break;

            case 3:
                // Opens the user's salary URL through Html5Serivice, with no local check on the
                // URL.
                Html5Serivice.goCHe(getActivity(), user.getSalaryUrl());
                break;

            case 4:
                gotoActivity(FeedBackFragment.class);
                break;

            case 5:
                gotoActivity(PasswordEditFragment.class);
                break;

            case 6:
                // A set gesture is asked for first (request 101).
                if (getPd().getById("gesture.key") != null)
                    gotoActivityForResult(this, GestureCheckPasswordActivity.class, null, 101);
                else
                    gotoActivity(GestureCreatePasswordActivity.class);
                break;
        }
    }

    /**
     * The menu always has the upload entry. When a photo URL exists it is passed in a one-element
     * array with true; otherwise null and false are passed. The picked file comes back as request
     * 100 in onActivityResult.
     */
    @Onclick(R.id.user_header)
    public void user_header(View view) {
        if (user == null)
            return;

        List<String> list = new ArrayList<>();
        list.add("上传用户头像");
        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            String[] imgStr = new String[]{user.getPhotoUrl()};
            ImgConfig.chooseImg(getActivity(), 1, 100, true, imgStr, 0, list);
        } else {
            ImgConfig.chooseImg(getActivity(), 1, 100, false, null, 0, list);
        }
    }

    @Onclick(R.id.phone)
    public void phoneOnClick(View view) {
        if (user == null)
            return;
        // The phone edit screen gets the current mobile under "phone".
        Map<String, Serializable> map = new HashMap<>();
        map.put("phone", user.getMobile());
        gotoActivity(PhoneEditFragment.class, map);
    }

    /**
     * Logout asks for confirmation, then calls the server. Success and failure both run
     * clearData(false) and finish the host activity, so the user is signed out locally even when
     * the request fails. The failure handler returns true, unlike every other failure handler in
     * this class, which returns false.
     */
    @Onclick(R.id.button)
    public void buttonOnClick(View view) {

        DialogUtil.createConfirm((BaseActivity) getActivity(), "确定", "退出登录", new ClickableTextUtil.CallBack() {
            @Override
            public void call() {
                StaffService.logout(UserManagerFragment.this, new ActionCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer obj) {
                        SystemService.clearData(false);
                        getActivity().finish();
                    }

                    @Override
                    public boolean onFiled(BusinessException ex) {
                        SystemService.clearData(false);
                        getActivity().finish();
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The reload runs only when another screen has flagged this class. It is posted 100 ms
        // later, and the flag is reset right after the fetch starts, so one flag gives one reload.
        if (RefreshService.ifNeedRefresh(UserManagerFragment.class, false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                    RefreshService.setNeedRefresh(UserManagerFragment.class, false);
                }
            }, 100);
        }
    }

    /**
     * On success the User is serialized to JSON under the key read in onActivityCreated, becomes
     * the current user, and the whole list is rebuilt. Failure returns false with no local
     * handling.
     */
    private void getData() {
        StaffService.getUserInfo(this, new ActionCallBack<User>() {
            @Override
            public void onSuccess(User obj) {
                getPd().setPageContent(User.class.getName(), JsonUtils.toJson(obj));
                user = obj;
                initData();
            }

            @Override
            public boolean onFiled(BusinessException ex) {
                return false;
            }
        });
    }

    /**
     * The label list is built only on the first open; later opens reuse it, with choose_pos as the
     * last pick left it. The current position is found by comparing the Long positionId as a
     * string with UserService.getPostionId(): for example positionId 12 becomes "12". If nothing
     * matches, choose_pos stays -1 and the wheel is given -1.
     */
    private void showDialog() {
        if (chooseListStr == null) {
            chooseListStr = new ArrayList<>();

            for (int i = 0; i < user.getStaffTitleDTOList().size(); i++) {
                StaffTitleDTO s = user.getStaffTitleDTOList().get(i);
                if ((s.positionId.longValue() + "").equals(UserService.getPostionId()))
                    choose_pos = i;
                chooseListStr.add(s.deptPositionName);
            }
        }

        DialogUtil.creatWheelDialog("选择", choose_pos, getActivity(), chooseListStr, new DialogUtil.WheelCallBack() {
            @Override
            public void call(int pos, String msg) {
                // Only indexes inside the title list are accepted. The pick is stored so the wheel
                // reopens there, and that entry's positionId and title are sent to the server.
                if (pos < user.getStaffTitleDTOList().size()) {
                    choose_pos = pos;
                    getSwitchPosData(user.getStaffTitleDTOList().get(pos).positionId, user.getStaffTitleDTOList().get(pos).title);
                }
            }
        });
    }

    /**
     * Wheel labels (deptPositionName per title entry), built lazily by showDialog.
     */
    List<String> chooseListStr;
    /**
     * Starting wheel index; -1 until showDialog finds a match or the user picks.
     */
    int choose_pos = -1;

    /**
     * After the server accepts the switch, the cached Staff gets the new title and current
     * position id so local state agrees, and getData refetches the User so the rows show the new
     * position.
     */
    private void getSwitchPosData(final Long positionId, final int title) {
        StaffService.switchPosition(this, positionId + "", new ActionCallBack<String>() {
            @Override
            public void onSuccess(String obj) {
                Staff s = CacheService.getUser();
                s.setTitle(title);
                s.setCurrentPositionId(positionId);
                CacheService.setUser(s);
                getData();
            }

            @Override
            public boolean onFiled(BusinessException ex) {
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A passed gesture check (request 101) opens the set screen.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK)
            gotoActivity(GestureCreatePasswordActivity.class);
        // Otherwise only results from the avatar picker (request 100) are handled. Only the first
        // returned path is uploaded.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Uploads only the first returned path; a null or empty result does nothing.
            List<String> list = PicturePickerUtils.obtainResult(data);
            if (list == null || list.isEmpty())
                return;
            ImgService.uploadHeaderImgTo(this, list.get(0), new ActionCallBack<String>() {
                @Override
                public void onSuccess(String obj) {
                    // The returned URL is shown in the avatar view and stored on user, so the next
                    // avatar tap opens the new photo. The page-content copy is not rewritten here.
                    showToastMsg("上传成功");
                    ImgConfig.loadImg(getActivity(), obj, user_header);
                    user.setPhotoUrl(obj);
                }

                @Override
                public boolean onFiled(BusinessException ex) {
                    return false;
                }
            });
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "UserManagerFragment";
    }
}
