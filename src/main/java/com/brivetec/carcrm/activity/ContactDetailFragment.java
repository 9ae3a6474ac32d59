/*
 * Shows one contact, read from the Intent, and lets the user edit, delete or phone it. The item's
 * isDeletable flag decides whether a delete menu appears, and isEditable decides whether the edit
 * control shows. When RefreshService marks this class for refresh, onResume reloads the contact
 * from ContactService and redraws it. A delete first asks for confirmation, then flags
 * Detail2Fragment for refresh and closes the screen.
 */
package com.brivetec.carcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.ClickableTextUtil;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.ContactItem;
import com.brivetec.carcrm.menu.CallPhoneMenuPopupWindow;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.RefreshService;
import com.brivetec.carcrm.service.crm.ContactService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@LayoutContentId(R.layout.f_contact_detail)
public class ContactDetailFragment extends BaseFragment {
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.gender)
    private TextView gender;
    @ViewInject(R.id.phone)
    private TextView phone;
    @ViewInject(R.id.priority)
    private TextView priority;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.remark)
    private TextView remark;
    @ViewInject(R.id.edit)
    private View edit;

    private ContactItem contactItem;
    /**
     * Not used for display; it is only passed on to the edit screen.
     */
    private Long dealerId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contactItem = (ContactItem) getActivity().getIntent().getSerializableExtra("ContactItem");
        dealerId = getActivity().getIntent().getExtras().getLong("dealerId");
        initTitle("联系人详情");
        initBack();
        // The delete menu is added only here. A later reload through getData does not add or
        // remove it.
        if (contactItem.isDeletable()) {
            initRight("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    deleteContact();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Visibility is fixed from the item read at creation; refreshed data does not change it.
        if (contactItem.isEditable()) {
            edit.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
        }
        initView();
    }

    public void initView() {
        name.setText(contactItem.getName());
        gender.setText(contactItem.getGenderStr());
        phone.setText(contactItem.getMobile());
        priority.setText(contactItem.getPriorityStr());
        title.setText(contactItem.getTitle());
        remark.setText(contactItem.getRemark());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload is posted 100 ms later, and the flag is cleared only when it runs.
        if (RefreshService.ifNeedRefresh(ContactDetailFragment.class,false)) {
            showProgressDialog(getActivity());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                    RefreshService.setNeedRefresh(ContactDetailFragment.class,false);
                }
            }, 100);
        }
    }

    private void getData() {
        ContactService.updateContact(this,contactItem.getId(), new ActionCallBack<ContactItem>() {
            @Override
            public void onSuccess(ContactItem contactItem) {
                cancelProgressDialog();
                // Replaces the held contact so later edit, delete and call actions use the server
                // copy.
                ContactDetailFragment.this.contactItem = contactItem;
                initView();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                cancelProgressDialog();
                return false;
            }
        });
    }
    @Onclick(R.id.edit)
    public void editOnClick(View view){
        Map<String, Serializable> map = new HashMap<>();
        map.put("ContactItem",contactItem);
        // The edit screen gets the current contact and the dealer id read at creation.
        map.put("dealerId",dealerId);
        gotoActivity(EditContactFragment.class,map);
    }

    private void deleteContact() {
        // Nothing is deleted until the user confirms the dialog.
        DialogUtil.createConfirm((BaseActivity) getActivity(), "确定", "是否确认删除联系人", new ClickableTextUtil.CallBack() {
            @Override
            public void call() {
                getDelData();
            }
        });
    }

    private void getDelData() {
        ContactService.delContact(this,contactItem.getId(), new ActionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer deletedNum) {
                showToastMsg("删除成功");
                // Marks the detail list for reload before finishing so it will not show the
                // removed contact.
                RefreshService.setNeedRefresh(Detail2Fragment.class,true);
                getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    @Onclick(R.id.phone_butt)
    public void callPhone(View view) {
        Intent intent = new Intent();
        intent.putExtra("phone", contactItem.getMobile());
        intent.setClass(getActivity(), CallPhoneMenuPopupWindow.class);
        // The popup is an activity started for result with request code 100, and it gets the
        // number under "phone".
        startActivityForResult(intent, 100);
        UIHelper.bottomEnterAnim(getActivity());
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "ContactDetailFragment";
    }
}
