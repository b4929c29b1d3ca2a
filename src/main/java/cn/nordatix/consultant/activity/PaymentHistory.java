/*
 * Shows the payment records of one order under a summary header, taking the order id from the
 * intent that start builds. loadData and every PaymentAddedEvent on the default EventBus both call
 * requestPaymentInfo, which shows a loading dialog and asks ApiClient for the data with a handler
 * given this activity. The add-payment button opens another screen for the same order id.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.PayInfoAdapter;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.event.PaymentAddedEvent;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.widget.CustomTitleBar;

import de.greenrobot.event.EventBus;

/*
  Account info
 */
public class PaymentHistory extends BaseActivity implements CustomTitleBar.TitleBarListener {
  /**
   * Prefixed with the package and class name so the key cannot clash with other extras on the
   * intent.
   */
  private static final String EXTRA_ORDER_ID = "cn.nordatix.consultant.activity." +
      "PaymentHistory.orderId";
  private CustomTitleBar titleBar;
  private Button addPaymentButton;
  private ListView listView;
  PayInfoAdapter payInfoAdapter;
  TextView contractPriceView;
  TextView depositReceivedView;
  TextView contractPriceReceivedView;
  TextView contractPriceRemainderView;
  private String orderId;

  @Override
  protected void initLayout() {
    // Registered before the layout is set and unregistered in onDestroy, so events reach this
    // activity for its whole life.
    EventBus.getDefault().register(this);
    setContentView(R.layout.activity_payment_history);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);

    super.onDestroy();
  }

  /**
   * Any PaymentAddedEvent posted on the default bus reloads the payment info.
   */
  public void onEvent(PaymentAddedEvent event) {
    requestPaymentInfo();
  }

  @Override
  protected void initViews() {
    titleBar = (CustomTitleBar) findViewById(R.id.titleBar);
    titleBar.setLeftButtonImage(R.drawable.new_back_arrow_bg_selector);
    titleBar.setButtonsVisible(true, false);
    titleBar.setTitle(R.string.titlebar_text_payment_history);
    addPaymentButton = (Button) findViewById(R.id.btn_add_payment);
    listView = (ListView) findViewById(R.id.listView);
    // Inflated against the list so it gets list layout parameters, without being attached;
    // addHeaderView attaches it, and that call comes before setAdapter.
    View headerView = getLayoutInflater().inflate(R.layout.header_paytment_history, listView, false);
    contractPriceView = (TextView) headerView.findViewById(R.id.tv_contract_price);
    depositReceivedView = (TextView) headerView.findViewById(R.id.tv_deposit_has_received);
    contractPriceReceivedView = (TextView) headerView.findViewById(R.id.tv_contract_price_has_received);
    contractPriceRemainderView = (TextView) headerView.findViewById(R.id.tv_contract_price_remainder);
    listView.addHeaderView(headerView);
    // Constructed with no data list.
    payInfoAdapter = new PayInfoAdapter(this, R.layout.item_payment_history);
    listView.setAdapter(payInfoAdapter);
  }

  @Override
  protected void bindListeners() {
    titleBar.setTitleBarListener(this);
    addPaymentButton.setOnClickListener(this);
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void loadData() {
    Intent intent = getIntent();
    // With no intent, no request is sent and orderId stays null.
    if (intent != null) {
      orderId = intent.getStringExtra(EXTRA_ORDER_ID);
      requestPaymentInfo();
    }
  }

  /**
   * Shared by the first load and by each PaymentAddedEvent, so every reload shows the loading
   * dialog again.
   */
  private void requestPaymentInfo() {
    LoadingDialog.show(this, R.string.on_loading);
    ApiClient.getPaymentInfo(this, orderId, new PaymentHistoryHandler(this));
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_add_payment:
        AddPaymentManuallyActivity.start(this, orderId);
        break;
    }
  }

  public static void start(Context context, String orderId) {
    Intent intent = new Intent(context, PaymentHistory.class);
    intent.putExtra(EXTRA_ORDER_ID, orderId);
    context.startActivity(intent);
  }

  @Override
  public void onTitleBarAction(int titleBarButtonId) {
    // Only BUTTON_LEFT closes the screen. Other ids are ignored.
    if (CustomTitleBar.BUTTON_LEFT == titleBarButtonId) {
      finish();
    }
  }
}
