/*
 * Lets a new user pick one of two jobs, designer or home advisor, and moves on to
 * SetAccountActivity with the chosen id. Tapping an item calls selectJob, which keeps at most one
 * item highlighted. It does this by resetting the previously selected item's drawables and colour
 * before highlighting the new one. selectedJobId carries the choice between taps and the next
 * button, starting at -1 for nothing chosen.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.util.LogUtil;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.widget.CustomTitleBar;

public class ChooseJobActivity extends BaseActivity implements CustomTitleBar.TitleBarListener {

	private CustomTitleBar titleBar;
	private RelativeLayout designerLayout;
	private ImageView designerIcon;
	private TextView designerText;
	private ImageView designerCheck;

	private RelativeLayout advisorLayout;
	private ImageView advisorIcon;
	private TextView advisorText;
	private ImageView advisorCheck;

	private Button nextButton;

	/**
	 * These ids are passed on to SetAccountActivity; a value of -1 in selectedJobId means no
	 * choice has been made yet.
	 */
	private static final long ID_DESIGNER = 1L;
	private static final long ID_ADVISOR = 2L;
	private long selectedJobId = -1;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_choosejob);
	}

	@Override
	protected void initViews() {
		titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
		titleBar.reset();
		titleBar.setTitle(R.string.choose_your_job);
		titleBar.setButtonsVisible(true, false);

		designerLayout = (RelativeLayout) findViewById(R.id.rl_job_item_designer);
		designerIcon = (ImageView) findViewById(R.id.iv_job_item_designer);
		designerText = (TextView) findViewById(R.id.tv_job_item_designer);
		designerCheck = (ImageView) findViewById(R.id.iv_job_item_designer_ok);

		advisorLayout = (RelativeLayout) findViewById(R.id.rl_job_item_home_advisor);
		advisorIcon = (ImageView) findViewById(R.id.iv_job_item_home_advisor);
		advisorText = (TextView) findViewById(R.id.tv_job_item_home_advisor);
		advisorCheck = (ImageView) findViewById(R.id.iv_job_item_home_advisor_ok);

		nextButton = (Button) findViewById(R.id.btn_next_step);
	}

	@Override
	protected void bindListeners() {
		titleBar.setTitleBarListener(this);
		designerLayout.setOnClickListener(this);
		advisorLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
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
			case R.id.rl_job_item_designer:
				selectJob(ID_DESIGNER);
				break;
			case R.id.rl_job_item_home_advisor:
				selectJob(ID_ADVISOR);
				break;
			case R.id.btn_next_step:
				// With no job chosen, the next step is blocked by an alert, so SetAccountActivity
				// never receives -1.
				if (-1L == selectedJobId) {
					MsgUtil.showAlert(this, R.string.please_choose_your_job,
					                  MsgUtil.MsgGravity.TOP);
				} else {
					// The chosen id is logged before moving on; finish is not called, so this
					// screen stays on the back stack.
					LogUtil.info("ChooseJobActivity",
					             selectedJobId + "");

					SetAccountActivity.start(this, selectedJobId);
				}
				break;
		}
	}

	private void selectJob(long id) {
		// Tapping the item that is already selected does nothing, so its pressed look is not
		// redrawn.
		if (id == selectedJobId) {
			return;
		}
		// Resets whichever item was selected before; on the first tap selectedJobId is -1, so
		// neither branch runs.
		if (ID_DESIGNER == selectedJobId) {
			designerLayout.setBackgroundResource(R.drawable.choose_job_normal);
			designerIcon.setImageResource(R.drawable.btn_menu5_norma);
			designerText.setTextColor(getResources().getColor(
					R.color.job_item_info_text_normal));
			designerCheck.setImageResource(R.drawable.btn_ok_normal);
		} else if (ID_ADVISOR == selectedJobId) {
			advisorLayout.setBackgroundResource(R.drawable.choose_job_normal);
			advisorIcon.setImageResource(R.drawable.btn_menu4_nor);
			advisorText.setTextColor(getResources().getColor(
					R.color.job_item_info_text_normal));
			advisorCheck.setImageResource(R.drawable.btn_ok_normal);
		}

		// For example, going from designer (1) to advisor (2) resets the designer views above,
		// applies the pressed advisor drawables here, and then stores 2.
		if (ID_DESIGNER == id) {
			designerLayout.setBackgroundResource(R.drawable.choose_job_press);
			designerIcon.setImageResource(R.drawable.btn_menu5_pressed);
			designerText.setTextColor(getResources().getColor(
					R.color.job_item_info_text_press));
			designerCheck.setImageResource(R.drawable.btn_ok_press);
		} else if (ID_ADVISOR == id) {
			advisorLayout.setBackgroundResource(R.drawable.choose_job_press);
			advisorIcon.setImageResource(R.drawable.btn_menu4_pressed);
			advisorText.setTextColor(getResources().getColor(
					R.color.job_item_info_text_press));
			advisorCheck.setImageResource(R.drawable.btn_ok_press);
		}
		// Stored last, because the reset above needs the previous value.
		selectedJobId = id;
	}

	@Override
	public void onTitleBarAction(int action) {
		// Only BUTTON_LEFT is handled; every other action is ignored.
		if (CustomTitleBar.BUTTON_LEFT == action) {
			finish();
		}
	}

	public static void start(Context context) {
		Intent starter = new Intent(context, ChooseJobActivity.class);
		context.startActivity(starter);
	}
}
