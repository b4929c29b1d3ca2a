/*
 * Screen shown after a phone number is confirmed. It offers a button that dials a fixed number and
 * a button that opens the user-info screen. Both title-bar buttons are hidden, so the system back
 * key is the only way out.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.util.PhoneCallUtil;
import cn.nordatix.consultant.widget.CustomTitleBar;

public class GoToAuthActivity extends BaseActivity implements View.OnClickListener {

    private CustomTitleBar titleBar;
    private Button callButton, perfectInfoButton;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register_success);
    }

    @Override
    protected void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        // Hides both title-bar buttons. No title-bar listener is set.
        titleBar.setButtonsVisible(false, false);
        titleBar.setTitle(R.string.phone_number_confirm_success);

        callButton = (Button) findViewById(R.id.call_confirm_phone_num);
        perfectInfoButton = (Button) findViewById(R.id.btn_perfect_basic_auto_info);
    }

    @Override
    protected void bindListeners() {
        callButton.setOnClickListener(this);
        perfectInfoButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_confirm_phone_num:
                // Dials a fixed number through PhoneCallUtil rather than anything the user
                // entered.
                PhoneCallUtil.call(this, "13000000000");
                break;
            case R.id.btn_perfect_basic_auto_info:
                // Opens the user-info screen without finishing this one, so back returns here.
                UserInfoActivity.start(this);
                break;
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, GoToAuthActivity.class);
        context.startActivity(starter);
    }
}
