/*
 * Lets the user write a follow-up note for one order and save it with ApiClient.followOrder. The
 * order id is passed through the intent extra set by start(), and a CharCountWatcher built with
 * this activity is attached to the text box in bindListeners. An empty note is refused with an
 * alert; otherwise the loading dialog is shown and the request carries an
 * AddReturnVisitResponseHandler.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

public class AddReturnVisitActivity extends BaseActivity {
	private static final String EXTRA_ORDER_ID = "order_id";

	private ImageButton backButton;
	private EditText contentEdit;
	private Button saveButton;
	private String orderId;
	/**
	 * countText and countHint are package-visible, so a helper in this package built with this
	 * activity, such as the watcher, can reach them.
	 */
	TextView countText;
	String countHint;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_add_return_visit);
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.ivBtn_back);
		contentEdit = (EditText) findViewById(R.id.edt_return_visit2);
		countText = (TextView) findViewById(R.id.tv_text_count);
		saveButton = (Button) findViewById(R.id.btn_save);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(new CharCountWatcher(this));
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void loadData() {
		// The hint string is loaded in loadData, which onCreate runs after bindListeners has
		// attached the watcher.
		countHint = this.getResources().getString(R.string.edt_text_count);
		orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBtn_back:
				finish();
				break;
			case R.id.btn_save:
				save();
				break;
		}
	}

	private void save() {
		String content = contentEdit.getText().toString();

		if(TextUtils.isEmpty(content)) {
			MsgUtil.showAlert(this, R.string.pls_input_return_visit_content, MsgUtil.MsgGravity.TOP);
		} else {
			LoadingDialog.show(this, R.string.on_saving);
			ApiClient.followOrder(this, orderId, content, new AddReturnVisitResponseHandler(this));
		}
	}

	public static void start(Context context, String orderId) {
		Intent starter = new Intent(context, AddReturnVisitActivity.class);
		starter.putExtra(EXTRA_ORDER_ID, orderId);
		context.startActivity(starter);
	}
}
