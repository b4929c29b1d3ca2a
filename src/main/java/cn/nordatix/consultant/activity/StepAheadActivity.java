/*
 * Loads one grabbable order on start and lets the user claim it. loadData calls loadOrder, which
 * shows the loading dialog and requests the grab detail with StepAheadOrderLoadCallback. The
 * step-ahead button then sends a grab request for orderId with StepAheadCallback. showOrder and
 * showMessageDialog present outcomes in dialogs whose dismiss or button callbacks are given this
 * activity, and the recycle pool button opens OrdersRecyclePoolActivity.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.util.DialogUtil;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.widget.dialog.ActionDialog;
import cn.nordatix.consultant.widget.dialog.DialogContentView;

public class StepAheadActivity extends BaseActivity {

    private ImageButton backButton;

    //抢单按钮
    Button stepAheadButton;

    TextView clientNameText;
    TextView clientPhoneText;
    TextView clientAddressText;
    TextView clientSourceText;

    /**
     * Sent as-is by requestStepAhead. It is not assigned in this class, so whatever it holds when
     * the button is pressed is used.
     */
    String orderId;

    LinearLayout hasOrderLayout;
    LinearLayout emptyOrderLayout;
    /**
     * Set on the first press and never cleared in this class, so at most one grab request is sent
     * per activity instance.
     */
    boolean isStepAheadRequested = false;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_step_ahead);
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.ivBtn_back);

        stepAheadButton = (Button) findViewById(R.id.btn_step_ahead);
        clientNameText = (TextView) findViewById(R.id.tv_client_name);
        clientPhoneText = (TextView) findViewById(R.id.tv_client_phone_num);
        clientAddressText = (TextView) findViewById(R.id.tv_client_address);
        clientSourceText = (TextView) findViewById(R.id.tv_client_source);

        hasOrderLayout = (LinearLayout) findViewById(R.id.ll_has_order);
        emptyOrderLayout = (LinearLayout) findViewById(R.id.ll_empty_order);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        stepAheadButton.setOnClickListener(this);
        findViewById(R.id.btn_go_to_recycle_pool).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        loadOrder();
    }

    private void loadOrder() {
        LoadingDialog.show(this, R.string.on_loading);
        ApiClient.getGrabDetail(this, new StepAheadOrderLoadCallback(this));
    }

    private void requestStepAhead() {
        if (!isStepAheadRequested) {
            isStepAheadRequested = true;
            ApiClient.grabOrder(this, orderId, new StepAheadCallback(this));
        }
    }

    void showOrder(BeanOrder order) {
        // Inflated without a parent, since the view is handed to the dialog as its content.
        final View orderDialogView = getLayoutInflater().inflate(R.layout.item_step_ahead_order, null, false);

        // These locals shadow the activity fields of the same name and point into the dialog's
        // view, so the activity's own text views are left unchanged.
        TextView clientNameText = (TextView) orderDialogView.findViewById(R.id.tv_client_name);
        TextView followStatusText = (TextView) orderDialogView.findViewById(R.id.tv_follow_status);
        TextView createTimeText = (TextView) orderDialogView.findViewById(R.id.tv_create_time);
        TextView projectNameAndAreaText = (TextView) orderDialogView.findViewById(R.id.tv_project_name_and_area);
        TextView reservationTypeText = (TextView) orderDialogView.findViewById(R.id.tv_reservation_type);
        TextView addressText = (TextView) orderDialogView.findViewById(R.id.tv_address);
        TextView depositText = (TextView) orderDialogView.findViewById(R.id.tv_deposit);

        clientNameText.setText(order.getNickname());
        // Follow status and deposit are hidden in this dialog.
        followStatusText.setVisibility(View.GONE);
        // The creation-time view shows the reservation type's updated_at value.
        createTimeText.setText(order.getReserve_type().getUpdated_at());
        // Joins address and acreage; for example, an address of A with acreage 90 gives "A | 90㎡".
        projectNameAndAreaText.setText(new StringBuilder()
                .append(order.getDetail_address()).append(" | ")
                .append(order.getAcreage()).append("㎡").toString());
        reservationTypeText.setText(order.getReserve_type().getName());
        addressText.setText(order.getDetail_address());
        depositText.setVisibility(View.GONE);

        // setCancelable(true) lets the user dismiss it. ActivityFinishDialogListener is attached
        // to its dismissal, and OrderActionClickListener gets this order for its buttons.
        ActionDialog.newDialog(this)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnClickListener(new OrderActionClickListener(this, order))
                .setOnDismissListener(new ActivityFinishDialogListener(this))
                .setContentView(new DialogContentView(orderDialogView))
                .create()
                .show();
    }


    void showMessageDialog(String message) {
        // Shows the message with the step_ahead_btn_ok button label and passes an
        // ActivityFinishCallback bound to this activity.
        DialogUtil.showSingleButtonDialog(this,message, R.string.step_ahead_btn_ok, false, new ActivityFinishCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:
                finish();
                break;
            case R.id.btn_step_ahead:
                requestStepAhead();
                break;
            case R.id.btn_go_to_recycle_pool:
                // Started on top of this screen, which stays open behind it.
                startActivity(new Intent(this, OrdersRecyclePoolActivity.class));
                break;
            default:
                break;
        }
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, StepAheadActivity.class));
    }
}
