/*
 * Records a payment against one order by hand: the amount, which stage it pays, a payment number
 * and remarks. The order id arrives as an intent extra that start() puts in and loadData reads
 * back, so the screen should be opened through start(). Saving checks the amount, maps the checked
 * stage button to a payment type string, and calls ApiClient.addPayment with an
 * AddPaymentManuallyCallback.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

public class AddPaymentManuallyActivity extends BaseActivity {
	private static final String EXTRA_ORDER_ID = "order_id";

	private ImageButton backButton;
	private EditText moneyEdit;
	private RadioGroup stepGroup;
	private RadioButton depositRadio, firstRadio, lastRadio;
	private EditText paymentNumEdit, remarksEdit;
	private Button saveButton;
	private String orderId;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_add_payment_manually);
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.ivBtn_back);
		moneyEdit = (EditText) findViewById(R.id.edt_money);
		stepGroup = (RadioGroup) findViewById(R.id.radio_group_step);
		depositRadio = (RadioButton) findViewById(R.id.radio_btn_deposit);
		firstRadio = (RadioButton) findViewById(R.id.radio_btn_first);
		lastRadio = (RadioButton) findViewById(R.id.radio_btn_last);
		paymentNumEdit = (EditText) findViewById(R.id.edt_payment_num);
		remarksEdit = (EditText) findViewById(R.id.edt_remarks);
		saveButton = (Button) findViewById(R.id.btn_save);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void loadData() {
		// Null when the activity was started without the extra; the value goes to addPayment
		// unchanged.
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
		if (TextUtils.isEmpty(moneyEdit.getText().toString())) {
			MsgUtil.showAlert(this, "请将信息填写完整", MsgUtil.MsgGravity.TOP);
		} else {
			String paymentType;
			// Each stage button maps to one payment type string; for example, checking
			// radio_btn_first sends NewPaymentFirst.
			switch (stepGroup.getCheckedRadioButtonId()) {
				case R.id.radio_btn_deposit:
					paymentType = "NewDownPayment";
					break;
				case R.id.radio_btn_first:
					paymentType = "NewPaymentFirst";
					break;
				case R.id.radio_btn_last:
					paymentType = "NewPaymentEnd";
					break;
				// With no stage checked, the same fill-in alert is shown and save returns before
				// the dialog or the request, so nothing is sent.
				default:
					MsgUtil.showAlert(this, "请将信息填写完整",
					                  MsgUtil.MsgGravity.TOP);
					return;
			}
			LoadingDialog.show(this, R.string.on_saving);
			// The amount goes as the raw typed text; the payment number and remarks are not
			// checked and may be empty strings.
			ApiClient.addPayment(this, orderId,
			                     moneyEdit.getText().toString(), paymentType,
			                     paymentNumEdit.getText().toString(),
			                     remarksEdit.getText().toString(), new AddPaymentManuallyCallback(this));
		}
	}

	public static void start(Context context, String orderId) {
		Intent starter = new Intent(context, AddPaymentManuallyActivity.class);
		starter.putExtra(EXTRA_ORDER_ID, orderId);
		context.startActivity(starter);
	}
}
