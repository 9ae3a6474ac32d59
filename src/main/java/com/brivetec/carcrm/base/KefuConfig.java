/*
 * Connects the app to a Hyphenate customer-service chat and opens its screen. Server lazily picks
 * the app key, tenant id and service number from the debug or online constants, and init passes
 * the first two to ChatClient at startup. loginHuanXin reuses an existing session or fetches
 * credentials for a mobile number through StaffService, while loginHuanXinTest registers a random
 * account first. Each successful path ends in goHuanXinUI, which starts BaseChatActivity, and chat
 * login or account-creation errors show a toast on the UI thread.
 */
package com.brivetec.carcrm.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renbera.http.exception.BusinessException;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.util.Log;
import com.brivetec.carcrm.bean.crm.HXAccount;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.CacheService;
import com.brivetec.carcrm.service.crm.StaffService;

import java.util.Locale;
import java.util.Random;

public class KefuConfig {
    //专用配置
    public static class Server {
        public static String IM_APP_KEY;
        public static String TENANT_ID;
        public static String IM_SERVICE_NUM;

        public static String getIMServiceNum() {

            if (IM_SERVICE_NUM == null) {
                if (Config.Server.online) {
                    IM_SERVICE_NUM = IM_SERVICE_NUM_ONLINE;
                } else {
                    IM_SERVICE_NUM = IM_SERVICE_NUM_DEBUG;
                }
            }
            return IM_SERVICE_NUM;
        }

        public static String getTentId() {

            if (TENANT_ID == null) {
                if (Config.Server.online) {
                    TENANT_ID = TENANT_ID_ONLINE;
                } else {
                    TENANT_ID = TENANT_ID_DEBUG;
                }
            }
            return TENANT_ID;
        }

        public static String getIM_appkey() {
            if (IM_APP_KEY == null) {
                if (Config.Server.online) {
                    IM_APP_KEY = KEFU_APPKEY_ONLINE;
                } else {
                    IM_APP_KEY = KEFU_APPKEY_DEBUG;
                }
            }
            return IM_APP_KEY;
        }
    }

    public static final String KEFU_APPKEY_DEBUG = "<KEFU_APPKEY>";//debug
    public static final String TENANT_ID_DEBUG = "<TENANT_ID>";
    public static final String IM_SERVICE_NUM_DEBUG = "crm";

    public static final String KEFU_APPKEY_ONLINE = "<KEFU_APPKEY>";//正式
    public static final String TENANT_ID_ONLINE = "<TENANT_ID>";
    public static final String IM_SERVICE_NUM_ONLINE = "crm";

    /**
     * 在Application.onCreate里面调用
     * 初始化环信的服务
     */
    public static void init(Application application) {
        // Exceptions raised during setup are only printed, so callers get no signal that the SDK
        // failed to start.
        try {
            //初始化参数
            ChatClient.Options options = new ChatClient.Options();
            //初始化环信appkey
            options.setAppkey(Server.getIM_appkey());
            //设置租户Id
            options.setTenantId(Server.getTentId());
            //显示访客等待队列
            options.showVisitorWaitCount();
            //显示客服输入状态
            options.showAgentInputState();

            //初始化SDK
            boolean flag = ChatClient.getInstance().init(application, options);
            // When ChatClient init reports failure, the UI provider is left uninitialised.
            if (!flag) return;
            UIProvider.getInstance().init(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录环信账号
     */
    public static void loginHuanXin(final MyActivity myActivity, String mobile) {

        //判断是否登录过
        if (ChatClient.getInstance().isLoggedInBefore()) {
            // An existing session skips the credential lookup.
            goHuanXinUI(myActivity.getActivity());
        } else {

            // Credentials for the mobile number arrive as an HXAccount, whose imName and
            // imPassword feed the private login.
            StaffService.getHuanXinAcount(myActivity, mobile, new ActionCallBack<HXAccount>() {
                @Override
                public void onSuccess(HXAccount data) {
                    login(myActivity, data.imName, data.imPassword);
                }

                // A lookup failure does nothing here beyond returning false, so no chat opens and
                // no toast is shown.
                @Override
                public boolean onFiled(BusinessException businessException) {
                    return false;
                }
            });
        }
    }

    /**
     * 前往环信聊天界面
     */
    private static void goHuanXinUI(Activity activity) {

        Bundle bundle = new Bundle();
        bundle.putString("phone", CacheService.getUser().getMobile());

        // The chat screen is addressed by the configured service number and receives visitor info
        // carrying a fixed company name.
        activity.startActivity(new IntentBuilder(activity)
                .setTargetClass(BaseChatActivity.class)
                .setServiceIMNumber(Server.getIMServiceNum())
                .setVisitorInfo(ContentFactory.createVisitorInfo(null).companyName("车金融"))
                .build());
    }


    /**
     * 退出环信服务器会话
     */
    public static void logoutHuanXin() {
        // Logout runs only with an existing session; every callback is empty, so success and
        // failure look the same to the caller.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            ChatClient.getInstance().logout(false, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    /**
     * 登录环信服务器
     */
    private static void login(final MyActivity activity, final String userName, final String password) {
        // On success the chat opens; on error the toast is posted through runOnUiThread so it
        // appears on the main thread whatever thread delivers the callback.
        ChatClient.getInstance().login(userName, password, new Callback() {
            @Override
            public void onSuccess() {
                goHuanXinUI(activity.getActivity());
            }

            @Override
            public void onError(int code, String error) {
                activity.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToastMsg("服务暂不可用,请稍后再试");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });

    }


    /**
     * Creates an account with a random name and a fixed password, then opens chat through an
     * existing session or logs in as the new account; a failed creation is logged with its code
     * and reported by toast.
     */
    public static void loginHuanXinTest(final MyActivity activity) {

        final String userName = getRandomAccount();
        ChatClient.getInstance().createAccount(userName, "<PASSWORD>", new Callback() {
            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onSuccess() {
                //判断是否登录过
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    goHuanXinUI(activity.getActivity());
                } else {
                    login(userName);
                }
            }

            @Override
            public void onError(int code, String error) {
                Log.e("KefuConfig", "createAccount error: " + code + " " + error);
                activity.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToastMsg("服务暂不可用,请稍后再试");
                    }
                });
            }

            // Single-argument helper scoped to this callback; it logs in the new name with the
            // same fixed password used for creation.
            private void login(String userName) {
                ChatClient.getInstance().login(userName, "<PASSWORD>", new Callback() {
                    @Override
                    public void onProgress(int i, String s) {
                    }

                    @Override
                    public void onSuccess() {
                        goHuanXinUI(activity.getActivity());
                    }

                    @Override
                    public void onError(int i, String s) {
                        activity.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.showToastMsg("服务暂不可用,请稍后再试");
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 生成15位由小写字母和数字组成的随机账号
     */
    private static String getRandomAccount() {
        // Builds 15 characters by concatenation; the unseeded Random gives a new name per call but
        // no uniqueness guarantee.
        String account = "";

        int flag = 0;//0 表示生成字母 1 表示生成数字
        Random random = new Random();
        for (int i = 0; i < 15; i++) {
            // A fair coin per position: 0 appends a letter and 1 a digit, since flag % 2 equals
            // flag for 0 and 1.
            flag = random.nextInt(2);
            String strOrNum = (flag % 2 == 0) ? "char" : "num";

            if ("char".equalsIgnoreCase(strOrNum)) {
                // Base 65 or 97 plus 0 to 25 yields an upper- or lowercase ASCII letter; e.g. 65 +
                // 2 gives 'C', which becomes 'c' after the final lowercasing, so the case choice
                // never changes the result.
                int temp = (random.nextInt(2) % 2 == 0) ? 65 : 97;
                account += (char) (temp + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(strOrNum)) {
                account += String.valueOf(random.nextInt(10));
            }
        }

        // Locale.ROOT keeps lowercasing independent of the device locale, so 'I' maps to 'i'
        // everywhere.
        return account.toLowerCase(Locale.ROOT);
    }




}
