/*
 * Runs the same paged keyword search as the general order search, but against listCompletedOrders,
 * with its own scroll listener, history adapter, history click listener and result handlers. It
 * reuses the general search layout, so both screens share view ids. The keyword is checked for
 * emptiness and saved to SessionStore's history before search() shows the result list and requests
 * page 1. loadNextPage increments page and requests the next page for the stored keyword.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.FollowOrderAdapter;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanSearchHistory;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;

import java.util.List;

public class SearchOrderHasStranformedActivity extends BaseActivity {


    //view components
    protected ImageButton backButton;
    protected EditText keywordEditText;
    protected Button searchButton;
    TextView tipView;
    protected ListView searchHistoryListView;
    protected ListView searchResultListView;
    protected View footerView;
    protected TextView footerMoreText;
    protected ProgressBar footerProgressBar;

    protected FollowOrderAdapter searchResultAdapter;
    //page status
    protected int page = 1;
    protected String keyword = "";
    protected boolean isLoading = false;

    @Override
    protected void initLayout() {
        // Same layout as the general order search; every id read in initViews must exist in it.
        setContentView(R.layout.activity_search_order);
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.ivBtn_back);
        keywordEditText = (EditText) findViewById(R.id.edt_searck_keyword);
        searchButton = (Button) findViewById(R.id.btn_search);
        tipView = (TextView)findViewById(R.id.tv_tip);
        searchHistoryListView = (ListView) findViewById(R.id.listview_search_record);
        searchResultListView = (ListView) findViewById(R.id.listview_search_result);
        // Inflated with no parent and added before any adapter is set on the result list, which
        // older Android versions require for footers.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerMoreText = (TextView) footerView.findViewById(R.id.text_more);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.load_progress_bar);
        searchResultListView.addFooterView(footerView);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchResultListView.setOnScrollListener(new SearchOrderHasStranformedScrollListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        //load history
        List<BeanSearchHistory> searchHistories = SessionStore.getInstance().getSearchHistory();
        // Reads the same SessionStore history as the general order search, so keywords entered on
        // either screen show up on both; adapter and click listener share one list to keep
        // positions aligned.
        searchHistoryListView.setAdapter(new SearchOrderHasStranformedHistoryAdapter(this, this, R.layout.itemt_order_search_record, searchHistories));
        searchHistoryListView.setOnItemClickListener(new SearchOrderHasStranformedHistoryClickListener(this, searchHistories));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBtn_back:
                finish();
                break;
            case R.id.btn_search:
                String keyword = keywordEditText.getText().toString();
                // An empty keyword only shows an alert; a keyword of only spaces passes and is
                // searched, and it is stored in the history before the request goes out.
                if(keyword == null || keyword.equals("")){
                    MsgUtil.showAlert(this, R.string.pls_input_search_keyword, MsgUtil.MsgGravity.BOTTOM);
                }else{
                    SessionStore.getInstance().addSearchHistory(keyword);
                    search(keyword);
                }
                break;
        }
    }


    protected void search(String keyword){
        this.keyword = keyword;
        searchHistoryListView.setVisibility(View.GONE);
        searchResultListView.setVisibility(View.VISIBLE);
        // The loading dialog opens before the first-page request and is not closed in this class.
        LoadingDialog.show(this, R.string.on_loading);
        ApiClient.listCompletedOrders(this, 1L, keyword, null, null, null,
            new SearchOrderHasStranformedLoadCallback(this));
    }

    protected void loadNextPage(String keyword){
        //加载更多时显示动画
        footerView.setVisibility(View.VISIBLE);
        footerMoreText.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        // Uses this.keyword, the term stored by the last search(), with page after the increment,
        // e.g. 1 becomes 2 for the first extra page.
        ApiClient.listCompletedOrders(this, ++page, this.keyword, null, null, null,
            new SearchOrderHasStranformedCallback(this));
    }

    public static void start(Context context){
        Intent intent = new Intent(context, SearchOrderHasStranformedActivity.class);
        context.startActivity(intent);
    }
}
