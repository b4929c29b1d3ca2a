/*
 * Drives the order search screen, reached from the order list's search icon while logged in as the
 * consultant, through the keyword check, history storage, paging and reuse of a history entry.
 * openSearch is the shared entry point. assertAllMatch waits until the result adapter holds an
 * expected row count, then checks every row against the server's record: the address contains the
 * keyword and adviser_id is 3. Counts add up across pages: a keyword's first page shows its first
 * rows, and scrolling to the last page grows the adapter to the full match count, e.g. Garden goes
 * from 15 to 20.
 */
package cn.nordatix.consultant.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.session.SessionStore;

/** Order search: the keyword check, stored history, paged matches and searching a history entry again. */
public class SearchOrderActivityTest extends AppTestBase {

    private SearchOrderActivity openSearch() {
        OrderListListActivity list = OrderListListActivityTest.openList(() -> loginAs(CONSULTANT));
        click(list, R.id.ivBtn_search);
        return next(list, SearchOrderActivity.class);
    }

    private void assertAllMatch(SearchOrderActivity search, int count, String keyword) {
        // Waiting for the exact count, not just a non-null adapter, keeps the row check from
        // running on a half-loaded page or on rows left from an earlier keyword.
        waitFor(() -> search.searchResultAdapter != null && search.searchResultAdapter.getCount() == count);
        OrderListListActivityTest.assertRows(search.searchResultAdapter, server,
                o -> o.getString("address").contains(keyword) && o.getIntValue("adviser_id") == 3);
    }

    @Test
    public void keywordIsCheckedStoredAndEveryPageMatches() {
        SearchOrderActivity search = openSearch();
        click(search, R.id.btn_search);
        // An empty keyword does not search; it shows the prompt in the status line.
        assertEquals(search.getString(R.string.pls_input_search_keyword), text(search, R.id.status_msg));
        ((EditText) search.findViewById(R.id.edt_searck_keyword)).setText("Room");
        click(search, R.id.btn_search);
        // The newest keyword is stored at index 0 of the session's search history.
        assertEquals("Room", SessionStore.getInstance().getSearchHistory().get(0).getKeyword());
        waitFor(() -> search.searchResultAdapter != null);
        scrollToLastPage(search.searchResultListView);
        // 24 is the whole Room match set once every page has loaded.
        assertEquals(24, search.searchResultAdapter.getCount());
        // A new keyword at the end of the last page pages afresh.
        ((EditText) search.findViewById(R.id.edt_searck_keyword)).setText("Garden");
        click(search, R.id.btn_search);
        assertAllMatch(search, 15, "Garden");
        scrollToLastPage(search.searchResultListView);
        assertAllMatch(search, 20, "Garden");
        // A keyword that finds nothing drops the earlier rows and shows the tip until one finds some.
        ((EditText) search.findViewById(R.id.edt_searck_keyword)).setText("Nowhere");
        click(search, R.id.btn_search);
        // The empty result clears the adapter instead of keeping the Garden rows.
        waitFor(() -> search.searchResultAdapter.getCount() == 0);
        assertEquals(View.VISIBLE, search.tipView.getVisibility());
        ((EditText) search.findViewById(R.id.edt_searck_keyword)).setText("Pine");
        click(search, R.id.btn_search);
        assertAllMatch(search, 5, "Pine");
        assertEquals(View.GONE, search.tipView.getVisibility());
    }

    @Test
    public void historyEntrySearchesAgain() {
        // History is seeded before the screen opens, so the record list starts with exactly this
        // one entry.
        SessionStore.getInstance().addSearchHistory("Pine");
        SearchOrderActivity search = openSearch();
        ListView history = (ListView) search.findViewById(R.id.listview_search_record);
        assertEquals(1, history.getAdapter().getCount());
        // Clicking position 0 reruns the search with that entry's keyword and gives the same 5
        // Pine rows as a typed search.
        history.performItemClick(null, 0, 0);
        assertAllMatch(search, 5, "Pine");
    }
}
