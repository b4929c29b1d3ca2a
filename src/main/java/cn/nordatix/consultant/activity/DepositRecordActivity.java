/*
 * Loads the payment record of one order for one payment step. The order id and step come from
 * intent extras set by start. loadData sets the title from the step and hides the QR-code block
 * for the first and final payments. It then calls getPayInfo, with DepositRecordResponseHandler
 * given this activity. The show methods fill the online, offline and QR-code rows through chained
 * setTextField calls. loadQCode fetches the QR-code payment through QCodeResponseHandler. Each
 * request opens a loading dialog first.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanPaymentInfo;
import cn.nordatix.consultant.bean.BeanQCode;
import cn.nordatix.consultant.event.DepositRecordChangedEvent;
import cn.nordatix.consultant.util.LoadingDialog;
import de.greenrobot.event.EventBus;

/**
 * Payment records for one order and payment step. It reloads whenever a DepositRecordChangedEvent is posted on
 * the default EventBus.
 */
public class DepositRecordActivity extends BaseActivity {

    private TextView titleText;
    private Button addOfflineButton;
    private static final String ORDER_ID_EXTRA = "order_id";
    private static final String PAYMENT_STEP_EXTRA = "payment_step";
    private String orderId;
    String paymentStep;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_deposit_record);
        // Registered in initLayout and unregistered in onDestroy; the two must stay paired.
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus 2 finds this method by its onEvent name and runs it on the posting thread. Each
     * event re-requests the payment info and shows the loading dialog again.
     */
    public void onEvent(DepositRecordChangedEvent event) {
        loadPayments();
    }

    @Override
    protected void initViews() {
        addOfflineButton = (Button) findViewById(R.id.btn_add_payment_offline);
        titleText = (TextView) findViewById(R.id.tv_title_text);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.ivBtn_back).setOnClickListener(this);
        addOfflineButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        orderId = getIntent().getStringExtra(ORDER_ID_EXTRA);
        // A missing step extra leaves this null, and the equals call below then throws.
        paymentStep = getIntent().getStringExtra(PAYMENT_STEP_EXTRA);

        // The down-payment step keeps the QR-code block visible. A step matching none of the three
        // names leaves the title as laid out and keeps the block.
        if (paymentStep.equals("NewDownPayment")) {
            titleText.setText("定金记录");
        } else if (paymentStep.equals("NewPaymentFirst")) {
            titleText.setText("首款记录");
            hideQCodeContainer();
        } else if (paymentStep.equals("NewPaymentEnd")) {
            titleText.setText("尾款记录");
            hideQCodeContainer();
        }
        loadPayments();
    }

    private void loadPayments() {
        LoadingDialog.show(this, R.string.on_loading);
        ApiClient.getPayInfo(this, orderId, paymentStep, new DepositRecordResponseHandler(this));
    }

    final void loadQCode() {
        LoadingDialog.show(this, R.string.on_loading);
        ApiClient.getAngelCodeInfo(this, orderId, new QCodeResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:
                finish();
                break;
            case R.id.btn_add_payment_offline:
                AddPaymentOfflineActivity.start(this, orderId);
                break;
        }
    }

    void showOnlinePayment(BeanPaymentInfo info) {
        setTextField(R.id.pay_num_online, info.getCard_no()).
                setTextField(R.id.pay_count_online, info.getPrice()).
                setTextField(R.id.pay_souce_online, info.getSource()).
                setTextField(R.id.pay_create_time_online, info.getPay_time());
    }

    final void showOfflinePayment(BeanPaymentInfo info) {
        setTextField(R.id.pay_num_offline, info.getCard_no()).
                setTextField(R.id.pay_count_offline, info.getPrice()).
                setTextField(R.id.pay_souce_offline, info.getSource()).
                setTextField(R.id.pay_create_time_offline, info.getPay_time()).
                setTextField(R.id.pay_status_offline, info.getStatus());

        // "No" disables adding offline payments. Nothing shown here enables the button again. A
        // null or other value leaves it as it is.
        if (info.getEdit() != null && info.getEdit().equals("No")) {
            addOfflineButton.setEnabled(false);
        }
    }

    void showQCodePayment(BeanQCode code) {
        setTextField(R.id.pay_num_qcode, code.getTrade_no()).
                setTextField(R.id.pay_count_qcode, code.getPrice() == 0.0 ? "" : String.valueOf(code.getPrice())).
                setTextField(R.id.pay_souce_qcode, code.getSource()).
                setTextField(R.id.pay_create_time_qcode, code.getPay_at());
    }

    private void hideQCodeContainer() {
        View qCodeContainer = findViewById(R.id.ll_qcode_container);
        qCodeContainer.setVisibility(View.GONE);
    }

    /**
     * Returns this so field updates chain. The id must name a TextView in the current layout, or
     * the cast or setText fails.
     */
    private DepositRecordActivity setTextField(int id, String value) {
        TextView text = (TextView) findViewById(id);
        text.setText(value);
        return this;
    }

    /**
     * Both extras are read back in loadData. The step should be one of the three names checked
     * there.
     */
    public static void start(Context context, String orderId, String step) {
        Intent starter = new Intent(context, DepositRecordActivity.class);
        starter.putExtra(ORDER_ID_EXTRA, orderId);
        starter.putExtra(PAYMENT_STEP_EXTRA, step);
        context.startActivity(starter);
    }
}
