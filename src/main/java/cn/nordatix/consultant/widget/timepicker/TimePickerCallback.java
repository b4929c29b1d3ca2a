package cn.nordatix.consultant.widget.timepicker;

import java.util.Date;

/**
 * Result of a date-and-time dialog: the chosen date on OK, onCancel when it is closed without one.
 */
public abstract class TimePickerCallback {
    public abstract void onTimeSelected(Date date);

    /**
     * Does nothing unless overridden.
     */
    public void onCancel() {
    }
}
