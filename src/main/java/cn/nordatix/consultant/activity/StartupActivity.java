/*
 * Gives a signed-out user two choices: the login button opens LoginActivity and the register
 * button opens ChooseJobActivity. This screen is not finished on either click, so returning from
 * those screens lands back here.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.nordatix.consultant.R;

/**
 * 启动画面，引导注册或者登陆
 */
public class StartupActivity extends BaseActivity {

    private Button loginButton;
    private Button registerButton;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_startup);
    }

    @Override
    protected void initViews() {
        loginButton = (Button) findViewById(R.id.btn_startup_login);
        registerButton = (Button) findViewById(R.id.btn_startup_register);
    }

    @Override
    protected void bindListeners() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the two buttons bound in bindListeners fall to the default
        // case and do nothing.
        switch (v.getId()) {
            case R.id.btn_startup_login:
                LoginActivity.start(this);
                break;
            case R.id.btn_startup_register:
                ChooseJobActivity.start(this);
                break;
            default:
                break;
        }
    }


    /**
     * Takes any Context and starts the screen without extras.
     */
    public static void start(Context from) {
        from.startActivity(new Intent(from, StartupActivity.class));
    }
}
