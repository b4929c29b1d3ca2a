/*
 * Collects a new client's name, phone, city, neighborhood and reservation type, and sends them to
 * the server as a new order. BaseActivity's onCreate runs the hooks in a fixed order, so the views
 * are bound before loadData fills the reservation spinner from the session parameters. The
 * spinner's click listener is given this activity and the same list, and reservationTypeAlias is
 * read only when the form is submitted. A submit click passes two checks in turn before
 * ApiClient.createOrder is called with an AddNewClientHandler.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.ReservationTypeSpinnerAdapter;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanReservationType;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.PhoneCallUtil;
import cn.nordatix.consultant.widget.BetterSpinner;

import java.util.List;

public class AddNewClientActivity extends BaseActivity {

	private ImageButton backButton;
	private Button submitButton;
	private EditText clientNameEdit, phoneEdit, cityEdit, neighborhoodEdit;
	private BetterSpinner reservationTypeSpinner;
	private ReservationTypeSpinnerAdapter reservationTypeAdapter;
	private List<BeanReservationType> reservationTypes;
	/**
	 * Package-visible, so a helper in this package such as ReservationTypeClickListener can write
	 * it; submitForm sends it as it stands to createOrder.
	 */
	String reservationTypeAlias;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_add_new_client);
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.ivBtn_back);
		submitButton = (Button) findViewById(R.id.btn_operation);
		clientNameEdit = (EditText) findViewById(R.id.edt_client_name);
		phoneEdit = (EditText) findViewById(R.id.edt_client_phone_num);
		cityEdit = (EditText) findViewById(R.id.edt_client_city);
		neighborhoodEdit = (EditText) findViewById(R.id.edt_client_neighborhood);
		reservationTypeSpinner = (BetterSpinner) findViewById(R.id.spinner_reservation_type);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void loadData() {
		setupReservationSpinner();
	}

	private void setupReservationSpinner() {
		// The adapter and the click listener are both handed this same list object.
		List<BeanReservationType> reserveTypes = SessionStore.getInstance().getParameters()
				.getReserve_type();
		reservationTypeAdapter = new ReservationTypeSpinnerAdapter(this,
				android.R.layout.simple_dropdown_item_1line, reserveTypes);
		reservationTypeSpinner.setAdapter(reservationTypeAdapter);
		reservationTypeSpinner
				.setOnItemClickListener(new ReservationTypeClickListener(this,
						reserveTypes));
	}

	public static void start(Context context) {
		Intent starter = new Intent(context, AddNewClientActivity.class);
		context.startActivity(starter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBtn_back:
				finish();
				break;
			case R.id.btn_operation:
				submitForm();
				break;
		}
	}

	private void submitForm() {
		// Any empty field stops the submit with one alert, including the spinner's text when no
		// type has been picked; the phone format is checked only after all five fields are filled.
		if (TextUtils.isEmpty(clientNameEdit.getText().toString())
				|| TextUtils.isEmpty(phoneEdit.getText().toString())
				|| TextUtils.isEmpty(cityEdit.getText().toString())
				|| TextUtils.isEmpty(neighborhoodEdit.getText().toString())
				|| TextUtils.isEmpty(reservationTypeSpinner.getText()
				.toString())) {
			MsgUtil.showAlert(this, R.string.pls_input_completly,
					MsgUtil.MsgGravity.BOTTOM);
		} else if (!PhoneCallUtil.isValidPhoneNumber(phoneEdit.getText().toString())) {
			MsgUtil.showAlert(this, R.string.illegal_phone_num,
					MsgUtil.MsgGravity.BOTTOM);
		} else {
			// Reached only when every field is filled and the phone number passes PhoneCallUtil's
			// check.
			LoadingDialog.show(this, R.string.on_saving);
			ApiClient.createOrder(this, clientNameEdit.getText().toString(),
			                      phoneEdit.getText().toString(), cityEdit.getText().toString(),
			                      neighborhoodEdit.getText().toString(), reservationTypeAlias,
			                      new AddNewClientHandler(this));
		}
	}
}
