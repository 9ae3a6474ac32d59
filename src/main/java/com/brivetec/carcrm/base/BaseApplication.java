/*
 * Initialises third-party SDKs, the picture picker, the analytics channel, logging and broadcast
 * receivers at startup, and owns the gesture-lock state. A screen-off receiver marks the app
 * locked and stamps lockedTime on that transition. isLocked, which BaseActivity reads through
 * AppUtils on resume, decides whether the unlock screen is still due. Every lock check needs a
 * logged-in user and a "gesture.key" record in the PageContentDAO, which getPd creates lazily.
 */
package com.brivetec.carcrm.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;

import cn.talreno.esign.tsignsdk2.TESeal;
import cn.talreno.esign.tsignsdk2.custom.Custom;
import cn.talreno.esign.tsignsdk2.enums.EnumLogo;
import cn.talreno.esign.tsignsdk2.enums.EnumServer;
import cn.talreno.esign.tsignsdk2.enums.EnumTipMsgGravity;
import cn.talreno.network.enums.EnumHandSignColor;

import com.renbera.ui.view.LockPatternUtils;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.brivetec.carcrm.bean.PageContent;
import com.brivetec.carcrm.dao.PageContentDAO;
import com.brivetec.carcrm.receiver.MessageReceiver;
import com.brivetec.carcrm.service.UserService;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.update.UmengUpdateAgent;

import devin.com.picturepicker.helper.PickerGlobalConfig;
import devin.com.picturepicker.helper.PicturePicker;

@NBSInstrumented
public class BaseApplication extends Application {

	/**
	 * Starts true with lockedTime 0. On a cold start, a logged-in user with a gesture key and no
	 * gestureTime record fails the one-minute check and stays locked.
	 */
	private boolean isLocked = true;
	private long lockedTime = 0;

	public void initData(){
		mLockPatternUtils = new LockPatternUtils(getApplicationContext());
	}

	@Override
	public void onCreate() {
		NBSAppInstrumentation.applicationCreateBeginIns();
		super.onCreate();
		// The first exception skips the rest of this block. An exception from initTESeal is
		// caught on its own, so the remaining setup still runs.
		try {

			// 实例化TESeal
			try {
				initTESeal();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 初始化Android网络监控
			if(Config.Server.online){
				// 初始化Android网络监控
				NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).startInApplication(getApplicationContext());
			}

			PickerGlobalConfig config = new PickerGlobalConfig.Builder().build();
			PicturePicker.getInstance().init(config);
			//初始化中间类
			AppUtils.setInstance(this);

			// setInstance must come first, because getChannelCode reads the context from AppUtils.
			AnalyticsConfig.setChannel(AppUtils.getChannelCode());

			UmengUpdateAgent.setChannel(AppUtils.getChannelCode());

			PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");

			Global.setLauncherBundleTime(0);
			Global.setDiscoverItemListTime(0);
			// This adapter reports every message as not loggable, so Logger calls routed through
			// it print nothing.
			Logger.addLogAdapter(new AndroidLogAdapter() {
				@Override
				public boolean isLoggable(int priority, String tag) {

					return false;
				}
			});

			 //一分钟后开始锁屏
			receiver = new LockScreenReceiver();
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			registerReceiver(receiver, filter);

			//推送消息收
			messageReceiver  = new MessageReceiver();
			netChangefilter = new IntentFilter();
			netChangefilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(messageReceiver, netChangefilter);
			Logger.d("启动。。。。。");

		} catch (Exception e) {
			e.printStackTrace();
		}
		//七鱼客服
		KefuConfig.init(this);
		// OCR基础服务
		MLOcr.init(this);
		NBSAppInstrumentation.applicationCreateEndIns();
	}

    private MessageReceiver messageReceiver;
    private IntentFilter netChangefilter;
    private LockScreenReceiver receiver;
    private IntentFilter filter;
    private LockPatternUtils mLockPatternUtils;
	public LockPatternUtils getLockPatternUtils() {
		// Created lazily by initData on first use.
		if(mLockPatternUtils == null){
			initData();
		}
		return mLockPatternUtils;
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
		// Stays null when startup threw before registration, hence the guard.
		if (receiver !=null) {
			unregisterReceiver(receiver);
		}

	}
	public boolean isLocked(){
		// Checks run in order. Not logged in gives false. No gesture key clears the flag and gives
		// false. A cleared flag stays false. A stored gestureTime record keeps the current lock.
		// Otherwise a lock set within Global.oneMinuteTime is cleared, and an older one holds.
		if(UserService.isLogin() == false){
			return false;
		}
		if(getPd().getById("gesture.key") == null){
			isLocked = false;
			return isLocked;
		}
		if(isLocked == false){
			return isLocked;
		}
		if(getPd().getPageContent(PageContent.gestureTime,PageContent.class) != null){

			return isLocked;
		}else{
			// For example, a screen-off stamps lockedTime at t; a check before t plus
			// Global.oneMinuteTime unlocks, and a later one keeps the lock.
			if(System.currentTimeMillis() - lockedTime <= Global.oneMinuteTime){
				isLocked  = false;
				return false;
			}

		}
		return isLocked;
	}

	public void setIsLocked(boolean status){
		if(UserService.isLogin() == false){
			return;
		}
		PageContent p  = getPd().getById("gesture.key");
		if(p == null){
			return;
		}
		// Only a false-to-true change stamps the time, so repeated screen-offs while locked keep
		// the original lock time for the one-minute check.
		if(isLocked == false && status == true){
			lockedTime = System.currentTimeMillis();
		}
		isLocked = status;

	}

	public PageContentDAO pd;
	public PageContentDAO getPd(){
		if(pd == null){
			pd = new PageContentDAO(getApplicationContext());
		}
		return pd;
	}

	/**
	 * Drops the cached DAO so the next getPd builds a new one.
	 */
	public void resetPd(){
		pd = null;
	}

	@Override
	protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
		super.attachBaseContext(base);
		// Must run here, before code from secondary dex files is loaded.
		MultiDex.install(this);
		NBSAppInstrumentation.attachBaseContextEndIns();
	}

	class LockScreenReceiver extends BroadcastReceiver {
		@Override

		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

				if(Global.getUserName()!=null){
					// Replaces the cached DAO with one built from the receiver's context before
					// the gesture-key check.
					pd  = new PageContentDAO(context);

					if(getPd().getById("gesture.key") == null){
						isLocked = false;
					}else{
						setIsLocked(true);
					}

				}else{
					// Without a user name the app is not marked locked.
					isLocked =  false;
				}


			}
		}

	}


	public void initTESeal(){
		//创建TESeal实例，使用正式服务器：EnumServer.official
		TESeal.createInstance(getApplicationContext(),"YOUR_TSIGN_APP_ID","YOUR_TSIGN_APP_SECRET", EnumServer.official);

		//自定义属性设置
		Custom custom = new Custom();
		//标题栏背景颜色设置
		custom.setTitleBackgroundColor(R.color.black);
		//标题文字色设置
		custom.setTitleTextColor(R.color.red);


		//签名框附加提示文字设置
		custom.setTipMsg("请签名");
		//提示信息所对应的位置
		custom.setTipMsgGravity(EnumTipMsgGravity.center);


		//签名字体色
		custom.getHandColor().add(EnumHandSignColor.Black);



		//设置右上角图标样式（Logo图标或文字）
		custom.setLogoIconOrText(EnumLogo.icon);

		//相机大小设置
		custom.getCameraSize().setWidth(150);
		custom.getCameraSize().setHeight(112);
		TESeal.getInstance().setmCustom(custom);


	}

}
