package cn.nordatix.consultant.activity;

import java.util.Date;

import cn.nordatix.consultant.widget.timepicker.TimePickerCallback;

/**
 * Time picker callback that formats the chosen date with dateFormat, stores it in
 * decorationIntentionId and displays it.
 */
class ClientInfoRenovationDatePicker extends TimePickerCallback {
    final PerfertClientInfoActivity activity;

    ClientInfoRenovationDatePicker(PerfertClientInfoActivity perfertClientInfoActivity) {
        this.activity = perfertClientInfoActivity;
    }

    @Override
    public void onTimeSelected(Date date) {
        PerfertClientInfoActivity perfertClientInfoActivity = this.activity;
        perfertClientInfoActivity.decorationIntentionId = this.activity.dateFormat.format(date);
        // The displayed text is the stored string itself, so the two cannot differ.
        this.activity.decorationTimeView.setText(this.activity.decorationIntentionId);
    }

    /**
     * Cancelling leaves the earlier selection in place.
     */
    @Override
    public void onCancel() {
    }
}
