package unnamed;

/**
 * What a screen hears from the lanes. BaseActivity's handler calls one method per result code on
 * the main thread; a screen overrides the ones it needs.
 */
public interface MessageListener {
    /** 1: a lane link was lost. */
    void onDisconnected(LaneEvent event);
    /** 2: a reply that is not for this member or this item. */
    void onNone(LaneEvent event);
    /** 3: the member is logged in elsewhere (SD). */
    void onDuplicateLogin(LaneEvent event);
    /** 4: a lane is waiting (SW). */
    void onIdle(LaneEvent event);
    /** 100: lane status (SS, SH). */
    void onAuctionStateChanged(LaneEvent event);
    /** 101: login refused (SA other than Y). */
    void onAuctionEnded(LaneEvent event);
    /** 102: bidding opened (ST). */
    void onLaneStart(LaneEvent event);
    /** 103: login accepted (SA Y). */
    void onLaneReset(LaneEvent event);
    /** 104: price and signal (SR). */
    void onSlotChanged(LaneEvent event);
    /** 105: result of a vehicle (SU). */
    void onLaneUpdate(LaneEvent event);
    /** 106: competition on an item (SN). */
    void onStatusChanged(LaneEvent event);
    /** 107: a new vehicle on the block (SM). */
    void onItemChanged(LaneEvent event);
    /** 108: a new bid price (SP). */
    void onPriceChanged(LaneEvent event);
    /** 109: the server closed this member's session (SE). */
    void onServerClosed(LaneEvent event);
    /** A lane's server link closed. */
    void onLaneClosed(String lane);
}
