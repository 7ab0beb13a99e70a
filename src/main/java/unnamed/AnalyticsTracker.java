package unnamed;

/**
 * The member's session on this device: who is logged in on the web, the device id, and the flags
 * that the lanes and the bid button read.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public String memberId = "";
    public String memberCode = "";
    public String deviceId = "";
    public String userAgent = "";
    public String itemCode = "";
    public String itemFlag = "";
    public String trackingId = "";
    /** Set when a lane accepts the login. */
    public boolean loggedIn = false;
    /** Set while the item on the watched lane is open for bids. */
    public boolean enabled = false;
    /** Set by the web login check for a member who may not bid. */
    public boolean bidBlocked = false;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public boolean isBidBlocked() {
        return bidBlocked;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void track(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemFlag(String itemFlag) {
        this.itemFlag = itemFlag;
    }
}
