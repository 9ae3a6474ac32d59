/*
 * Shows a date picker dialog and returns the chosen date both as "yyyy.MM.dd" text and as epoch
 * milliseconds. initDateTime sets the starting date and is overwritten on each change, so a later
 * dialog from the same object opens on the last chosen date. onDateChanged ignores its arguments
 * and reads the picker directly, which lets the code call it with placeholder values to fill the
 * stored text. The confirm button returns the stored text and milliseconds; cancel returns "全部"
 * and -1.
 */
package com.brivetec.carcrm.activity.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.renbera.ui.util.UIHelper;
import com.renbera.ui.view.CustomDialog;
import com.brivetec.carcrm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener {

    private DatePicker datePicker;
    private String dateTime;
    /**
     * Milliseconds of the date to show first; zero or less means now. Each onDateChanged call
     * replaces it.
     */
    private long initDateTime;      //初始的日期
    /**
     * Once set false by the two-argument overload, it stays false for later calls on this object.
     */
    private boolean isShowDay = true;       //是否显示天

    private Activity activity;

    public DateTimePickDialogUtil(Activity activity, long initDateTime) {
        super();
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * 初始化日期控件
     */
    public void init(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();

        if (initDateTime <= 0) {
            initDateTime = System.currentTimeMillis();
        }
        calendar.setTimeInMillis(initDateTime);

        // Calendar.MONTH is zero-based, which matches what DatePicker.init expects.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);

    }

    /**
     * Stores the day-visibility choice before showing, because the one-argument overload reads the
     * field.
     */
    public void showDatePicKDialog(final CallBack callBack, boolean showDay) {
        this.isShowDay = showDay;
        showDatePicKDialog(callBack);
    }

    public void showDatePicKDialog(final CallBack callBack) {
        // 获取LayoutInflater实例
        LayoutInflater inflater = activity.getLayoutInflater();
        // 获取自定义布局文件的视图
        LinearLayout dateTime = (LinearLayout) inflater.inflate(
                R.layout.common_datetime, null);

        datePicker = (DatePicker) dateTime.findViewById(R.id.datepicker);
        init(datePicker);
        if (!isShowDay) {
            hidDay(datePicker);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHelper.hideSoftInput(activity);
                // Takes focus off the picker before reading the stored date, so a value still
                // being typed in a picker field can be applied first.
                datePicker.clearFocus();
                callBack.call(DateTimePickDialogUtil.this.dateTime, initDateTime);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHelper.hideSoftInput(activity);
                // Cancel returns "全部" with -1 as the milliseconds.
                callBack.call("全部", -1);
            }
        });
        builder.dateDialog(dateTime).show();
        // The arguments are ignored, so this call just fills dateTime and initDateTime from the
        // picker before the user changes anything.
        onDateChanged(null, 0, 0, 0);
    }


    public interface CallBack {
        void call(String dateTime, long dateTimeMillis);
    }

    /**
     * 给DatePicker控件注册一个监听器,一旦用户选择的日期发生变化,就会触发
     * onDateChanged方法,我们可以在该方法中获得用户选择的时间
     */
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The picker's values are read instead of the arguments. Calendar.getInstance keeps the
        // current time of day, so only the date fields change.
        calendar.set(datePicker.getYear(),
                datePicker.getMonth(),
                datePicker.getDayOfMonth());


        // Produces text such as 2020.03.05: the month is written as one-based with a leading zero,
        // and the day also gets a leading zero.
        dateTime = new SimpleDateFormat("yyyy.MM.dd")
                .format(calendar.getTime());
        // Stores the chosen date, with the current time of day, as milliseconds; this becomes the
        // start date for the next dialog.
        initDateTime = calendar.getTime().getTime();
    }


    private void hidDay(DatePicker datepicker) {
        ViewGroup rootView = (ViewGroup) datePicker.getChildAt(0);
        ViewGroup pickerLayout = (ViewGroup) rootView.getChildAt(0);
        View earlierView = pickerLayout.getChildAt(2);
        earlierView.setVisibility(View.GONE);
    }
}
