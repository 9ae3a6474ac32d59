/*
 * Controls the voice-code hint beside the SMS code button: it stays hidden until the first counted
 * SMS request, and a voice countdown greys it and disables the button for 60 seconds until the
 * timer's finish turns both back on.
 */
package com.brivetec.carcrm.activity.order.control;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ZhengxinYuyinVcodePresent  {

    private int duanxin_vcode_click_Count = 0;
    private TextView yuyin_vcode;
    public Button zhengxin_msg_btn;
    public ZhengxinYuyinVcodePresent(TextView tv, Button button) {
        yuyin_vcode = tv;
        zhengxin_msg_btn = button;
        yuyin_vcode.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the first call reveals and enables the hint; later calls just raise the count.
     */
    public void countDuanxinClickCount() {
        ++duanxin_vcode_click_Count;
        if (duanxin_vcode_click_Count == 1) {
            yuyin_vcode.setVisibility(View.VISIBLE);
            setYuyinClick(true);
        }
    }

    /**
     * Both toggles do nothing while the hint is still hidden.
     */
    public void setYuyinDisable() {
        if (yuyin_vcode.getVisibility() == View.VISIBLE) {
            setYuyinClick(false);
        }
    }

    public void setYuyinEnable() {
        if (yuyin_vcode.getVisibility() == View.VISIBLE) {
            setYuyinClick(true);
        }
    }

    /**
     * The text is the same either way, so this also strips any countdown suffix; only clickability
     * and the blue or grey colour differ.
     */
    public void setYuyinClick(boolean selected) {
        if (selected) {
            yuyin_vcode.setText("收不到短信，试试语音验证码");
            yuyin_vcode.setClickable(true);
            yuyin_vcode.setTextColor(Color.parseColor("#0071ff"));
        } else {
            yuyin_vcode.setText("收不到短信，试试语音验证码");
            yuyin_vcode.setClickable(false);
            yuyin_vcode.setTextColor(Color.parseColor("#cccccc"));
        }

    }


    private CountDownTimer yunyinCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds come from integer division: 59,500 ms left shows 59.
            yuyin_vcode.setText("收不到短信，试试语音验证码  " + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            setYuyinClick(true);
            zhengxin_msg_btn.setEnabled(true);
        }
    };

    /**
     * 语音验证码倒计时
     */
    public void yuyinStartCountDown() {
        setYuyinClick(false);
        zhengxin_msg_btn.setEnabled(false);
        yunyinCountDownTimer.start();
    }

    /**
     * Stops the voice-code countdown when its screen goes away.
     */
    public void cancelCountDown() {
        // CountDownTimer.cancel skips onFinish, so the button stays disabled and the hint keeps
        // its last countdown text.
        yunyinCountDownTimer.cancel();
    }
}
