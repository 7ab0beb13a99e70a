/*
 * Parses pipe-delimited auction messages per lane and forwards them to the current screen.
 * handleMessage calls parseMessage, which picks a parser by the type in the first field, fills it,
 * checks it against the logged-in member and the shared AuctionStateManager, and may update that
 * state; the result codes it sets (2, 3, 101) record those checks. handleMessage then applies the
 * login and suspension gates before dispatchResponse wraps the parser in a LaneEvent for the
 * current activity.
 */
package unnamed;

import com.sybezo.BaseActivity;
import com.sybezo.ref.AppManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessageRouter {
    public static MessageRouter instance = null;
    public final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * With an unbounded queue the pool never starts a thread beyond its single core thread, so ST
     * updates run one at a time in submission order.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 3, 0, TimeUnit.MILLISECONDS, taskQueue);

    /**
     * Creates the shared router on the first call and returns that same object afterwards.
     */
    public static MessageRouter getInstance() {
        if (MessageRouter.instance == null) {
            MessageRouter.instance = new MessageRouter();
        }

        return instance;
    }

    /**
     * Throws for a parser whose result code is 0. Otherwise it wraps the parser in a LaneEvent,
     * flagged as main lane when lane equals AuctionStateManager.currentLane, and sends it with its
     * result code to the activity AppManager reports as current. That activity must be a
     * BaseActivity or the cast throws; handleMessage logs either failure.
     */
    public final void dispatchResponse(Constants.Lane lane, BaseParser rowParser) throws ProtocolParseException {
        if (rowParser.getResultCode() == 0) {
            throw new ProtocolParseException("Protocol is impossible to distinguish.");
        } else {
            LaneEvent response = new LaneEvent(rowParser);
            response.setMainLane(lane == AuctionStateManager.currentLane);

            BaseActivity activity = (BaseActivity) AppManager.getInstance().getCurrentActivity();
            activity.sendMessage(response, rowParser.getResultCode());
        }
    }

    /**
     * Splits on '|' and branches on the trimmed first field. Each branch creates a fresh parser
     * and fills it from the split fields. Several branches read and write AuctionStateManager, so
     * the outcome depends on the current stage and lane.
     */
    public final BaseParser parseMessage(final Constants.Lane lane, String message) throws ProtocolParseException {
        String[] words = StringUtil.split(message, "|");
        final String messageType = words[0].trim();
        BaseParser rowParser;
        if (messageType.equals("SA")) {

            final SaResponse loginResponse = new SaResponse();
            if (words != null) {
                    loginResponse.parse(lane, words);
            }

            // SA: the member check comes first and returns code 2 at once, so a response for
            // another member never touches auction state.
            if (!AnalyticsTracker.getInstance().getMemberId().equals(loginResponse.memberId)) {
                loginResponse.setResultCode(2);
                return loginResponse;
            }

            // A status other than 'Y' returns code 101 with no state change. With 'Y', stages
            // outside BEFORE and ING only copy the price, and only at END for a lane that is not
            // current. In BEFORE or ING, the current lane applies the update and other lanes copy
            // the price, and then the item number and price are stored for lanes A to D.
            if (!"Y".equals(loginResponse.status)) {
                loginResponse.setResultCode(101);
                return loginResponse;
            }
            else if (AuctionStateManager.getInstance().getStage() != Constants.Stage.BEFORE && AuctionStateManager.getInstance().getStage() != Constants.Stage.ING) {
                if (AuctionStateManager.getInstance().getStage() == Constants.Stage.END && lane != AuctionStateManager.currentLane) {
                    AuctionStateManager.currentPrice = loginResponse.price;
                }
            }

            else {
                if (lane == AuctionStateManager.currentLane) {
                    try {
                        // A ScheduleException is logged and becomes code 2; the per-lane fields
                        // below are still written.
                        AuctionStateManager.getInstance().applyUpdate(lane, loginResponse);
                    } catch (ScheduleException e) {
                        Logger.error(e.toString());
                        loginResponse.setResultCode(2);
                    }

                }
                else {
                    AuctionStateManager.currentPrice = loginResponse.price;
                }

                // Example: an SA on B_LANE with item number 15 and price 3000 sets exhibitNoB to
                // "15" and priceB to "3000"; a lane outside A to D stores nothing.
                if (lane == Constants.Lane.A_LANE) {
                    AuctionStateManager.getInstance().exhibitNoA = String.valueOf(loginResponse.itemNumber);
                    AuctionStateManager.getInstance().priceA = String.valueOf(loginResponse.price);
                } else if (lane == Constants.Lane.B_LANE) {
                    AuctionStateManager.getInstance().exhibitNoB = String.valueOf(loginResponse.itemNumber);
                    AuctionStateManager.getInstance().priceB = String.valueOf(loginResponse.price);
                } else if (lane == Constants.Lane.C_LANE) {
                    AuctionStateManager.getInstance().exhibitNoC = String.valueOf(loginResponse.itemNumber);
                    AuctionStateManager.getInstance().priceC = String.valueOf(loginResponse.price);
                } else if (lane == Constants.Lane.D_LANE) {
                    AuctionStateManager.getInstance().exhibitNoD = String.valueOf(loginResponse.itemNumber);
                    AuctionStateManager.getInstance().priceD = String.valueOf(loginResponse.price);
                }
            }
            return loginResponse;
        }
        else if (messageType.equals("SS")) {
            rowParser = new RowParser();
            if (words != null) {
                rowParser.parse(lane, words);
            }
        } else if (messageType.equals("SP")) {
            PriceParser currentResponse = new PriceParser();
            currentResponse.clear();
            rowParser = currentResponse;
            if (words != null) {
                currentResponse.parse(lane, words);
            }

            // For the current lane the sequence must equal that of item 0 in AuctionStateManager;
            // a mismatch, or any exception while reading it, gives code 2. Other lanes skip the
            // check.
            if (AuctionStateManager.currentLane == lane) {
                try {
                    if (AuctionStateManager.getInstance().getItem(0).sequence != currentResponse.sequence) {
                        currentResponse.setResultCode(2);
                    }
                } catch (Exception e) {
                    Logger.error(e.toString());
                    currentResponse.setResultCode(2);
                }
            }
        } else if (messageType.equals("SU")) {
            rowParser = new LaneStatusParser();
            if (words != null) {
                rowParser.parse(lane, words);
            }
        } else if (messageType.equals("SR")) {
            final LaneConfigParser signalResponse = new LaneConfigParser();
            signalResponse.clear();
            rowParser = signalResponse;
            if (words != null) {
                signalResponse.parse(lane, words);
            }

            // As in SA, a member mismatch returns code 2 before any state is touched.
            if (!AnalyticsTracker.getInstance().getMemberId().equals(signalResponse.memberId)) {
                signalResponse.setResultCode(2);
                return signalResponse;
            }

            // At END, an SR for the current lane clears AuctionStateManager, while one for another
            // lane copies its item number and price; other stages outside BEFORE and ING change
            // nothing.
            if (AuctionStateManager.getInstance().getStage() != Constants.Stage.BEFORE && AuctionStateManager.getInstance().getStage() != Constants.Stage.ING) {
                if (AuctionStateManager.getInstance().getStage() == Constants.Stage.END) {
                    if (lane == AuctionStateManager.currentLane) {
                        AuctionStateManager.getInstance().clear();
                    } else {
                        AuctionStateManager.getInstance().currentItem = signalResponse.itemNumber;
                        AuctionStateManager.currentPrice = signalResponse.price;
                    }
                }
            }
            else if (lane != AuctionStateManager.currentLane) {
                // In BEFORE or ING, another lane's SR only copies the item number and price, while
                // the current lane's SR goes through applyUpdate, where a ScheduleException
                // becomes code 2.
                AuctionStateManager.getInstance().currentItem = signalResponse.itemNumber;
                AuctionStateManager.currentPrice = signalResponse.price;
            }

            else {
                try {
                    AuctionStateManager.getInstance().applyUpdate(lane, signalResponse);
                } catch (ScheduleException e) {
                    Logger.error(e.toString());
                    signalResponse.setResultCode(2);
                }
            }
        } else if (messageType.equals("SN")) {
            ItemStatusParser competitionResponse = new ItemStatusParser();
            rowParser = competitionResponse;
            if (words != null) {
                competitionResponse.parse(lane, words);
            }

            // Same sequence check as SP, and both exception types give code 2.
            if (AuctionStateManager.currentLane == lane) {
                try {
                    if (AuctionStateManager.getInstance().getItem(0).sequence != competitionResponse.sequence) {
                        competitionResponse.setResultCode(2);
                    }
                } catch (ScheduleException e) {
                    Logger.error(e.toString());
                    competitionResponse.setResultCode(2);
                } catch (Exception e) {
                    Logger.error(e.toString());
                    competitionResponse.setResultCode(2);
                }
            }
        } else if (messageType.equals("ST")) {
            final LaneStartParser startResponse = new LaneStartParser();
            startResponse.clear();
            rowParser = startResponse;
            if (words != null) {
                startResponse.parse(lane, words);
            }

            // Only the current lane with trigger flag 'Y' queues applyUpdate on the executor.
            // parseMessage does not wait for it, so any code 2 the task sets lands on this same
            // parser object later.
            if (AuctionStateManager.currentLane == lane && "Y".equals(startResponse.triggerFlag)) {
                this.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AuctionStateManager.getInstance().applyUpdate(lane, startResponse);
                        } catch (ScheduleException e) {
                            Logger.error(e.toString());
                            startResponse.setResultCode(2);
                        }

                    }
                });
            }
        } else if (messageType.equals("SE")) {
            final ServerParser closedResponse = new ServerParser();
            rowParser = closedResponse;
            if (words != null) {
                // A parse failure is logged and swallowed, so the partly filled parser still goes
                // through the member check and is returned.
                try {
                    closedResponse.parse(lane, words);
                } catch (ProtocolParseException e) {
                    Logger.error(e.toString());
                }
            }

            if (!AnalyticsTracker.getInstance().getMemberId().equals(closedResponse.memberId)) {
                closedResponse.setResultCode(2);
            }
        } else if (messageType.equals("SW")) {
            final SwResponse simpleResponse = new SwResponse();
            rowParser = simpleResponse;
            if (words != null) {
                simpleResponse.parse(lane, words);
            }

            // 'B' in either words[1] or words[2], after trimming, sets code 2; both are read
            // directly, so the message needs at least three fields.
            if ("B".equals(words[2].trim())) {
                simpleResponse.setResultCode(2);
            }
            if ("B".equals(words[1].trim())) {
                simpleResponse.setResultCode(2);
            }
        } else if (messageType.equals("SM")) {
            final LaneParser memberResponse = new LaneParser();
            rowParser = memberResponse;
            if (words != null) {
                memberResponse.parse(lane, words);
            }

            if (!AnalyticsTracker.getInstance().getMemberId().equals(memberResponse.memberId)) {
                memberResponse.setResultCode(2);
            }
        } else if (messageType.equals("SD")) {
            final SdResponse duplicateResponse = new SdResponse();
            rowParser = duplicateResponse;
            if (words != null) {
                duplicateResponse.parse(lane, words);
            }

            // SD uses code 3, not 2, when the member id differs or the member code is absent from
            // recipientList.
            if (!AnalyticsTracker.getInstance().getMemberId().equals(duplicateResponse.memberId) || duplicateResponse.recipientList.indexOf(AnalyticsTracker.getInstance().getMemberCode()) < 0) {
                duplicateResponse.setResultCode(3);
            }
        } else {
            // Any other type except SH returns a RowParser that never parsed the message; SH is
            // parsed the same way as SS.
            if (!messageType.equals("SH")) {
                return new RowParser();
            }

            rowParser = new RowParser();
            if (words != null) {
                rowParser.parse(lane, words);
            }
        }

        return rowParser;
    }

    /**
     * Synchronized, so messages from all lanes are parsed and dispatched one at a time. Every
     * exception, including the one dispatchResponse throws for result code 0, is logged here and
     * not rethrown.
     */
    public synchronized void handleMessage(final Constants.Lane lane, String message) {
        try {
            BaseParser parser = this.parseMessage(lane, message);
            // Tests the raw message's prefix, whereas parseMessage trims the type field.
            if (message.startsWith("SA")) {
                // Status 'Y' for this member sets logged in on both trackers. Otherwise, since &&
                // binds tighter than ||, 'D' is dispatched whatever the login state and 'N' only
                // while a login is pending.
                if ("Y".equals(parser.status) && AnalyticsTracker.getInstance().getMemberId().equals(parser.memberId)) {
                    AnalyticsTracker.getInstance().loggedIn = true;
                    LaneMessenger.getInstance().setLoggedIn(true);
                } else if ("D".equals(parser.status) || "N".equals(parser.status) && LaneMessenger.getInstance().isLoginPending()) {
                    this.dispatchResponse(lane, parser);
                }
            }

            // An SA "Y" for this member has just set loggedIn, so it is dispatched in this same
            // call. While suspended, only SR, SE, SW and SH get through.
            if ((AnalyticsTracker.getInstance().loggedIn || parser.getResultCode() == 103) && (!LaneMessenger.getInstance().isSuspended() || message.startsWith("SR") || message.startsWith("SE") || message.startsWith("SW") || message.startsWith("SH"))) {
                this.dispatchResponse(lane, parser);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }

    }
}
