/*
 * Exercises search inside the recycle pool. The search screen is opened from the pool screen's
 * search icon. It pages results, clears them when a keyword finds nothing, lets a row's claim
 * button take an order, and remembers keywords for a later visit. row and ids come from the pool
 * test and read a list row's view and the adapter's order ids. Counts add up across pages, e.g.
 * Garden shows 15 rows, then 17 after scrolling to the end.
 */
package cn.nordatix.consultant.activity;

import static cn.nordatix.consultant.activity.OrdersRecyclePoolActivityTest.ids;
import static cn.nordatix.consultant.activity.OrdersRecyclePoolActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanRecycleOrder;

/** Searching the pool: the keyword joins the history, results come page by page, a claim reruns the search. */
public class SearchRecycleOrderActivityTest extends AppTestBase {

    @Test
    public void searchPagesClaimAndHistory() {
        loginAs(CONSULTANT);
        OrdersRecyclePoolActivity pool = OrdersRecyclePoolActivityTest.openPool();
        click(pool, R.id.ivBtn_search);
        SearchRecycleOrderActivity search = next(pool, SearchRecycleOrderActivity.class);
        search.keywordEdit.setText("Room");
        click(search, R.id.btn_search);
        waitFor(() -> search.adapter != null);
        scrollToLastPage(search.resultListView);
        assertEquals(22, search.adapter.getCount());
        // A new keyword at the end of the last page pages afresh.
        search.keywordEdit.setText("Garden");
        click(search, R.id.btn_search);
        waitFor(() -> search.adapter.getCount() == 15);
        scrollToLastPage(search.resultListView);
        assertEquals(17, search.adapter.getCount());
        // Every one of the 17 rows must still be in the pool state on the server and have an
        // address ending in Garden.
        for (int i = 0; i < 17; i++) {
            BeanRecycleOrder order = search.adapter.getItem(i);
            assertEquals("pool", server.order(order.getId()).getString("state"));
            assertTrue(order.getAddress().endsWith("Garden"));
        }
        // A keyword that finds nothing drops the earlier rows and shows the tip until one finds some.
        search.keywordEdit.setText("Nowhere");
        click(search, R.id.btn_search);
        waitFor(() -> search.adapter.getCount() == 0);
        assertEquals(View.VISIBLE, search.tipText.getVisibility());
        search.keywordEdit.setText("Garden");
        click(search, R.id.btn_search);
        waitFor(() -> search.adapter.getCount() == 15);
        assertEquals(View.GONE, search.tipText.getVisibility());

        // The first id is taken before the claim so the wait below can tell when the rerun results
        // no longer list it.
        String first = search.adapter.getItem(0).getId();
        row(search.resultListView, 0).findViewById(R.id.btn_action_get).performClick();
        waitFor(() -> !ids(search.adapter).contains(first));
        // The claim moves the order on the server from pool to assigned.
        assertEquals("assigned", server.order(first).getString("state"));
        // Finishing the search screen lets a fresh search screen be opened from the pool with the
        // stored history.
        search.finish();

        click(pool, R.id.ivBtn_search);
        SearchRecycleOrderActivity again = next(pool, SearchRecycleOrderActivity.class);
        // The history list shows Garden at position 1. Clicking that position reruns its search,
        // and the claimed order must be absent from the new results.
        assertEquals("Garden", ((TextView) row(again.recordListView, 1).findViewById(R.id.tv_search_record)).getText().toString());
        again.recordListView.performItemClick(null, 1, 1);
        waitFor(() -> again.adapter != null);
        assertFalse(ids(again.adapter).contains(first));
    }
}
