/*
 * Shows a DatePicker and a TimePicker set from one starting date, and returns the picked moment
 * through a TimePickerCallback. newInstance puts the date, as epoch milliseconds, and the 24-hour
 * flag into the arguments bundle; the fragment manager and the callback are kept only in fields.
 * onCreateView reads the bundle to set both pickers. onClick and onCancel dismiss the dialog and
 * then report to the callback. show() depends on the fragment manager that newInstance stored.
 */
package cn.nordatix.consultant.widget.timepicker.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.widget.timepicker.TimePickerCallback;

/**
 * Dialog with a date picker and a time picker (layout slide_date_time_picker). OK hands the chosen
 * date and time (seconds 0) to {@link TimePickerCallback#onTimeSelected(Date)}; the cancel button,
 * Back and a touch outside call {@link TimePickerCallback#onCancel()}. Made by
 * {@link TimePickerBuilder}.
 */
public class TimePickerDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "TimePickerDialogFragment";
    private static final String ARG_INITIAL_DATE = "initialDate";
    private static final String ARG_IS_24_HOUR_TIME = "is24HourTime";

    /**
     * These are plain fields, not arguments, so only an instance made by newInstance has them set.
     * The null checks on listener cover an instance without a listener.
     */
    private FragmentManager fragmentManager;
    private TimePickerCallback listener;
    private DatePicker datePicker;
    private TimePicker timePicker;

    /**
     * The fragment framework uses this empty constructor to recreate the fragment, so all setup
     * goes through newInstance instead.
     */
    public TimePickerDialogFragment() {
    }

    static TimePickerDialogFragment newInstance(FragmentManager fragmentManager, TimePickerCallback listener,
                                                Date initialDate, boolean is24HourTime) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_INITIAL_DATE, initialDate.getTime());
        args.putBoolean(ARG_IS_24_HOUR_TIME, is24HourTime);
        fragment.setArguments(args);
        fragment.fragmentManager = fragmentManager;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Shows the dialog through the fragment manager given to the builder.
     */
    public void show() {
        show(fragmentManager, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar. It has to run before the dialog's content is set, which
        // is why it sits in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.slide_date_time_picker, container, false);
        datePicker = (DatePicker) root.findViewById(R.id.datePicker);
        timePicker = (TimePicker) root.findViewById(R.id.timePicker);
        root.findViewById(R.id.okButton).setOnClickListener(this);
        root.findViewById(R.id.cancelButton).setOnClickListener(this);

        // Uses the default time zone. For example, 14:05 on 3 March gives updateDate(year, 2, 3),
        // because Calendar months count from 0, as DatePicker's do. The time picker then gets hour
        // 14 and minute 5.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getArguments().getLong(ARG_INITIAL_DATE));
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(getArguments().getBoolean(ARG_IS_24_HOUR_TIME));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okButton) {
            Calendar calendar = Calendar.getInstance();
            // clear() drops the milliseconds that getInstance carried over. With seconds set to 0,
            // picking 09:30 gives exactly 09:30:00.000 local time.
            calendar.clear();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getHour(), timePicker.getMinute(), 0);
            dismiss();
            if (listener != null) {
                listener.onTimeSelected(calendar.getTime());
            }
        } else {
            // Only okButton and cancelButton use this listener, so this branch is the cancel
            // button.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back and a touch outside reach here. dismiss() from the cancel button does not go
        // through onCancel, so each close reports to the listener only once.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
