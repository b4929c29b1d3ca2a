/*
 * Lets a consultant fill in and save a client's profile for one order, identified by a String id
 * passed in through start(). loadData shows a loading dialog and requests the order detail,
 * handing this activity to ClientInfoLoadHandler. setEditTextValue and setTextViewValue are
 * package-visible chained setters for writing values into the form. Each clickable field opens
 * either a list picker built from the session's parameter lists or a date-time picker, and every
 * picker listener is given this activity. saveClientInfo gathers the text inputs and the picked id
 * and time fields into one ApiClient.OrderParams and sends it with editOrder.
 */
package cn.nordatix.consultant.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanDecorationIntenttion;
import cn.nordatix.consultant.bean.BeanDecorationStatusDetail;
import cn.nordatix.consultant.bean.BeanGoodsPackage;
import cn.nordatix.consultant.bean.BeanHouseTypeDetail;
import cn.nordatix.consultant.bean.BeanRoomTypeDetail;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.widget.pickerview.OptionsPickerView;
import cn.nordatix.consultant.widget.timepicker.dialog.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PerfertClientInfoActivity extends BaseActivity {
    /**
     * Intent extra key shared by start() and initData(); its value is the order id as a String,
     * not a serialized object.
     */
    private static final String BEAN_ORDER_KEY = "bean_order";
    /**
     * Order id read from the launching intent; it is null if the extra was absent, and is then
     * passed unchanged to getOrderDetail and OrderParams.
     */
    private String orderId;

    TextView intentionView;
    TextView decorationStatusView;
    TextView houseTypeView;
    TextView roomTypeView;
    TextView packageView;
    TextView submitHouseTimeView;
    TextView decorationTimeView;
    TextView goToStoreView;

    /**
     * Chosen ids and time strings that saveClientInfo copies into OrderParams; none is assigned in
     * this class's methods, so each stays null until set and a null is sent as is.
     */
    String goToStoreTime;
    String decorationIntentionId;
    String decorationTimeValue;
    String houseTypeId;
    String decorationStatusId;
    String roomTypeId;
    String submitHouseTimeValue;
    String packageId;

    /**
     * Suppresses lint's SimpleDateFormat check, which warns about the implicit default locale. The
     * pattern gives a 24-hour timestamp with zero-padded fields. SimpleDateFormat is not
     * thread-safe, so this shared instance should stay on one thread.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_perfect_client_info);
    }

    @Override
    protected void initViews() {
        intentionView = (TextView) findViewById(R.id.tv_decoration_intention);
        decorationStatusView = (TextView) findViewById(R.id.tv_decoration_status);
        houseTypeView = (TextView) findViewById(R.id.tv_house_type);
        roomTypeView = (TextView) findViewById(R.id.tv_huxing);
        packageView = (TextView) findViewById(R.id.tv_package);
        submitHouseTimeView = (TextView) findViewById(R.id.tv_sumbit_house_time);
        decorationTimeView = (TextView) findViewById(R.id.tv_decoration_time);
        goToStoreView = (TextView) findViewById(R.id.tv_go_to_store);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.ivBtn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        intentionView.setOnClickListener(this);
        decorationStatusView.setOnClickListener(this);
        houseTypeView.setOnClickListener(this);
        roomTypeView.setOnClickListener(this);
        packageView.setOnClickListener(this);
        submitHouseTimeView.setOnClickListener(this);
        decorationTimeView.setOnClickListener(this);
        goToStoreView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Must run before loadData, which sends this id to the server.
        orderId = intent.getStringExtra(BEAN_ORDER_KEY);
    }

    @Override
    protected void loadData() {
        // The dialog opened here is not closed anywhere in this class; the request's outcome goes
        // to ClientInfoLoadHandler, which is given this activity.
        LoadingDialog.show(this, R.string.on_loading);
        ApiClient.getOrderDetail(orderId, new ClientInfoLoadHandler(this));
    }

    @Override
    public void onClick(View view) {
        // Views registered in bindListeners are routed by id; any other id falls through without
        // effect.
        switch (view.getId()) {
            case R.id.ivBtn_back:
                finish();
                break;
            case R.id.btn_save:
                saveClientInfo();
                break;
            case R.id.tv_decoration_intention:
                showDecorationIntentionPicker();
                break;
            case R.id.tv_decoration_status:
                showDecorationStatusPicker();
                break;
            case R.id.tv_sumbit_house_time:
                showSubmitHouseTimePicker();
                break;
            case R.id.tv_decoration_time:
                showDecorationTimePicker();
                break;
            case R.id.tv_go_to_store:
                showGoToStorePicker();
                break;
            case R.id.tv_house_type:
                showHouseTypePicker();
                break;
            case R.id.tv_huxing:
                showRoomTypePicker();
                break;
            case R.id.tv_package:
                showGoodsPackagePicker();
                break;
        }
    }

    /**
     * The three date-time pickers share one setup, opening at the current moment on a 24-hour
     * clock, and differ only in the listener class, each built with this activity.
     */
    private void showGoToStorePicker(){
        new TimePickerBuilder(getSupportFragmentManager())
            .setListener(new ClientInfoStoreDatePicker(this))
            .setInitialDate(new Date())
            .setIs24HourTime(true)
            .build()
            .show();
    }

    private void showDecorationTimePicker(){
        new TimePickerBuilder(getSupportFragmentManager())
            .setListener(new ClientInfoRenovationDatePicker(this))
            .setInitialDate(new Date())
            .setIs24HourTime(true)
            .build()
            .show();
    }

    private void showSubmitHouseTimePicker(){
        new TimePickerBuilder(getSupportFragmentManager())
            .setListener(new ClientInfoLaunchDatePicker(this))
            .setInitialDate(new Date())
            .setIs24HourTime(true)
            .build()
            .show();
    }

    /**
     * The list pickers all follow one pattern: copy each item's name into names in the same order,
     * so picker row i stands for items.get(i), then hand the listener that same list to keep
     * positions and beans aligned. An empty list yields a picker with no rows.
     */
    private void showGoodsPackagePicker(){
        // The options come from parameters already held in the session store; no server request is
        // made to open a picker.
        List<BeanGoodsPackage> items = SessionStore.getInstance().getParameters().getGoods_package();
        ArrayList<String> names = new ArrayList<>();

        for(int i=0; i<items.size(); i++){
            names.add(items.get(i).getName());
        }

        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(names);
        pvOptions.setOnOptionsSelectListener(new ClientInfoGoodsPackagePicker(this, items));
        pvOptions.showAtLocation(packageView, Gravity.BOTTOM, 0, 0);
    }

    private void showHouseTypePicker(){
        List<BeanHouseTypeDetail> items = SessionStore.getInstance().getParameters().getHouse_type();
        ArrayList<String> names = new ArrayList<>();

        for(int i=0; i<items.size(); i++){
            names.add(items.get(i).getName());
        }

        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(names);
        pvOptions.setOnOptionsSelectListener(new ClientInfoHouseTypePicker(this, items));
        pvOptions.showAtLocation(roomTypeView, Gravity.BOTTOM, 0, 0);
    }

    private void showRoomTypePicker(){
        List<BeanRoomTypeDetail> items = SessionStore.getInstance().getParameters().getRoom_type();
        ArrayList<String> names = new ArrayList<>();

        for(int i=0; i<items.size(); i++){
            names.add(items.get(i).getName());
        }

        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(names);
        pvOptions.setOnOptionsSelectListener(new ClientInfoRoomTypePicker(this, items));
        pvOptions.showAtLocation(houseTypeView, Gravity.BOTTOM, 0, 0);
    }

    private void showDecorationStatusPicker(){
        List<BeanDecorationStatusDetail> items = SessionStore.getInstance().getParameters().getZhuangxiu_status();
        ArrayList<String> names = new ArrayList<>();

        for(int i=0; i<items.size(); i++){
            names.add(items.get(i).getName());
        }

        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(names);
        pvOptions.setOnOptionsSelectListener(new ClientInfoDecorationStatusPicker(this, items));
        pvOptions.showAtLocation(decorationStatusView, Gravity.BOTTOM, 0, 0);
    }

    private void showDecorationIntentionPicker(){
        List<BeanDecorationIntenttion> items = SessionStore.getInstance().getParameters().getZhuangxiu_intention();
        ArrayList<String> names = new ArrayList<>();

        for(int i=0; i<items.size(); i++){
            names.add(items.get(i).getName());
        }

        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(names);
        pvOptions.setOnOptionsSelectListener(new ClientInfoDecorationIntentionPicker(this, items));
        pvOptions.showAtLocation(decorationStatusView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads the five text inputs at save time, so whatever is typed now is sent; blank inputs go
     * out as empty strings, while unpicked selections stay null.
     */
    private void saveClientInfo() {
        ApiClient.OrderParams orderParams = new ApiClient.OrderParams();
        orderParams.orderId = orderId;
        orderParams.realname = ((EditText)findViewById(R.id.edt_client_name)).getText().toString();
        orderParams.city = ((EditText)findViewById(R.id.edt_client_city)).getText().toString();
        orderParams.address = ((EditText)findViewById(R.id.edt_client_neighberhood)).getText().toString();
        orderParams.detailAddress = ((EditText)findViewById(R.id.edt_client_address)).getText().toString();
        orderParams.acreage = ((EditText)findViewById(R.id.edt_area)).getText().toString();

        // Picker results fill the remaining fields; if, say, only the house type was picked, every
        // other id and time below is null.
        orderParams.decorationIntention = decorationIntentionId;
        orderParams.decorationStatus = decorationStatusId;
        orderParams.launchAt = submitHouseTimeValue;
        orderParams.renovationTime = decorationTimeValue;
        orderParams.storeAt = goToStoreTime;
        orderParams.houseType = houseTypeId;
        orderParams.roomType = roomTypeId;
        orderParams.goodsPackageId = packageId;

        // Shows the saving dialog, then sends the edit; the result goes to ClientInfoSaveHandler,
        // built with this activity.
        LoadingDialog.show(this, R.string.on_saving);
        ApiClient.editOrder(this, orderParams, new ClientInfoSaveHandler(this));
    }

    /**
     * Writes text into the EditText with the given id and returns this so calls can be chained;
     * the id must name an EditText in this layout or the cast fails.
     */
    PerfertClientInfoActivity setEditTextValue(int viewComponentId, String text){
        ((EditText) findViewById(viewComponentId)).setText(text);
        return this;
    }

    /**
     * Leaves the view unchanged when text is null or empty (TextUtils.isEmpty covers both), so the
     * layout's placeholder stays visible; returns this for chaining.
     */
    PerfertClientInfoActivity setTextViewValue(TextView textView, String text){
        if(!TextUtils.isEmpty(text))
            textView.setText(text);
        return this;
    }

    /**
     * Builds the launch intent with the order id under BEAN_ORDER_KEY, the key initData reads
     * back.
     */
    public static void start(Context context, String orderId){
        Intent intent = new Intent(context, PerfertClientInfoActivity.class);
        intent.putExtra(BEAN_ORDER_KEY, orderId);
        context.startActivity(intent);
    }
}
