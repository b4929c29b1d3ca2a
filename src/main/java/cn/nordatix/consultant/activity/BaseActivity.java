/*
 * Base for this app's screens, each of which is also the click listener for its own views.
 * onCreate stores the saved state and initialises SessionManager, then runs the five hooks in
 * order: layout, views, listeners, data, load. Because of that order, views found in initViews are
 * ready for the later hooks. Umeng's MobclickAgent is told of each resume and pause.
 */
package cn.nordatix.consultant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.nordatix.consultant.session.SessionManager;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	private Bundle savedState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		savedState = savedInstanceState;

		SessionManager.init(this);

		initLayout();
		initViews();
		bindListeners();
		initData();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected abstract void initLayout();
	protected abstract void initViews();
	protected abstract void bindListeners();
	protected abstract void initData();
	protected abstract void loadData();
}
