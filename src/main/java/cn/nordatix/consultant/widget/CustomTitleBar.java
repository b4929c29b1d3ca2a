package cn.nordatix.consultant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nordatix.consultant.R;

/**
 * Title bar with a left (back) button, a centred title and a right button, inflated from
 * layout_custom_title_bar. The listener gets {@link #BUTTON_LEFT} or {@link #BUTTON_RIGHT}.
 */
public class CustomTitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Position passed to the listener for the left button.
     */
    public static final int BUTTON_LEFT = 1;
    /**
     * Position passed to the listener for the right button.
     */
    public static final int BUTTON_RIGHT = 2;

    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView titleText;
    private TitleBarListener listener;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_custom_title_bar, this, true);
        if (getBackground() == null) {
            setBackgroundResource(R.color.custom_titlebar_bg_color);
        }
        leftButton = (ImageButton) findViewById(R.id.ivBtn_back);
        rightButton = (ImageButton) findViewById(R.id.ivBtn_search);
        titleText = (TextView) findViewById(R.id.tv_titlebar_text);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        reset();
    }

    /**
     * Back to the defaults: no title, the default back image on a visible left button, and a
     * hidden right button without an image.
     */
    public void reset() {
        titleText.setText(null);
        leftButton.setImageResource(R.drawable.title_bar_btn_back_bg);
        rightButton.setImageDrawable(null);
        setButtonsVisible(true, false);
    }

    /**
     * Shows (true) or hides (false) the left and the right button.
     */
    public void setButtonsVisible(boolean left, boolean right) {
        leftButton.setVisibility(left ? View.VISIBLE : View.INVISIBLE);
        rightButton.setVisibility(right ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitle(int stringRes) {
        titleText.setText(stringRes);
    }

    public void setLeftButtonImage(int drawableRes) {
        leftButton.setImageResource(drawableRes);
    }

    public void setRightButtonImage(int drawableRes) {
        rightButton.setImageResource(drawableRes);
    }

    public void setTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftButton) {
            listener.onTitleBarAction(BUTTON_LEFT);
        } else if (v == rightButton) {
            listener.onTitleBarAction(BUTTON_RIGHT);
        }
    }

    /**
     * Receives title-bar button clicks: 1 for the left button, 2 for the right one.
     */
    public interface TitleBarListener {
        void onTitleBarAction(int position);
    }
}
