package cn.nordatix.consultant.widget.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.ArrayList;

import cn.nordatix.consultant.R;

/**
 * Bottom popup with one wheel of names (layout pw_options). Confirm hands the picked index to the
 * listener as the first option and closes; cancel only closes.
 */
public class OptionsPickerView extends PopupWindow implements View.OnClickListener {
    private final NumberPicker optionsPicker;
    private final View submitButton;
    private OptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.pw_options, null, false);
        optionsPicker = (NumberPicker) root.findViewById(R.id.options1);
        optionsPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        optionsPicker.setWrapSelectorWheel(false);
        submitButton = root.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        root.findViewById(R.id.btnCancel).setOnClickListener(this);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.timepopwindow_anim_style);
    }

    /**
     * The names shown on the wheel; the first one starts selected.
     */
    public void setPicker(ArrayList<String> names) {
        optionsPicker.setDisplayedValues(null);
        optionsPicker.setMinValue(0);
        optionsPicker.setMaxValue(names.size() - 1);
        optionsPicker.setDisplayedValues(names.toArray(new String[names.size()]));
        optionsPicker.setValue(0);
    }

    public void setOnOptionsSelectListener(OptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton && listener != null) {
            listener.onOptionSelected(optionsPicker.getValue(), 0, 0);
        }
        dismiss();
    }

    /**
     * Gets the picked index as option1; option2 and option3 are always 0 for the one wheel.
     */
    public interface OptionsSelectListener {
        void onOptionSelected(int option1, int option2, int option3);
    }
}
