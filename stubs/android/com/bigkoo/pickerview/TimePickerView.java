// Stand-in for the pickerview library's TimePickerView: a dialog with hour and minute pickers
// that reports the chosen time when confirmed.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder mBuilder;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        Context context = mBuilder.context;
        final Calendar calendar = (Calendar) mBuilder.date.clone();
        final NumberPicker hours = picker(context, 23, calendar.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minutes = picker(context, 59, calendar.get(Calendar.MINUTE));
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.addView(hours);
        content.addView(label(context, mBuilder.labels[3]));
        content.addView(minutes);
        content.addView(label(context, mBuilder.labels[4]));
        // The picker is a plain AlertDialog holding two NumberPickers, whereas the library draws
        // its own wheel views under a bar with cancel and confirm buttons.
        new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calendar.set(Calendar.HOUR_OF_DAY, hours.getValue());
                        calendar.set(Calendar.MINUTE, minutes.getValue());
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        mBuilder.listener.onTimeSelect(calendar.getTime(), null);
                    }
                })
                .show();
    }

    private static NumberPicker picker(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    private TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentSize);
        return label;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();
        private int contentSize = 18;
        private String[] labels = {"", "", "", "", "", ""};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Only HOURS_MINS exists here, so the pickers are always hours and minutes. */
        public Builder setType(Type type) {
            return this;
        }

        /** The dialog has no title text, so there is nothing to size. */
        public Builder setTitleSize(int titleSize) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** Labels for year, month, day, hours, minutes and seconds. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
