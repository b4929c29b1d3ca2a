package cn.nordatix.consultant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import cn.nordatix.consultant.R;

/**
 * Read-only drop-down that looks like a spinner. A tap opens the full list, and the picked row's
 * text becomes the field text; an empty text means nothing was chosen.
 */
public class BetterSpinner extends AutoCompleteTextView implements AdapterView.OnItemClickListener {
    private AdapterView.OnItemClickListener itemClickListener;

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_18dp, 0);
        super.setOnItemClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        showDropDown();
        return true;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row shows the item's name; the item itself may have no readable toString.
        if (view instanceof TextView) {
            setText(((TextView) view).getText(), false);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
