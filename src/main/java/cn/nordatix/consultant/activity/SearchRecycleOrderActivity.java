/*
 * Searches recovery orders by keyword and pages through the results. Submitting a keyword saves it
 * to the session's search history, hides the history list, shows the result list and requests page
 * 1. Scrolling the result list calls loadMore, which asks for the next page with a different
 * callback. The history list is filled once in loadData, and a SearchedRecycleOrderClaimedEvent
 * reruns the current search.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.RecycleOrderAdapter;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanSearchHistory;
import cn.nordatix.consultant.event.SearchedRecycleOrderClaimedEvent;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 搜索回收订单
 */
public class SearchRecycleOrderActivity extends BaseActivity {

    protected ImageButton backButton;
    protected EditText keywordEdit;
    protected Button searchButton;
    protected ListView recordListView;
    protected ListView resultListView;
    protected TextView tipText;
    protected String keyword;
    protected View footerView;
    protected ProgressBar progressBar;
    protected TextView moreText;
    /**
     * Page of the last request. loadMore increments it before asking, so from 1 the first loadMore
     * requests page 2. searchOrders always requests page 1 without touching this field.
     */
    protected int page = 1;
    RecycleOrderAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so SearchedRecycleOrderClaimedEvent events stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any SearchedRecycleOrderClaimedEvent reruns the search with the current keyword. That keyword is still null
     * if no search has been submitted yet.
     */
    public void onEvent(SearchedRecycleOrderClaimedEvent event) {
        searchOrders();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_order);
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.ivBtn_back);
        keywordEdit = (EditText) findViewById(R.id.edt_searck_keyword);
        searchButton = (Button) findViewById(R.id.btn_search);
        tipText = (TextView) findViewById(R.id.tv_tip);
        recordListView = (ListView) findViewById(R.id.listview_search_record);
        resultListView = (ListView) findViewById(R.id.listview_search_result);

        //添加listView的Footview
        final LayoutInflater inflater = getLayoutInflater();
        // The footer holds the "more" text and progress bar that loadMore makes visible while the
        // next page loads.
        footerView = inflater.inflate(R.layout.listview_footer, null);
        moreText = (TextView) footerView.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerView.findViewById(R.id.load_progress_bar);
        resultListView.addFooterView(footerView);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        resultListView.setOnScrollListener(new SearchRecycleOrderScrollListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        // The same list backs the adapter and the click listener, so a tapped row's position
        // indexes the history entry shown.
        final List<BeanSearchHistory> searchHistories = SessionStore.getInstance().getSearchHistory();
        recordListView.setAdapter(new SearchRecycleOrderHistoryAdapter(this, this, R.layout.itemt_order_search_record, searchHistories));

        recordListView.setOnItemClickListener(new SearchRecycleOrderHistoryClickListener(this, searchHistories));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:
                finish();
                break;
            case R.id.btn_search:
                keyword = keywordEdit.getText().toString();
                // An empty keyword shows an alert and neither records history nor searches; a
                // keyword made only of spaces passes this check.
                if (keyword == null || keyword.equals("")) {
                    MsgUtil.showAlert(this, R.string.pls_input_search_keyword, MsgUtil.MsgGravity.BOTTOM);
                    return;
                }
                // Saved before the request is sent, so a keyword enters history whether or not the
                // search succeeds.
                SessionStore.getInstance().addSearchHistory(keyword);
                searchOrders();
                break;

        }
    }

    public void searchOrders() {
        // The history list stays hidden from here on; nothing in this class shows it again.
        recordListView.setVisibility(View.GONE);
        resultListView.setVisibility(View.VISIBLE);
        LoadingDialog.show(this, R.string.on_loading);
        ApiClient.listRecoveryOrders(this, 1L, keyword, null, null, null,
                new SearchRecycleOrderLoadCallback(this));
    }

    protected void loadMore() {
        footerView.setVisibility(View.VISIBLE);
        moreText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // Incremented before the request is sent, and not rolled back here if the request fails.
        page++;
        // Later pages use SearchRecycleOrderCallback, while the first page goes through
        // SearchRecycleOrderLoadCallback.
        ApiClient.listRecoveryOrders(this, page, keyword, null, null, null, new SearchRecycleOrderCallback(this));
    }

    /**
     * Opens the search screen with no extras; the keyword comes only from the edit box.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchRecycleOrderActivity.class));
    }
}
