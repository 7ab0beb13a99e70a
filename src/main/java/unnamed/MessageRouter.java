package unnamed;

import com.sybezo.ref.AppManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Parses pipe-separated lane messages by their leading type and forwards accepted results to the
 * current activity.
 */
public class MessageRouter {
    public static MessageRouter instance = null;
    public final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * The queue is unbounded, so the pool never grows past its one core thread, and queued tasks
     * run one at a time in submission order.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 3, 0, TimeUnit.MILLISECONDS, taskQueue);

    public static MessageRouter getInstance() {
        if (MessageRouter.instance == null) {
            MessageRouter.instance = new MessageRouter();
        }

        return instance;
    }

    /**
     * A result code of 0 throws. Any other code is wrapped with a flag saying whether it came from
     * the active lane.
     */
    public final void dispatchResponse(ScheduleTypes.Lane lane, RowParser rowParser) throws ProtocolParseException {
        if (rowParser.getResultCode() == 0) {
            throw new ProtocolParseException("Protocol is impossible to distinguish.");
        } else {
            LaneResponse response = new LaneResponse(rowParser);
            response.setMainLane(lane == ScheduleRegistry.activeLane);

            // The current activity must be a ResponseActivity. Any other type throws
            // ClassCastException, which handleMessage catches and logs.
            ResponseActivity activity = (ResponseActivity) AppManager.getInstance().getCurrentActivity();
            activity.onLaneResponse(response, rowParser.getResultCode());
        }
    }

    /**
     * The first field picks the response type. Types other than the ones listed, and other than
     * SH, return a bare RowParser without parsing.
     */
    public final RowParser parseMessage(final ScheduleTypes.Lane lane, String message) throws ProtocolParseException {
        String[] words = StringUtil.split(message, "|");
        final String messageType = words[0].trim();
        RowParser rowParser;
        if (messageType.equals("SA")) {

            final SaResponse loginResponse = new SaResponse();
            if (words != null) {
                    loginResponse.parse(lane, words);
            }

            // A reply for a different member gets code 2 and returns before any schedule state is
            // touched.
            if (!UserSession.getInstance().getMemberId().equals(loginResponse.memberId)) {
                loginResponse.setResultCode(2);
                return loginResponse;
            }

            // A status other than "Y" gets code 101 and also returns without changing the
            // registry.
            if (!"Y".equals(loginResponse.status)) {
                loginResponse.setResultCode(101);
                return loginResponse;
            }
            else if (ScheduleRegistry.getInstance().getPhase() != ScheduleTypes.Phase.BEFORE && ScheduleRegistry.getInstance().getPhase() != ScheduleTypes.Phase.ING) {
                if (ScheduleRegistry.getInstance().getPhase() == ScheduleTypes.Phase.END && lane != ScheduleRegistry.activeLane) {
                    ScheduleRegistry.getInstance().currentValue = String.valueOf(loginResponse.itemValue);
                }
            }

            else {
                // A failed update on the active lane sets code 2, but the per-lane item and value
                // below are still recorded.
                if (lane == ScheduleRegistry.activeLane) {
                    try {
                        ScheduleRegistry.getInstance().applyUpdate(lane, loginResponse);
                    } catch (ScheduleUpdateException e) {
                        DebugLog.error(e.toString());
                        loginResponse.setResultCode(2);
                    }

                }
                else {
                    ScheduleRegistry.getInstance().currentValue = String.valueOf(loginResponse.itemValue);
                }

                // In BEFORE and ING, every lane stores its own item and value whether or not it is
                // the active lane.
                if (lane == ScheduleTypes.Lane.A_LANE) {
                    ScheduleRegistry.getInstance().laneAItem = loginResponse.itemNumber;
                    ScheduleRegistry.getInstance().laneAValue = String.valueOf(loginResponse.itemValue);
                } else if (lane == ScheduleTypes.Lane.B_LANE) {
                    ScheduleRegistry.getInstance().laneBItem = loginResponse.itemNumber;
                    ScheduleRegistry.getInstance().laneBValue = String.valueOf(loginResponse.itemValue);
                } else if (lane == ScheduleTypes.Lane.C_LANE) {
                    ScheduleRegistry.getInstance().laneCItem = loginResponse.itemNumber;
                    ScheduleRegistry.getInstance().laneCValue = String.valueOf(loginResponse.itemValue);
                } else if (lane == ScheduleTypes.Lane.D_LANE) {
                    ScheduleRegistry.getInstance().laneDItem = loginResponse.itemNumber;
                    ScheduleRegistry.getInstance().laneDValue = String.valueOf(loginResponse.itemValue);
                }
            }
            return loginResponse;
        }
        else if (messageType.equals("SS")) {
            rowParser = new SsResponse();
            if (words != null) {
                rowParser.parse(lane, words);
            }
        } else if (messageType.equals("SP")) {
            SpResponse currentResponse = new SpResponse();
            currentResponse.clear();
            rowParser = currentResponse;
            if (words != null) {
                currentResponse.parse(lane, words);
            }

            // Only the active lane checks the sequence against entry 0. Any exception from that
            // lookup counts the same as a mismatch.
            if (ScheduleRegistry.activeLane == lane) {
                try {
                    if (ScheduleRegistry.getInstance().getEntry(0).sequence != currentResponse.sequence) {
                        currentResponse.setResultCode(2);
                    }
                } catch (Exception e) {
                    DebugLog.error(e.toString());
                    currentResponse.setResultCode(2);
                }
            }
        } else if (messageType.equals("SU")) {
            rowParser = new SuResponse();
            if (words != null) {
                rowParser.parse(lane, words);
            }
        } else if (messageType.equals("SR")) {
            final SrResponse overlapResponse = new SrResponse();
            overlapResponse.clear();
            rowParser = overlapResponse;
            if (words != null) {
                overlapResponse.parse(lane, words);
            }

            // A member mismatch returns early, before any phase handling.
            if (!UserSession.getInstance().getMemberId().equals(overlapResponse.memberId)) {
                overlapResponse.setResultCode(2);
                return overlapResponse;
            }

            // In END, the active lane resets the whole registry. Other lanes overwrite the current
            // item and value.
            if (ScheduleRegistry.getInstance().getPhase() != ScheduleTypes.Phase.BEFORE && ScheduleRegistry.getInstance().getPhase() != ScheduleTypes.Phase.ING) {
                if (ScheduleRegistry.getInstance().getPhase() == ScheduleTypes.Phase.END) {
                    if (lane == ScheduleRegistry.activeLane) {
                        ScheduleRegistry.getInstance().reset();
                    } else {
                        ScheduleRegistry.getInstance().currentItem = overlapResponse.itemNumber;
                        ScheduleRegistry.getInstance().currentValue = String.valueOf(overlapResponse.itemValue);
                    }
                }
            }
            else if (lane != ScheduleRegistry.activeLane) {
                ScheduleRegistry.getInstance().currentItem = overlapResponse.itemNumber;
                ScheduleRegistry.getInstance().currentValue = String.valueOf(overlapResponse.itemValue);
            }

            else {
                try {
                    ScheduleRegistry.getInstance().applyUpdate(lane, overlapResponse);
                } catch (ScheduleUpdateException e) {
                    DebugLog.error(e.toString());
                    overlapResponse.setResultCode(2);
                }
            }
        } else if (messageType.equals("SN")) {
            SnResponse parserResponse = new SnResponse();
            rowParser = parserResponse;
            if (words != null) {
                parserResponse.parse(lane, words);
            }

            // Same sequence check as for SP. Both handlers log the error and set code 2.
            if (ScheduleRegistry.activeLane == lane) {
                try {
                    if (ScheduleRegistry.getInstance().getEntry(0).sequence != parserResponse.sequence) {
                        parserResponse.setResultCode(2);
                    }
                } catch (ScheduleUpdateException e) {
                    DebugLog.error(e.toString());
                    parserResponse.setResultCode(2);
                } catch (Exception e) {
                    DebugLog.error(e.toString());
                    parserResponse.setResultCode(2);
                }
            }
        } else if (messageType.equals("ST")) {
            final StResponse ahead = new StResponse();
            ahead.clear();
            rowParser = ahead;
            if (words != null) {
                ahead.parse(lane, words);
            }

            // The update runs on the executor, so this response is returned and dispatched before
            // it finishes. Code 2 from a failed update can land after dispatch.
            if (ScheduleRegistry.activeLane == lane && "Y".equals(ahead.triggerFlag)) {
                this.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ScheduleRegistry.getInstance().applyUpdate(lane, ahead);
                        } catch (ScheduleUpdateException e) {
                            DebugLog.error(e.toString());
                            ahead.setResultCode(2);
                        }

                    }
                });
            }
        } else if (messageType.equals("SE")) {
            final SeResponse tailResponse = new SeResponse();
            rowParser = tailResponse;
            if (words != null) {
                // Parse failures are logged and swallowed, so a partly filled response still goes
                // on to the member check.
                try {
                    tailResponse.parse(lane, words);
                } catch (ProtocolParseException e) {
                    DebugLog.error(e.toString());
                }
            }

            if (!UserSession.getInstance().getMemberId().equals(tailResponse.memberId)) {
                tailResponse.setResultCode(2);
            }
        } else if (messageType.equals("SW")) {
            final SwResponse simpleResponse = new SwResponse();
            rowParser = simpleResponse;
            if (words != null) {
                simpleResponse.parse(lane, words);
            }

            // Needs at least three fields. A shorter message throws
            // ArrayIndexOutOfBoundsException, caught in handleMessage. "B" in either field 1 or
            // field 2 gives code 2.
            if ("B".equals(words[2].trim())) {
                simpleResponse.setResultCode(2);
            }
            if ("B".equals(words[1].trim())) {
                simpleResponse.setResultCode(2);
            }
        } else if (messageType.equals("SM")) {
            final SmResponse memberResponse = new SmResponse();
            rowParser = memberResponse;
            if (words != null) {
                memberResponse.parse(lane, words);
            }

            if (!UserSession.getInstance().getMemberId().equals(memberResponse.memberId)) {
                memberResponse.setResultCode(2);
            }
        } else if (messageType.equals("SD")) {
            final SdResponse orderResponse = new SdResponse();
            rowParser = orderResponse;
            if (words != null) {
                orderResponse.parse(lane, words);
            }

            // indexOf <= 0 treats a member code found at index 0 the same as one that is absent
            // (-1).
            if (!UserSession.getInstance().getMemberId().equals(orderResponse.memberId) || orderResponse.recipientList.indexOf(UserSession.getInstance().getMemberCode()) <= 0) {
                orderResponse.setResultCode(3);
            }
        } else {
            if (!messageType.equals("SH")) {
                return new RowParser();
            }

            rowParser = new ShResponse();
            if (words != null) {
                rowParser.parse(lane, words);
            }
        }

        return rowParser;
    }

    /**
     * Synchronized, so messages from all lanes are handled one at a time. Every exception is
     * logged and dropped.
     */
    public synchronized void handleMessage(final ScheduleTypes.Lane lane, String message) {
        try {
            RowParser parser = this.parseMessage(lane, message);
            if (message.startsWith("SA")) {
                if ("Y".equals(parser.status)) {
                    UserSession.getInstance().loggedIn = true;
                    ConnectionManager.getInstance().setLoggedIn(true);
                } else if ("D".equals(parser.status) || "N".equals(parser.status) && ConnectionManager.getInstance().isLoginPending()) {
                    this.dispatchResponse(lane, parser);
                }
            }

            // An SA "Y" has just set loggedIn, so it is dispatched in this same call. While
            // suspended, only SR, SE, SW and SH get through.
            if ((UserSession.getInstance().loggedIn || parser.getResultCode() == 103) && (!ConnectionManager.getInstance().isSuspended() || message.startsWith("SR") || message.startsWith("SE") || message.startsWith("SW") || message.startsWith("SH"))) {
                this.dispatchResponse(lane, parser);
            }
        } catch (Exception e) {
            DebugLog.error(e.toString());
        }

    }
}
