/*
 * Sets the store-visit date on PerfertClientInfoActivity. The picked date is formatted with the
 * activity's dateFormat into goToStoreTime and displayed in goToStoreView, and onCancel leaves
 * both unchanged.
 */
package cn.nordatix.consultant.activity;

import java.util.Date;

import cn.nordatix.consultant.widget.timepicker.TimePickerCallback;

class ClientInfoStoreDatePicker extends TimePickerCallback {
    final PerfertClientInfoActivity activity;

    ClientInfoStoreDatePicker(PerfertClientInfoActivity perfertClientInfoActivity) {
        this.activity = perfertClientInfoActivity;
    }

    @Override
    public void onTimeSelected(Date date) {
        this.activity.goToStoreTime = this.activity.dateFormat.format(date);
        this.activity.goToStoreView.setText(this.activity.goToStoreTime);
    }

    @Override
    public void onCancel() {
    }
}
