/*
 * Opens DepositRecordActivity by calling its static start on a plain Activity and launching the
 * captured intent, so the screen gets the same extras a caller would pass. One test adds an
 * offline deposit through AddPaymentOfflineActivity and checks both the refreshed screen and the
 * payment stored on the server. The other checks a settled first-payment record and an online
 * deposit, and that the new-deposit form's back button finishes it.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;

/** Deposit, first and last payment records, an offline deposit, and the new-deposit form. */
public class DepositRecordActivityTest extends AppTestBase {

    /**
     * A bare activity used only to call the start methods; each open() takes the next intent
     * started from it.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).get();

    private DepositRecordActivity open(String orderId, String step) {
        DepositRecordActivity.start(from, orderId, step);
        return launch(DepositRecordActivity.class, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void depositShowsQrCodeAndTakesOfflinePayment() {
        loginAs(CONSULTANT);
        DepositRecordActivity records = open("1003", "NewDownPayment");
        assertEquals("定金记录", text(records, R.id.tv_title_text));
        // The QR section fills in from the server's answer, so the test waits for it before
        // reading the amount.
        waitFor(() -> "QR1003".equals(text(records, R.id.pay_num_qcode)));
        assertEquals("500.0", text(records, R.id.pay_count_qcode));
        assertEquals("", text(records, R.id.pay_count_offline));
        click(records, R.id.btn_add_payment_offline);
        AddPaymentOfflineActivity add = next(records, AddPaymentOfflineActivity.class);
        ((EditText) add.findViewById(R.id.edt_money)).setText("800");
        click(add, R.id.radio_btn_bank_transfer);
        ((EditText) add.findViewById(R.id.edt_payment_num)).setText("6222 0001");
        click(add, R.id.btn_save);
        // The records screen shows the saved payment after the form saves, with two decimals,
        // unlike the QR amount's 500.0.
        waitFor(() -> "800.00".equals(text(records, R.id.pay_count_offline)));
        assertTrue(add.isFinishing());
        assertEquals("银行转账 待审核 6222 0001", text(records, R.id.pay_souce_offline) + " "
                + text(records, R.id.pay_status_offline) + " " + text(records, R.id.pay_num_offline));
        assertTrue(records.findViewById(R.id.btn_add_payment_offline).isEnabled());
        // The stored payment must carry the step passed to start, not one chosen on the form.
        JSONObject paid = server.order("1003").getJSONArray("payments").getJSONObject(0);
        assertEquals("NewDownPayment", paid.getString("pay_step"));
    }

    @Test
    public void settledRecordsDisableAddingAndNewDepositFormGoesBack() {
        loginAs(CONSULTANT);
        DepositRecordActivity first = open("1053", "NewPaymentFirst");
        assertEquals("首款记录", text(first, R.id.tv_title_text));
        // For the first-payment step the QR section is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.ll_qcode_container).getVisibility());
        waitFor(() -> "60000.00".equals(text(first, R.id.pay_count_offline)));
        // This record is already settled, so adding another offline payment is disabled.
        assertFalse(first.findViewById(R.id.btn_add_payment_offline).isEnabled());

        DepositRecordActivity online = open("1054", "NewDownPayment");
        // An online payment fills the online section instead of the offline one.
        waitFor(() -> "5000.00".equals(text(online, R.id.pay_count_online)));
        assertEquals("线上支付", text(online, R.id.pay_souce_online));

        CreateNewDepositActivity.start(from);
        CreateNewDepositActivity form = launch(CreateNewDepositActivity.class, shadowOf(from).getNextStartedActivity());
        click(form, R.id.ivBtn_back);
        assertTrue(form.isFinishing());
    }
}
