/*
 * Shows a date picker dialog that returns only a year and month, with the day column hidden on
 * request. The picker always starts at day 1 of the year and month passed to the constructor, and
 * its change listener keeps the year and month fields current. The confirm button passes those
 * fields to CallBack, and the cancel button passes -1 for both.
 */
package com.brivetec.carcrm.activity.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.renbera.ui.view.CustomDialog;
import com.brivetec.carcrm.R;

/**
 * 日期控件弹出框，没有天
 */
public class DatePickNoDayDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private DatePicker datePicker;
    private String dateTime;
    /**
     * Kept in step with the picker by onDateChanged; month is zero-based as in DatePicker, so
     * March is 2.
     */
    private int year;
    private int month;

    private Activity activity;

    public DatePickNoDayDialogUtil(Activity activity, int year, int month) {
        super();
        this.activity = activity;
        this.year = year;
        this.month = month;
    }

    /**
     * 初始化日期控件
     */
    public void init(DatePicker datePicker) {
        // Registers this object as the change listener, which is what keeps year and month updated
        // as the user scrolls.
        datePicker.init(year, month, 1, this);
    }

    public void showDatePicKDialog(final CallBack callBack, boolean showDay) {
        // 获取LayoutInflater实例
        LayoutInflater inflater = activity.getLayoutInflater();
        // 获取自定义布局文件的视图
        LinearLayout dateTime = (LinearLayout) inflater.inflate(
                R.layout.common_datetime, null);

        datePicker = (DatePicker) dateTime.findViewById(R.id.datepicker);

        init(datePicker);
        // hidDay takes apart the picker's inner view tree and hides the third child of its first
        // nested layout.
        if (!showDay) {
            hidDay(datePicker);
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Returns the last values stored by onDateChanged, not a fresh read of the picker.
                callBack.call(year, month);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel is reported as year and month both -1.
                callBack.call(-1, -1);
            }
        });
        builder.dateDialog(dateTime).show();

        // Syncs the fields with the picker once the dialog is shown, so confirming without a
        // change returns the shown date.
        onDateChanged(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    }


    public interface CallBack {
        void call(int year, int month);
    }

    /**
     * 时间改变的时候调用的方法
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // Only year and month are stored; the day is ignored.
        this.year = year;
        this.month = monthOfYear;
    }


    private void hidDay(DatePicker datepicker) {
        ViewGroup rootView = (ViewGroup) datePicker.getChildAt(0);
        ViewGroup pickerLayout = (ViewGroup) rootView.getChildAt(0);
        View earlierView = pickerLayout.getChildAt(2);
        earlierView.setVisibility(View.GONE);
    }

}
