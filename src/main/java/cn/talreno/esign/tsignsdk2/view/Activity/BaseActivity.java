/*
 * Gives the SDK's FragmentActivity screens a shared base. On the first onStart it wires the title
 * bar, runs the subclass hooks initView, setListener and initData in that order, then colors the
 * title from TESeal's Custom settings. It also provides a reusable progress dialog, toasts through
 * SDKApplication, slide transitions, a one-second double-click guard and a static foreground flag.
 * Subclasses must set a layout that holds the title bar views before onStart, because the setup
 * finds them by id.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.TESeal;
import cn.talreno.esign.tsignsdk2.custom.Custom;
import cn.talreno.esign.tsignsdk2.view.Interface.IBaseView;
import cn.talreno.network.util.MyLog1;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public abstract class BaseActivity extends FragmentActivity implements IBaseView {
    /**
     * Holds the runtime subclass name, so logs and the debug title tap name the concrete screen
     * rather than this base class.
     */
    protected final String TAG = getClass().getSimpleName() + ":zhaobf";
    protected ImageView mTitlePrev;
    protected TextView mTitleText;
    protected TextView mTitleNext;
    protected Dialog mProgressDialog;
    protected LinearLayout mTitleLlRight;
    protected ImageView mTitleIvRight;
    private TextView mProgressDialogText;
    /**
     * Guards onStart so title and subclass setup run once per instance, not again each time the
     * screen returns from the background.
     */
    private boolean mInitBaseItem = false;
    /**
     * Static, so one value is shared by every subclass. Since the leaving screen pauses before the
     * next one resumes, the flag stays true while moving between these screens.
     */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, which finishes the activity, so this exit slide replaces the default
        // close animation.
        finishRightOutAnimation();
    }

    // 最近一次点击的时间
    private static long lastClickTime;

    /**
     * Returns true if the last accepted click was under 1000 ms ago. A true result leaves
     * lastClickTime unchanged, so the window does not stretch: accept at 5000, then 5600 returns
     * true, and 6000 returns false and becomes the new start.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mInitBaseItem == false) {
            mInitBaseItem = true;
            // Title views are looked up first so the subclass hooks can use them. setCustom runs
            // last, so its title colors override any that initView sets.
            initBaseView();

            // 调用子类初始化画面
            initView();
            // 调用子类初始化监听器
            setListener();
            // 调用子类调用数据初始化
            initData();

            setCustom();
        }
    }

    /**
     * 初始化Title栏
     */
    protected void initBaseView() {
        // Each of these is null when the layout lacks its id, and the two listeners below are
        // attached only when their view exists.
        mTitlePrev = (ImageView)findViewById(R.id.ivHistoryHref);
        mTitleText = (TextView)findViewById(R.id.tvTitleText);
        mTitleNext = (TextView)findViewById(R.id.tvTitleCheckButton);
        mTitleLlRight = (LinearLayout) findViewById(R.id.ll_right);
        mTitleIvRight = (ImageView) findViewById(R.id.iv_right);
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
        // Only when SDKApplication reports debug mode does tapping the title toast TAG, which
        // shows which screen is open.
        if (SDKApplication.getInstance().isDebug() && mTitleText != null) {
            mTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    midToast(TAG);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    private void setCustom() {
        Custom custom = TESeal.getInstance().getmCustom();
        // Needs top_relative, the title text and the right-hand text view in the layout. Custom
        // supplies color resource ids, which are resolved to colors here.
        findViewById(R.id.top_relative).setBackgroundColor(this.getResources().getColor(custom.getTitleBackgroundColor()));//background
        mTitleText.setTextColor(this.getResources().getColor(custom.getTitleTextColor()));//center_TV
        mTitleNext.setTextColor(this.getResources().getColor(custom.getTitleTextColor()));//right_TV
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
    public void onLogin() {
    }

    /**
     * 显示消息
     *
     * @param strEvent 消息内容
     */
    @Override
    public void onShowMessage(String strEvent) {
        midToast(strEvent);
    }

    /**
     * The dialog is built once and then reused. cancelable takes effect only on that first
     * build. A null text keeps the previous message. Exceptions are logged, not thrown.
     */
    public void showProgressDialog(String text, boolean cancelable) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(this, R.style.progress_dialog);
                mProgressDialog.setContentView(R.layout.tsign_progress_dialog);
                mProgressDialog.setCancelable(cancelable);
                // A transparent window background leaves only the dialog layout's own content
                // visible.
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
                // Calling this before any show does nothing. Exceptions from dismiss are dropped
                // without the logging that showProgressDialog does.
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }


    public void midToast(String msg){
        SDKApplication.getInstance().midToast(msg);
    }

    //------动画------------------------------------------------------------------------------
    public void rightInLeftOutAnimation() {
        // Meant to follow startActivity: the new screen slides in from the right while this one
        // slides out to the left.
        overridePendingTransition(R.anim.tsign_slide_right_in,
                R.anim.tsign_slide_left_out);

    }

    public void finishRightOutAnimation() {
        // An enter animation of 0 shows the screen beneath without animation while this one slides
        // out to the right.
        overridePendingTransition(0,
                R.anim.tsign_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        MyLog1.d("zhaobfCache", "BaseActivity.onDestory      保存图片缓存到sqllist");

        super.onDestroy();
    }

    //------隐藏应用------------------------------------------------------------------------------
    public void HideApp() {
        // Moves the whole task to the background whether or not this is its root activity. Nothing
        // is finished.
        moveTaskToBack(true);
    }

    //------测试用------------------------------------------------------------------------------
    //------显示当前是哪个Activity------------------------------------------------------------------
    public void showActivityName() {
        if(SDKApplication.getInstance().isDebug()) {
            midToast(this.getClass().getSimpleName());
        }
    }
}
