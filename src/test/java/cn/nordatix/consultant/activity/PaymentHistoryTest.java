/*
 * Opens an order's payment history through the screen's own start method. It checks the four money
 * figures and the payment rows against the test backend, then adds a payment by hand and expects
 * the history to reload.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;

/** Payment history of an order and a payment added by hand. */
public class PaymentHistoryTest extends AppTestBase {

    private PaymentHistory open(String orderId) {
        loginAs(CONSULTANT);
        // A bare Activity only acts as the caller for start. The intent it records is then
        // launched, so the screen gets exactly the extras that start builds.
        Activity from = Robolectric.buildActivity(Activity.class).get();
        PaymentHistory.start(from, orderId);
        PaymentHistory history = launch(PaymentHistory.class, shadowOf(from).getNextStartedActivity());
        // Returns once the first rows have loaded.
        waitFor(() -> history.payInfoAdapter.getCount() > 0);
        return history;
    }

    private static String figures(PaymentHistory h) {
        // Joins the contract price, deposit, amount received and remainder, in that order, for a
        // single comparison.
        return h.contractPriceView.getText() + " " + h.depositReceivedView.getText() + " "
                + h.contractPriceReceivedView.getText() + " " + h.contractPriceRemainderView.getText();
    }

    private static String row(PaymentHistory h, int position) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tv_trade_no, R.id.tv_price, R.id.tv_pay_step, R.id.tv_audit_status}) {
            // A new view is built for the row each time a field is read.
            text.append(((TextView) h.payInfoAdapter.getView(position, null, null).findViewById(id)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void showsFiguresAndRowsThenGoesBack() {
        PaymentHistory history = open("1055");
        // For order 1055 the deposit and the amount received add up to the price (5000 + 145000 =
        // 150000), which leaves 0.0.
        assertEquals("150000 5000.0 145000.0 0.0", figures(history));
        assertEquals(3, history.payInfoAdapter.getCount());
        assertEquals("BANK105503 ￥70000.00 尾款 待审核", row(history, 2));
        click(history, R.id.ivBtn_back);
        assertTrue(history.isFinishing());
    }

    @Test
    public void manualPaymentNeedsStageThenReloadsHistory() {
        PaymentHistory history = open("1053");
        click(history, R.id.btn_add_payment);
        AddPaymentManuallyActivity add = next(history, AddPaymentManuallyActivity.class);
        ((EditText) add.findViewById(R.id.edt_money)).setText("30000");
        ((EditText) add.findViewById(R.id.edt_payment_num)).setText("T-1");
        ((EditText) add.findViewById(R.id.edt_remarks)).setText("final");
        click(add, R.id.btn_save);
        // Without a payment stage chosen the save is refused, and the server still has its two
        // payments.
        assertEquals("请将信息填写完整", text(add, R.id.status_msg));
        assertEquals(2, server.order("1053").getJSONArray("payments").size());
        // Choosing the last-stage radio button lets the save go through.
        click(add, R.id.radio_btn_last);
        click(add, R.id.btn_save);
        waitFor(() -> history.payInfoAdapter.getCount() == 3);
        assertTrue(add.isFinishing());
        // After the reload the remainder is 120000 - 5000 - 90000 = 25000.
        assertEquals("120000 5000.0 90000.0 25000.0", figures(history));
        assertEquals("T-1 ￥30000.00 尾款 待审核", row(history, 2));
        JSONObject added = server.order("1053").getJSONArray("payments").getJSONObject(2);
        // The remarks field is stored under the remark key.
        assertEquals("final", added.getString("remark"));
    }
}
