/*
 * Shows one order's screen, lets the user act on it and keeps it in step with changes. An order id
 * and two optional flags arrive as intent extras, written by the three start overloads and read in
 * loadData, which then calls refreshOrder to fetch the order detail through ApiClient behind a
 * loading dialog. A tap on the operation button opens a popup menu whose items either open another
 * screen for the order or send a server request, each with a response handler that is given this
 * activity. An OrderChangedEvent on the default EventBus copies its two flags into fields and
 * triggers the same refresh, which uses them to choose the checked tab.
 */
package cn.nordatix.consultant.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.FollowStatusAdapter;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanFollowStatusDetail;
import cn.nordatix.consultant.event.OrderChangedEvent;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.DialogUtil;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.widget.dialog.ActionDialog;
import cn.nordatix.consultant.widget.dialog.DialogContentView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderOperationActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
  /**
   * Key for the order id string, not an object; start and loadData must use the same key.
   */
  private static final String BEAN_ORDER_KEY = "bean_order";
  /**
   * Both flags are read with a default of false, so a launch through an overload that does not set
   * one leaves it false.
   */
  private static final String IS_STEP_AHEAD_KEY = "is_step_ahead";
  private static final String IS_RECYCLE_POOL_KEY = "is_recycle_pool";

  private ImageButton backButton;
  private Button operationButton;
  private Button spareButton;
  private Button spareButtonTwo;
  TextView clientNameView;
  TextView clientSourceView;
  TextView addressAreaView;
  TextView detailAddressView;
  TextView followStatusView;
  private Button modifyFollowStatusButton;
  RadioButton returnVisitRadio;
  private RadioButton clientDetailRadio;
  private String orderId;
  Fragment returnVisitFragment;
  Fragment clientInfoFragment;
  /**
   * Fetched during field initialization, before any lifecycle method runs, and used as the item
   * list of the follow-status picker.
   */
  List<BeanFollowStatusDetail> followStatuses = SessionStore.getInstance().getParameters().getFollow_status();
  private boolean stepAhead = false;
  boolean recyclePool = false;
  /**
   * These two are set only from OrderChangedEvent and keep their values after it, so any later
   * refreshOrder applies the same tab choice again.
   */
  private boolean returnVisitAdded = false;
  private boolean clientInfoSaved = false;

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_client_operation);
    // Paired with the unregister in onDestroy. Without it this activity would keep receiving
    // OrderChangedEvent events after it is gone.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);

    super.onDestroy();
  }

  public void onEvent(OrderChangedEvent event) {
    returnVisitAdded = event.returnVisitAdded;
    clientInfoSaved = event.clientInfoSaved;
    refreshOrder();
  }

  @Override
  protected void initViews() {
    backButton = (ImageButton) findViewById(R.id.ivBtn_back);
    operationButton = (Button) findViewById(R.id.btn_operation);

    clientNameView = (TextView) findViewById(R.id.client_name);
    clientSourceView = (TextView) findViewById(R.id.client_source);
    addressAreaView = (TextView) findViewById(R.id.client_address_area);
    detailAddressView = (TextView) findViewById(R.id.client_detail_address);
    followStatusView = (TextView) findViewById(R.id.curr_follow_status);
    modifyFollowStatusButton = (Button) findViewById(R.id.btn_modify_follow_status);
    returnVisitRadio = (RadioButton) findViewById(R.id.btn_info_of_return_visit);
    clientDetailRadio = (RadioButton) findViewById(R.id.btn_client_info_detail);
  }

  @Override
  protected void bindListeners() {
    backButton.setOnClickListener(this);
    operationButton.setOnClickListener(this);
    modifyFollowStatusButton.setOnClickListener(this);
    returnVisitRadio.setOnClickListener(this);
    clientDetailRadio.setOnClickListener(this);
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void loadData() {
    Intent intent = getIntent();
    // Null if the activity was started without this extra, and every request below sends this
    // value.
    orderId = intent.getStringExtra(BEAN_ORDER_KEY);
    stepAhead = intent.getBooleanExtra(IS_STEP_AHEAD_KEY, false);
    recyclePool = intent.getBooleanExtra(IS_RECYCLE_POOL_KEY, false);
    // refreshOrder uses the radio buttons, so the views must already be found when this runs.
    refreshOrder();
  }

  /**
   * When both flags are set, returnVisitAdded wins. When neither is set, the radios keep their current
   * checked state and colors. Either way the order detail is fetched again behind a loading
   * dialog.
   */
  private void refreshOrder() {
    if (returnVisitAdded) {
      returnVisitRadio.setChecked(true);
      returnVisitRadio.setTextColor(getResources().getColor(android.R.color.white));
      clientDetailRadio.setTextColor(getResources().getColor(R.color.main_color));
    } else if (clientInfoSaved) {
      returnVisitRadio.setTextColor(getResources().getColor(R.color.main_color));
      clientDetailRadio.setChecked(true);
      clientDetailRadio.setTextColor(getResources().getColor(android.R.color.white));
    }
    // The four controls come back enabled at the start of every refresh, whatever state an earlier
    // call left them in.
    setButtonsEnabled(true);
    LoadingDialog.show(this, R.string.on_loading);
    ApiClient.getOrderDetail(orderId, new OrderDetailResponseHandler(this));
  }

  /**
   * Toggles the operation button, the follow-status button and both tabs together; it is not
   * private, so classes in the same package can call it.
   */
  void setButtonsEnabled(boolean enable) {
    operationButton.setEnabled(enable);
    modifyFollowStatusButton.setEnabled(enable);
    clientDetailRadio.setEnabled(enable);
    returnVisitRadio.setEnabled(enable);
  }


  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.ivBtn_back:
        finish();
        break;
      case R.id.btn_operation:
        showOperationMenu(view);
        break;
      case R.id.btn_modify_follow_status:
        showFollowStatusPicker();
        break;
      // A tab tap swaps colors so the selected tab's text is white and the other uses main_color,
      // then replaces whatever fragment is in fragment_container. replace needs a non-null
      // fragment, so the matching field must be assigned before the tab is tapped.
      case R.id.btn_info_of_return_visit: {
        returnVisitRadio.setTextColor(getResources().getColor(android.R.color.white));
        clientDetailRadio.setTextColor(getResources().getColor(R.color.main_color));
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, returnVisitFragment).commit();
        break;
      }
      case R.id.btn_client_info_detail: {
        returnVisitRadio.setTextColor(getResources().getColor(R.color.main_color));
        clientDetailRadio.setTextColor(getResources().getColor(android.R.color.white));
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, clientInfoFragment).commit();
        break;
      }
    }
  }

  /**
   * Orders opened from the recycle pool get the stepahead_order_operation menu and all others get
   * order_operation; both deliver clicks to onMenuItemClick on this activity.
   */
  private void showOperationMenu(View view) {
    if (recyclePool) {
      PopupMenu menu = new PopupMenu(this, view);
      menu.getMenuInflater().inflate(R.menu.stepahead_order_operation, menu.getMenu());
      menu.setOnMenuItemClickListener(this);
      menu.show();
    } else {
      PopupMenu menu = new PopupMenu(this, view);
      menu.getMenuInflater().inflate(R.menu.order_operation, menu.getMenu());
      menu.setOnMenuItemClickListener(this);
      menu.show();
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The first three items open another screen with this order id; the other three send a request
    // or ask for confirmation first. Returning false reports the click as not consumed.
    switch (item.getItemId()) {
      case R.id.menu_perfect_order_info:
        PerfertClientInfoActivity.start(this, orderId);
        break;
      case R.id.menu_add_return_visit:
        AddReturnVisitActivity.start(this, orderId);
        break;
      case R.id.menu_doposit:
        PaymentHistory.start(this, orderId);
        break;
      case R.id.menu_put_to_design_department:
        putToDesignDepartment();
        break;
      case R.id.menu_put_to_recycle_pool:
        confirmPutToRecyclePool();
        break;
      case R.id.menu_get_recycle_order:
        getRecycleOrder(orderId);
        break;
    }
    return false;
  }

  /**
   * The saving dialog goes up before the call starts, and the handler holds this activity for when
   * the response arrives.
   */
  private void putToDesignDepartment() {
    LoadingDialog.show(this, R.string.on_saving);
    ApiClient.putDesign(this, orderId, new TransferToDesignResponseHandler(this));
  }

  /**
   * The parameter shadows the field of the same name; the caller passes the field, and the handler
   * is given the id as well.
   */
  private void getRecycleOrder(String orderId) {
    LoadingDialog.show(this, R.string.on_loading);
    ApiClient.getRecovery(this, orderId, new ClaimOrderResponseHandler(this, orderId));
  }

  /**
   * Nothing is sent until the dialog is answered; the listener receives this activity, whose
   * non-private putToRecyclePool sends the request.
   */
  private void confirmPutToRecyclePool() {
    DialogUtil.showDoubleButtonDialog(this, R.string.want_to_put_client_to_recycle_pool, R.string.btn_confirm, R.string.btn_cancel, true,
        new OrderOperationDialogListener(this));
  }

  private void showFollowStatusPicker() {
    // Inflated with no parent because ActionDialog receives it wrapped in a DialogContentView.
    View contentView = getLayoutInflater().inflate(R.layout.dialog_modify_follow_status, null, false);
    final ActionDialog dialog = ActionDialog.newDialog(this).setGravity(Gravity.BOTTOM).setCancelable(true)
        .setContentView(new DialogContentView(contentView)).create();
    ListView listView = (ListView) contentView.findViewById(R.id.listview);
    listView.setAdapter(new FollowStatusAdapter(this, R.layout.item_follow_status, followStatuses));
    // The listener gets the dialog as well as the activity, so it can act on both when a status is
    // picked.
    listView.setOnItemClickListener(new FollowStatusDialogItemClickListener(this, dialog));

    dialog.show();
  }

  /**
   * final and package-visible, unlike the other request methods, so code outside this class in the
   * same package can reach it.
   */
  final void putToRecyclePool() {
    LoadingDialog.show(this, R.string.on_saving);
    ApiClient.putRecovery(this, orderId, new SaveOrderResponseHandler(this));
  }

  void saveFollowStatus(BeanFollowStatusDetail followStatus) {
    LoadingDialog.show(this, R.string.on_saving);
    // Only the alias goes to the server; the handler is given the full bean for use when the save
    // returns.
    ApiClient.updateFollowStatus(this, orderId, followStatus.getAlias(), new SaveFollowStatusResponseHandler(this, followStatus));
  }

  /**
   * Sets only the order id, so both flags are false in loadData.
   */
  public static void start(Context context, String orderId) {
    Intent intent = new Intent(context, OrderOperationActivity.class);
    intent.putExtra(BEAN_ORDER_KEY, orderId);
    context.startActivity(intent);
  }

  /**
   * Adds the step-ahead flag; recyclePool stays false.
   */
  public static void start(Context context, String orderId, boolean stepAhead) {
    Intent intent = new Intent(context, OrderOperationActivity.class);
    intent.putExtra(BEAN_ORDER_KEY, orderId);
    intent.putExtra(IS_STEP_AHEAD_KEY, stepAhead);
    context.startActivity(intent);
  }

  /**
   * The boolean comes first here, which keeps this overload's signature distinct from the (String,
   * boolean) one.
   */
  public static void start(Context context, boolean isFromRecyclePool, String orderId) {
    Intent intent = new Intent(context, OrderOperationActivity.class);
    intent.putExtra(BEAN_ORDER_KEY, orderId);
    intent.putExtra(IS_RECYCLE_POOL_KEY, isFromRecyclePool);
    context.startActivity(intent);
  }
}
