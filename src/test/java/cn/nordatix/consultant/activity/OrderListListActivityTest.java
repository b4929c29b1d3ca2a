/*
 * Tests the client list the way a user reaches it: splash, login, main screen, module row. Loads
 * answer asynchronously, so the paging, filter and add-client steps wait on adapter counts or view
 * states. Rows are checked against the backend's own order records through assertRows. A page
 * passes only if every row obeys the role's rule: a consultant sees only adviser 3's orders, and a
 * director sees assigned orders across advisers.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.widget.BetterSpinner;

/** Client list: paging, a director's scope, the three filters, row actions and adding a client. */
public class OrderListListActivityTest extends AppTestBase {

    /** Stores the option lists as the splash does, logs in, and opens the client list from the main screen. */
    static OrderListListActivity openList(Runnable login) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        launch(SplashActivity.class);
        // The splash stores the option lists in the background. The wait ends only once the update
        // time has moved off -1 and the parameters exist, so the filters have data to show.
        waitFor(() -> SessionStore.getInstance().getParametersUpdateTime() != -1L
                && SessionStore.getInstance().getParameters() != null);
        login.run();
        MainActivity main = launch(MainActivity.class);
        ListView modules = (ListView) main.findViewById(R.id.listview_function_module);
        // Row 2 of the module adapter is the client list, because row 0 is the header.
        modules.getAdapter().getView(2, null, modules).findViewById(R.id.item_function_module_container).performClick();
        OrderListListActivity list = next(main, OrderListListActivity.class);
        // The list is returned only after its first refresh ends, so callers count a settled first
        // page of 15 rows.
        waitFor(() -> !list.refreshLayout.isRefreshing());
        return list;
    }

    static void scrollToEnd(ListView view) {
        // Calls the scroll listener as if the last item were visible (first visible = count - 1,
        // one visible, total = count), which makes the screen fetch the next page.
        shadowOf(view).getOnScrollListener().onScroll(view, view.getCount() - 1, 1, view.getCount());
    }

    static void assertRows(CommonAdapter<BeanOrder> adapter, BackendServer server, Predicate<JSONObject> rule) {
        // An empty adapter fails this check, so a filter that matches nothing cannot pass
        // vacuously.
        assertTrue(adapter.getCount() > 0);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is looked up on the server by id, and the row's client name becomes the
            // failure message.
            assertTrue(adapter.getItem(i).getRealname(), rule.test(server.order(adapter.getItem(i).getId())));
        }
    }

    private void pick(OrderListListActivity list, int filterId, int position) {
        click(list, filterId);
        // The filter popup opens on a tap and is checked only once it is showing. Every filter's
        // popup uses the same list id.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview_follow_status);
        // The item listener is fired with the position used as both position and id.
        rows.performItemClick(null, position, position);
    }

    @Test
    public void consultantPagesOwnOrdersCallsTextsAndOpensRow() {
        OrderListListActivity list = openList(() -> loginAs(CONSULTANT));
        // The first page holds 15 rows, and scrolling to the end brings the consultant's total to
        // 24.
        assertEquals(15, list.clientsAdapter.getCount());
        scrollToEnd(list.clientsListView);
        waitFor(() -> list.clientsAdapter.getCount() == 24);
        // Adviser 3 is the consultant's own id, the same value the add-client test expects on the
        // saved order.
        assertRows(list.clientsAdapter, server, o -> o.getIntValue("adviser_id") == 3);

        BeanOrder first = list.clientsAdapter.getItem(0);
        View row = list.clientsAdapter.getView(0, null, list.clientsListView);
        assertEquals(first.getRealname(), ((TextView) row.findViewById(R.id.tv_client_name)).getText().toString());
        // The reservation text only has to end with the type's name, so a label may come before
        // it.
        assertTrue(((TextView) row.findViewById(R.id.tv_reservation_type)).getText().toString()
                .endsWith(first.getReserve_type().getName()));
        row.findViewById(R.id.btn_action_callphone).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call and text buttons start tel: and smsto: intents built from the order's mobile
        // number.
        assertEquals("tel:" + first.getMobile(), dial.getDataString());
        row.findViewById(R.id.btn_action_sendsms).performClick();
        assertEquals("smsto:" + first.getMobile(), shadowOf(list).getNextStartedActivity().getDataString());
        row.findViewById(R.id.item_client_list).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderOperationActivity.class.getName(), open.getComponent().getClassName());
        // The order screen receives the order id, not the bean, under the bean_order extra.
        assertEquals(first.getId(), open.getStringExtra("bean_order"));
    }

    @Test
    public void directorSeesAllAdvisersAndFiltersByStatusTypeAndCity() {
        OrderListListActivity list = openList(() -> loginAs(DIRECTOR));
        assertEquals(15, list.clientsAdapter.getCount());
        assertRows(list.clientsAdapter, server, o -> "assigned".equals(o.getString("state")));
        long me = server.user(DIRECTOR).getLongValue("id");
        // The fifteenth row belongs to another adviser, which shows that the director's scope
        // reaches past their own orders.
        assertTrue(server.order(list.clientsAdapter.getItem(14).getId()).getLongValue("adviser_id") != me);

        // Follow-status option 2 narrows the list to 6 contacted orders. Reservation option 4 then
        // keeps the 2 that are also referrals, so the filters combine rather than replace each
        // other.
        pick(list, R.id.tv_follow_status, 2);
        assertEquals("已联系", text(list, R.id.tv_follow_status));
        waitFor(() -> list.clientsAdapter.getCount() == 6);
        assertRows(list.clientsAdapter, server, o -> "contacted".equals(o.getString("follow_status")));
        pick(list, R.id.tv_reservation_type, 4);
        waitFor(() -> list.clientsAdapter.getCount() == 2);
        assertRows(list.clientsAdapter, server, o -> "referral".equals(o.getJSONObject("reserve_type").getString("alias"))
                && "contacted".equals(o.getString("follow_status")));
        // City option 3 matches nothing, so the screen hides the list and shows its empty view.
        pick(list, R.id.tv_city_name, 3);
        assertEquals("Suzhou", text(list, R.id.tv_city_name));
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.clientsListView.getVisibility());
    }

    @Test
    public void filterPickedAtTheEndOfTheListPagesAfresh() {
        OrderListListActivity list = openList(() -> loginAs(DIRECTOR));
        // Paging through to the end gives the director 27 assigned orders.
        scrollToLastPage(list.clientsListView);
        assertEquals(27, list.clientsAdapter.getCount());
        // A filter picked after the end was reached must restart paging. Option 0 keeps the count
        // at 27, and the id set shows that no page was appended twice.
        pick(list, R.id.tv_follow_status, 0);
        scrollToLastPage(list.clientsListView);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.clientsAdapter.getCount(); i++) {
            ids.add(list.clientsAdapter.getItem(i).getId());
        }
        assertEquals(27, list.clientsAdapter.getCount());
        assertEquals(27, ids.size());
    }

    @Test
    public void addClientChecksFieldsSavesAndReloadsList() {
        OrderListListActivity list = openList(() -> loginAs(CONSULTANT));
        click(list, R.id.ivBtn_add);
        AddNewClientActivity add = next(list, AddNewClientActivity.class);
        click(add, R.id.btn_operation);
        // Saving with every field empty puts the incomplete-input message in the status bar.
        assertEquals(add.getString(R.string.pls_input_completly), text(add, R.id.status_msg));
        ((EditText) add.findViewById(R.id.edt_client_name)).setText("Zoe New");
        ((EditText) add.findViewById(R.id.edt_client_phone_num)).setText("12345");
        ((EditText) add.findViewById(R.id.edt_client_city)).setText("Hangzhou");
        ((EditText) add.findViewById(R.id.edt_client_neighborhood)).setText("Elm Court");
        BetterSpinner spinner = (BetterSpinner) add.findViewById(R.id.spinner_reservation_type);
        // The spinner's choices open in a list popup. Item 2 is clicked with its own row view, and
        // the spinner text then shows that choice.
        spinner.performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertEquals("到店", spinner.getText().toString());
        click(add, R.id.btn_operation);
        // With all fields filled, the five-digit number is still refused as an illegal phone
        // number.
        assertEquals(add.getString(R.string.illegal_phone_num), text(add, R.id.status_msg));

        ((EditText) add.findViewById(R.id.edt_client_phone_num)).setText("13700000099");
        // An 11-digit mobile lets the save go through. The add screen finishes, and the list
        // reloads with the new client first.
        click(add, R.id.btn_operation);
        waitFor(add::isFinishing);
        waitFor(() -> "Zoe New".equals(list.clientsAdapter.getItem(0).getRealname()));
        JSONObject saved = server.order(list.clientsAdapter.getItem(0).getId());
        // The saved order carries reservation alias store, city id 2 and adviser 3.
        assertEquals("store", saved.getJSONObject("reserve_type").getString("alias"));
        assertEquals(2, saved.getJSONObject("city").getIntValue("id"));
        assertEquals(3, saved.getIntValue("adviser_id"));
    }
}
