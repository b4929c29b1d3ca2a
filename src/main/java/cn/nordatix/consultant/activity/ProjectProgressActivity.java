/*
 * Shows the follow-up progress of one order and links to its related screens. The order id arrives
 * through the intent extra that start() writes; loadData passes it to getOrderDetail with a
 * ProjectProgressHandler built on this activity. The progress list starts with an adapter holding
 * no data. The operation button opens a popup menu whose items launch the client detail view, the
 * return-visit history view or the payment history, all for the same order id.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.ProjectProgressAdapter;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.util.LoadingDialog;

public class ProjectProgressActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    //bundle extra keys
    private static final String ORDER_ID_EXTRA_KEY = "ProjectProgressActivity.order.id";

    private String orderId;
    //view components
    private ImageButton backButton;
    private Button operationButton;
    private Button secondaryButton;
    private Button tertiaryButton;

    TextView clientNameView;
    TextView clientSourceView;
    TextView clientAddressAreaView;
    TextView clientDetailAddressView;
    TextView currFollowStatusView;
    private ListView progressListView;//项目跟进列表

    ProjectProgressAdapter progressAdapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_project_progress);
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.ivBtn_back);
        operationButton = (Button)findViewById(R.id.btn_operation);
        clientNameView = (TextView)findViewById(R.id.client_name);
        clientSourceView = (TextView)findViewById(R.id.client_source);
        clientAddressAreaView = (TextView)findViewById(R.id.client_address_area);
        clientDetailAddressView = (TextView)findViewById(R.id.client_detail_address);
        currFollowStatusView = (TextView)findViewById(R.id.curr_follow_status);
        progressListView = (ListView)findViewById(R.id.listView_project_progress);
        // Created with null data so the list has an adapter from the start; the loaded order
        // detail is delivered to ProjectProgressHandler, not here.
        progressAdapter = new ProjectProgressAdapter(this, null);
        progressListView.setAdapter(progressAdapter);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra(ORDER_ID_EXTRA_KEY);
    }

    @Override
    protected void loadData() {
        loadProgressData();
    }

    private void loadProgressData() {
        // The loading dialog opens before the request and is not closed in this class.
        LoadingDialog.show(this, R.string.on_loading);
        ApiClient.getOrderDetail(orderId, new ProjectProgressHandler(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBtn_back:
                finish();
                break;
            case R.id.btn_operation:
                showOperationMenu(view);
                break;
        }
    }

    private void showOperationMenu(View view){
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        // The menu is inflated fresh on every button press, and this activity handles its item
        // clicks.
        inflater.inflate(R.menu.project_progress, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The first two items open the same activity; the boolean picks its starting tab, false
        // for client details and true for return-visit history, matching how
        // ReturnVistAndClientDetailActivity checks its tabs.
        switch (menuItem.getItemId()){
            case R.id.client_detail_info:
                ReturnVistAndClientDetailActivity.start(this, orderId, false);
                break;
            case R.id.return_visit_history:
                ReturnVistAndClientDetailActivity.start(this, orderId, true);
                break;
            case R.id.payment_history:
                PaymentHistory.start(this, orderId);
                break;
        }
        // Returning false reports the click as not consumed by this listener.
        return false;
    }

    public static void start(Context context, String orderId){
        Intent intent = new Intent(context, ProjectProgressActivity.class);
        intent.putExtra(ORDER_ID_EXTRA_KEY, orderId);
        context.startActivity(intent);
    }
}
