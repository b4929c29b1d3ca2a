/*
 * Shows the consultant's orders in a pull-to-refresh list with a load-more footer and filters for
 * follow status, reservation type and city. refresh and loadMore send either the stored filter
 * values or nulls, depending on hasFilter, and ask ApiClient for page 1 or the next page through
 * separate callbacks. Filter choices come from popups built from SessionStore parameters or, for
 * cities, from a one-time ApiClient request. loadData, swipes, taps on the empty view and each
 * OrderListChangedEvent all lead to refresh. EventBus registration in initLayout is undone in
 * onDestroy.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.CityAdapter;
import cn.nordatix.consultant.adapter.FollowOrderAdapter;
import cn.nordatix.consultant.adapter.FollowStatusAdapter;
import cn.nordatix.consultant.adapter.ReservationTypeAdapter;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanFollowStatusDetail;
import cn.nordatix.consultant.bean.BeanReservationType;
import cn.nordatix.consultant.event.OrderListChangedEvent;
import cn.nordatix.consultant.session.SessionStore;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ClientsListController {
    /**
     * Footer attached to the list in initViews; requestNextPage makes it, its text and its
     * progress bar visible.
     */
    protected View footerView;
    protected TextView loadMoreText;
    protected ProgressBar loadMoreProgress;
    TextView followStatusView;
    TextView reservationTypeView;
    TextView cityView;
    ListView clientsListView;
    PopupWindow filterPopup;
    CityAdapter cityAdapter;
    SwipeRefreshLayout refreshLayout;
    View filterAnchorView;
    TextView emptyView;
    FollowOrderAdapter clientsAdapter;
    /**
     * These three values are sent with requests only while hasFilter is true; otherwise all three
     * go as null.
     */
    String filterFollowStatus;
    String filterReservationType;
    String filterCity;
    /**
     * Page of the latest load-more request; it starts at 1 and requestNextPage increments it
     * before sending, so the first load-more asks for page 2.
     */
    long pageIndex = 1;
    /**
     * 用于标识是否切换了筛选条件
     */
    boolean hasFilter = false;
    /**
     * 标识是否已请求过城市列表
     */
    boolean cityRequested = false;
    private ImageButton backButton;
    private ImageButton searchButton;
    private ImageButton addButton;
    private FollowStatusAdapter followStatusAdapter;
    private ReservationTypeAdapter reservationTypeAdapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_clientslist);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        followStatusView = (TextView) findViewById(R.id.tv_follow_status);
        reservationTypeView = (TextView) findViewById(R.id.tv_reservation_type);
        cityView = (TextView) findViewById(R.id.tv_city_name);
        clientsListView = (ListView) findViewById(R.id.list_clients);
        // The footer is added before loadData sets the adapter.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.text_more);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.load_progress_bar);
        clientsListView.addFooterView(footerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_red_dark);
        backButton = (ImageButton) findViewById(R.id.ivBtn_back);
        searchButton = (ImageButton) findViewById(R.id.ivBtn_search);
        addButton = (ImageButton) findViewById(R.id.ivBtn_add);
        // Filter popups drop down below this separator view.
        filterAnchorView = findViewById(R.id.view_sepator_order_filter);
        emptyView = (TextView) findViewById(R.id.tv_has_not_your_projects_now);
    }

    @Override
    protected void bindListeners() {
        followStatusView.setOnClickListener(this);
        reservationTypeView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        emptyView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        clientsAdapter = new FollowOrderAdapter(this, R.layout.item_clients_list);
        clientsListView.setAdapter(clientsAdapter);
        // The spinner is turned on before the first request so the initial load shows the same
        // indicator as a pull.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    private void requestFirstPage(String followStatus, String reservationType, String city) {
        // Hides the empty view and shows the list before asking; this request always carries page
        // 1 and replies go to OrderListCallback.
        emptyView.setVisibility(View.GONE);
        clientsListView.setVisibility(View.VISIBLE);
        ApiClient.listOrders(this, 1L, null, followStatus, reservationType, city, new OrderListCallback(this));
    }

    /**
     * Uses ++pageIndex, so pageIndex already holds the new page when the request leaves; replies
     * go to OrderListResponseHandler rather than the first-page callback.
     */
    private void requestNextPage(String followStatus, String reservationType, String city) {
        footerView.setVisibility(View.VISIBLE);
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreProgress.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        ApiClient.listOrders(this, ++pageIndex, null, followStatus, reservationType, city, new OrderListResponseHandler(this));
    }

    /**
     * Called from loadData, the swipe, the empty-view tap and OrderListChangedEvent; with
     * hasFilter false, all three filters are sent as null.
     */
    @Override
    public void refresh() {
        // 切换了筛选条件
        if (hasFilter)
            requestFirstPage(filterFollowStatus, filterReservationType, filterCity);
        else
            requestFirstPage(null, null, null);
    }

    /**
     * Same filter choice as refresh, applied to the following page.
     */
    @Override
    public void loadMore() {
        // 切换了筛选条件
        if (hasFilter)
            requestNextPage(filterFollowStatus, filterReservationType, filterCity);
        else
            requestNextPage(null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_add:
                AddNewClientActivity.start(this);
                break;
            case R.id.tv_city_name:
                loadCities();
                break;
            case R.id.tv_reservation_type:
                showFilterPopup(Filter.RESERVATION_TYPE);
                break;
            case R.id.tv_follow_status:
                showFilterPopup(Filter.FOLLOW_STATUS);
                break;
            case R.id.ivBtn_search:
                SearchOrderActivity.start(this);
                break;
            case R.id.ivBtn_back:
                ApiClient.setDebugMode();
                finish();
                break;
            case R.id.tv_has_not_your_projects_now:
                // Tapping the empty view retries the first page.
                refresh();
                break;
        }
    }

    /**
     * A new popup, list and adapter are built on every call; the item click listener receives the
     * item list and this popup.
     */
    private void showFilterPopup(Filter filterValue) {
        //noinspection InflateParams
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_clients_filter, null, false);
        ListView filterListView = (ListView) contentView.findViewById(R.id.listview_follow_status);
        PopupWindow popupWindow = new PopupWindow(OrderListListActivity.this);
        popupWindow.setContentView(contentView);
        // The popup fills the width and the height below the anchor.
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The translucent dark backdrop dims the list beneath the drop-down.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
        popupWindow.showAsDropDown(filterAnchorView);

        switch (filterValue) {
            case FOLLOW_STATUS:
                // The "全部" (all) item is inserted at index 0 of the list SessionStore returns, so
                // real statuses start at index 1 in the popup.
                List<BeanFollowStatusDetail> followStatusList = SessionStore.getInstance()
                        .getParameters().getFollow_status();
                // 在列表首位插入"全部"选项
                BeanFollowStatusDetail allFollowStatus = new BeanFollowStatusDetail();
                allFollowStatus.setName("全部");
                followStatusList.add(0, allFollowStatus);
                followStatusAdapter = new FollowStatusAdapter(OrderListListActivity.this,
                        R.layout.item_clients_filter, followStatusList);
                filterListView.setAdapter(followStatusAdapter);
                filterListView.setOnItemClickListener(
                        new FollowStatusItemClickListener(OrderListListActivity.this,
                                followStatusList, popupWindow));
                break;
            case RESERVATION_TYPE:
                // Same "全部" insertion at index 0 for reservation types, so real types start at
                // index 1.
                List<BeanReservationType> reservationTypeList = SessionStore.getInstance()
                        .getParameters().getReserve_type();
                // 在列表首位插入"全部"选项
                BeanReservationType allReservationType = new BeanReservationType();
                allReservationType.setName("全部");
                reservationTypeList.add(0, allReservationType);
                reservationTypeAdapter = new ReservationTypeAdapter(OrderListListActivity.this,
                        R.layout.item_clients_filter, reservationTypeList);
                filterListView.setAdapter(reservationTypeAdapter);
                filterListView.setOnItemClickListener(
                        new ReservationTypeItemClickListener(OrderListListActivity.this,
                                reservationTypeList, popupWindow));
                break;
        }

    }

    private void loadCities() {
        // cityRequested is set before the request goes out, so further taps send no second
        // request; the reply goes to CityListResponseHandler.
        if (!cityRequested) {
            cityRequested = true;
            ApiClient.getCities(this, new CityListResponseHandler(this));
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers each OrderListChangedEvent here; the spinner is shown and the first page
     * is reloaded with the current filter choice.
     */
    public void onEvent(OrderListChangedEvent event) {
        refreshLayout.setRefreshing(true);
        refresh();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderListListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Choices passed to showFilterPopup, whose switch handles FOLLOW_STATUS and RESERVATION_TYPE.
     */
    private enum Filter {
        FOLLOW_STATUS,
        RESERVATION_TYPE,
        CITY
    }
}
