package unnamed;

import android.content.Intent;

import com.sybezo.net.service.MentService;
import com.sybezo.ref.AppManager;

import java.nio.charset.Charset;
import java.util.EnumSet;
import java.util.Set;

/**
 * The app's side of the four lane links: it starts the lane services and the announcement link,
 * logs the member in on each lane as its link comes up, sends the screens' messages, and moves the
 * watched lane. While a move is under way the link is suspended: bids are held and only SR, SE, SW
 * and SH replies reach the screen until the new lane accepts the login.
 */
public class LaneMessenger {
    private static LaneMessenger instance;

    public final Set<Constants.Lane> connected = EnumSet.noneOf(Constants.Lane.class);
    public volatile boolean moving = false;
    public volatile boolean loginPending = false;

    public static synchronized LaneMessenger getInstance() {
        if (instance == null) {
            instance = new LaneMessenger();
        }
        return instance;
    }

    /**
     * Starts the four lane services and the announcement link; each lane logs in when its link is
     * up (onLaneConnected).
     */
    public void connect() {
        AnalyticsTracker.getInstance().loggedIn = false;
        AppManager.getInstance().startLaneServices();
        AppManager.getInstance().startService(new Intent(AppManager.getInstance(), MentService.class));
    }

    public synchronized void onLaneConnected(Constants.Lane lane) {
        connected.add(lane);
        login(lane);
    }

    /**
     * CA|member|device|agent, answered by SA.
     */
    public void login(Constants.Lane lane) {
        loginPending = true;
        send(lane, "CA|" + AnalyticsTracker.getInstance().getMemberId() + "|" + AnalyticsTracker.getInstance().getDeviceId()
                + "|" + Constants.userAgent);
    }

    /**
     * Sends one line to a lane; dropped when that lane's service is not bound. A lane's writer
     * holds one line at a time, so this waits (up to half a second) until it has written the last.
     */
    public synchronized void send(Constants.Lane lane, String message) {
        byte[] bytes = (message + "\n").getBytes(Charset.forName("euc_kr"));
        AppManager app = AppManager.getInstance();
        for (int i = 0; i < 50 && writerBusy(app, lane); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (lane == Constants.Lane.A_LANE && app.aLaneService != null) {
            app.aLaneService.send(bytes);
        } else if (lane == Constants.Lane.B_LANE && app.bLaneService != null) {
            app.bLaneService.send(bytes);
        } else if (lane == Constants.Lane.C_LANE && app.cLaneService != null) {
            app.cLaneService.send(bytes);
        } else if (lane == Constants.Lane.D_LANE && app.dLaneService != null) {
            app.dLaneService.send(bytes);
        } else {
            Logger.error("Lane " + lane + " is not bound; dropped " + message);
        }
    }

    private static boolean writerBusy(AppManager app, Constants.Lane lane) {
        if (lane == Constants.Lane.A_LANE) {
            return app.aLaneService != null && app.aLaneService.writer != null && app.aLaneService.writer.hasPending;
        } else if (lane == Constants.Lane.B_LANE) {
            return app.bLaneService != null && app.bLaneService.writer != null && app.bLaneService.writer.hasPending;
        } else if (lane == Constants.Lane.C_LANE) {
            return app.cLaneService != null && app.cLaneService.writer != null && app.cLaneService.writer.hasData;
        }
        return lane == Constants.Lane.D_LANE && app.dLaneService != null && app.dLaneService.writer != null && app.dLaneService.writer.hasData;
    }

    /**
     * A→B→C→D→A.
     */
    public void moveToNextLane() {
        Constants.Lane[] lanes = {Constants.Lane.A_LANE, Constants.Lane.B_LANE, Constants.Lane.C_LANE, Constants.Lane.D_LANE};
        moveTo(lanes[(AuctionStateManager.currentLane.ordinal() + 1) % lanes.length]);
    }

    public void moveToLaneA() {
        moveTo(Constants.Lane.A_LANE);
    }

    public void moveToLaneB() {
        moveTo(Constants.Lane.B_LANE);
    }

    public void moveToLaneC() {
        moveTo(Constants.Lane.C_LANE);
    }

    public void moveToLaneD() {
        moveTo(Constants.Lane.D_LANE);
    }

    /**
     * The schedule of the old lane is dropped and the member logs in on the new one; the move ends
     * when its SA arrives (setLoggedIn).
     */
    public void moveTo(Constants.Lane lane) {
        moving = true;
        AuctionStateManager.getInstance().clearLane();
        AuctionStateManager.getInstance().setLane(lane);
        login(lane);
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isSuspended() {
        return moving;
    }

    public boolean isLoginPending() {
        return loginPending;
    }

    public void setLoggedIn(boolean loggedIn) {
        AnalyticsTracker.getInstance().loggedIn = loggedIn;
        loginPending = false;
        moving = false;
    }

    /**
     * CS|member: the watched lane answers with its status row.
     */
    public void requestStatus() {
        send(AuctionStateManager.currentLane, "CS|" + AnalyticsTracker.getInstance().getMemberId());
    }

    /**
     * Asks every other connected lane for its status, so the lane list follows them.
     */
    public synchronized void refresh() {
        for (Constants.Lane lane : connected) {
            if (lane != AuctionStateManager.currentLane) {
                send(lane, "CS|" + AnalyticsTracker.getInstance().getMemberId());
            }
        }
    }

    public synchronized boolean isActive() {
        return !connected.isEmpty();
    }

    public synchronized boolean isConnected() {
        return connected.contains(AuctionStateManager.currentLane);
    }
}
