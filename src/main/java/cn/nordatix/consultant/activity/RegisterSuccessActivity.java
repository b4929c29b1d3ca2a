/*
 * Sets a confirmation title, hides both title bar buttons, and on load saves the session through
 * SessionManager and then syncs it. One button dials a fixed number through PhoneCallUtil and the
 * other opens UserInfoActivity to fill in profile details.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.session.SessionManager;
import cn.nordatix.consultant.util.PhoneCallUtil;
import cn.nordatix.consultant.widget.CustomTitleBar;

/**
 *
 * 注册成功后显示的界面
 *
 */
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener{

    private CustomTitleBar titleBar;
    private Button callConfirmPhoneButton;
    private Button perfectInfoButton;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register_success);
    }

    @Override
    protected void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        // Both title bar buttons are hidden on this screen.
        titleBar.setButtonsVisible(false, false);
        titleBar.setTitle(R.string.phone_number_confirm_success);
        callConfirmPhoneButton = (Button) findViewById(R.id.call_confirm_phone_num);
        perfectInfoButton = (Button) findViewById(R.id.btn_perfect_basic_auto_info);
    }

    @Override
    protected void bindListeners() {
        callConfirmPhoneButton.setOnClickListener(this);
        perfectInfoButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        // Runs each time loadData does: the session is saved with this activity as context first,
        // then synced.
        SessionManager.saveSession(this);
        SessionManager.syncSession();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.call_confirm_phone_num:
                PhoneCallUtil.call(this, "13000000000");
                break;
            case R.id.btn_perfect_basic_auto_info:
                UserInfoActivity.start(this);
                break;
        }
    }

    /**
     * Takes no extras; the screen needs nothing from its caller.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, RegisterSuccessActivity.class);
        context.startActivity(intent);
    }
}
