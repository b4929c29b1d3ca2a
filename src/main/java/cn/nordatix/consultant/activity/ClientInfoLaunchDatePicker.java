/*
 * Fills the launch-date field of PerfertClientInfoActivity. The chosen date is formatted with the
 * activity's shared dateFormat, kept in submitHouseTimeValue and shown in submitHouseTimeView,
 * while cancelling changes nothing.
 */
package cn.nordatix.consultant.activity;

import java.util.Date;

import cn.nordatix.consultant.widget.timepicker.TimePickerCallback;

/**
 * Time picker callback that formats the chosen date and stores it in submitHouseTimeValue.
 */
class ClientInfoLaunchDatePicker extends TimePickerCallback {
    final PerfertClientInfoActivity activity;

    ClientInfoLaunchDatePicker(PerfertClientInfoActivity perfertClientInfoActivity) {
        this.activity = perfertClientInfoActivity;
    }

    @Override
    public void onTimeSelected(Date date) {
        this.activity.submitHouseTimeValue = this.activity.dateFormat.format(date);
        this.activity.submitHouseTimeView.setText(this.activity.submitHouseTimeValue);
    }

    @Override
    public void onCancel() {
    }
}
