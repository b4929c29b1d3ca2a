package cn.nordatix.consultant.activity;

import java.util.Date;

import cn.nordatix.consultant.widget.timepicker.TimePickerCallback;

/**
 * Time picker callback that formats the chosen date with dateFormat, stores it in
 * decorationTimeValue and displays it.
 */
class ClientInfoRenovationDatePicker extends TimePickerCallback {
    final PerfertClientInfoActivity activity;

    ClientInfoRenovationDatePicker(PerfertClientInfoActivity perfertClientInfoActivity) {
        this.activity = perfertClientInfoActivity;
    }

    @Override
    public void onTimeSelected(Date date) {
        this.activity.decorationTimeValue = this.activity.dateFormat.format(date);
        // The displayed text is the stored string itself, so the two cannot differ.
        this.activity.decorationTimeView.setText(this.activity.decorationTimeValue);
    }

    /**
     * Cancelling leaves the earlier selection in place.
     */
    @Override
    public void onCancel() {
    }
}
