/*
 * Opens order 1001 on the order screen and goes through its menu to the client-info form. The test
 * changes the house type, room layout, store visit time and address, saves, then checks both the
 * backend record and the order screen's detail tab. The pick helper confirms a choice in an
 * options wheel popup. The store time goes through a date and time dialog fragment that is found
 * by its tag.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.session.ParameterLoader;
import cn.nordatix.consultant.session.SessionStore;

/** Complete a client's information from the order screen's menu. */
public class PerfertClientInfoActivityTest extends AppTestBase {

    /** Taps a row that opens an options popup and confirms the given choice. */
    private static void pick(PerfertClientInfoActivity info, int row, int index) {
        // The tap opens the popup. The first wheel is then set straight to the index, and submit
        // writes that option into the row's text.
        click(info, row);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.options1)).setValue(index);
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void editedClientReachesStandInAndOrderDetailsTab() {
        loginAs(CONSULTANT);
        ParameterLoader.init(RuntimeEnvironment.getApplication());
        // The parameters must be loaded before the order screen and the form can show option
        // labels.
        waitFor(() -> SessionStore.getInstance().getParameters() != null);
        OrderOperationActivity op = launch(OrderOperationActivity.class, new Intent().putExtra("bean_order", "1001"));
        waitFor(() -> text(op, R.id.client_name).equals("Alice Wang"));
        click(op, R.id.btn_operation);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item's listener is invoked directly, as on the order screen tests.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_perfect_order_info));
        PerfertClientInfoActivity info = next(op, PerfertClientInfoActivity.class);
        // The form is prefilled from the order's existing values.
        waitFor(() -> text(info, R.id.edt_client_name).equals("Alice Wang"));
        assertEquals("平层", text(info, R.id.tv_house_type));
        assertEquals("一居室", text(info, R.id.tv_huxing));

        // Option 2 of each wheel is the third entry, which is saved below as villa and
        // three_bedrooms.
        pick(info, R.id.tv_house_type, 2);
        pick(info, R.id.tv_huxing, 2);
        assertEquals("别墅", text(info, R.id.tv_house_type));
        assertEquals("三居室", text(info, R.id.tv_huxing));
        click(info, R.id.tv_go_to_store);
        // A one-element array lets the lambda keep the fragment it finds, because a lambda can
        // only assign into an array element, not into a local variable.
        DialogFragment[] f = new DialogFragment[1];
        waitFor(() -> (f[0] = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("TimePickerDialogFragment")) != null
                && f[0].getDialog() != null);
        Dialog times = f[0].getDialog();
        ((DatePicker) times.findViewById(R.id.datePicker)).updateDate(2030, 4, 6);
        ((TimePicker) times.findViewById(R.id.timePicker)).setHour(16);
        ((TimePicker) times.findViewById(R.id.timePicker)).setMinute(45);
        // DatePicker months count from 0, so month 4 is May and the field reads 2030-05-06
        // 16:45:00.
        times.findViewById(R.id.okButton).performClick();
        assertEquals("2030-05-06 16:45:00", text(info, R.id.tv_go_to_store));
        ((EditText) info.findViewById(R.id.edt_client_address)).setText("Building 9, Room 909");

        click(info, R.id.btn_save);
        waitFor(info::isFinishing);
        JSONObject order = server.order("1001");
        assertEquals("villa", order.getJSONObject("house_type_detail").getString("alias"));
        assertEquals("three_bedrooms", order.getJSONObject("room_type_detail").getString("alias"));
        assertEquals("2030-05-06 16:45:00", order.getString("store_at"));
        assertEquals("Building 9, Room 909", order.getString("detail_address"));
        // The renovation intention was not edited, and it must still read full after the save.
        assertEquals("full", order.getJSONObject("zhuangxiu_intention_detail").getString("alias"));

        // After the save the order screen reloads its detail tab. The test waits until the
        // house-type view exists and shows the new type, and the detail tab stays checked.
        waitFor(() -> op.findViewById(R.id.house_type) != null && text(op, R.id.house_type).equals("别墅"));
        assertTrue(((RadioButton) op.findViewById(R.id.btn_client_info_detail)).isChecked());
        assertEquals("三居室", text(op, R.id.room_type));
        assertEquals("2030-05-06 16:45:00", text(op, R.id.store_time));
        assertEquals("Building 9, Room 909", text(op, R.id.detail_address));
    }
}
