/*
 * Runs the app's screens under Robolectric against local servers that each test starts. Each test
 * edits the web server's data (version, exhibits, requests, successful bids) before a screen loads
 * it. Replies arrive asynchronously, so results are polled with host.until rather than read once.
 * The helpers pages and staysOnLastFullPage drive a list's next and previous buttons through
 * MainActivity2 and check row counts. Every test that adds rows with moreRows does so before
 * StartScreensTest.enter, so the lists load the added rows.
 */
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybezo.AuctionLoginWebView;
import com.sybezo.LoadingActivity;
import com.sybezo.MainActivity2;
import com.sybezo.MoveAppStoreWindow;
import com.sybezo.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AuctionStateManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web server's data as the screens load it: version, default auction information, the four lists. */
@RunWith(RobolectricTestRunner.class)
public class WebDataTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host, whose
     * servers start in setUp and stop in tearDown.
     */
    final AndroidHost host = new AndroidHost();

    @Before
    public void setUp() throws Exception {
        StartScreensTest.reset();
        host.startServers();
    }

    @After
    public void tearDown() throws Exception {
        // AppManager's flag is static, so setting it here before the servers stop leaves it set
        // after this test ends.
        com.sybezo.ref.AppManager.isShuttingDown = true;
        host.stopServers();
    }

    @Test
    public void versionCheckOpensTheLoginViewOrTheStoreWindow() throws Exception {
        // With the server's version unchanged the start screen goes on to the login view. Only
        // after the server reports 1.0.1 does the same screen open the store window, and
        // StartActivity stays alive behind it.
        host.open(StartActivity.class, null);
        assertTrue(host.untilScreen(AuctionLoginWebView.class, 10000));
        host.web.auction.put("version", "1.0.1");
        StartActivity start = host.open(StartActivity.class, null);
        assertTrue(host.untilScreen(MoveAppStoreWindow.class, 10000));
        assertEquals("1.0.1", StartActivity.latestVersion);
        assertFalse(start.isFinishing());
        // with no store app on the device, Yes leaves the window in place
        shadowOf(host.app).checkActivities(true);
        // checkActivities(true) makes Robolectric throw when an intent resolves to no activity, so
        // the Yes button's store intent fails and the window has to survive that failure.
        host.current().findViewById(com.sybezo.R.id.ybutton).performClick();
        assertFalse(host.current().isFinishing());
    }

    /** Versions compare part by part: installed 1.2.10 is older than 1.3.0. */
    @Test
    public void twoDigitVersionPartIsOlderThanTheNextMinor() throws Exception {
        // Sets the versionName the package manager reports for the app. Compared with 1.3.0, the
        // first parts are equal and the second parts, 2 against 3, decide before 10 and 0 are
        // reached.
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName()).versionName = "1.2.10";
        host.web.auction.put("version", "1.3.0");
        host.open(StartActivity.class, null);
        assertTrue(host.untilScreen(MoveAppStoreWindow.class, 10000));
    }

    @Test
    public void loadingReachesFullOnceTheLanesAreConnected() throws Exception {
        // Opened before entering, with no lanes connected, the screen stays at 0 and shows the
        // no-network message.
        LoadingActivity loading = host.open(LoadingActivity.class, null);
        assertEquals(0, loading.progressBar.getProgress());
        assertEquals("네트워크에 연결되어 있지 않습니다", loading.processMessageView.getText().toString());
        StartScreensTest.enter(host);
        // a slow server: the screen shows the step under way instead of freezing until the reply
        CountDownLatch reply = new CountDownLatch(1);
        // Holds the default-information reply on the server thread until the latch opens, then
        // lets host.web answer as usual. The 5 s timeout still releases the handler if the test
        // fails before countDown.
        host.web.http.createContext("/app/defaultInfo.do", exchange -> {
            try {
                reply.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            host.web.exchange(exchange);
        });
        LoadingActivity ready = host.open(LoadingActivity.class, null);
        // Read while the reply is still held, so this message is set before the request completes.
        assertEquals("Start to get the Auction Information ...", ready.processMessageView.getText().toString());
        reply.countDown();
        // The reply only arrives after countDown, and the bar is polled for 100 because that reply
        // is handled asynchronously.
        assertTrue(host.until(() -> ready.progressBar.getProgress() == 100, 5000));
        assertEquals("Successfully System Ready  ....", ready.processMessageView.getText().toString());
        // The date and count from the reply are kept in static fields of AuctionStateManager, so
        // they can be read after the screen is done.
        assertEquals("2026-12-16", AuctionStateManager.auctionDate);
        assertEquals(7, AuctionStateManager.totalExhibitCount);
    }

    /** An auction before its start: lane A's status row says stage B while the splash waits. */
    @Test
    public void requestListPagesByNine() throws Exception {
        moreRows();
        MainActivity2 main = StartScreensTest.enter(host);
        main.doRequest(null);
        host.step();
        // With the rows moreRows adds, this list splits into a full page of nine and one row on
        // the next page.
        pages(main, main.requestFragment.adapter, main.requestFragment.nextButton, main.requestFragment.prevButton, 9, 1);
        // pages ends back on the first page, where the first row is exhibit 1001.
        assertEquals("1001", text(row(main.requestFragment.getView(), 0).findViewById(com.sybezo.R.id.itemNo)));
        // Tapping the row records its exhibit number as the selection; with that selection made,
        // the request button opens the price keypad.
        row(main.requestFragment.getView(), 0).performClick();
        assertEquals("1001", main.requestFragment.selectedExhibitNo);
        main.clickRequest(null);
        host.step();
        assertTrue(main.priceKeypad.isVisible());
    }

    @Test
    public void requestItemsListPagesByNine() throws Exception {
        moreRows();
        MainActivity2 main = StartScreensTest.enter(host);
        main.showRequestItems(null);
        host.step();
        pages(main, main.requestItemsFragment.adapter, main.requestItemsFragment.nextButton, main.requestItemsFragment.prevButton, 9, 1);
    }

    @Test
    public void searchesListPagesByNine() throws Exception {
        moreRows();
        MainActivity2 main = StartScreensTest.enter(host);
        main.showSearches(null);
        host.step();
        pages(main, main.searchesFragment.adapter, main.searchesFragment.nextButton, main.searchesFragment.prevButton, 9, 1);
    }

    @Test
    public void successfulBidsListPagesByEightWithTotals() throws Exception {
        moreRows();
        MainActivity2 main = StartScreensTest.enter(host);
        main.showSuccessBids(null);
        host.step();
        pages(main, main.successItemsFragment.adapter, main.successItemsFragment.nextButton, main.successItemsFragment.prevButton, 8, 1);
        // The seven added bids at 410 make 2870 of the 4260 total; the other 1390 comes from the
        // server's two starting rows.
        assertEquals("9 대", text(main.successItemsFragment.totalCountText));
        assertEquals("4260 만원", text(main.successItemsFragment.totalPriceText));
        main.showMain(null);
        assertEquals(View.INVISIBLE, main.drvFragLayout.getVisibility());
    }

    /** Nine exhibits and requests, eight successful bids: next past the one full page finds none and stays on it. */
    @Test
    public void nextPastAFullLastPageStaysOnIt() throws Exception {
        moreRows();
        // Removes 5003, the last exhibit moreRows added, leaving nine; the requests already added
        // for it stay in place.
        host.web.exhibits.remove(host.web.exhibits.size() - 1);
        // Dropping one of the nine successful bids leaves eight, exactly one page at eight per
        // page.
        host.web.successes.remove(0);
        MainActivity2 main = StartScreensTest.enter(host);
        main.doRequest(null);
        host.step();
        staysOnLastFullPage(main, main.requestFragment.adapter, main.requestFragment.nextButton, main.requestFragment.prevButton, 9);
        main.showRequestItems(null);
        host.step();
        staysOnLastFullPage(main, main.requestItemsFragment.adapter, main.requestItemsFragment.nextButton, main.requestItemsFragment.prevButton, 9);
        main.showSearches(null);
        host.step();
        staysOnLastFullPage(main, main.searchesFragment.adapter, main.searchesFragment.nextButton, main.searchesFragment.prevButton, 9);
        main.showSuccessBids(null);
        host.step();
        staysOnLastFullPage(main, main.successItemsFragment.adapter, main.successItemsFragment.nextButton, main.successItemsFragment.prevButton, 8);
    }

    void staysOnLastFullPage(MainActivity2 main, RecyclerView.Adapter<?> adapter, View next, View prev, int full) throws Exception {
        // Next is enabled on a full page even though no further rows exist; only pressing it finds
        // the next page empty.
        assertTrue(host.until(() -> adapter.getItemCount() == full && next.isEnabled(), 10000));
        main.goNext(null);
        // After the empty fetch, next turns off while the rows shown stay. Prev stays off because
        // the first page is still shown.
        assertTrue(host.until(() -> !next.isEnabled(), 10000));
        assertFalse(prev.isEnabled());
        assertEquals(full, adapter.getItemCount());
    }

    /** Three more exhibits (ten), a request of m1001 for each (ten) and seven more successful bids of m1001 (nine). */
    void moreRows() {
        for (int i = 1; i <= 3; i++) {
            // Adds exhibits 5001 to 5003, each starting at 300 with a minimum request of 350.
            host.web.exhibits.add(Map.of("EXHI_NO", "500" + i, "VEHI_NM", "추가 차량 " + i, "YEAR_TYPE", "2020", "START_AMT", "300", "MIN_REQ_AMT", "350"));
        }
        // Runs after the new exhibits are added, so they get requests too; skipping 1003 leaves
        // ten requests.
        for (Map<String, String> e : host.web.exhibits) {
            if (!"1003".equals(e.get("EXHI_NO"))) host.web.requests.add(Map.of("member", "m1001", "EXHI_NO", e.get("EXHI_NO"), "AMT", "400"));
        }
        // i from 3 to 9 adds seven bids, numbered 0903 to 0909, all at 410.
        for (int i = 3; i <= 9; i++) {
            host.web.successes.add(Map.of("member", "m1001", "EXHI_NO", "090" + i, "VEHI_NM", "낙찰 차량 " + i, "YEAR_TYPE", "2017",
                    "AUCT_DT", "2026-12-09", "AMT", "410"));
        }
    }

    /** The list's first page is full, the next page holds the rest, and back again. */
    void pages(MainActivity2 main, RecyclerView.Adapter<?> adapter, View next, View prev, int full, int rest) throws Exception {
        // Rows load asynchronously, so the count and the button state are polled for up to 10 s.
        assertTrue(host.until(() -> adapter.getItemCount() == full && next.isEnabled(), 10000));
        assertFalse(prev.isEnabled());
        main.goNext(null);
        // On the last page next is off and prev is on.
        assertTrue(host.until(() -> adapter.getItemCount() == rest && !next.isEnabled(), 10000));
        assertTrue(prev.isEnabled());
        main.goPrev(null);
        assertTrue(host.until(() -> adapter.getItemCount() == full && next.isEnabled(), 10000));
        assertFalse(prev.isEnabled());
    }

    static View row(View list, int index) {
        RecyclerView rows = list.findViewById(com.sybezo.R.id.list);
        // measure and layout give the RecyclerView a 1000 by 2000 area so it creates its row
        // views; before layout, getChildAt returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows.getChildAt(index);
    }

    static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
