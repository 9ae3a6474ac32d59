/*
 * Gives ActivityGroup screens a shared base that mirrors BaseActivity, but it does its one-time
 * setup on the first onResume rather than on onStart. That setup wires the title bar, where a
 * cancel view also acts as back, then runs initView, setListener and initData and colors the title
 * from TESeal's Custom. While this screen is shown the display stays on and App gets first pick of
 * key events. App.setLockScreenAndPattern is passed true on resume and false on pause.
 * SharedPrefCfgInstance is created on demand, and startActivity(Intent) calls fade.
 */
package cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.TESeal;
import cn.talreno.esign.tsignsdk2.custom.Custom;
import cn.talreno.esign.tsignsdk2.util.jun_yu.instance.SharedPrefCfgInstance;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.App;
import cn.talreno.esign.tsignsdk2.view.Interface.IBaseView;
import cn.talreno.network.util.MyLog1;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public abstract class BaseActivityGroup extends ActivityGroup implements IBaseView {
    protected final String TAG = getClass().getSimpleName() + ":zhaobf";

    protected ImageView mTitlePrev;
    protected TextView mTitleText;
    protected TextView mTitleCancel;
    protected TextView mTitleNext;

    protected Dialog mProgressDialog;
    private TextView mProgressDialogText;
    private boolean mInitBaseItem = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The context-taking getInstance is called only while the no-argument one returns null, so
        // an existing instance is reused. onResume runs Init on it only if it is present.
        if (SharedPrefCfgInstance.getInstance() == null) {
            SharedPrefCfgInstance.getInstance(this);
        }
    }

    /**
     * 初始化Title栏
     */
    private void initBaseView() {
        mTitleText = (TextView) findViewById(R.id.tvTitleText);
        mTitleCancel = (TextView) findViewById(R.id.tv_cancel);
        mTitleNext = (TextView) findViewById(R.id.tvTitleCheckButton);
        mTitlePrev = (ImageView) findViewById(R.id.ivHistoryHref);
        if (mTitlePrev != null) {
            mTitlePrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onBackPressed();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Cancel and the back arrow both go through onBackPressed, so both get the slide-out
        // animation.
        if (mTitleCancel != null) {
            mTitleCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onBackPressed();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // In debug mode this adds to the toast that showActivityName gives on every resume, so the
        // first resume shows the class name twice.
        if (SDKApplication.getInstance().isDebug() && mTitleText != null) {
            midToast(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishRightOutAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The block below is guarded by mInitBaseItem and runs only on the
        // first.
        showActivityName();
        if (mInitBaseItem == false) {
            mInitBaseItem = true;
            initBaseView();

            // 调用子类初始化画面
            initView();
            // 调用子类初始化监听器
            setListener();
            // 调用子类调用数据初始化
            initData();
            // Runs last, so its colors override any set by the subclass hooks. It needs
            // top_relative and the cancel, title and right text views in the layout.
            setCustom();
        }

        // Paired with the false call in onPause, so the setting holds only while this screen is in
        // front.
        App.setLockScreenAndPattern(this, true);

        if (SharedPrefCfgInstance.getInstance() != null) {
            // Init is skipped once IsInit reports true, so later resumes do not run it again.
            if (!SharedPrefCfgInstance.getInstance().IsInit()) {
                SharedPrefCfgInstance.getInstance().Init();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        App.setLockScreenAndPattern(this, false);
    }

    /**
     * 初始化View （初始化控件）
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置监听器
     */
    protected abstract void setListener();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // App sees each key first. A true return consumes the event and the default handling is
        // skipped.
        if (App.onKeyDown(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Follows the same rule as onKeyDown but earlier in dispatch, so App can consume keys
        // before any view or onKeyDown gets them.
        if (App.dispatchKeyEvent(this, event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onLogin() {
    }

    /**
     * Messages are ignored here, whereas BaseActivity shows them as a toast.
     */
    @Override
    public void onShowMessage(String strEvent) {

    }

    @Override
    public void startActivity(Intent intent) {
        // Each startActivity(Intent) from this screen or its subclasses fades instead of using the
        // default transition. The override has to follow super to take effect.
        super.startActivity(intent);
        overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
    private void setCustom() {
        Custom custom = TESeal.getInstance().getmCustom();
        findViewById(R.id.top_relative).setBackgroundColor(this.getResources().getColor(custom.getTitleBackgroundColor()));//background
        mTitleCancel.setTextColor(this.getResources().getColor(custom.getTitleTextColor()));//left_TV
        mTitleText.setTextColor(this.getResources().getColor(custom.getTitleTextColor()));//center_TV
        mTitleNext.setTextColor(this.getResources().getColor(custom.getTitleTextColor()));//right_TV
    }
    /**
     * The dialog is built once; cancelable applies only then. A null text keeps the last message, and
     * errors are only logged.
     */
    public void showProgressDialog(String text, boolean cancelable) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(this, R.style.progress_dialog);
                mProgressDialog.setContentView(R.layout.tsign_progress_dialog);
                mProgressDialog.setCancelable(cancelable);
                // A transparent window background leaves only the dialog layout's content visible.
                mProgressDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                mProgressDialogText = (TextView) mProgressDialog
                        .findViewById(R.id.id_tv_loadingmsg);
            }
            if (text != null)
            {
                mProgressDialogText.setText(text);
            }
            mProgressDialog.show();
        } catch (Exception e) {
            MyLog1.e(TAG, e.toString());
        }
    }

    public void hideProgressDialog() {
        try {
            if (mProgressDialog != null) {
                // Calling this before any show does nothing, and exceptions from dismiss are
                // dropped without logging.
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }


    //------动画------------------------------------------------------------------------------
    public void rightInLeftOutAnimation() {
        overridePendingTransition(R.anim.tsign_slide_right_in,
                R.anim.tsign_slide_left_out);

    }

    public void finishRightOutAnimation() {
        // An enter animation of 0 shows the screen beneath without animation while this one slides
        // out to the right.
        overridePendingTransition(0,
                R.anim.tsign_slide_right_out);
    }

    //------测试用------------------------------------------------------------------------------
    //------显示当前是哪个Activity------------------------------------------------------------------
    public void showActivityName() {
        if (SDKApplication.getInstance().isDebug()) {
            midToast(this.getClass().getSimpleName());
        }
    }

    public void midToast(String msg) {
        SDKApplication.getInstance().midToast(msg);
    }

    private static long lastClickTime;

    /**
     * This class has its own static lastClickTime, separate from BaseActivity's, so a click
     * accepted on one kind of screen does not block the other. The rule is the same: under 1000 ms
     * returns true, and a rejected click leaves the window start unchanged.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
