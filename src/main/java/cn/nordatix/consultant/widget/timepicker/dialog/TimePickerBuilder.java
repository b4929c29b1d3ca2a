/*
 * Collects the fragment manager, callback, starting date and clock style for a date-and-time
 * dialog and passes them to TimePickerDialogFragment.newInstance on build. build does not show the
 * dialog; the caller calls show() on the result.
 */
package cn.nordatix.consultant.widget.timepicker.dialog;

import android.support.v4.app.FragmentManager;

import java.util.Date;

import cn.nordatix.consultant.widget.timepicker.TimePickerCallback;

/**
 * Builds a {@link TimePickerDialogFragment}: a date and a time in one dialog, shown through the
 * given fragment manager.
 */
public class TimePickerBuilder {
    private final FragmentManager fragmentManager;
    private TimePickerCallback listener;
    /**
     * Defaults to the moment the builder is made. newInstance calls getTime on this value, so it
     * has to be a real date.
     */
    private Date initialDate = new Date();
    /**
     * False unless set, so the time picker uses a 12-hour clock by default.
     */
    private boolean is24HourTime;

    public TimePickerBuilder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public TimePickerBuilder setListener(TimePickerCallback listener) {
        this.listener = listener;
        return this;
    }

    public TimePickerBuilder setInitialDate(Date initialDate) {
        this.initialDate = initialDate;
        return this;
    }

    public TimePickerBuilder setIs24HourTime(boolean is24HourTime) {
        this.is24HourTime = is24HourTime;
        return this;
    }

    /**
     * Each call makes a new fragment from the current values.
     */
    public TimePickerDialogFragment build() {
        return TimePickerDialogFragment.newInstance(fragmentManager, listener, initialDate, is24HourTime);
    }
}
