/*
 * Shows the splash layout, starts the parameter load and waits for ParametersLoadedEvent before
 * deciding where to go. A stored session token leads to MainActivity and no token leads to
 * StartupActivity. The splash finishes in both cases, so back does not return to it.
 */
package cn.nordatix.consultant.activity;

import android.view.View;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.event.ParametersLoadedEvent;
import cn.nordatix.consultant.session.ParameterLoader;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 启动界面，加载界面参数，判定用户状态
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_splash);
        // Registered here and unregistered in onDestroy, so the event reaches only a live splash.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

        ParameterLoader.init(this);
    }

    public void onEvent(ParametersLoadedEvent e) {
        jumpToNext();
    }

    private void jumpToNext() {
        LogUtil.log("Splash", "jump");
        if (SessionStore.getInstance().getToken() != null) {
            MainActivity.start(this);
            finish();
        } else {
            StartupActivity.start(this);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
