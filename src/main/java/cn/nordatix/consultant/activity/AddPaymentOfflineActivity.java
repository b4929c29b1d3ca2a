/*
 * Records an offline payment for one order, taking the amount, the channel used (POS, bank
 * transfer or other) and a payment number. The order id comes in as an intent extra that start()
 * sets and loadData reads. On save the amount must be non-empty; the checked channel is then
 * turned into a type string and ApiClient.payDownPayment is called with an
 * AddPaymentOfflineResponseHandler.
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

/**
 * 新增线下付款
 *
 */
public class AddPaymentOfflineActivity extends BaseActivity {
	private static final String EXTRA_ORDER_ID = "order_id";

	private ImageButton backButton;
	private EditText moneyEdit;
	private RadioGroup typeGroup;
	private RadioButton posRadio, bankRadio, othersRadio;
	private EditText paymentNumEdit;
	private Button saveButton;
	private String orderId;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_add_payment_offline);
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.ivBtn_back);
		moneyEdit = (EditText) findViewById(R.id.edt_money);
		typeGroup = (RadioGroup) findViewById(R.id.radio_group_type);
		posRadio = (RadioButton) findViewById(R.id.radio_btn_pos);
		bankRadio = (RadioButton) findViewById(R.id.radio_btn_bank_transfer);
		othersRadio = (RadioButton) findViewById(R.id.radio_btn_others);
		paymentNumEdit = (EditText) findViewById(R.id.edt_payment_num);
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
		// Read once during onCreate, through loadData; null if the extra was not supplied.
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

			// Maps the checked channel button to the type sent to the server; for example,
			// radio_btn_bank_transfer gives BankCard.
			switch (typeGroup.getCheckedRadioButtonId()) {
				case R.id.radio_btn_pos:
					paymentType = "Pos";
					break;
				case R.id.radio_btn_bank_transfer:
					paymentType = "BankCard";
					break;
				case R.id.radio_btn_others:
					paymentType = "Other";
					break;
				// When no button is checked, the payment is sent as Pos rather than rejected.
				default:
					paymentType = "Pos";
					break;
			}

			LoadingDialog.show(this, R.string.on_saving);
			// Only the amount is validated; the payment number may go as an empty string.
			ApiClient.payDownPayment(this, orderId,
			                         moneyEdit.getText().toString(), paymentType,
			                         paymentNumEdit.getText().toString(),
			                         new AddPaymentOfflineResponseHandler(this));
		}
	}

	public static void start(Context context, String orderId) {
		Intent starter = new Intent(context, AddPaymentOfflineActivity.class);
		starter.putExtra(EXTRA_ORDER_ID, orderId);
		context.startActivity(starter);
	}
}
