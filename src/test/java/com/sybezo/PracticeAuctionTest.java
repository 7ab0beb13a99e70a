package com.sybezo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.sybezo.ref.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The practice auction, opened from the login view's hand-over link as a member does. */
@RunWith(RobolectricTestRunner.class)
public class PracticeAuctionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<AuctionLoginWebView> login;
    private ActivityController<auction_simul> practice;
    private auction_simul simul;

    @Before
    public void openFromTheLoginView() throws Exception {
        // the raw sounds are known to the media player, as on a device
        for (Field sound : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.sybezo/" + sound.getInt(null))),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        login = Robolectric.buildActivity(AuctionLoginWebView.class).setup();
        WebView webView = login.get().webView;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/auct/auctSimul.do"));
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(auction_simul.class.getName(), next.getComponent().getClassName());
        login.pause();
        practice = Robolectric.buildActivity(auction_simul.class, next).setup();
        simul = practice.get();
    }

    @After
    public void close() {
        // the practice's timer tasks outlive the screen; stop them so they don't run into later tests
        for (java.util.TimerTask task : new java.util.TimerTask[] {practice.get().timerTask, practice.get().timerasvTask,
                practice.get().timerTask4, practice.get().timerTask5, practice.get().timerTask6}) {
            if (task != null) task.cancel();
        }
        if (!practice.get().isDestroyed()) practice.pause().stop().destroy();
        AppManager.isLaunchedFlag = false;   // set by the close popup's Yes; other tests start from the app's start
        AppManager.isShuttingDown = false;
    }

    /** The start popup's button starts the siren; lot 0001 opens 3 s later at 920. */
    private void startFirstLot() throws Exception {
        assertEquals("모의경매를 시작합니다.", simul.firstMent.getText() + " " + simul.secondMent.getText());
        assertFalse(simul.bidButton.isEnabled());
        ArrayList<View> yes = new ArrayList<>();
        simul.popupLayout.findViewsWithText(yes, "확인", View.FIND_VIEWS_WITH_TEXT);
        yes.get(0).performClick();
        assertEquals(View.GONE, simul.popupLayout.getVisibility());
        passUntil(() -> "0001".contentEquals(simul.exhiNo.getText()), 5000);
        assertEquals("920", simul.laneAPrice.getText().toString());
        assertTrue(simul.bidButton.isEnabled());
        assertSound(R.raw.a_si);
    }

    /** The practice timers and the bid and quiet times run on the wall clock, so time passes for real. */
    private void passUntil(BooleanSupplier done, long millis) throws Exception {
        for (long waited = 0; !done.getAsBoolean(); waited += 20) {
            assertTrue("timed out", waited < millis);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void assertSound(int raw) {
        assertNotNull("no sound played", AppManager.getInstance().mediaPlayer);
        assertEquals(raw, shadowOf(AppManager.getInstance().mediaPlayer).getSourceResId());
    }

    @Test
    public void runOfBidsReachesTheLimitAndSells() throws Exception {
        startFirstLot();
        simul.bidButton.performClick();
        simul.bidButton.performClick();                  // a tap within 700 ms of the last bid does not count
        assertEquals("925", simul.laneAPrice.getText().toString());
        assertEquals(50, shadowOf(simul.vibrator).getMilliseconds());
        for (int bid = 0; bid < 5; bid++) {
            Thread.sleep(simul.bidTime);
            simul.bidButton.performClick();
        }
        assertEquals("950", simul.currentPrice.getText().toString());
        assertEquals("경합", simul.auctStatus_2.getText().toString());
        assertEquals("경합", simul.laneAStatus.getText().toString());
        assertSound(R.raw.a_comp);
        practice.pause().resume();                       // leaving and coming back keeps the lot as it is
        assertEquals("경합", simul.auctStatus_2.getText().toString());
        passUntil(() -> "낙찰".contentEquals(simul.auctStatus_2.getText()), 6000);
        assertEquals(View.VISIBLE, simul.winImage.getVisibility());
        assertFalse(simul.bidButton.isEnabled());
        assertSound(R.raw.a_nak);
        // the siren opens the next lot, 40 below its limit
        passUntil(() -> "0002".contentEquals(simul.exhiNo.getText()), 5000);
        assertEquals("QM6 (D) 2.0 2WD RE", simul.vehicleName.getText().toString());
        assertEquals("1,590", simul.currentPrice.getText().toString());
    }

    @Test
    public void quietLotGoesUnsold() throws Exception {
        startFirstLot();
        passUntil(() -> "유찰".contentEquals(simul.auctStatus_2.getText()), 6000);
        assertEquals("유찰", simul.laneAStatus.getText().toString());
        assertEquals("920", simul.laneAPrice.getText().toString());
        assertFalse(simul.bidButton.isEnabled());
        assertSound(R.raw.a_yu);
        passUntil(() -> "0002".contentEquals(simul.exhiNo.getText()), 5000);
    }

    /** A quick second tap, then no more bids: lot 0001 and lot 0002 both go unsold. */
    @Test
    public void quickTapThenQuietLeavesTheNextLotItsCountdown() throws Exception {
        startFirstLot();
        passUntil(() -> simul.timerTask != null, 2000);   // the lot's first countdown is under way
        simul.bidButton.performClick();
        simul.bidButton.performClick();
        passUntil(() -> "0002".contentEquals(simul.exhiNo.getText()), 10000);
        passUntil(() -> "유찰".contentEquals(simul.auctStatus_2.getText()), 6000);
    }

    /** A bid before the lot's first countdown: its own countdown runs once, as each one does. */
    @Test
    public void earlyBidsCountdownRunsOnce() throws Exception {
        startFirstLot();
        simul.bidButton.performClick();
        java.util.TimerTask countdown = simul.timerTask;
        passUntil(() -> "유찰".contentEquals(simul.auctStatus_2.getText()), 6000);
        assertFalse(countdown.cancel());                 // true: it was still scheduled to run again
    }

    @Test
    public void panelsAndCloseButtonAskFirstThenReturnToTheLoginView() throws Exception {
        simul.findViewById(R.id.unique_menu1_layout).performClick();
        assertEquals(View.VISIBLE, simul.uniqueLayout.getVisibility());
        assertEquals(View.GONE, simul.allLayout.getVisibility());
        simul.findViewById(R.id.unique_xbutton).performClick();
        simul.findViewById(R.id.changes_layout).performClick();
        assertEquals(View.VISIBLE, simul.subLayout.getVisibility());
        simul.findViewById(R.id.changes_xbutton).performClick();
        assertEquals(View.GONE, simul.subLayout.getVisibility());
        assertEquals(View.VISIBLE, simul.allLayout.getVisibility());

        // CloseWindow reads the top task, as a device always has one
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, CloseWindow.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        for (int button : new int[] {R.id.nbutton, R.id.ybutton}) {
            simul.findViewById(R.id.simulclosebtn).performClick();
            Intent next = shadowOf(simul).getNextStartedActivity();
            assertEquals(CloseWindow.class.getName(), next.getComponent().getClassName());
            practice.pause();
            ActivityController<CloseWindow> ask = Robolectric.buildActivity(CloseWindow.class, next).setup();
            assertEquals("모의경매를", ((android.widget.TextView) ask.get().findViewById(R.id.ment1)).getText().toString());
            ask.get().findViewById(button).performClick();
            assertTrue(ask.get().isFinishing());
            ask.pause().stop().destroy();
            practice.resume();
            // No keeps the practice open; Yes closes it
            assertEquals(button == R.id.ybutton, simul.isFinishing());
        }
        practice.pause().stop().destroy();
        login.resume();
        assertFalse(login.get().isFinishing());
        assertFalse(AppManager.isTerminated);
    }
}
