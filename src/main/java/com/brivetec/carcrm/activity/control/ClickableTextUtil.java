/*
 * Static helpers that put fixed reminder texts about quota and loan update times into TextViews.
 * The two reminder variants hide the second view and show the first. The file also declares two
 * callback interfaces and a ClickableSpan that forwards span clicks to a listener and draws the
 * linked text in the app's style colour without an underline.
 */
package com.brivetec.carcrm.activity.control;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brivetec.carcrm.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @Description: 额度更新提醒文本工具类
 */

public class ClickableTextUtil {

    /**
     * Joins the two values into a countdown sentence: time "5" and miao "30" give 还有5分30秒，额度即将更新.
     */
    public static void updateView(TextView textview, String time, String miao) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder("还有" + time + "分" + miao + "秒，额度即将更新");
        textview.setText(spanBuilder);
    }

    /**
     * Hides textview2 and shows textview, so the two views take turns in the same spot.
     */
    public static void updateTixingView(Context context, TextView textview, TextView textview2) {
        textview2.setVisibility(View.GONE);
        textview.setVisibility(View.VISIBLE);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder("工作日10:30、14:30、20:00，周末10:30更新额度\n其余时间不定时更新");
        textview.setText(spanBuilder);
    }

    public static void updateLoanTixingView(Context context, TextView textview, TextView textview2) {
        textview2.setVisibility(View.GONE);
        textview.setVisibility(View.VISIBLE);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder("工作日10:30, 14:30, 17:30, 20:00发布, 非工作日不定时发布");
        textview.setText(spanBuilder);
    }


    /**
     * Two-button dialog callback: one method per button, each given the dialog that was clicked.
     */
    public interface BtnClick{
        void leftClick(DialogInterface dialog);
        void rightClick(DialogInterface dialog);
    }

    public interface CallBack {
        void call();
    }

    /*
    * 内部类用于截获点击富文本后的事件
    */
    @NBSInstrumented
    public static class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        private Context context;

        /**
         * The listener gets every click on the span; the context is only used to look up the text
         * colour.
         */
        public Clickable(View.OnClickListener l, Context context) {
            mListener = l;
            this.context = context;
        }

        /*
         * 重载点击事件处理
         */
        public void onClick(View v) {
            // The NetworkBench enter/exit calls bracket the forwarded click so the instrumentation
            // records it.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            mListener.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }

        /*
        * 改变文本默认样式
        */
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link look: the colour comes from R.color.style_color and the
            // underline is removed.
            ds.setColor(context.getResources().getColor(R.color.style_color));
            ds.setUnderlineText(false);    //去掉下划线
        }
    }
}
