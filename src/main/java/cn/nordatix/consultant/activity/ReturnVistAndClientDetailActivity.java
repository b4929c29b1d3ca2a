/*
 * Shows one order's client header with two tabs, return-visit records and client details, sharing
 * a single fragment container. The caller picks the starting tab through start(). loadData checks
 * that tab, colours both labels and requests the order detail with a ReturnVisitDetailHandler
 * built on this activity. Tab clicks recolour the labels and replace the container's content with
 * the matching fragment once that fragment field is set.
 */
package cn.nordatix.consultant.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.util.LoadingDialog;

public class ReturnVistAndClientDetailActivity extends BaseActivity {
    //bundle extra keys
    private static final String ORDER_ID_EXTRA_KEY = "ReturnVistAndClientDetailActivity.order.id";
    /**
     * Boolean extra choosing the starting tab; initData defaults it to true, so an intent without
     * it opens the return-visit tab.
     */
    private static final String RETURN_VISIT_HISTORY_EXTRA_KEY = "ReturnVistAndClientDetailActivity.returnvisithistory";

    private String orderId;
    private boolean showReturnVisitHistory;
    //view components
    private ImageButton backButton;
    private Button operationButton;
    private Button secondaryButton;
    private Button tertiaryButton;

    TextView clientNameView;
    TextView clientSourceView;
    TextView clientAddressAreaView;
    TextView clientDetailAddressView;
    RadioButton returnVisitTab;
    private RadioButton clientDetailTab;

    /**
     * Neither fragment is assigned by any method in this class; both are package-private, and
     * onClick uses each only when it is non-null.
     */
    Fragment returnVisitFragment;
    Fragment clientDetailFragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_return_visit_and_client_detail);
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.ivBtn_back);
        operationButton = (Button)findViewById(R.id.btn_operation);
        // The operation button is hidden here, and no listener is bound to it.
        operationButton.setVisibility(View.GONE);
        clientNameView = (TextView)findViewById(R.id.client_name);
        clientSourceView = (TextView)findViewById(R.id.client_source);
        clientAddressAreaView = (TextView)findViewById(R.id.client_address_area);
        clientDetailAddressView = (TextView)findViewById(R.id.client_detail_address);
        returnVisitTab = (RadioButton)findViewById(R.id.btn_info_of_return_visit);
        clientDetailTab = (RadioButton)findViewById(R.id.btn_client_info_detail);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        returnVisitTab.setOnClickListener(this);
        clientDetailTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra(ORDER_ID_EXTRA_KEY);
        showReturnVisitHistory = intent.getBooleanExtra(RETURN_VISIT_HISTORY_EXTRA_KEY, true);
    }

    @Override
    protected void loadData() {
        // setChecked does not fire the click listener, so this block only marks the tab and
        // colours its text; no fragment is placed here. The checked tab gets white text and the
        // other main_color, the same scheme onClick applies.
        if(showReturnVisitHistory){
            returnVisitTab.setChecked(true);
            returnVisitTab.setTextColor(getResources().getColor(android.R.color.white));
            clientDetailTab.setTextColor(getResources().getColor(R.color.main_color));
        }else{
            returnVisitTab.setTextColor(getResources().getColor(R.color.main_color));
            clientDetailTab.setChecked(true);
            clientDetailTab.setTextColor(getResources().getColor(android.R.color.white));
        }

        LoadingDialog.show(this, R.string.on_loading);
        // Sent after the tabs are set, with the loading dialog shown first; the dialog is not
        // closed in this class.
        ApiClient.getOrderDetail(orderId, new ReturnVisitDetailHandler(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBtn_back:
                finish();
                break;

            case R.id.btn_info_of_return_visit:
                returnVisitTab.setTextColor(getResources().getColor(android.R.color.white));
                clientDetailTab.setTextColor(getResources().getColor(R.color.main_color));
                // replace() removes whatever fragment is in the container before adding this one.
                // Until the order detail has loaded there is no fragment to show.
                if (returnVisitFragment != null)
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container,returnVisitFragment).commit();
                break;
            case R.id.btn_client_info_detail:
                returnVisitTab.setTextColor(getResources().getColor(R.color.main_color));
                clientDetailTab.setTextColor(getResources().getColor(android.R.color.white));
                if (clientDetailFragment != null)
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container,clientDetailFragment).commit();
                break;
        }
    }

    /**
     * showHistory true starts on the return-visit tab, false on client details.
     */
    public static void start(Context context, String orderId, boolean showHistory){
        Intent intent = new Intent(context, ReturnVistAndClientDetailActivity.class);
        intent.putExtra(ORDER_ID_EXTRA_KEY, orderId);
        intent.putExtra(RETURN_VISIT_HISTORY_EXTRA_KEY, showHistory);
        context.startActivity(intent);
    }
}
