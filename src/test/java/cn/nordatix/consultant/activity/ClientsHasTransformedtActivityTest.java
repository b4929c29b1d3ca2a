/*
 * Drives the project-tracking list against the test backend. open logs in, loads parameters and
 * taps a module on MainActivity to reach the list. expected filters the server's orders the way
 * the screen should, while names and cell read what the adapters show, so each test compares the
 * two lists in order. pick selects a row in the newest filter popup. opened records the intent
 * that a tap starts, so two ways of opening a screen can be compared by their URIs.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.session.ParameterLoader;
import cn.nordatix.consultant.session.SessionStore;

/** Project tracking: the list with paging and filters, its search, and the progress screen. */
public class ClientsHasTransformedtActivityTest extends AppTestBase {

    /**
     * Parameters must be loaded before MainActivity launches. The wait on getParameters polls the
     * main looper until the backend's answer has been stored.
     */
    private ClientsHasTransformedtActivity open() {
        loginAs(CONSULTANT);
        ParameterLoader.init(RuntimeEnvironment.getApplication());
        waitFor(() -> SessionStore.getInstance().getParameters() != null);
        MainActivity main = launch(MainActivity.class);
        ListView modules = (ListView) main.findViewById(R.id.listview_function_module);
        // Builds the row view for position 3 straight from the adapter and clicks its container,
        // without scrolling the list.
        modules.getAdapter().getView(3, null, modules).findViewById(R.id.item_function_module_container).performClick();
        ClientsHasTransformedtActivity list = next(main, ClientsHasTransformedtActivity.class);
        // Returns only after the first page has arrived, so callers start with a non-empty
        // adapter.
        waitFor(() -> list.clientsAdapter.getCount() > 0);
        return list;
    }

    private List<String> expected(Predicate<JSONObject> test) {
        List<String> names = new ArrayList<>();
        for (Object o : server.orders()) {
            JSONObject order = (JSONObject) o;
            // Keeps orders whose adviser_id is 3 and whose template_id is above 0, then applies
            // the test's own predicate, keeping the server's order.
            if (order.getLongValue("adviser_id") == 3 && order.getIntValue("template_id") > 0 && test.test(order)) {
                names.add(order.getString("realname"));
            }
        }
        return names;
    }

    private static List<String> names(BaseAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((BeanOrder) adapter.getItem(i)).getRealname());
        }
        return names;
    }

    /**
     * Builds a new row view for the position, so the text comes from the adapter's current data.
     */
    private static String cell(BaseAdapter adapter, int position, int id) {
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    /**
     * Reads the latest popup window, so it must follow the click that opened the filter. The
     * position is a row of that popup's listview_follow_status list.
     */
    private static void pick(int position) {
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview_follow_status)).performItemClick(null, position, 0);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so two calls in a row capture two
     * separate starts.
     */
    private static String opened(android.app.Activity from, Runnable tap) {
        tap.run();
        return shadowOf(from).getNextStartedActivity().toUri(0);
    }

    @Test
    public void browsesPagesAndFilters() {
        ClientsHasTransformedtActivity list = open();
        for (int i = 0; i < list.clientsAdapter.getCount(); i++) {
            JSONObject order = server.order(list.clientsAdapter.getItem(i).getId());
            // Completed orders show a fixed label; every other order shows its new_step_name.
            assertEquals("Completed".equals(order.getString("status")) ? "已竣工" : order.getString("new_step_name"),
                    cell(list.clientsAdapter, i, R.id.tv_follow_status));
        }
        List<String> all = expected(o -> true);
        // scrollToLastPage keeps scrolling until the row count stops growing, so the adapter then
        // holds every matching order.
        scrollToLastPage(list.clientsList);
        assertEquals(all, names(list.clientsAdapter));
        // A filter picked at the end of the last page pages afresh.
        click(list, R.id.tv_reservation_type);
        // Row 0 of the reservation-type popup keeps the full set, so paging again must give all
        // once more.
        pick(0);
        scrollToLastPage(list.clientsList);
        assertEquals(all, names(list.clientsAdapter));

        click(list, R.id.tv_follow_status);
        pick(1);
        // Row 1 of the follow-status popup narrows the list to template 2. waitFor polls until the
        // reloaded list matches.
        Predicate<JSONObject> soft = o -> o.getIntValue("template_id") == 2;
        waitFor(() -> names(list.clientsAdapter).equals(expected(soft)));
        click(list, R.id.tv_reservation_type);
        pick(1);
        Predicate<JSONObject> measuring = soft.and(o -> "measuring".equals(o.getString("new_step")));
        waitFor(() -> names(list.clientsAdapter).equals(expected(measuring)));
        click(list, R.id.tv_city_name);
        // Unlike the other two filters, the city list waits until the activity's filterPopup field
        // is set before a row is picked.
        waitFor(() -> list.filterPopup != null);
        pick(4);
        // The three filters stack: template 2, the measuring step and city id 4 together.
        waitFor(() -> names(list.clientsAdapter).equals(expected(measuring.and(o -> o.getJSONObject("city").getIntValue("id") == 4))));
        assertEquals("Nanjing", text(list, R.id.tv_city_name));
    }

    @Test
    public void searchesWithHistoryAndOpensOrder() {
        ClientsHasTransformedtActivity list = open();
        click(list, R.id.ivBtn_search);
        SearchOrderHasStranformedActivity search = next(list, SearchOrderHasStranformedActivity.class);
        ((EditText) search.findViewById(R.id.edt_searck_keyword)).setText("Room");
        click(search, R.id.btn_search);
        // searchResultAdapter stays null until the first search answer arrives.
        waitFor(() -> search.searchResultAdapter != null);
        scrollToLastPage(search.searchResultListView);
        assertEquals(expected(o -> true), names(search.searchResultAdapter));
        // A new keyword at the end of the last page pages afresh.
        ((EditText) search.findViewById(R.id.edt_searck_keyword)).setText("13912342");
        click(search, R.id.btn_search);
        // Waits for 15 rows, so the scroll starts from this keyword's results and not from the
        // previous search's.
        waitFor(() -> search.searchResultAdapter.getCount() == 15);
        scrollToLastPage(search.searchResultListView);
        List<String> hits = expected(o -> o.getString("mobile").contains("13912342"));
        assertEquals(hits, names(search.searchResultAdapter));
        // A keyword that finds nothing drops the earlier rows and shows the tip.
        ((EditText) search.findViewById(R.id.edt_searck_keyword)).setText("Nowhere");
        click(search, R.id.btn_search);
        waitFor(() -> search.searchResultAdapter.getCount() == 0);
        assertEquals(View.VISIBLE, search.tipView.getVisibility());

        // A second search screen opened from the list is expected to list the keyword 13912342 as
        // row 1 of its history.
        click(list, R.id.ivBtn_search);
        SearchOrderHasStranformedActivity again = next(list, SearchOrderHasStranformedActivity.class);
        assertEquals("13912342", cell((BaseAdapter) again.searchHistoryListView.getAdapter(), 1, R.id.tv_search_record));
        // Tapping a history row runs that search again.
        again.searchHistoryListView.performItemClick(null, 1, 1);
        waitFor(() -> again.searchResultAdapter != null);
        String id = again.searchResultAdapter.getItem(0).getId();
        // Clicking the row must start the same intent as OrderOperationActivity.start does for
        // that order's id.
        assertEquals(opened(again, () -> OrderOperationActivity.start(again, id)), opened(again,
                () -> again.searchResultAdapter.getView(0, null, null).findViewById(R.id.item_client_list).performClick()));
    }

    @Test
    public void progressMarksStepsAndMenuOpensScreens() {
        ClientsHasTransformedtActivity list = open();
        // Looks up the row by its shown name among the rows loaded so far.
        int position = names(list.clientsAdapter).indexOf("Quinn Xu");
        String id = list.clientsAdapter.getItem(position).getId();
        list.clientsAdapter.getView(position, null, null).findViewById(R.id.item_client_list).performClick();
        ProjectProgressActivity progress = next(list, ProjectProgressActivity.class);
        // Seven progress steps: the first two share one mark, the third has its own, and the last
        // four share a third mark.
        waitFor(() -> progress.progressAdapter.getCount() == 7);
        assertEquals("Quinn Xu 水电", text(progress, R.id.client_name) + " " + text(progress, R.id.curr_follow_status));
        List<String> marks = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            marks.add(cell(progress.progressAdapter, i, R.id.tv_project_progress_detail));
        }
        assertEquals(Arrays.asList("已完成", "已完成", "当前阶段", "未开始", "未开始", "未开始", "未开始"), marks);

        // Client detail and visit history open the same screen, with false and true respectively.
        assertEquals(opened(progress, () -> ReturnVistAndClientDetailActivity.start(progress, id, false)),
                opened(progress, () -> menu(progress, R.id.client_detail_info)));
        assertEquals(opened(progress, () -> ReturnVistAndClientDetailActivity.start(progress, id, true)),
                opened(progress, () -> menu(progress, R.id.return_visit_history)));
        menu(progress, R.id.payment_history);
        PaymentHistory payments = next(progress, PaymentHistory.class);
        // Payment history fills in from a later server answer, so the test polls the contract
        // price text.
        waitFor(() -> "87000".equals(payments.contractPriceView.getText().toString()));
    }

    /**
     * Opens the operation popup, then fires the item by its id, as a tap on it would.
     */
    private static void menu(ProjectProgressActivity progress, int item) {
        click(progress, R.id.btn_operation);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }
}
