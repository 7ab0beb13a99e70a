/*
 * Checks the live auction screen MainActivity2 end to end under Robolectric. Each test first
 * enters the auction through the splash, login and attend steps. It then drives lane control
 * commands, extra members on raw TCP links and the screen's own buttons and keys, and checks
 * views, images, sounds, dialogs and the bids the lane server logged. Before each test the app's
 * static state is reset and System.out is wrapped, so the lane server's "[lanes]" lines are also
 * collected in serverLog, which bids() reads. After each test the shutdown flag is raised, the
 * servers stop and the real console is put back.
 */
import android.app.Service;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sybezo.AuctionLoginWebView;
import com.sybezo.DisconnectServerWindow_ALane;
import com.sybezo.MainActivity2;
import com.sybezo.R;
import com.sybezo.SplashActivity;
import com.sybezo.ref.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import unnamed.AuctionStateManager;
import unnamed.Constants;
import unnamed.LaneMessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live auction screen (MainActivity2) as a member uses it, from the launcher on, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LiveAuctionTest {
    /**
     * A fresh host for each test method, because JUnit makes a new instance per test.
     */
    final AndroidHost host = new AndroidHost();
    /**
     * Holds the real System.out so the wrapper can print through it and tearDown can restore it.
     */
    final PrintStream console = System.out;
    /** The lane control server's log lines ("[lanes] A bid CB|...: accepted 1260"). */
    final List<String> serverLog = new CopyOnWriteArrayList<>();
    /**
     * Set by enter; it stays null in a test until enter has reached MainActivity2.
     */
    MainActivity2 main;

    @Before
    public void startServers() throws Exception {
        // Clears the app's singletons and static flags so state left by an earlier test in the
        // same JVM cannot leak in.
        StartScreensTest.reset();
        // The wrapper autoflushes and overrides only println(String), so only lines printed
        // through that overload are captured.
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                // Each line is both recorded and still printed, so the console output is
                // unchanged.
                if (line != null && line.startsWith("[lanes]")) serverLog.add(line);
                super.println(line);
            }
        });
        host.startServers();
    }

    @After
    public void stopServers() throws Exception {
        // The flag is raised before the servers stop; the finally block restores the console even
        // if stopping throws.
        AppManager.isShuttingDown = true;
        try {
            host.stopServers();
        } finally {
            System.setOut(console);
        }
    }

    /** AppStartRun's steps: launcher → login page → the member logs in → auction attend → MainActivity2. */
    void enter(String member, String password) throws Exception {
        // Robolectric runs the activities, and untilScreen waits up to 30 s for the login web view
        // to become current.
        host.open(SplashActivity.class, null);
        assertTrue(host.untilScreen(AuctionLoginWebView.class, 30000));
        WebView page = ((AuctionLoginWebView) host.current()).webView;
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:18080/comn/selectLoginFormView.do").openConnection();
        post.setRequestMethod("POST");
        post.setInstanceFollowRedirects(false);
        post.setRequestProperty("User-Agent", page.getSettings().getUserAgentString());
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("memberId=" + member + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // The login must be answered with 303; anything else fails the test here.
        assertEquals(303, post.getResponseCode());
        // Calling the client as if the page navigated to the attend URL moves the app on toward
        // MainActivity2.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:18080/auct/auctAttend.do");
        assertTrue(host.untilScreen(MainActivity2.class, 30000));
        main = (MainActivity2) host.current();
        // the first test of a run also pays for loading the app: allow it time
        assertTrue(host.until(() -> main.vehicleName.getText().length() > 0, 30000));
    }

    /**
     * Polls for up to 10 s and fails the test, instead of returning false, if the condition never
     * holds.
     */
    void waitFor(BooleanSupplier condition) throws Exception {
        assertTrue(host.until(condition, 10000));
    }

    /**
     * A condition that is never true makes until run the host for the whole time; its false result
     * is ignored.
     */
    void pause(long millis) throws Exception {
        host.until(() -> false, millis);
    }

    /**
     * Sends a text command such as "start A", "next B" or "sold A" to the lane control server and
     * ignores its reply.
     */
    void operator(String command) {
        host.lanes.command(command);
    }

    /** The lines the lane control server received as bids, with its verdict. */
    List<String> bids() {
        List<String> bids = new ArrayList<>();
        // Keeps each bid line from "CB|" on; for example "[lanes] A bid CB|m1001|1001|1250:
        // accepted 1260" becomes "CB|m1001|1001|1250: accepted 1260".
        for (String line : serverLog) if (line.contains(" bid CB|")) bids.add(line.substring(line.indexOf("CB|")));
        return bids;
    }

    /** Another member, linked to one lane by a plain TCP client; it bids with send("CB|..."). */
    Writer member(String id, int port) throws Exception {
        // The link writes EUC-KR, as the lane rows in the split-row test do. The tests use port
        // 10101 for lane A and 10102 for lane B, and the socket stays open until the caller closes
        // the Writer.
        Writer link = new OutputStreamWriter(new Socket("127.0.0.1", port).getOutputStream(), "EUC-KR");
        // The CA line logs the member onto the lane before it sends any CB bid.
        send(link, "CA|" + id + "|other-device|test");
        return link;
    }

    static void send(Writer link, String line) throws Exception {
        // Each message ends with a newline and is flushed at once, so the server reads it as one
        // whole row.
        link.write(line + "\n");
        link.flush();
    }

    /** An SR row of lane A for m1001 as the lane server sends it: price, signal and competition. */
    void laneASends(int price, int signal, String competition) {
        // Price is field 8, signal is field 11 and competition is fields 12 and 15, counting SR as
        // field 0. For example, (1270, 3, "Y") gives
        // "SR|1|Y|I|1001|x|1|1001|1270|m1001|1|3|Y|0|Y|Y", broadcast to every client of lane A.
        host.lanes.lanes.get("A").broadcast("SR|1|Y|I|1001|x|1|1001|" + price + "|m1001|1|" + signal + "|" + competition + "|0|Y|" + competition);
    }

    String text(TextView view) {
        return view.getText().toString();
    }

    static int image(ImageView view) {
        // Returns the resource id the drawable was created from, so it can be compared with
        // R.drawable ids; 0 means the view has no drawable.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    String sound() {
        // The data source of the app's shared media player, turned into a string to compare with
        // sound(raw).
        return String.valueOf(shadowOf(AppManager.getInstance().mediaPlayer).getDataSource());
    }

    String sound(int raw) {
        // Builds the same DataSource form from a raw resource URI, so both sides compare as plain
        // strings.
        return String.valueOf(DataSource.toDataSource(host.app, Uri.parse("android.resource://com.sybezo/" + raw)));
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the argument, or
     * null if there is none.
     */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // Testing instanceof in the loop condition makes a view that is not a ViewGroup end the
        // loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    void click(Fragment panel, int id) throws Exception {
        // requireView throws if the panel has no view yet; the step afterwards runs any work the
        // click posted.
        panel.requireView().findViewById(id).performClick();
        host.step();
    }

    /** The rows of a list panel once loaded; a row is picked by its exhibit number. */
    RecyclerView rows(Fragment list) throws Exception {
        // Waits until the panel's view exists and its adapter has rows.
        waitFor(() -> list.getView() != null && ((RecyclerView) list.getView().findViewById(R.id.list)).getAdapter().getItemCount() > 0);
        RecyclerView rows = list.requireView().findViewById(R.id.list);
        // A RecyclerView makes no child views before a layout pass, so it is measured and laid out
        // at an exact 800×2000; without this, byText would find no row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 2000);
        return rows;
    }

    View row(Fragment list, String exhibitNo) throws Exception {
        // The exhibit number's TextView is a direct child of its row, so its parent is the view to
        // click.
        return (View) byText(rows(list), exhibitNo).getParent();
    }

    String dialogText() {
        // AlertDialog shows its message in android.R.id.message; this reads the most recent
        // dialog.
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets the click's handlers and anything they post run before the test goes on.
        host.step();
    }

    /**
     * Exhibit 1001 with one inspection mark, checked for its name, description, image, mark label
     * position, part images and price digits.
     */
    @Test
    public void vehiclePanelShowsTheExhibitWithMarksAndDigitPrice() throws Exception {
        // a mark at position 1 of the type B picture (exhibit 1001 is SEG_CD 02, type B)
        host.web.inspections.add(Map.of("EXHI_NO", "1001", "PART_CD", "B1", "EXTR_FRAM_DIV_NM", "외판", "REPR_STAT_NM", "X", "COLOR_DIV_NM", "Y"));
        enter("m1001", "1234");
        assertEquals("현대 쏘나타 DN8 2.0", text(main.vehicleName));
        assertEquals("1001", text(main.exhibitNo));
        assertTrue(text(main.vehicleDesc).startsWith("2021 | 오토 | 42,000 Km"));
        // The image must be set and must not be the no-image drawable.
        assertTrue(main.vehicleImage.getDrawable() != null && image(main.vehicleImage) != R.drawable.auction_noimage);
        // the label of the mark, placed by its ConstraintSet at the type B position 1
        assertEquals(1, main.markLayout.getChildCount());
        TextView label = (TextView) main.markLayout.getChildAt(0);
        assertEquals("X", text(label));
        ConstraintLayout.LayoutParams place = (ConstraintLayout.LayoutParams) label.getLayoutParams();
        assertEquals(0.378f, place.horizontalBias, 0.0001f);
        assertEquals(0.039f, place.verticalBias, 0.0001f);
        // the highlighted part image under the type B outline
        assertEquals(2, main.partsLayout.getChildCount());
        assertEquals(R.drawable.b01, image((ImageView) main.partsLayout.getChildAt(0)));
        assertEquals(R.drawable.v02, image((ImageView) main.partsLayout.getChildAt(1)));
        // 1,250 in the five digit slots
        assertEquals("1,250", text(main.currentPriceText));
        // The slots run from priceDigit5 down to priceDigit1. 1,250 fills only the lower four, so
        // the top slot shows num_x.
        int[] digits = {R.drawable.num_x, R.drawable.num_1, R.drawable.num_2, R.drawable.num_5, R.drawable.num_0};
        ImageView[] slots = {main.priceDigit5, main.priceDigit4, main.priceDigit3, main.priceDigit2, main.priceDigit1};
        for (int i = 0; i < 5; i++) assertEquals(digits[i], image(slots[i]));
    }

    /**
     * Lane A's start, a bid, another member's bid, the SR signal lights and a sale, each checked
     * against the status text, images and sound.
     */
    @Test
    public void laneMessagesDriveStatusLightsRainbowTopImageWinAndSounds() throws Exception {
        enter("m1001", "1234");
        // A second member on lane A's port, used to create competition.
        Writer other = member("m1002", 10101);
        operator("start A");
        waitFor(() -> main.auctionState == 3);
        assertEquals("시작", text(main.auctionStatus));
        assertEquals(View.VISIBLE, main.bidButton2.getVisibility());
        assertEquals(sound(R.raw.a_si), sound());
        // The server's reply moves 1,250 to 1,260, and priceDigit2 is the tens slot, hence num_6.
        main.doBid(null);
        waitFor(() -> "1,260".equals(text(main.currentPriceText)));
        assertEquals(R.drawable.num_6, image(main.priceDigit2));
        // a second member bids: competition
        send(other, "CB|m1002|1001|1260");
        waitFor(() -> main.rainbow.getVisibility() == View.VISIBLE);
        assertEquals("경쟁", text(main.auctionStatus));
        assertEquals(sound(R.raw.a_comp), sound());
        // the lights follow SR's signal; this member's top bid in competition shows the top image
        int[][] lights = {{1, R.drawable.green_off, R.drawable.yellow_off, R.drawable.red_on}, {2, R.drawable.green_off, R.drawable.yellow_on, R.drawable.red_off},
                {3, R.drawable.green_on, R.drawable.yellow_off, R.drawable.red_off}, {0, R.drawable.green_off, R.drawable.yellow_off, R.drawable.red_off}};
        for (int[] light : lights) {
            // Only signal 3 is sent with competition "Y", so the top image must show for that row
            // alone.
            laneASends(1270, light[0], light[0] == 3 ? "Y" : "N");
            waitFor(() -> image(main.greenSign) == light[1] && image(main.yellowSign) == light[2] && image(main.redSign) == light[3]);
            assertEquals(light[0] == 3, main.topImage.getVisibility() == View.VISIBLE);
        }
        // this member bids on top and the exhibit is sold to it
        main.doBid(null);
        // After the rows set 1,270, this bid gives 1,280. Lane A's bidCount must reach 3, counting
        // this member's two bids and the other member's one.
        waitFor(() -> host.lanes.lanes.get("A").bidCount == 3 && "1,280".equals(text(main.currentPriceText)));
        // sold to this member (the stand-in's "sold" shows the next exhibit at once, which hides the win image)
        host.lanes.lanes.get("A").broadcast("SU|1001|Y|m1001|1270");
        waitFor(() -> main.winImage.getVisibility() == View.VISIBLE);
        assertEquals("낙찰", text(main.auctionStatus));
        assertEquals(sound(R.raw.a_nak), sound());
        other.close();
    }

    /** A second start command keeps each lane's one link; a row read in two parts, cut inside 현, still moves that lane's price. */
    @Test
    public void secondStartKeepsOneLinkAndASplitRowArrivesWhole() throws Exception {
        enter("m1001", "1234");
        // Each lane service gets a second start command, using start id 99.
        for (ServiceController<? extends Service> service : host.services.values()) service.startCommand(0, 99);
        pause(1000);
        // The views are paired with lanes by iteration order, so host.lanes.lanes must iterate A,
        // B, C, D.
        TextView[] prices = {main.laneAPrice, main.laneBPrice, main.laneCPrice, main.laneDPrice};
        int i = 0;
        for (LaneControlServer.Lane lane : host.lanes.lanes.values()) {
            assertEquals(1, lane.clients.size());
            // "SR|1|Y|I|" is 9 bytes, a four-digit exhibit is 4 more and "|" is 1, for 14 in all.
            // In EUC-KR 현 takes two bytes, so a 15-byte first write ends inside it.
            byte[] row = ("SR|1|Y|I|" + lane.exhibitNo() + "|현대|1|" + lane.exhibitNo() + "|7770|m1001|1|1|N|0|Y|N\n").getBytes("EUC-KR");
            OutputStream out = lane.clients.get(0).socket.getOutputStream();
            // The pause between the two writes makes the app read the row in two parts.
            out.write(row, 0, 15);
            pause(300);
            out.write(row, 15, row.length - 15);
            TextView price = prices[i++];
            waitFor(() -> "7,770".equals(text(price)));
        }
    }

    /**
     * The lane rows follow starts, bids and exhibit changes on another lane, and a lane whose link
     * closes turns gray and shows its closed status.
     */
    @Test
    public void laneListFollowsEveryLaneAndGraysAClosedOne() throws Exception {
        enter("m1001", "1234");
        assertEquals(R.drawable.a_lane_red, image(main.laneAIcon));
        assertEquals(R.drawable.b_lane_blue, image(main.laneBIcon));
        assertEquals("1001", text(main.laneAExhibitNo));
        assertEquals("1,250", text(main.laneAPrice));
        operator("start B");
        waitFor(() -> "시작".equals(text(main.laneBStatus)));
        // Another member's bid of 640 on lane B shows there as 650.
        send(member("m1002", 10102), "CB|m1002|2001|640");    // another member's bid on lane B
        waitFor(() -> "650".equals(text(main.laneBPrice)));
        operator("next B");
        waitFor(() -> "2002".equals(text(main.laneBExhibitNo)) && "1,500".equals(text(main.laneBPrice)));
        // lane D's server goes away
        for (LaneControlServer.Client client : host.lanes.lanes.get("D").clients) client.socket.close();
        waitFor(() -> !AppManager.getInstance().laneDOpen);
        assertEquals(R.drawable.d_lane_gray, image(main.laneDIcon));
        assertEquals("종료", text(main.laneDStatus));
        // Losing lane D leaves the watched lane A exhibit unchanged.
        assertEquals("1001", text(main.exhibitNo));
    }

    /**
     * The bid button and the space key each send one bid, and back is consumed.
     */
    @Test
    public void bidButtonAndSpaceKeySendBids() throws Exception {
        enter("m1001", "1234");
        operator("start A");
        waitFor(() -> main.auctionState == 3);
        main.bidButton2.performClick();
        waitFor(() -> "1,260".equals(text(main.currentPriceText)));
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
        waitFor(() -> "1,270".equals(text(main.currentPriceText)));
        // Each bid goes out at the price shown when it was made: 1250, then 1260.
        assertEquals(List.of("CB|m1001|1001|1250: accepted 1260", "CB|m1001|1001|1260: accepted 1270"), bids());
        // back never leaves the auction screen
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The back key event is consumed and the activity keeps running.
        assertFalse(main.isFinishing());
    }

    /**
     * Bids held back before the start, at a price already tried, within the bid interval and
     * during a lane move.
     */
    @Test
    public void bidChecksHoldBackBids() throws Exception {
        enter("m1001", "1234");
        main.doBid(null);                                   // before the start (phase not ING or COMPET)
        pause(300);
        assertEquals(List.of(), bids());
        operator("start A");
        waitFor(() -> main.auctionState == 3);
        // The server logs this bid as refused and sends no price back, so the shown price stays at
        // 1,300.
        laneASends(1300, 1, "N");                          // a price the server won't take: no reply comes back
        waitFor(() -> "1300".equals(main.displayedPrice));
        main.doBid(null);
        pause(600);
        // Even after 600 ms, the same price is not sent again; only one refused line is logged.
        main.doBid(null);                                   // same price again, past the interval
        pause(300);
        assertEquals(List.of("CB|m1001|1001|1300: refused"), bids());
        // A 60 s interval makes the next bid, at the new price 1,310, fall inside it, so it is
        // held.
        main.bidInterval = 60000;
        laneASends(1310, 1, "N");
        waitFor(() -> "1310".equals(main.displayedPrice));
        main.doBid(null);                                   // new price within the interval
        main.bidInterval = 500;
        // With the interval back at 500 ms, the moving flag alone holds this bid.
        LaneMessenger.getInstance().moving = true;         // a lane move under way
        main.doBid(null);
        pause(300);
        assertEquals(1, bids().size());
        LaneMessenger.getInstance().moving = false;
        main.doBid(null);
        // Once moving is false, a bid at 1,310 goes out and is refused like the first.
        waitFor(() -> bids().size() == 2);
        assertEquals("CB|m1001|1001|1310: refused", bids().get(1));
    }

    /**
     * Member m1003 has its bid button disabled, and neither doBid nor the space key sends a bid.
     */
    @Test
    public void bidBlockedMemberSendsNoBid() throws Exception {
        enter("m1003", "0000");
        operator("start A");
        waitFor(() -> main.auctionState == 3);
        assertFalse(main.bidButton.isEnabled());
        main.doBid(null);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        pause(500);
        assertEquals(List.of(), bids());
    }

    /**
     * The change lane button steps A to B to C to D and back to A, and it is enabled again after
     * each move.
     */
    @Test
    public void changeLaneGoesAToBToCToDToA() throws Exception {
        enter("m1001", "1234");
        for (String[] next : new String[][] {{"B_LANE", "2001"}, {"C_LANE", "3001"}, {"D_LANE", "4001"}, {"A_LANE", "1001"}}) {
            main.changeLaneButton.performClick();
            waitFor(() -> next[1].equals(text(main.exhibitNo)) && main.changeLaneButton.isEnabled());
            assertEquals(next[0], AuctionStateManager.currentLane.name());
            // Moving lanes must not change any lane's own exhibit and price in the lane list.
            assertEquals(LANE_ROWS, laneRows());            // every lane keeps its own row
        }
    }

    /**
     * Exhibit and price for lanes A to D, with the commas laneRows strips out, so 1,250 appears as
     * 1250.
     */
    static final String LANE_ROWS = "1001 1250 2001 640 3001 3100 4001 450";

    String laneRows() {
        return String.join(" ", text(main.laneAExhibitNo), text(main.laneAPrice), text(main.laneBExhibitNo), text(main.laneBPrice),
                text(main.laneCExhibitNo), text(main.laneCPrice), text(main.laneDExhibitNo), text(main.laneDPrice)).replace(",", "");
    }

    /**
     * The lane buttons move directly, while lane D's row opens a confirm popup whose Yes moves
     * there.
     */
    @Test
    public void laneButtonsAndConfirmedPopupMoveToThatLane() throws Exception {
        enter("m1001", "1234");
        main.laneCButton.performClick();
        waitFor(() -> "3001".equals(text(main.exhibitNo)) && main.laneCButton.isEnabled());
        main.laneBButton.performClick();
        waitFor(() -> "2001".equals(text(main.exhibitNo)) && main.laneBButton.isEnabled());
        main.laneAButton.performClick();
        waitFor(() -> "1001".equals(text(main.exhibitNo)) && main.laneAButton.isEnabled());
        // A tap on a lane's row asks first and does not move until the popup's Yes.
        main.laneDLayout.performClick();
        assertEquals(View.VISIBLE, main.laneChangePopup.getVisibility());
        main.findViewById(R.id.ybutton_lanechange).performClick();
        assertEquals(View.GONE, main.laneChangePopup.getVisibility());
        waitFor(() -> "4001".equals(text(main.exhibitNo)) && main.laneDButton.isEnabled());
        assertEquals(Constants.Lane.D_LANE, AuctionStateManager.currentLane);
        assertEquals(LANE_ROWS, laneRows());
    }

    /**
     * A lane whose link has closed is refused from the change button and from the lane button, and
     * its row opens no popup.
     */
    @Test
    public void closedLaneIsRefused() throws Exception {
        enter("m1001", "1234");
        for (LaneControlServer.Client client : host.lanes.lanes.get("B").clients) client.socket.close();
        waitFor(() -> !AppManager.getInstance().laneBOpen);
        // The message compared below is the refusal dialog's text.
        main.changeLane(main.changeLaneButton);             // A's next lane is B
        host.step();
        assertEquals("이동할 수 없는 레인입니다.", dialogText());
        answer(DialogInterface.BUTTON_POSITIVE);
        main.laneBButton.performClick();
        host.step();
        assertEquals("이동할 수 없는 레인입니다.", dialogText());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The popup stays hidden for a closed lane.
        main.laneBLayout.performClick();
        assertEquals(View.GONE, main.laneChangePopup.getVisibility());
        pause(300);
        assertEquals(Constants.Lane.A_LANE, AuctionStateManager.currentLane);
        assertEquals("1001", text(main.exhibitNo));
        // After the refusals the app is still on lane A and no lane move is pending.
        assertFalse(LaneMessenger.getInstance().isMoving());
    }

    /**
     * Each tab shows only its own list in place of the vehicle panel, and a picked search row
     * fills the vehicle fragment.
     */
    @Test
    public void tabsShowTheirListsAndAPickedRowShowsInTheVehiclePanel() throws Exception {
        // a mark of exhibit 2001 (lane B, SEG_CD 01, type A)
        host.web.inspections.add(Map.of("EXHI_NO", "2001", "PART_CD", "A1", "EXTR_FRAM_DIV_NM", "외판", "REPR_STAT_NM", "X", "COLOR_DIV_NM", "Y"));
        enter("m1001", "1234");
        View[] tabs = {main.doRequestButton, main.showRequestItemsButton, main.showSearchesButton, main.showSuccessBidsButton};
        Fragment[] lists = {main.requestFragment, main.requestItemsFragment, main.searchesFragment, main.successItemsFragment};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            host.step();
            // Exactly the clicked tab's list is visible, and the other three are not.
            for (Fragment list : lists) assertEquals(list == lists[i], list.isVisible());
            rows(lists[i]);
            assertEquals(View.VISIBLE, main.drvFragLayout.getVisibility());
            assertEquals(View.INVISIBLE, main.vehicleName.getVisibility());
        }
        main.showSearchesButton.performClick();
        host.step();
        // Row 2001 is on lane B, so its data and the inspection mark added above come from that
        // exhibit.
        row(main.searchesFragment, "2001").performClick();
        waitFor(() -> "쉐보레 스파크".equals(text(main.vehicleFragment.nameText)));
        // The mark label is found by view id 9800.
        assertEquals("X", text(main.vehicleFragment.markLayout.findViewById(9800)));
        main.showMainButton.performClick();
        assertEquals(View.VISIBLE, main.vehicleName.getVisibility());
        assertEquals(View.INVISIBLE, main.drvFragLayout.getVisibility());
    }

    /**
     * The exhibit keypad fills the search list's button, and its search and reset buttons filter
     * the rows and restore them.
     */
    @Test
    public void exhibitSearchKeypadFillsTheListSearch() throws Exception {
        enter("m1001", "1234");
        main.showSearchesButton.performClick();
        host.step();
        // The search list starts with 7 rows.
        assertEquals(7, rows(main.searchesFragment).getAdapter().getItemCount());
        main.searchesFragment.searchButton.performClick();
        host.step();
        assertTrue(main.exhibitionSearch.isVisible());
        // The keys 1, 0, 0, 2 and OK enter exhibit 1002 and close the keypad.
        for (int key : new int[] {R.id.btnOneS, R.id.btnZeroS, R.id.btnZeroS, R.id.btnTwoS, R.id.btnOkS}) click(main.exhibitionSearch, key);
        assertTrue(main.searchesFragment.isVisible());
        assertEquals("1002", text(main.searchesFragment.searchButton));
        byText(main.searchesFragment.requireView(), "검색").performClick();
        // The search narrows the list to one row, and the reset button brings back all 7.
        waitFor(() -> main.searchesFragment.adapter.getItemCount() == 1);
        byText(main.searchesFragment.requireView(), "초기화").performClick();
        waitFor(() -> main.searchesFragment.adapter.getItemCount() == 7);
    }

    /** The request list's row 1001 (minimum 1,300) is picked and the price keypad opened for it. */
    void openKeypadFor1001() throws Exception {
        row(main.requestFragment, "1001").performClick();
        byText(main.requestFragment.requireView(), "요청").performClick();
        host.step();
        assertTrue(main.priceKeypad.isVisible());
    }

    /**
     * Each key is clicked in order, with a host step after each.
     */
    void type(int... keys) throws Exception {
        for (int key : keys) click(main.priceKeypad, key);
    }

    /**
     * Typing 1, 4, 0, 0 shows 1,400, and after the question is confirmed the web server records a
     * request for exhibit 1001 at 1400.
     */
    @Test
    public void priceKeypadSendsAnItemRequest() throws Exception {
        enter("m1001", "1234");
        main.doRequestButton.performClick();
        host.step();
        openKeypadFor1001();
        type(R.id.btnOne, R.id.btnFour, R.id.btnZero, R.id.btnZero);
        assertEquals("1,400", text(main.priceKeypad.priceView));
        click(main.priceKeypad, R.id.btnItemRequestOk);
        assertEquals("이 가격으로 물건을 요청하시겠습니까?", dialogText());
        // After Yes, the next dialog reports that the request is done.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("물건 요청이 완료되었습니다.", dialogText());
        assertTrue(host.web.requests.stream().anyMatch(r -> "1001".equals(r.get("EXHI_NO")) && "1400".equals(r.get("AMT"))));
        assertTrue(main.requestFragment.isVisible());
    }

    /**
     * Requests below exhibit 1001's minimum of 1,300 are refused, whether the price is empty or
     * 1,299. The minimum itself reaches the confirm question, and No leaves no request.
     */
    @Test
    public void requestPriceIsCheckedAgainstTheMinimum() throws Exception {
        enter("m1001", "1234");
        main.doRequestButton.performClick();
        host.step();
        openKeypadFor1001();
        click(main.priceKeypad, R.id.btnItemRequestOk);                  // no price is below the minimum
        assertEquals("요청 가격이 최저 가격보다 낮습니다.", dialogText());
        answer(DialogInterface.BUTTON_POSITIVE);
        openKeypadFor1001();
        type(R.id.btnOne, R.id.btnTwo, R.id.btnNine, R.id.btnNine);
        click(main.priceKeypad, R.id.btnItemRequestOk);
        assertEquals("요청 가격이 최저 가격보다 낮습니다.", dialogText());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.requestFragment.isVisible());
        openKeypadFor1001();
        // The keypad starts empty after the refused tries, so typing 1300 shows 1,300 and not
        // digits added to the old ones.
        type(R.id.btnOne, R.id.btnThree, R.id.btnZero, R.id.btnZero);   // a new request starts from an empty price
        assertEquals("1,300", text(main.priceKeypad.priceView));
        click(main.priceKeypad, R.id.btnItemRequestOk);                  // the minimum itself is asked for
        assertEquals("이 가격으로 물건을 요청하시겠습니까?", dialogText());
        // No to the question must send nothing to the web server.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(host.web.requests.stream().noneMatch(r -> "1001".equals(r.get("EXHI_NO"))));
    }

    /**
     * The close button opens the exit popup, and its Yes finishes the activity and drops every
     * lane's link on the server side.
     */
    @Test
    public void exitPopupClosesEveryLane() throws Exception {
        enter("m1001", "1234");
        main.findViewById(R.id.xbutton).performClick();
        assertEquals(View.VISIBLE, main.popupLayout.getVisibility());
        main.findViewById(R.id.ybutton).performClick();
        assertTrue(main.isFinishing());
        waitFor(() -> host.lanes.lanes.values().stream().allMatch(lane -> lane.clients.isEmpty()));
    }

    /**
     * Stopping the whole lane server must bring up DisconnectServerWindow_ALane within 10 s.
     */
    @Test
    public void lostLinkOpensTheDisconnectWindow() throws Exception {
        enter("m1001", "1234");
        host.lanes.stop();
        assertTrue(host.untilScreen(DisconnectServerWindow_ALane.class, 10000));
    }

    /**
     * Both detail openers hide allLayout and show their detail layout, and the detail's first
     * child closes it again.
     */
    @Test
    public void detailLayoutsOpenAndCloseBack() throws Exception {
        enter("m1001", "1234");
        // The second opener is the parent of the Changes_txtmain text, and a click on it opens
        // uniqueLayout2.
        View[] opens = {main.findViewById(R.id.unique_menu1_layout), (View) main.findViewById(R.id.Changes_txtmain).getParent()};
        View[] details = {main.uniqueLayout, main.uniqueLayout2};
        for (int i = 0; i < 2; i++) {
            opens[i].performClick();
            assertEquals(View.GONE, main.allLayout.getVisibility());
            assertEquals(View.VISIBLE, details[i].getVisibility());
            ((ViewGroup) details[i]).getChildAt(0).performClick();
            assertEquals(View.VISIBLE, main.allLayout.getVisibility());
            assertEquals(View.GONE, details[i].getVisibility());
        }
    }
}
