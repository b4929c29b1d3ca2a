/*
 * Shows a paged list of orders fetched with listCompletedOrders, with pull-to-refresh, a "more"
 * footer and three filters: construction template, project stage and city. loadData installs the
 * adapter and calls refresh. refresh and loadMore send the stored filter strings only while
 * hasFilter is set, and otherwise send nulls. Responses go to ClientsListResponseHandler (first
 * page) or ClientsPageResponseHandler (later pages), each given this activity. The filter popups
 * are built anew on each tap. The city list is requested at most once, guarded by cityRequested.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.CityAdapter;
import cn.nordatix.consultant.adapter.OrderAdapter;
import cn.nordatix.consultant.adapter.OrderTemplateAdapter;
import cn.nordatix.consultant.adapter.SegmentCompletedAdapter;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanOrderTemplate;
import cn.nordatix.consultant.bean.BeanSegmentCompleted;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LogUtil;
import cn.nordatix.consultant.widget.CustomTitleBar;

import java.util.List;

public class ClientsHasTransformedtActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, ClientsListController,
        CustomTitleBar.TitleBarListener {

    private CustomTitleBar titleBar;

    TextView followStatusText,   // 跟进状态
            reservationTypeText, // 预约类型
            cityNameText;        // 城市名称

    ListView clientsList;                       // 客户列表
    OrderAdapter clientsAdapter;                     // 客户列表
    private OrderTemplateAdapter templateFilterAdapter;      // 跟进状态
    private SegmentCompletedAdapter segmentFilterAdapter;    // 预约类型
    PopupWindow filterPopup;        // 筛选弹窗
    CityAdapter cityAdapter;               // 城市列表
    

    SwipeRefreshLayout refreshLayout;  // 刷新
    protected View footerView;    // 翻页时的ListView底部View
    protected TextView footerMoreText;   // 翻页时的“更多”
    TextView emptyText;       // 没有数据的文字（保证更新时不会出现空白界面）
    protected ProgressBar footerProgressBar;   // 翻页时的载入圈

    View filterSeparator;

    String filterTemplate,                // 跟进状态筛选
            filterProjectSegment,      // 预约类型筛选
            filterCityId;                  // 城市名称筛选

    /**
     * Page counter for load-more. loadMoreClients pre-increments it, so the first load-more asks
     * for page 2, the next for page 3, and so on.
     */
    long page = 1;             // 当前设置翻页的页数
    /**
     * While false, refresh and loadMore send null for all three filters, even if filterTemplate,
     * filterProjectSegment or filterCityId hold values.
     */
    boolean hasFilter = false; // 用于判断是否在点击筛选的某一项
    /**
     * Set before getCities is called, so a second tap on the city label sends no request, even if
     * the first request fails.
     */
    boolean cityRequested = false;  // 用于判断是否已经刷新城市列表，不用每次点开城市列表就刷新

    /**
     * The project-stage popup lists the stages of this template. When it is null, it falls back to
     * the first template from the session parameters.
     */
    BeanOrderTemplate selectedTemplate;  // 当前选中的跟进状态

    /**
     * showFilterPopup has no branch for CITY and falls to default, showing nothing. City taps go
     * through loadCities instead.
     */
    private enum Filter {
        CONSTRUCTION_TEMPLATE,    // 跟进状态[施工模板]
        PROJECT_STATUS,   // 项目阶段
        CITY              // 城市
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_clients_has_transformed);
    }

    @Override
    protected void initViews() {
        followStatusText = (TextView) findViewById(R.id.tv_follow_status);
        followStatusText.setText("施工模板");

        reservationTypeText = (TextView) findViewById(R.id.tv_reservation_type);
        reservationTypeText.setText("项目阶段");

        cityNameText = (TextView) findViewById(R.id.tv_city_name);

        clientsList = (ListView) findViewById(R.id.list_clients);
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null, false);
        footerMoreText = (TextView) footerView.findViewById(R.id.text_more);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.load_progress_bar);
        // The footer is added here, ahead of the setAdapter call in loadData. Older ListView
        // versions reject addFooterView after an adapter is set.
        clientsList.addFooterView(footerView);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_green_dark, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark);

        titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftButtonImage(R.drawable.new_back_arrow_bg_selector);
        titleBar.setRightButtonImage(R.drawable.new_btn_search_bg_selector);
        titleBar.setTitle(R.string.titlebar_text_clients_has_transform);

        filterSeparator = findViewById(R.id.view_sepator_order_filter);

        emptyText = (TextView) findViewById(R.id.tv_has_not_your_projects_now);
    }

    @Override
    protected void bindListeners() {
        followStatusText.setOnClickListener(this);
        reservationTypeText.setOnClickListener(this);
        cityNameText.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        titleBar.setButtonsVisible(true, true);
        titleBar.setTitleBarListener(this);

        // Tapping the empty-state text retries the first-page load.
        emptyText.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        clientsAdapter = new OrderAdapter(this, R.layout.item_clients_list);
        clientsList.setAdapter(clientsAdapter);
        // Setting the refreshing state from code shows the spinner but does not fire onRefresh, so
        // refresh() is called directly on the next line.
        refreshLayout.setRefreshing(true);
        refresh();
    }


    /**
     * Always requests page 1 and leaves the page field as it is. The empty text is hidden and the
     * list shown before the request goes out.
     */
    private void loadClients(String filterTemplate, String filterProject, String filterCityId) {
        emptyText.setVisibility(View.GONE);
        clientsList.setVisibility(View.VISIBLE);
        ApiClient.listCompletedOrders(this, 1L, null, filterTemplate, filterProject,
                filterCityId, new ClientsListResponseHandler(this));
    }

    /**
     * Shows the footer's "more" text and progress bar. ++page runs before the call, so the counter
     * advances even if this request fails.
     */
    private void loadMoreClients(String filterTemplate, String filterProjectSegment, String filterCityId) {
        footerView.setVisibility(View.VISIBLE);
        footerMoreText.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        ApiClient.listCompletedOrders(this, ++page, null, filterTemplate, filterProjectSegment,
                filterCityId,new ClientsPageResponseHandler(this));
    }

    @Override
    public void refresh() {
        LogUtil.debug("parameter", "filterTemplate=" + filterTemplate +
                ", filterProjectSegment=" + filterProjectSegment + ", filterCityId=" + filterCityId);

        // Example: with hasFilter true and filterCityId set, but the template and segment filters
        // null, only the city filter reaches the API.
        if (hasFilter) {
            loadClients(filterTemplate, filterProjectSegment, filterCityId);
        } else {
            loadClients(null, null, null);
        }
    }

    @Override
    public void loadMore() {
        if (hasFilter) {
            loadMoreClients(filterTemplate, filterProjectSegment, filterCityId);
        } else {
            loadMoreClients(null, null, null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:              // 返回按钮
                ApiClient.setDebugMode();
                finish();
                break;
            case R.id.tv_has_not_your_projects_now:
                refresh();
                break;
            // This search id starts SearchOrderActivity, whereas the title bar's right button
            // starts SearchOrderHasStranformedActivity.
            case R.id.ivBtn_search:
                SearchOrderActivity.start(this);
                break;
            case R.id.tv_follow_status:          // 跟进状态筛选
                showFilterPopup(Filter.CONSTRUCTION_TEMPLATE);
                break;
            case R.id.tv_reservation_type:      // 预约类型筛选
                showFilterPopup(Filter.PROJECT_STATUS);
                break;
            case R.id.tv_city_name:               // 城市名称筛选
                // The city tap only triggers the one-time city request. Nothing here opens a
                // popup.
                loadCities();
                break;
            case R.id.ivBtn_add:
                AddNewClientActivity.start(this);
        }
    }

    /**
     * Each call inflates a new full-screen popup and anchors it under filterSeparator. The item
     * listener receives the backing list and the popup.
     */
    private void showFilterPopup(Filter filter) {
        View root = getLayoutInflater().inflate(R.layout.popupwindow_clients_filter, null, false);
        ListView followStatusList = (ListView) root.findViewById(R.id.listview_follow_status);

        PopupWindow popup = new PopupWindow(this);
        popup.setContentView(root);
        popup.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        popup.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // Outside touches dismiss the popup only while a background drawable is set, on older
        // platform versions.
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));

        switch (filter) {
            case CONSTRUCTION_TEMPLATE:
                List<BeanOrderTemplate> beanOrderTemplates = SessionStore.getInstance().getParameters().getOrder_template();
                templateFilterAdapter = new OrderTemplateAdapter(this, R.layout.item_clients_filter, beanOrderTemplates);
                followStatusList.setAdapter(templateFilterAdapter);
                followStatusList.setOnItemClickListener(new OrderTemplateItemClickListener(this, beanOrderTemplates, popup));
                popup.showAsDropDown(filterSeparator);
                break;
            case PROJECT_STATUS:
                // Assumes the session holds at least one template; an empty list makes get(0)
                // throw.
                if (selectedTemplate == null) {
                    List<BeanOrderTemplate> templates = SessionStore.getInstance().getParameters().getOrder_template();
                    selectedTemplate = templates.get(0);
                }
                List<BeanSegmentCompleted> segmentCompletedList = selectedTemplate.getSegment_completed_list();
                // Inserts a synthetic "全部" entry at index 0 of the template's own segment list,
                // which lives in the session parameters. The name check stops repeat inserts.
                // Example: [A, B] becomes [全部, A, B] on the first open, and later opens see 全部
                // first and skip.
                if (segmentCompletedList.isEmpty() || !segmentCompletedList.get(0).getName().equals("全部")) {
                    BeanSegmentCompleted all = new BeanSegmentCompleted();
                    all.setName("全部");
                    segmentCompletedList.add(0, all);
                }
                segmentFilterAdapter = new SegmentCompletedAdapter(this, R.layout.item_clients_filter, segmentCompletedList);
                followStatusList.setAdapter(segmentFilterAdapter);
                followStatusList.setOnItemClickListener(new SegmentItemClickListener(this, segmentCompletedList, popup));
                popup.showAsDropDown(filterSeparator);
                break;
            default:
                break;
        }
    }

    private void loadCities() {
        if (!cityRequested) {
            cityRequested = true;
            // ClientsCityListResponseHandler receives this activity.
            ApiClient.getCities(this, new ClientsCityListResponseHandler(this));   // 请求新城市列表
        }
    }

    @Override
    public void onRefresh() {
        // Swipe gesture path, using the same filter choice as refresh().
        refresh();
    }
    
    public static void start(Context context) {
        Intent starter = new Intent(context, ClientsHasTransformedtActivity.class);
        context.startActivity(starter);
    }

    /**
     * The left button is handled as back and the right one as search. Other positions are ignored.
     */
    @Override
    public void onTitleBarAction(int position) {
        switch (position) {
            case CustomTitleBar.BUTTON_LEFT:
                ApiClient.setDebugMode();
                finish();
                break;
            case CustomTitleBar.BUTTON_RIGHT:
                SearchOrderHasStranformedActivity.start(this);
                break;
        }
    }
}
