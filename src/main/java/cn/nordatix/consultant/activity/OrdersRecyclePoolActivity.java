/*
 * Lists orders in the recycle pool with swipe-to-refresh, paging and three filters. refresh always
 * asks ApiClient for page 1 while loadMore asks for the next page, and both pass the stored filter
 * values only when filterApplied is set, otherwise nulls. Follow-status and reservation-type
 * choices come from lists held in SessionStore and appear in a drop-down popup under the separator
 * view, while the city choice first fetches the cities from the server. Responses go to handler
 * objects that are given this activity, and a RecycleOrderClaimedEvent on the default EventBus
 * reloads page 1.
 */
package cn.nordatix.consultant.activity;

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
import cn.nordatix.consultant.adapter.FollowStatusAdapter;
import cn.nordatix.consultant.adapter.RecycleOrderAdapter;
import cn.nordatix.consultant.adapter.ReservationTypeAdapter;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanFollowStatusDetail;
import cn.nordatix.consultant.bean.BeanReservationType;
import cn.nordatix.consultant.event.RecycleOrderClaimedEvent;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrdersRecyclePoolActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ClientsListController {
  private ImageButton backButton;
  private ImageButton searchButton;
  private TextView followStatusView;
  private TextView reservationTypeView;
  private TextView cityView;
  SwipeRefreshLayout refreshLayout;
  ListView ordersList;
  RecycleOrderAdapter orderAdapter;
  private FollowStatusAdapter followStatusAdapter;
  private ReservationTypeAdapter reservationTypeAdapter;
  protected View footerView;
  protected TextView moreText;
  protected ProgressBar progressBar;

  PopupWindow popupWindow;
  CityAdapter cityAdapter;
  View separatorView;
  TextView emptyView;
  /**
   * Used only when filterApplied is true; refresh and loadMore send nulls otherwise, even if these
   * are set.
   */
  String filterFollowStatus;
  String filterReservationType;
  String filterCity;
  /**
   * Last page asked for by loadMore; it starts at 1 because refresh always loads page 1, so the
   * first loadMore asks for page 2.
   */
  long page = 1;
  /**
   * Guards loadCities, so repeated taps while it is true send only one cities request.
   */
  boolean citiesLoading = false;
  boolean filterApplied = false;

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_order_recycle_pool);
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);

    super.onDestroy();
  }

  @Override
  protected void initViews() {
    backButton = (ImageButton) findViewById(R.id.ivBtn_back);
    searchButton = (ImageButton) findViewById(R.id.ivBtn_search);
    followStatusView = (TextView) findViewById(R.id.tv_follow_status);
    reservationTypeView = (TextView) findViewById(R.id.tv_reservation_type);
    cityView = (TextView) findViewById(R.id.tv_city_name);
    separatorView = findViewById(R.id.view_sepator_order_filter);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    refreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_dark,
        android.R.color.holo_orange_dark, android.R.color.holo_red_dark);
    ordersList = (ListView) findViewById(R.id.list_orders);
    // Inflated without a parent because addFooterView attaches it to the list.
    footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
    moreText = (TextView) footerView.findViewById(R.id.text_more);
    progressBar = (ProgressBar) footerView.findViewById(R.id.load_progress_bar);
    ordersList.addFooterView(footerView);
    emptyView = (TextView) findViewById(R.id.tv_has_not_your_projects_now);
  }

  @Override
  protected void bindListeners() {
    backButton.setOnClickListener(this);
    searchButton.setOnClickListener(this);
    followStatusView.setOnClickListener(this);
    reservationTypeView.setOnClickListener(this);
    cityView.setOnClickListener(this);
    refreshLayout.setOnRefreshListener(this);
    emptyView.setOnClickListener(this);
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void loadData() {
    // Calling refresh directly does not show the swipe spinner, so it is switched on here for the
    // first load; a user's swipe shows it on its own.
    refreshLayout.setRefreshing(true);
    refresh();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivBtn_back:
        finish();
        break;
      case R.id.tv_has_not_your_projects_now:
        // Tapping the empty-state text retries the load with the current filters.
        refresh();
        break;
      case R.id.ivBtn_search:
        SearchRecycleOrderActivity.start(this);
        break;
      case R.id.tv_follow_status:
        showFilterPopup(Filter.FOLLOW_STATUS);
        break;
      case R.id.tv_reservation_type:
        showFilterPopup(Filter.RESERVATION_TYPE);
        break;
      // City has no branch in showFilterPopup; its list is fetched first through loadCities.
      case R.id.tv_city_name:
        loadCities();
        break;
    }
  }

  private void showFilterPopup(Filter filter) {
    View popupView = getLayoutInflater().inflate(R.layout.popupwindow_clients_filter, null, false);
    ListView listView = (ListView) popupView.findViewById(R.id.listview_follow_status);
    PopupWindow popupWindow = new PopupWindow(this);
    popupWindow.setContentView(popupView);
    // The popup covers the area below the separator.
    popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    // Outside-touchable and focusable, with a background drawable set, lets a tap outside or the
    // back key close the popup.
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
    popupWindow.showAsDropDown(separatorView);
    switch (filter) {
      case FOLLOW_STATUS:
        List<BeanFollowStatusDetail> followStatuses = SessionStore.getInstance().getParameters().getFollow_status();
        // A blank entry is put at position 0, and the listener receives this same list, so its
        // positions match the adapter's rows.
        followStatuses.add(0, new BeanFollowStatusDetail());
        followStatusAdapter = new FollowStatusAdapter(this, R.layout.item_clients_filter, followStatuses);
        listView.setAdapter(followStatusAdapter);
        listView.setOnItemClickListener(new RecyclePoolFollowStatusItemClickListener(this, followStatuses, popupWindow));
        break;
      case RESERVATION_TYPE:
        List<BeanReservationType> reservationTypes = SessionStore.getInstance().getParameters().getReserve_type();
        reservationTypes.add(0, new BeanReservationType());
        reservationTypeAdapter = new ReservationTypeAdapter(this, R.layout.item_clients_filter, reservationTypes);
        listView.setAdapter(reservationTypeAdapter);
        listView.setOnItemClickListener(new RecyclePoolReservationTypeItemClickListener(this, reservationTypes, popupWindow));
        break;
    }
  }

  private void loadCities() {
    if (!citiesLoading) {
      citiesLoading = true;
      ApiClient.getCities(this, new RecyclePoolCityResponseHandler(this));
    }
  }

  @Override
  public void refresh() {
    // Example: with filterApplied true, the three stored values are sent as they are; with it
    // false, all three are sent as null.
    if (filterApplied) {
      loadOrders(filterFollowStatus, filterReservationType, filterCity);
    } else {
      loadOrders(null, null, null);
    }
  }

  @Override
  public void loadMore() {
    if (filterApplied) {
      loadMoreOrders(filterFollowStatus, filterReservationType, filterCity);
    } else {
      loadMoreOrders(null, null, null);
    }
  }

  private void loadOrders(String followStatus, String reservationType, String city) {
    // Always page 1, whatever page holds; a different handler from the one loadMore uses receives
    // the result.
    ApiClient.listRecoveryOrders(this, 1L, null, followStatus, reservationType, city, new RecyclePoolOrdersResponseHandler(this));
  }

  private void loadMoreOrders(String followStatus, String reservationType, String city) {
    // The footer, its text and its progress bar are made visible before the request goes out.
    footerView.setVisibility(View.VISIBLE);
    moreText.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    // Pre-increment: page goes from 1 to 2 before the call, so the request names the new page and
    // the field keeps it.
    ApiClient.listRecoveryOrders(this, ++page, null, followStatus, reservationType, city, new OrdersRecyclePoolHandler(this));
  }

  @Override
  public void onRefresh() {
    refresh();
  }

  /**
   * Any RecycleOrderClaimedEvent reloads the list from page 1, using the current filters.
   */
  public void onEvent(RecycleOrderClaimedEvent event) {
    LogUtil.log("EventGetRecycleOrder", "get");
    refresh();
  }

  /**
   * Names the three filter rows; showFilterPopup handles only the first two.
   */
  private enum Filter {
    FOLLOW_STATUS, RESERVATION_TYPE, CITY;
  }
}
