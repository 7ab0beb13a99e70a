import android.webkit.WebView;

import com.sybezo.AuctionLoginWebView;
import com.sybezo.DisconnectServerWindow_ALane;
import com.sybezo.MainActivity2;
import com.sybezo.R;
import com.sybezo.SplashActivity;
import com.sybezo.net.service.MentService;
import com.sybezo.ref.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import unnamed.AnalyticsTracker;
import unnamed.AuctionStateManager;
import unnamed.Constants;
import unnamed.LaneMessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lane link as a member uses it: from the launcher to the live auction on the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LaneLinkTest {
    final AndroidHost host = new AndroidHost();

    @After
    public void stop() throws Exception {
        AppManager.isShuttingDown = true;   // the links that stop now are no lost links for the screens
        host.stopServers();
    }

    /** Launcher, web login as m1001, the live auction link; the auction screen shows lane A's vehicle. */
    MainActivity2 enterAuction() throws Exception {
        // the app's static state outlives the Application that Robolectric makes for each test
        AuctionStateManager.getInstance().clear();
        LaneMessenger.getInstance().moving = false;
        AppManager.isFinishing = AppManager.isLaunchedFlag = MainActivity2.exitRequested = false;
        MentService.socket = null;
        host.startServers();
        host.open(SplashActivity.class, null);
        assertTrue(host.untilScreen(AuctionLoginWebView.class, 20000));
        WebView page = ((AuctionLoginWebView) host.current()).webView;
        AppStartRun.login(page.getSettings().getUserAgentString(), "m1001", "1234");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:18080/auct/auctAttend.do");
        assertTrue(host.untilScreen(MainActivity2.class, 20000));
        MainActivity2 main = (MainActivity2) host.current();
        assertTrue(host.until(() -> "현대 쏘나타 DN8 2.0".equals(main.vehicleName.getText().toString()), 15000));
        return main;
    }

    boolean serverHasNoLinks() {
        return host.lanes.lanes.values().stream().allMatch(lane -> lane.clients.isEmpty());
    }

    @Test
    public void memberLogsInOnAllFourLanes() throws Exception {
        enterAuction();
        assertTrue(AnalyticsTracker.getInstance().loggedIn);
        assertTrue(host.until(() -> host.lanes.lanes.values().stream()
                .allMatch(lane -> lane.clients.size() == 1 && "m1001".equals(lane.clients.get(0).member)), 5000));
        assertTrue(host.until(() -> MentService.getSocket() != null && MentService.getSocket().isConnected(), 5000));
        assertEquals(10109, ((InetSocketAddress) MentService.getSocket().getRemoteAddress()).getPort());
    }

    @Test
    public void bidComesBackAsTheNewPrice() throws Exception {
        MainActivity2 main = enterAuction();
        host.lanes.command("start A");
        // the button opens with ST; the bid goes out once the status row has the item started
        assertTrue(host.until(() -> main.bidButton2.isEnabled() && AuctionStateManager.getInstance().phase == Constants.Phase.ING, 10000));
        assertEquals("1,250", main.currentPriceText.getText().toString());
        main.bidButton.performClick();
        assertTrue(host.until(() -> "1,260".equals(main.currentPriceText.getText().toString()), 10000));
        assertEquals("m1001", host.lanes.lanes.get("A").top);
    }

    @Test
    public void laneMoveThenExitClosesEveryLink() throws Exception {
        MainActivity2 main = enterAuction();
        main.changeLaneButton.performClick();
        assertTrue(host.until(() -> "쉐보레 스파크".equals(main.vehicleName.getText().toString()), 15000));
        assertEquals(Constants.Lane.B_LANE, AuctionStateManager.currentLane);
        assertEquals("2001", main.exhibitNo.getText().toString());
        assertFalse(LaneMessenger.getInstance().isMoving());
        // exit: CE on every lane; the server closes each link before the app stops its services,
        // and a link that the exit closes is no lost link
        main.findViewById(R.id.xbutton).performClick();
        main.findViewById(R.id.ybutton).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (!serverHasNoLinks() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(serverHasNoLinks());
        assertFalse(host.untilScreen(DisconnectServerWindow_ALane.class, 1000));
    }

    @Test
    public void lostLinkOpensTheDisconnectWindow() throws Exception {
        enterAuction();
        host.lanes.stop();
        assertTrue(host.untilScreen(DisconnectServerWindow_ALane.class, 10000));
    }
}
