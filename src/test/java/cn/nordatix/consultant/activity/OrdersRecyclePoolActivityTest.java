package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanRecycleOrder;

/** The recycle pool: browse page by page, filter, claim with a row's button, open a row. */
public class OrdersRecyclePoolActivityTest extends AppTestBase {

    /** Logs the consultant in, passes the splash and opens the pool from the home row. */
    static OrdersRecyclePoolActivity openPool() {
        MainActivity main = next(launch(SplashActivity.class), MainActivity.class);
        ListView modules = (ListView) main.findViewById(R.id.listview_function_module);
        row(modules, 4).findViewById(R.id.item_function_module_container).performClick();
        OrdersRecyclePoolActivity pool = next(main, OrdersRecyclePoolActivity.class);
        waitFor(() -> pool.orderAdapter != null);
        return pool;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The ids of the rows the list shows (its footer left out). */
    static String ids(ListAdapter adapter) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.append(((BeanRecycleOrder) adapter.getItem(i)).getId()).append(' ');
        }
        return ids.toString().trim();
    }

    /** Scrolls the list to its end, as a user does to load the next page. */
    static void scrollToEnd(ListView list) {
        shadowOf(list).getOnScrollListener().onScroll(list, list.getCount() - 3, 3, list.getCount());
    }

    /** Taps a row of the filter popup that is showing. */
    static void pick(int position) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview_follow_status);
        list.performItemClick(row(list, position), position, position);
    }

    @Test
    public void browsePagesAndFilter() {
        loginAs(CONSULTANT);
        OrdersRecyclePoolActivity pool = openPool();
        assertEquals("1052 1051 1050 1049 1048 1047 1046 1045 1044 1043 1042 1041 1040 1039 1038", ids(pool.orderAdapter));
        View first = row(pool.ordersList, 0);
        assertEquals("Zack Li", ((TextView) first.findViewById(R.id.tv_client_name)).getText().toString());
        assertEquals("Pine Garden | " + server.order("1052").getString("acreage") + "㎡",
                ((TextView) first.findViewById(R.id.tv_project_name_and_area)).getText().toString());
        scrollToEnd(pool.ordersList);
        waitFor(() -> pool.orderAdapter.getCount() == 22);
        assertTrue(ids(pool.orderAdapter).endsWith("1038 1037 1036 1035 1034 1033 1032 1031"));
        assertEquals(View.GONE, pool.progressBar.getVisibility());

        click(pool, R.id.tv_city_name);
        waitFor(() -> pool.popupWindow != null);
        pick(2);
        waitFor(() -> pool.orderAdapter.getCount() == 5);
        assertEquals("1050 1046 1042 1038 1034", ids(pool.orderAdapter));
        // Each filtered list asks for its next page as soon as it is shown. Let the five-row list's
        // answer land before the next filter, so that it can't hide the one-row list's progress bar.
        waitFor(() -> pool.progressBar.getVisibility() == View.GONE);
        click(pool, R.id.tv_follow_status);
        pick(1);
        waitFor(() -> pool.orderAdapter.getCount() == 1);
        assertEquals("1046", ids(pool.orderAdapter));
        // Let the one-row list's next-page answer land before the reservation-type reload it would race.
        waitFor(() -> pool.progressBar.getVisibility() == View.GONE);
        click(pool, R.id.tv_reservation_type);
        pick(3);
        waitFor(() -> pool.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pool.ordersList.getVisibility());
    }

    @Test
    public void claimWithGetButtonAndOpenRowInRecycleMode() {
        loginAs(CONSULTANT);
        OrdersRecyclePoolActivity pool = openPool();
        row(pool.ordersList, 0).findViewById(R.id.btn_action_get).performClick();
        waitFor(() -> !ids(pool.orderAdapter).contains("1052"));
        assertEquals("assigned", server.order("1052").getString("state"));
        assertEquals(server.user(CONSULTANT).getLong("id"), server.order("1052").getLong("adviser_id"));
        assertEquals("1051", ids(pool.orderAdapter).substring(0, 4));

        row(pool.ordersList, 0).findViewById(R.id.ll_order_contailer).performClick();
        OrderOperationActivity operation = next(pool, OrderOperationActivity.class);
        assertTrue(operation.recyclePool);
    }
}
