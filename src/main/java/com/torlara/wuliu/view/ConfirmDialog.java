/*
 * Builds and shows a date-and-time dialog preset from a text in the same format it writes;
 * confirming formats the picked date and time, puts it in a TextView and posts it through
 * MessageHandlerStore.
 */
package com.torlara.wuliu.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.PublishOrder2Activity;
import com.torlara.wuliu.utils.MessageHandlerStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择框: the picked time ("yyyy年MM月dd日 HH:mm") fills the given TextView and goes to
 * PublishOrder2Activity as message 1.
 */
public class ConfirmDialog {
    private final Activity activity;
    private final String initDateTime;
    /**
     * One pattern both parses initDateTime and formats the result, so the dialog's input and
     * output have the same shape.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    public ConfirmDialog(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_datetime, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timepicker);
        Calendar c = Calendar.getInstance();
        try {
            // If initDateTime doesn't match the pattern, the error is only printed and the pickers
            // open at the current time.
            c.setTime(sdf.parse(initDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar months are zero-based, as DatePicker expects, so the month passes straight
        // through.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(initDateTime).setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        // Seconds and milliseconds keep the current time's values, but the pattern
                        // drops them: hour 9 and minute 5 come out as 09:05.
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        String time = sdf.format(picked.getTime());
                        inputDate.setText(time);
                        MessageHandlerStore.sendMessage(PublishOrder2Activity.class, 1, time);
                    }
                })
                .setNegativeButton("取消", null).create();
        // The dialog is already showing when returned; the cancel button has no listener and just
        // closes it.
        dialog.show();
        return dialog;
    }
}
