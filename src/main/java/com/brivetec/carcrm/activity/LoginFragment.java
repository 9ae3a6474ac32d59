/*
 * Runs the login screen. On creation it calls KefuConfig.logoutHuanXin, registers the push
 * services, loads the logo with Glide and fills in the last saved user name; when
 * Config.Server.online is false it also shows config, test download and start-page toggle
 * controls. login checks both fields, calls StaffService.login, and on success stores the session
 * in Global and CacheService, then opens HomeActivity and closes the older screens. The toggle
 * flips the static LauncherActivity.isOrderTest and relabels its button.
 */
package com.brivetec.carcrm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.util.EncoderUtils;
import com.igexin.sdk.PushManager;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.demo.ConfigFragment;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.base.KefuConfig;
import com.brivetec.carcrm.bean.crm.Staff;
import com.brivetec.carcrm.receiver.push.GTIntentService;
import com.brivetec.carcrm.receiver.push.GTPushService;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.CacheService;
import com.brivetec.carcrm.service.crm.StaffService;

import java.io.File;

/**
 * 登录页面
 */
@LayoutContentId(R.layout.f_login)
public class LoginFragment extends BaseFragment {
    @ViewInject(R.id.config)
    private View config;

    @ViewInject(R.id.newTestversion)
    private View newTestversion;

    @ViewInject(R.id.inputUsername)
    private EditText inputUsername;

    @ViewInject(R.id.inputPassword)
    private EditText inputPassword;

    @ViewInject(R.id.private_logo)
    private ImageView private_logo;

    @ViewInject(R.id.goOrderList)
    private Button goOrderList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        KefuConfig.logoutHuanXin();
        // Any exception from push setup is caught and ignored, so a failed setup does not stop the
        // login screen from showing.
        try {
            PushManager.getInstance().initialize(getActivity().getApplicationContext(), GTPushService.class);
            PushManager.getInstance().registerPushIntentService(getActivity().getApplicationContext(), GTIntentService.class);
            String solib = getActivity().getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so";
            File f = new File(solib);
        } catch (Exception e) {
        }

        Glide.with(this).load(R.drawable.launch_img).centerCrop().crossFade().into(private_logo);
        // The name comes from Global, where a successful login (below) stores it.
        inputUsername.setText(Global.getUserName());
        if (!Config.Server.online) {
            config.setVisibility(View.VISIBLE);
            newTestversion.setVisibility(View.VISIBLE);
            goOrderList.setVisibility(View.VISIBLE);
            // The label mirrors the current static flag, using the same two texts as the toggle
            // handler.
            if(LauncherActivity.isOrderTest){
                goOrderList.setText("当前登录后进入订单");
            }else{
                goOrderList.setText("当前登录后进入首页");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Onclick({R.id.loginBtn})
    public void login(View v) {
        // Input is not trimmed, so a field of spaces passes the empty checks and is sent as is.
        final String username = inputUsername.getText().toString();
        final String password = inputPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToastMsg("请输入登录账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToastMsg("请输入登录密码");
            return;
        }
        StaffService.login(this, username, password, new ActionCallBack<Staff>() {
            @Override
            public void onSuccess(Staff entity) {
                // A null user ends the flow with a toast before anything is stored, so no partial
                // session is saved.
                if (entity == null) {
                    showToastMsg("用户信息为空");
                    return;
                }
                Global.setUserName(username);
                // Only the MD5 hash of the password is stored, and it is read again from the field
                // rather than from the captured variable.
                Global.setPassword(EncoderUtils.md5(inputPassword.getText().toString()));
                Global.setToken(entity.getToken());
                Global.setUserId(entity.getId());
                CacheService.setUser(entity);
                // Login status is set to 0 and the second-login flag to 1; these values are just
                // passed to Global here.
                Global.setLoginStatus(0);
                Global.setSecondLogin(1);
                // The new screen is started before this activity finishes and before
                // AppUtils.removeAll runs, so it is already launched when the older screens are
                // closed.
                gotoActivity(HomeActivity.class, true);
                getActivity().finish(); //利用Activity栈进行销毁
                AppUtils.getInstance().removeAll();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }


    @Onclick({R.id.config})
    public void config(View v) {
        gotoActivity(ConfigFragment.class);
    }

    @Onclick({R.id.goOrderList})
    public void goOrderList(View v){
        // Toggles the static flag that LauncherActivity reads, then sets the label to match, so
        // the button always shows the current choice.
        LauncherActivity.isOrderTest=!LauncherActivity.isOrderTest;
        if(LauncherActivity.isOrderTest){
            goOrderList.setText("当前登录后进入订单");
        }else{
            goOrderList.setText("当前登录后进入首页");
        }
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "LoginFragment";
    }

    @Onclick({R.id.newTestversion})
    public void newTestversion(View v) {
        // Opens the fixed test-build download address in whatever app handles ACTION_VIEW.
        Uri uri = Uri.parse("https://www.pgyer.com/example-app");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }
}
