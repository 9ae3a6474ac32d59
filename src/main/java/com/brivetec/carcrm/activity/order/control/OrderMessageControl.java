/*
 * Runs the leave-a-message flow for one order, identified by appCode, using an add button, a
 * footer bar, a message field and a send button owned by the host screen. Tapping add calls
 * openSoftPanel. It hides add, shows the footer and focuses the field, and onFocusChange then
 * forces the keyboard up. A send from the keyboard or the send button goes to sendComment. It
 * rejects blank text, closes the panel and posts the message through OrderService. On success it
 * asks the owner to refresh through AddCall. A back press inside the field only closes the panel.
 */
package com.brivetec.carcrm.activity.order.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.view.MessageEditText;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.OrderService;

/**
 * 订单留言
 */
public class OrderMessageControl implements View.OnFocusChangeListener {

    private static final String TAG = "OrderMessageControl";

    /**
     * Every window, toast and input-method call in this class goes through this delegate to the
     * MyActivity passed to the constructor.
     */
    public Activity getActivity() {
        return activity.getActivity();
    }

    private MyActivity activity;
    private View add;
    private String appCode;
    private View mFootBar;
    private TextView mSend;
    private MessageEditText mEtMessage;
    private AddCall addCall;
    /**
     * Called only from the success callback of addLeaveMessage, so the owner reloads only after a
     * message was accepted, not on empty input or failure.
     */
    public interface AddCall{
        void refresh();
    }
    /**
     * Used only to delay showing the add button again after the panel closes.
     */
    private Handler handler=new Handler();

    public OrderMessageControl(MyActivity activity,String appCode,View add,View mFootBar,TextView mSend,MessageEditText mEtMessage,AddCall addCall) {
        this.activity=activity;
        this.add=add;
        this.appCode=appCode;
        this.mFootBar=mFootBar;
        this.mSend=mSend;
        this.mEtMessage=mEtMessage;
        this.addCall=addCall;
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(v);
            }
        });
        initInput();
    }

    public void add(View v){
        openSoftPanel();
    }

    private void initInput() {
        // Keeps the keyboard from appearing by itself; it shows only after openSoftPanel focuses
        // the field and onFocusChange forces it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mEtMessage.setOnFocusChangeListener(this);
        mEtMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // Only the keyboard's send action is consumed; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });

        mEtMessage.setListener(new MessageEditText.SoftPanelBackListener() {
            @Override
            public void onClickBack() {
                closeSoftPanel();
            }
        });

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }




    private void sendComment() {
        // Trimmed, so "  ok " is sent as "ok", while "   " counts as empty: the toast shows and
        // the panel stays open with its text.
        String s = mEtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(getActivity(), "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Must run after the text is read above, because closeSoftPanel clears the field.
        closeSoftPanel();
        OrderService.addLeaveMessage(activity,appCode,s, new ActionCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                addCall.refresh();
            }

            @Override
            public boolean onFiled(BusinessException ex) {
                return false;
            }
        });


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            // 显示软键盘：SHOW_FORCED
            imm.showSoftInput(mEtMessage, InputMethodManager.SHOW_FORCED);
        } else {
            // With focusability removed, tapping the field cannot bring the keyboard back; only
            // openSoftPanel, through the add button, restores it.
            mEtMessage.setFocusable(false);
            mEtMessage.setFocusableInTouchMode(false);
            // 隐藏软件盘
            imm.hideSoftInputFromWindow(mEtMessage.getWindowToken(), 0);
        }
    }




    private void closeSoftPanel() {
        // Undoes openSoftPanel: hides the footer, discards the draft and turns off focusability,
        // so the field cannot take focus again until openSoftPanel runs.
        mFootBar.setVisibility(View.GONE);;
        mEtMessage.setText("");
        mEtMessage.setFocusable(false);
        mEtMessage.setFocusableInTouchMode(false);
        // The add button returns 500 ms after the footer hides, not at the same moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                add.setVisibility(View.VISIBLE);
            }
        },500);

    }

    private void openSoftPanel() {
        add.setVisibility(View.GONE);
        mFootBar.setVisibility(View.VISIBLE);
        // Focusability has to be restored before requestFocus, since closeSoftPanel and
        // onFocusChange turn it off; the focus gain then makes onFocusChange show the keyboard.
        mEtMessage.setFocusable(true);
        mEtMessage.setFocusableInTouchMode(true);
        mEtMessage.requestFocus();

    }
}
