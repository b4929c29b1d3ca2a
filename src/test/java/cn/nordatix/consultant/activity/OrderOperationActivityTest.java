/*
 * Opens single orders from the test backend and checks the order screen's header, tabs,
 * follow-status dialog and operation menu, and the screens these launch. Each test goes through
 * login, which logs in, loads the option parameters and waits for them. open launches the screen
 * from an intent and returns once the client name matches the server record, so later steps act on
 * a loaded order. Writes are confirmed by reading the server's order back, and the screen's
 * reaction is confirmed by waiting on its views or toasts.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanOrder;
import cn.nordatix.consultant.fragment.OrderDetailFragment;
import cn.nordatix.consultant.fragment.ReturnVisitFragment;
import cn.nordatix.consultant.session.ParameterLoader;
import cn.nordatix.consultant.session.SessionStore;

/** One order: its header and tabs, follow status, return visits and the hand-over operations. */
public class OrderOperationActivityTest extends AppTestBase {

    private void login() {
        loginAs(CONSULTANT);
        // The parameters are loaded directly through ParameterLoader rather than through the
        // splash.
        ParameterLoader.init(RuntimeEnvironment.getApplication());
        waitFor(() -> SessionStore.getInstance().getParameters() != null);
    }

    private OrderOperationActivity open(String id, boolean pool) {
        login();
        // The pool flag selects recycle-pool mode through the is_recycle_pool extra.
        OrderOperationActivity op = launch(OrderOperationActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderOperationActivity.class)
                .putExtra("bean_order", id).putExtra("is_recycle_pool", pool));
        waitFor(() -> text(op, R.id.client_name).equals(server.order(id).getString("realname")));
        return op;
    }

    private static void menu(Activity op, int item) {
        // The button tap builds the popup menu. The item's click listener is then invoked
        // directly, without the menu being shown.
        click(op, R.id.btn_operation);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static Object shown(Activity activity) {
        // Returns the fragment in the container, or null if none was added. Tab tests check its
        // class.
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void clientRowShowsOrderAndFollowStatusChangeReachesStandInAndList() {
        login();
        // The list is launched directly here, without going through the main screen.
        OrderListListActivity list = launch(OrderListListActivity.class);
        ListView rows = list.findViewById(R.id.list_clients);
        waitFor(() -> rows.getCount() > 1);
        String id = ((BeanOrder) rows.getItemAtPosition(0)).getId();
        String name = server.order(id).getString("realname");
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_client_list).performClick();
        OrderOperationActivity op = next(list, OrderOperationActivity.class);
        waitFor(() -> text(op, R.id.client_name).equals(name));
        int visits = server.order(id).getJSONArray("follow").size();
        // The visit tab's label carries the count of follow records the server holds for the
        // order.
        assertEquals("回访记录（" + visits + "）", text(op, R.id.btn_info_of_return_visit));
        // The header line joins the address and acreage with a bar and adds the square-metre sign.
        assertEquals(server.order(id).getString("address") + " | " + server.order(id).getString("acreage") + "㎡",
                text(op, R.id.client_address_area));

        click(op, R.id.btn_client_info_detail);
        // settle runs before the container is read, so the tab switch has been applied.
        settle();
        assertTrue(shown(op) instanceof OrderDetailFragment);
        assertEquals(server.order(id).getString("mobile"), text(op, R.id.client_mobile_phone));
        assertEquals(server.order(id).getString("source_page_name"), text(op, R.id.source_page));
        click(op, R.id.btn_info_of_return_visit);
        settle();
        assertTrue(shown(op) instanceof ReturnVisitFragment);

        click(op, R.id.btn_modify_follow_status);
        ListView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Status item 4 sets follow_status to lost on the server. The order screen and the first
        // row of the list, which is still open, must both update.
        statuses.performItemClick(null, 4, 4);
        waitFor(() -> "lost".equals(server.order(id).getString("follow_status")));
        waitFor(() -> text(op, R.id.curr_follow_status).equals("已流失"));
        waitFor(() -> "lost".equals(((BeanOrder) rows.getItemAtPosition(0)).getFollow_status()));

        // The boolean given to start picks the tab: false opens order details, and true opens the
        // visit history.
        ReturnVistAndClientDetailActivity.start(op, id, false);
        ReturnVistAndClientDetailActivity detail = next(op, ReturnVistAndClientDetailActivity.class);
        waitFor(() -> shown(detail) != null);
        assertTrue(shown(detail) instanceof OrderDetailFragment);
        ReturnVistAndClientDetailActivity.start(op, id, true);
        ReturnVistAndClientDetailActivity history = next(op, ReturnVistAndClientDetailActivity.class);
        waitFor(() -> shown(history) != null);
        assertTrue(shown(history) instanceof ReturnVisitFragment);
    }

    @Test
    public void addReturnVisitSavesAndReloadsOnVisitsTab() {
        OrderOperationActivity op = open("1001", false);
        // The detail tab is chosen first, so the reload below must switch the screen to the visits
        // tab.
        click(op, R.id.btn_client_info_detail);
        menu(op, R.id.menu_add_return_visit);
        AddReturnVisitActivity add = next(op, AddReturnVisitActivity.class);
        click(add, R.id.btn_save);
        // Saving empty content is refused with the status message.
        assertEquals(add.getString(R.string.pls_input_return_visit_content), text(add, R.id.status_msg));
        ((EditText) add.findViewById(R.id.edt_return_visit2)).setText("Called");
        // The counter shows the length of the entered text, six characters for this input.
        assertEquals("6字", text(add, R.id.tv_text_count));
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        assertEquals("Called", server.order("1001").getJSONArray("follow").getJSONObject(0).getString("content"));
        // After the save the visit tab shows one record and becomes the checked tab.
        waitFor(() -> text(op, R.id.btn_info_of_return_visit).equals("回访记录（1）"));
        assertTrue(((RadioButton) op.findViewById(R.id.btn_info_of_return_visit)).isChecked());
        waitFor(() -> shown(op) instanceof ReturnVisitFragment);

        // The deposit item opens the payment history, and the complete-info item opens the client
        // info form.
        menu(op, R.id.menu_doposit);
        assertEquals(PaymentHistory.class.getName(), shadowOf(op).getNextStartedActivity().getComponent().getClassName());
        menu(op, R.id.menu_perfect_order_info);
        assertEquals(PerfertClientInfoActivity.class.getName(),
                shadowOf(op).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void handToDesignThenPutIntoRecyclePool() {
        OrderOperationActivity op = open("1002", false);
        menu(op, R.id.menu_put_to_design_department);
        // Handing the order to design sets its design field to Yes on the server.
        waitFor(() -> "Yes".equals(server.order("1002").getString("design")));
        waitFor(() -> "已移交到设计部".equals(lastToast()));
        // A second hand-over of the same order gives a different toast, and the loading dialog
        // shows the save-failure text.
        menu(op, R.id.menu_put_to_design_department);
        waitFor(() -> "该订单已移交到设计部".equals(lastToast()));
        assertEquals(op.getString(R.string.save_failure), 
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading)).getText().toString());
        menu(op, R.id.menu_put_to_recycle_pool);
        // Moving the order into the pool needs the positive button of the confirm dialog. The
        // screen then finishes and the server's state reads pool.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        waitFor(op::isFinishing);
        assertEquals("pool", server.order("1002").getString("state"));
    }

    /** Waits for the screen's alert bar and checks that the loading dialog closed before it. */
    private static String refusal(Activity screen) {
        // The alert bar view only exists once the refusal has come back, so the wait is on the
        // view itself.
        waitFor(() -> screen.findViewById(R.id.status_msg) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return text(screen, R.id.status_msg);
    }

    @Test
    public void anotherAdvisersOrderShowsTheRefusalOnEachScreen() {
        login();
        String refused = "这不是您的订单";
        // Order 1025 belongs to another adviser.
        OrderOperationActivity op = launch(OrderOperationActivity.class, new Intent().putExtra("bean_order", "1025"));
        assertEquals(refused, refusal(op));
        // With the order refused, the detail tab is disabled.
        assertFalse(op.findViewById(R.id.btn_client_info_detail).isEnabled());
        ProjectProgressActivity.start(op, "1025");
        assertEquals(refused, refusal(next(op, ProjectProgressActivity.class)));
        PaymentHistory.start(op, "1025");
        assertEquals(refused, refusal(next(op, PaymentHistory.class)));
        // Every screen that loads this order shows the same refusal text.
        ReturnVistAndClientDetailActivity.start(op, "1025", true);
        ReturnVistAndClientDetailActivity detail = next(op, ReturnVistAndClientDetailActivity.class);
        assertEquals(refused, refusal(detail));
        click(detail, R.id.btn_client_info_detail);
        click(detail, R.id.btn_info_of_return_visit);
        settle();
        // Tapping either tab on the refused detail screen adds no fragment.
        assertNull(shown(detail));
    }

    @Test
    public void recycleModeHidesPhoneAndClaimsOrder() {
        OrderOperationActivity op = open("1031", true);
        click(op, R.id.btn_client_info_detail);
        settle();
        // In recycle mode the detail tab hides the mobile row.
        assertEquals(View.GONE, op.findViewById(R.id.mobile_container).getVisibility());
        // Claiming assigns the order to the logged-in consultant and closes the screen.
        menu(op, R.id.menu_get_recycle_order);
        waitFor(op::isFinishing);
        assertEquals("assigned", server.order("1031").getString("state"));
        assertEquals(server.user(CONSULTANT).getLong("id"), server.order("1031").getLong("adviser_id"));
    }
}
