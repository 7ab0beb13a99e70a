/*
 * Robolectric tests that push pipe-separated text messages through MessageRouter.handleMessage for
 * lane A or lane B and record which MessageListener callbacks the current screen receives. A
 * dynamic proxy serves as the listener of a BaseActivity made current in AppManager, and it
 * appends each called method name to heard. hear idles the main looper so that callbacks posted to
 * it are counted too. Before each test, watchLaneA sets the singletons the router reads: member
 * m1001 with code C1001, logged in, no lane move in progress, lane A current and one item with
 * sequence 5. Callbacks are asserted as an ordered list, so a message that fires nothing leaves no
 * entry.
 */
package unnamed;

import android.os.Looper;

import com.sybezo.BaseActivity;
import com.sybezo.model.AuctionItem;
import com.sybezo.ref.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The router's rules: which lane replies reach the screen, and as which callback. */
@RunWith(RobolectricTestRunner.class)
public class MessageRouterTest {
    static final Constants.Lane A = Constants.Lane.A_LANE, B = Constants.Lane.B_LANE;
    final List<String> heard = new ArrayList<>();

    @Before
    public void watchLaneA() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        screen.messageListener = (MessageListener) Proxy.newProxyInstance(MessageListener.class.getClassLoader(),
                new Class<?>[] {MessageListener.class}, (proxy, method, args) -> heard.add(method.getName()));
        AppManager.getInstance().setCurrentActivity(screen);
        AnalyticsTracker.getInstance().memberId = "m1001";
        AnalyticsTracker.getInstance().memberCode = "C1001";
        AnalyticsTracker.getInstance().loggedIn = true;
        LaneMessenger.getInstance().moving = false;
        // The clear comes first so that the item added below is the only one.
        AuctionStateManager.getInstance().clear();
        AuctionStateManager.currentLane = A;
        AuctionItem onTheBlock = new AuctionItem();
        onTheBlock.sequence = 5;
        AuctionStateManager.getInstance().items.add(onTheBlock);
    }

    /** The callbacks that the messages, handled one after another, fire on the screen. */
    List<String> hear(Constants.Lane lane, String... messages) {
        // Clearing on each call returns only this batch's callbacks, and returning a copy keeps a
        // later call from changing it.
        heard.clear();
        for (String message : messages) {
            MessageRouter.getInstance().handleMessage(lane, message);
        }
        // Idling once after all the messages runs any callbacks they posted, in posting order.
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(heard);
    }

    /** A status row (SS, SH, SR) for exhibit 1001 with the member's field. */
    static String row(String type, String member) {
        // Only the type and the member field vary; rows for m1002 test the member filter.
        return type + "|0|Y|I|1001|car|5|1001|1250|" + member + "|0|0|N|0|N|N";
    }

    static String item(String member) {
        return "SM|Y|1001|1001|0|" + member + "|5|A|1250|0||0|0";
    }

    @Test
    public void replyForAnotherMemberIsNone() {
        // In each pair the m1002 message gives onNone, and the same message for m1001 gives the
        // real callback.
        assertEquals(Arrays.asList("onNone", "onLaneReset"), hear(B, "SA|m1002|Y|2001|640", "SA|m1001|Y|2001|640"));
        assertEquals(Arrays.asList("onNone", "onSlotChanged"), hear(B, row("SR", "m1002"), row("SR", "m1001")));
        assertEquals(Arrays.asList("onNone", "onItemChanged"), hear(B, item("m1002"), item("m1001")));
        assertEquals(Arrays.asList("onNone", "onServerClosed"), hear(B, "SE|m1002", "SE|m1001"));
    }

    @Test
    public void priceAndCompetitionOfAnotherItemOnTheWatchedLaneAreNone() {
        // On lane A a message with 4 where the item has 5 gives onNone, while the same kind of
        // message on lane B passes through.
        assertEquals(Arrays.asList("onNone", "onPriceChanged"), hear(A, "SP|4|1001|1260", "SP|5|1001|1260"));
        assertEquals(Arrays.asList("onPriceChanged"), hear(B, "SP|4|2001|650"));
        assertEquals(Arrays.asList("onNone", "onStatusChanged"), hear(A, "SN|4|1001", "SN|5|1001"));
        AuctionStateManager.getInstance().clear();
        // With the items cleared, messages that name sequence 5 also give onNone.
        assertEquals(Arrays.asList("onNone", "onNone"), hear(A, "SP|5|1001|1270", "SN|5|1001"));
    }

    @Test
    public void whileMovingOnlySrSeSwShReachTheScreen() {
        LaneMessenger.getInstance().moveToLaneB();
        // Ten messages give four callbacks, because the SS, SP, SN, SU, ST and SM messages produce
        // nothing at all while moving, not even onNone.
        assertEquals(Arrays.asList("onSlotChanged", "onServerClosed", "onIdle", "onAuctionStateChanged"),
                hear(A, row("SS", "m1001"), "SP|5|1001|1260", "SN|5|1001", "SU|1001|Y|m1001|1250", "ST|N|1001", item("m1001"),
                        row("SR", "m1001"), "SE|m1001", "SW|E|E", row("SH", "m1001")));
    }

    @Test
    public void loginReplyForAnotherMemberDoesNotLogIn() {
        AnalyticsTracker.getInstance().loggedIn = false;
        assertEquals(Arrays.asList(), hear(B, "SA|m1002|Y|2001|640"));
        // Besides giving no callback, the reply must not mark the member as logged in.
        assertFalse(AnalyticsTracker.getInstance().loggedIn);
    }

    @Test
    public void waitingMessages() {
        // Four messages give three callbacks, so one of the SW forms fires nothing.
        assertEquals(Arrays.asList("onIdle", "onNone", "onNone"), hear(A, "SW|E", "SW|E|E", "SW|B|E", "SW|E|B"));
    }

    @Test
    public void loggedInElsewhereUnlessTheListNamesThisMembersCode() {
        // An empty list, or one without C1001, means a login elsewhere; C1001 anywhere in the list
        // gives onNone.
        assertEquals(Arrays.asList("onDuplicateLogin", "onDuplicateLogin", "onNone", "onNone"),
                hear(A, "SD|m1001|", "SD|m1001|C2002", "SD|m1001|C2002,C1001", "SD|m1001|C1001,C2002"));
    }

    @Test
    public void unknownTypeIsNotDispatched() {
        // Neither the unknown type nor the empty string may fire a callback or throw.
        assertEquals(Arrays.asList(), hear(A, "XX|m1001|Y", ""));
    }

    @Test
    public void beforeTheLoginOnlyItsRefusalReachesTheScreen() {
        // After connect and the lane connection, SS and SP give nothing, and a login reply with N
        // or D gives onAuctionEnded.
        LaneMessenger.getInstance().connect();
        LaneMessenger.getInstance().onLaneConnected(A);
        assertEquals(Arrays.asList("onAuctionEnded", "onAuctionEnded"), hear(A, row("SS", "m1001"), "SP|5|1001|1260", "SA|m1001|N|0|0", "SA|m1001|D|0|0"));
    }
}
