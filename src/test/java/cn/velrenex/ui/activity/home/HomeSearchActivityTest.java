/*
 * Covers the search path from HomeSearchActivity to HomeSearchResultActivity and its fragments. It
 * checks the keyword carried in the result intent, the feed-search request, and the LitePal
 * SearchHistoryDB row that a fresh search screen lists as history. The second test starts the
 * results screen directly, with a backend that answers every search with an empty data object. It
 * then refreshes the HomeSearchResultFragment and counts the requests of type topic_main. Each
 * test creates the backend itself, and stopBackend closes it afterwards.
 */
package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.dao.db.SearchHistoryDB;
import cn.velrenex.ui.fragment.home.HomeSearchResultFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A typed search opens the results, which ask the server for the keyword and keep it in the history shown next time. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    /**
     * Assigned at the start of each test; stopBackend relies on that.
     */
    private TestBackend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void typedSearchShowsResultsAndIsKeptInHistory() throws Exception {
        backend = new TestBackend();
        Context context = RuntimeEnvironment.getApplication();
        // Stores a returning user through WelcomeActivityTest's helper, so the search screens open
        // as for a known user.
        WelcomeActivityTest.saveReturningUser(context);
        // as the community tab's search box opens it
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, new Intent(context, HomeSearchActivity.class)).setup().get();
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("促排");
        // Triggering IME_ACTION_SEARCH on the box stands in for the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The search screen only starts the results screen, so the test reads the recorded intent
        // and builds that screen itself.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(HomeSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("促排", results.getStringExtra(HomeSearchResultActivity.EXTRA_KEYWORD));
        Robolectric.buildActivity(HomeSearchResultActivity.class, results).setup();
        // Polls until the search request is recorded, rather than relying on a single settle().
        TestBackend.until(() -> backend.request("api/v2/feed/search") != null);

        assertNotNull(backend.request("api/v2/feed/search"));
        // The keyword must be the last query parameter, in UTF-8 percent-encoded form.
        assertTrue(backend.request("api/v2/feed/search").query.endsWith("title=%E4%BF%83%E6%8E%92"));
        // Exactly one history row, holding the typed keyword, is expected after a single search.
        List<SearchHistoryDB> history = DataSupport.findAll(SearchHistoryDB.class);
        assertEquals(1, history.size());
        assertEquals("促排", history.get(0).getTitle());

        // A new search screen must read the stored history and list it.
        HomeSearchActivity again = Robolectric.buildActivity(HomeSearchActivity.class, new Intent(context, HomeSearchActivity.class)).setup().get();
        RecyclerView historyList = (RecyclerView) again.findViewById(R.id.rv_search_history);
        assertEquals(1, historyList.getAdapter().getItemCount());
        // findViewByPosition(0) needs row 0 laid out, which setup() has done.
        assertEquals("促排", ((TextView) historyList.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void aSearchThatFindsNothingCanBeRefreshed() throws Exception {
        // Every GET to the search endpoint gets an empty data object, so the first load and the
        // refresh both find nothing.
        backend = new TestBackend().answer("GET", "api/v2/feed/search", "{'status':200,'data':{}}");
        Context context = RuntimeEnvironment.getApplication();
        WelcomeActivityTest.saveReturningUser(context);
        Intent intent = new Intent(context, HomeSearchResultActivity.class).putExtra(HomeSearchResultActivity.EXTRA_KEYWORD, "促排");
        FragmentActivity results = Robolectric.buildActivity(HomeSearchResultActivity.class, intent).setup().get();
        backend.settle();
        Fragment all = null;
        // Keeps the last HomeSearchResultFragment found among the activity's fragments.
        for (Fragment f : results.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeSearchResultFragment) all = f;
        }

        ((HybRefreshLayout) all.getView().findViewById(R.id.refresh_Layout)).autoRefresh();
        // autoRefresh sends a second search for that fragment; settle() lets it complete.
        backend.settle();

        // Only requests whose query contains type=topic_main are counted, so the expected 2 is
        // that fragment's first load plus its refresh, and other types are ignored.
        int asked = 0;
        for (stubs.backend.BackendStub.Recorded r : backend.requests("api/v2/feed/search")) {
            if (r.query.contains("type=topic_main")) asked++;
        }
        assertEquals(2, asked);
    }
}
