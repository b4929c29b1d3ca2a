/*
 * Tests the grab-an-order screen, which shows one open order and lets the consultant take it.
 * grabAsDirector posts a grab as the director straight to the server's /api/order/grab endpoint.
 * The tests use it to empty the open orders, or to win a race against the screen. dialogWith waits
 * for the newest dialog that is showing and contains a given view. The screen's step.orderId is
 * compared with the server's order record before and after each grab.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;

/** Grab an order: the order on offer, the grab and its dialog, the empty panel, a lost race. */
public class StepAheadActivityTest extends AppTestBase {

    /** Another adviser (the director) grabs the order on the stand-in. */
    private void grabAsDirector(String id) throws Exception {
        // The body is form-encoded, carrying order_id and the director's user token. setDoOutput
        // makes the connection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/order/grab").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("order_id=" + id + "&user_token=" + server.tokenOf(DIRECTOR)).getBytes("UTF-8"));
        }
        // Requiring 200 stops the test here if a setup grab fails, instead of leaving the order
        // open.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static Dialog dialogWith(int id) {
        // A one-element array lets the lambda keep the dialog it found, since a lambda can't
        // assign a local variable.
        Dialog[] d = new Dialog[1];
        waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(id) != null);
        return d[0];
    }

    @Test
    public void grabFromMainScreenAssignsOrderAndDialogOpensIt() {
        loginAs(CONSULTANT);
        MainActivity main = next(launch(SplashActivity.class), MainActivity.class);
        ListView modules = (ListView) main.findViewById(R.id.listview_function_module);
        // Module index 1 of the main screen's list opens the grab screen; the click goes to the
        // item's container view, not the list row.
        modules.getAdapter().getView(1, null, modules).findViewById(R.id.item_function_module_container).performClick();
        StepAheadActivity step = next(main, StepAheadActivity.class);
        waitFor(() -> step.hasOrderLayout.getVisibility() == View.VISIBLE);
        JSONObject order = server.order(step.orderId);
        assertEquals("open", order.getString("state"));
        String mobile = order.getString("mobile");
        assertEquals(order.getString("nickname"), text(step, R.id.tv_client_name));
        // The phone number is masked: the first three digits, four asterisks, then everything from
        // index 7, e.g. 13812345678 shows as 138****5678.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(step, R.id.tv_client_phone_num));
        assertEquals(order.getString("address"), text(step, R.id.tv_client_address));
        assertEquals(order.getJSONObject("reserve_source").getString("name"), text(step, R.id.tv_client_source));

        click(step, R.id.btn_step_ahead);
        // After a successful grab the dialog with the call button appears, the order is assigned
        // to the consultant, and the dialog shows the client's nickname.
        Dialog dialog = dialogWith(R.id.btn_action_callphone);
        order = server.order(step.orderId);
        assertEquals("assigned", order.getString("state"));
        assertEquals(server.user(CONSULTANT).getLong("id"), order.getLong("adviser_id"));
        assertEquals(order.getString("nickname"), ((TextView) dialog.findViewById(R.id.tv_client_name)).getText().toString());

        // Tapping the address opens the order operation screen, whose client name must match the
        // order's realname field.
        dialog.findViewById(R.id.tv_address).performClick();
        OrderOperationActivity op = next(step, OrderOperationActivity.class);
        waitFor(() -> text(op, R.id.client_name).equals(server.order(step.orderId).getString("realname")));
        // Backing out of the dialog also closes the grab screen.
        dialog.onBackPressed();
        waitFor(step::isFinishing);
    }

    @Test
    public void noOpenOrderShowsEmptyPanelWithWayToRecyclePool() throws Exception {
        loginAs(CONSULTANT);
        // Grabbing every open order as the director leaves none on offer for the consultant.
        for (Object o : server.orders()) {
            if ("open".equals(((JSONObject) o).getString("state"))) {
                grabAsDirector(((JSONObject) o).getString("id"));
            }
        }
        StepAheadActivity step = launch(StepAheadActivity.class);
        waitFor(() -> step.emptyOrderLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, step.hasOrderLayout.getVisibility());
        click(step, R.id.btn_go_to_recycle_pool);
        // The empty panel's button starts the recycle pool screen.
        assertEquals(OrdersRecyclePoolActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderTakenMeanwhileShowsServerMessageThatClosesScreen() throws Exception {
        loginAs(CONSULTANT);
        StepAheadActivity step = launch(StepAheadActivity.class);
        waitFor(() -> step.hasOrderLayout.getVisibility() == View.VISIBLE);
        // The director takes the shown order between loading and the consultant's tap, so the
        // consultant's grab loses.
        grabAsDirector(step.orderId);
        click(step, R.id.btn_step_ahead);
        // The refusal comes as a single-button dialog with the server's message text. The order
        // stays with the director, and pressing the button closes the screen.
        Dialog dialog = dialogWith(R.id.btn_dialog_single);
        assertEquals("抱歉，该订单已被其他顾问抢走",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(server.user(DIRECTOR).getLong("id"), server.order(step.orderId).getLong("adviser_id"));
        dialog.findViewById(R.id.btn_dialog_single).performClick();
        assertTrue(step.isFinishing());
    }
}
