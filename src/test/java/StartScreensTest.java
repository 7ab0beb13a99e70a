import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sybezo.*;
import com.sybezo.net.service.ALaneService;
import com.sybezo.net.service.BLaneService;
import com.sybezo.net.service.CLaneService;
import com.sybezo.net.service.DLaneService;
import com.sybezo.net.service.MentService;
import com.sybezo.ref.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AnalyticsTracker;
import unnamed.AuctionStateManager;
import unnamed.Constants;
import unnamed.CustomWebViewClient;
import unnamed.LaneEvent;
import unnamed.LaneMessenger;
import unnamed.Logger;
import unnamed.MessageRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens from the launcher to the live auction, their windows and alerts, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    final AndroidHost host = new AndroidHost();
    final ArrayList<View> views = new ArrayList<>();

    /** The app's singletons and flags outlive Robolectric's fresh Application: each test starts from scratch. */
    static void reset() throws Exception {
        for (Class<?> type : new Class<?>[] {AnalyticsTracker.class, AuctionStateManager.class, LaneMessenger.class,
                ALaneService.class, BLaneService.class, CLaneService.class, DLaneService.class, MentService.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AuctionStateManager.currentLane = Constants.Lane.A_LANE;
        AuctionStateManager.auctionDate = "";
        AppManager.isFinishing = AppManager.isTerminated = AppManager.isPaused = AppManager.isShuttingDown = false;
        AppManager.isForcedStop = AppManager.isLaunchedFlag = MainActivity2.duplicateLogin = MainActivity2.exitRequested = false;
        MentService.socket = null;
    }

    /** AppStartRun's steps: launcher, login page, the member logs in and takes the live auction link. */
    static void attend(AndroidHost host) throws Exception {
        host.open(SplashActivity.class, null);
        assertTrue(host.untilScreen(AuctionLoginWebView.class, 20000));
        WebView page = ((AuctionLoginWebView) host.current()).webView;
        AppStartRun.login(page.getSettings().getUserAgentString(), "m1001", "1234");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AuctionStateManager.getWebUrl(CustomWebViewClient.LIVE_AUCTION_PATH));
    }

    /** attend, then MainActivity2 with a vehicle on the block. */
    static MainActivity2 enter(AndroidHost host) throws Exception {
        attend(host);
        assertTrue(host.untilScreen(MainActivity2.class, 20000));
        MainActivity2 main = (MainActivity2) host.current();
        assertTrue(host.until(() -> main.vehicleName.getText().length() > 0, 15000));
        return main;
    }

    @Before
    public void setUp() throws Exception {
        reset();
        host.startServers();
    }

    @After
    public void tearDown() throws Exception {
        AppManager.isShuttingDown = true;
        host.stopServers();
    }

    @Test
    public void launcherLeadsThroughLoginToTheLiveAuction() throws Exception {
        MainActivity2 main = enter(host);
        assertEquals("m1001", AnalyticsTracker.getInstance().getMemberId());
        assertEquals("1001 현대 쏘나타 DN8 2.0", text(main.exhibitNo) + " " + text(main.vehicleName));
        // the four lanes are linked, and the watched lane A knows the member
        assertTrue(host.until(() -> host.lanes.lanes.values().stream().allMatch(l -> !l.clients.isEmpty()), 5000));
        assertEquals("m1001", host.lanes.lanes.get("A").clients.get(0).member);
        // and the announcement link is up on its port
        assertTrue(host.until(() -> MentService.getSocket() != null && MentService.getSocket().isConnected(), 5000));
        assertEquals(10109, ((InetSocketAddress) MentService.getSocket().getRemoteAddress()).getPort());
        // its server closes the link after the announcement, and the reader stops there
        assertTrue(host.until(() -> ShadowLog.getLogsForTag(Logger.TAG).stream().anyMatch(l -> l.msg.endsWith("RecvRunnable is stopped.")), 5000));
        // Lanechange's Yes moves the live auction to the lane MainActivity2 recorded
        AppManager.getInstance().currentLane = "B_LANE";
        assertTrue(press(Lanechange.class, R.id.ybutton).isFinishing());
        assertTrue(host.until(() -> "2001".equals(text(main.exhibitNo)), 10000));
        assertEquals(Constants.Lane.B_LANE, AuctionStateManager.currentLane);
    }

    @Test
    public void windowsDoWhatTheirButtonsSay() throws Exception {
        // the cross and No close the window; all but Lanechange's also cancel a pending exit
        for (Class<? extends Activity> window : List.of(CloseWindow.class, DisconnectServerWindow.class, DisconnectServerWindow_ALane.class,
                MoveAppStoreWindow.class, rootfinish.class, Lanechange.class)) {
            for (int button : new int[] {R.id.xbutton, R.id.nbutton}) {
                AppManager.isFinishing = AppManager.isTerminated = true;
                Activity shown = host.open(window, null);
                if (shown.findViewById(button) == null) continue;
                shown.findViewById(button).performClick();
                assertTrue(shown.isFinishing());
                assertEquals(window == Lanechange.class, AppManager.isFinishing);
            }
        }
        AppManager.isTerminated = true;
        assertEquals("모의경매를", text(host.open(CloseWindow.class, null).messageText));
        PreventDuplLoginWindow dupl = host.open(PreventDuplLoginWindow.class, null);
        dupl.crossbutton(null);
        assertTrue(dupl.isFinishing());
        // the notices ignore back
        for (Class<? extends Activity> window : List.of(DisconnectServerWindow.class, DisconnectServerWindow_ALane.class,
                PreventDuplLoginWindow.class, SplashDuplLoginWindow.class, MoveAppStoreWindow.class)) {
            Activity shown = host.open(window, null);
            shown.onBackPressed();
            assertFalse(shown.isFinishing());
        }
        // Yes: the app ends (isFinishing), the lanes are closed (isShuttingDown) or forced closed (isForcedStop)
        assertTrue(press(SplashDuplLoginWindow.class, R.id.ybutton).isFinishing());
        AppManager.isFinishing = false;
        assertTrue(press(DisconnectServerWindow.class, R.id.ybutton).isFinishing() && AppManager.isFinishing);
        assertTrue(press(DisconnectServerWindow_ALane.class, R.id.ybutton).isFinishing() && AppManager.isShuttingDown);
        AppManager.isShuttingDown = false;
        assertTrue(press(CloseWindow.class, R.id.ybutton).isFinishing() && AppManager.isShuttingDown && AppManager.isLaunchedFlag);
        assertTrue(press(PreventDuplLoginWindow.class, R.id.ybutton).isFinishing() && AppManager.isForcedStop);
        AppManager.isFinishing = false;
        assertTrue(press(rootfinish.class, R.id.ybutton).isFinishing() && AppManager.isFinishing);
        // ActivityAuctionEndView: the day's end message; its close asks with CloseWindow, whose Yes ends it
        AppManager.isFinishing = AppManager.isLaunchedFlag = false;
        AuctionStateManager.getInstance().setLaneStage(Constants.Stage.END);
        ActivityAuctionEndView end = host.open(ActivityAuctionEndView.class, null);
        assertEquals("오늘 경매가 종료되었습니다.", text(end.auctionEndMessage));
        end.findViewById(R.id.AuctionendMessage).getRootView().findViewsWithText(views, "닫기", View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        assertTrue(host.untilScreen(CloseWindow.class, 2000) && AppManager.isFinishing);
        host.current().findViewById(R.id.ybutton).performClick();
        assertTrue(host.until(end::isFinishing, 2000));
        assertFalse(AppManager.isFinishing);
        // MoveAppStoreWindow's Yes (the store, then System.exit(0)) is not pressed: Robolectric does not intercept System.exit
    }

    @Test
    public void exitQuestionNoticeAndProgressDialog() throws Exception {
        SplashWatingActivity splash = host.open(SplashWatingActivity.class, null);
        splash.getWindow().getDecorView().findViewsWithText(views, "종료", View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        host.step();
        assertEquals("앱을 종료하시겠습니까?", dialogText());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(splash.isFinishing());
        // a lost lane shows a notice closed with OK
        LaneEvent lost = new LaneEvent(LaneMessenger.getInstance());
        lost.setMainLane(true);
        splash.sendMessage(lost, 1);
        host.step();
        assertEquals("서버와 연결이 끊어졌습니다.", dialogText());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the progress dialog: one at a time, gone after a second
        splash.showProgressDialog();
        ProgressDialog progress = splash.progressDialog;
        splash.showProgressDialog();
        assertTrue(progress.isShowing() && progress == splash.progressDialog);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
        assertNull(splash.progressDialog);
        // Yes to the exit question opens the exit window, whose Yes ends the app
        views.get(0).performClick();
        host.step();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(host.untilScreen(rootfinish.class, 3000));
        ((rootfinish) host.current()).yesbutton(null);
        host.step();
        assertTrue(splash.isFinishing() && AppManager.isFinishing);
    }

    @Test
    public void loginViewLinksBackExitAndCaptureShare() throws Exception {
        AuctionLoginWebView web = host.open(AuctionLoginWebView.class, null);
        WebView page = web.webView;
        assertEquals(AuctionStateManager.getWebUrl("/comn/selectLoginFormView.do"), page.getUrl());
        assertTrue(page.getSettings().getUserAgentString().endsWith(" DEVICE_ID/" + AndroidHost.DEVICE_ID + " LMAA_APP"));
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, AuctionStateManager.getWebUrl("/comn/selectSetupView.do")));
        assertTrue(client.shouldOverrideUrlLoading(page, AuctionStateManager.getWebUrl(CustomWebViewClient.PRACTICE_AUCTION_PATH)));
        assertEquals(auction_simul.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // capture and share: the permission is asked for, and once granted the screen goes to the share chooser
        assertTrue(client.shouldOverrideUrlLoading(page, AuctionStateManager.getWebUrl(CustomWebViewClient.CAPTURE_SHARE_PATH)));
        assertEquals(100, shadowOf(web).getLastRequestedPermission().requestCode);
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        web.onRequestPermissionsResult(100, web.storagePermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/*", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // back on the setup page calls its push callback; back from a duplicate login its session-out callback
        page.loadUrl(AuctionStateManager.getWebUrl("/comn/selectSetupView.do"));
        host.stack.peek().pause().resume();
        assertEquals("javascript:fnCallBackApp_pushNoti()", shadowOf(page).getLastLoadedUrl());
        MainActivity2.duplicateLogin = true;
        host.stack.peek().pause().resume();
        assertEquals("javascript:fnCallBackApp_auctAttendSessionOut()", shadowOf(page).getLastLoadedUrl());
        assertFalse(MainActivity2.duplicateLogin);
        // on the login (or main) page back needs a second press to leave
        client.onPageFinished(page, web.loginUrl);
        web.onBackPressed();
        assertEquals("뒤로 버튼을 한번더 클릭하시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /** Back twice on the web view's only page leaves, though it is not yet the login or main page. */
    @Test
    public void backTwiceLeavesAPageWithoutHistory() throws Exception {
        AuctionLoginWebView web = host.open(AuctionLoginWebView.class, null);
        web.onBackPressed();
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /** A refused lane login (the lane server does not know the member): a notice, then back to the web view. */
    @Test
    public void refusedLaneLoginClosesTheSplash() throws Exception {
        host.lanes.members.remove("m1001");
        attend(host);
        assertTrue(host.untilScreen(SplashDuplLoginWindow.class, 20000));
        assertTrue(AppManager.isFinishing);
        host.until(() -> false, 500);
        for (int lane = 0; lane < 4 && host.current() instanceof SplashDuplLoginWindow; lane++) {   // a notice per refusing lane
            host.current().findViewById(R.id.ybutton).performClick();
            host.step();
        }
        assertTrue(host.untilScreen(AuctionLoginWebView.class, 5000));
        assertFalse(AppManager.isFinishing);
    }

    /** Lane A before its start: the member waits on WaitingActivity2, and lane A's start opens one MainActivity2. */
    @Test
    public void beforeLaneAStartsTheMemberWaits() throws Exception {
        host.lanes.lanes.get("A").stage = "B";
        List<Activity> mains = new ArrayList<>();
        host.onOpen = activity -> {
            if (activity instanceof MainActivity2) mains.add(activity);
        };
        attend(host);
        assertTrue(host.untilScreen(WaitingActivity2.class, 20000));
        WaitingActivity2 waiting = (WaitingActivity2) host.current();
        host.until(() -> false, 1500);
        assertTrue(host.current() == waiting && mains.isEmpty());
        assertEquals("m1001 2026 12 16 1203 7 3 2 1 1", String.join(" ", text(waiting.memberIdText), text(waiting.auctionYear),
                text(waiting.auctionMonth), text(waiting.auctionDay), text(waiting.auctionCount), text(waiting.totalExhibitNo),
                text(waiting.laneAExhibitNo), text(waiting.laneBExhibitNo), text(waiting.laneCExhibitNo), text(waiting.laneDExhibitNo)));
        assertEquals("경매 시작을 기다리고 있습니다.", text(waiting.auctionMessage));
        host.lanes.command("start A");
        assertTrue(host.untilScreen(MainActivity2.class, 10000));
        MainActivity2 main = (MainActivity2) host.current();
        assertTrue(host.until(() -> "현대 쏘나타 DN8 2.0".equals(text(main.vehicleName)) && "시작".equals(text(main.auctionStatus)), 10000));
        host.until(() -> false, 1000);
        assertEquals(1, mains.size());
    }

    /** WaitingActivity moves on when the auction starts; WaitingActivity2's close asks first and Yes starts the app again. */
    @Test
    public void waitingScreensMoveOnAndClose() throws Exception {
        AuctionStateManager.getInstance().loadDefaultInfo();
        AnalyticsTracker.getInstance().loggedIn = true;
        WaitingActivity first = host.open(WaitingActivity.class, null);
        assertTrue(first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        laneA("I");
        assertTrue(host.untilScreen(WaitingActivity2.class, 5000));
        // close: CloseWindow's Yes closes the lanes and marks a relaunch; the waiting screen finishes and the app starts again
        AuctionStateManager.getInstance().setLaneStage(Constants.Stage.BEFORE);
        WaitingActivity2 again = host.open(WaitingActivity2.class, null);
        again.findViewById(R.id.closebtn).performClick();
        assertTrue(host.untilScreen(CloseWindow.class, 2000));
        host.current().findViewById(R.id.ybutton).performClick();
        assertTrue(host.untilScreen(AuctionLoginWebView.class, 10000));
        assertTrue(again.isFinishing());
    }

    @Test
    public void harmlessMistakesLeaveTheScreenInPlace() throws Exception {
        // a device the web server does not know: no lane is connected
        SplashWatingActivity splash = host.open(SplashWatingActivity.class, null);
        host.until(() -> false, 500);
        assertTrue(host.current() == splash && host.services.isEmpty() && !LaneMessenger.getInstance().isActive());
        // an empty, a non-JSON and a version-less version reply: the start screen stays
        AtomicInteger asked = new AtomicInteger();
        String[] replies = {"", "not json", "{\"rst_code\":\"0000\",\"version\":\"\"}"};
        host.web.http.createContext("/comn/getAppVersion.do", exchange -> {
            byte[] body = replies[asked.getAndIncrement()].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        for (int i = 1; i <= replies.length; i++) {
            int n = i;
            StartActivity start = host.open(StartActivity.class, null);
            assertTrue(host.until(() -> asked.get() == n, 5000));
            host.until(() -> false, 300);
            assertTrue(host.current() == start && !start.isFinishing());
        }
    }

    /** Lanes stopped, started again and stopped before they bind again: Android refuses to unbind a link twice. */
    @Test
    public void lanesStopAgainBeforeTheyRebind() {
        AppManager app = AppManager.getInstance();
        app.startLaneServices();
        app.bindALaneService();
        app.stopLaneServices();
        shadowOf(host.app).setUnbindServiceShouldThrowIllegalArgument(true);
        app.startLaneServices();
        app.stopLaneServices();
    }

    /** Lane A's status row in the given stage, handed to the router as the lane's reader does. */
    @Test
    public void endedAuctionOpensTheEndView() throws Exception {
        host.open(SplashWatingActivity.class, null);
        AnalyticsTracker.getInstance().loggedIn = true;
        laneA("E");
        assertTrue(host.untilScreen(ActivityAuctionEndView.class, 5000));
        assertEquals("오늘 경매가 종료되었습니다.", ((ActivityAuctionEndView) host.current()).auctionEndMessage.getText().toString());
    }

    static void laneA(String stage) {
        MessageRouter.getInstance().handleMessage(Constants.Lane.A_LANE, "SS|1203|Y|" + stage + "|1001|현대 쏘나타|1|1001|1250||0|0|N|0|N|N");
    }

    <T extends Activity> T press(Class<T> window, int button) {
        T shown = host.open(window, null);
        shown.findViewById(button).performClick();
        return shown;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static String dialogText() {
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        host.step();
    }
}
