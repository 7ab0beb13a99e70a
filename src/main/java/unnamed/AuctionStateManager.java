package unnamed;

import com.sybezo.model.AuctionItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The auction as the app knows it: the lane being watched, the stage and phase of each lane, the
 * figures of the day and the schedule of exhibits, read from the lane replies and the web server.
 */
public class AuctionStateManager {
    private static AuctionStateManager instance;

    /** The lane being watched. */
    public static Constants.Lane currentLane = Constants.Lane.A_LANE;
    public static int laneCount;
    public static int laneMode;
    public static String auctionDate = "";
    public static int auctionCount;
    public static int totalExhibitCount;
    public static int laneAExhibitCount;
    public static int laneBExhibitCount;
    public static int laneCExhibitCount;
    public static int laneDExhibitCount;
    /** The last price a lane reported. */
    public static int currentPrice;

    /** Item phase of the watched lane, and of the other lanes. */
    public Constants.Phase phase = Constants.Phase.BEFORE;
    public Constants.Phase lanePhase = Constants.Phase.BEFORE;
    /** Stage of the watched lane, and of the other lanes. */
    public Constants.Stage stage = Constants.Stage.BEFORE;
    public Constants.Stage otherStage = Constants.Stage.BEFORE;

    public int currentItem;
    public int scheduleNo;
    public int currentStatus;
    public int laneStatus;
    public String currentEntryCode = "";
    public int currentEntryIndex;
    public String entryCode = "";
    public int entryIndex;
    public String roundCode = "";
    public String exhibitNoA = "", exhibitNoB = "", exhibitNoC = "", exhibitNoD = "";
    public String priceA = "0", priceB = "0", priceC = "0", priceD = "0";

    public final List<AuctionItem> items = new ArrayList<>();
    public boolean loaded = false;

    public static synchronized AuctionStateManager getInstance() {
        if (instance == null) {
            instance = new AuctionStateManager();
        }
        return instance;
    }

    public static String getWebUrl(String pathAndQuery) {
        return "http://" + Constants.Lane.A_LANE.getProxyIp() + ":" + Constants.Lane.A_LANE.getProxyPort() + pathAndQuery;
    }

    public static String getImageUrl(String exhibitNo) {
        return currentLane.carImagePath + exhibitNo + ".png";
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GETs a page of the auction web server and returns its body; an answer other than 200 throws.
     */
    public static String httpGet(String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getWebUrl(pathAndQuery)).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + pathAndQuery);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    body.write(buffer, 0, read);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public Constants.Stage getStage() {
        return stage;
    }

    public Constants.Stage getOtherLaneStage() {
        return otherStage;
    }

    public void setLaneStage(Constants.Stage stage) {
        this.stage = stage;
    }

    public void setOtherLaneStage(Constants.Stage stage) {
        this.otherStage = stage;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public void setRoundCode(String roundCode) {
        this.roundCode = roundCode;
    }

    public void setLane(Constants.Lane lane) {
        currentLane = lane;
    }

    /**
     * The lists search the auction day unless the member types a word.
     */
    public String getDefaultKeyword() {
        return auctionDate;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public synchronized AuctionItem getItem(int index) throws ScheduleException {
        if (index < 0 || index >= items.size()) {
            throw new ScheduleException("No scheduled item " + index + " of " + items.size());
        }
        return items.get(index);
    }

    /**
     * The item on the block takes the new bid price.
     */
    public synchronized void setBidPrice(int price) {
        currentPrice = price;
        if (!items.isEmpty()) {
            items.get(0).bidPrice = price;
        }
    }

    /**
     * Forgets the schedule and the lanes' state; the day's figures stay.
     */
    public synchronized void clear() {
        clearLane();
        exhibitNoA = exhibitNoB = exhibitNoC = exhibitNoD = "";
        priceA = priceB = priceC = priceD = "0";
    }

    /**
     * Forgets the watched lane's schedule and state; the lane list's rows stay (a lane move).
     */
    public synchronized void clearLane() {
        items.clear();
        phase = Constants.Phase.BEFORE;
        lanePhase = Constants.Phase.BEFORE;
        stage = Constants.Stage.BEFORE;
        otherStage = Constants.Stage.BEFORE;
        currentItem = 0;
        scheduleNo = 0;
    }

    /**
     * The device's settings on the web server, then the day's auction; an unknown device throws.
     */
    public void loadSettings() throws Exception {
        JSONObject settings = new JSONObject(httpGet("/app/settings.do?deviceId=" + encode(AnalyticsTracker.getInstance().getDeviceId())));
        if (!"0000".equals(settings.optString("rst_code"))) {
            throw new ScheduleException(settings.optString("rst_msg", "unknown device"));
        }
        laneCount = settings.optInt("laneCount", laneCount);
        laneMode = settings.optInt("laneMode", laneMode);
        loadDefaultInfo();
    }

    /**
     * Asks the web server who has logged in on this device's web view; true when a member has.
     */
    public boolean checkWebLogin() {
        try {
            JSONObject login = new JSONObject(httpGet("/app/checkLogin.do?deviceId=" + encode(AnalyticsTracker.getInstance().getDeviceId())));
            if (!"0000".equals(login.optString("rst_code"))) {
                return false;
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.memberId = login.getString("memberId");
            tracker.memberCode = login.optString("memberCode");
            tracker.bidBlocked = "Y".equals(login.optString("bidBlocked"));
            return true;
        } catch (Exception e) {
            Logger.error(e.toString());
            return false;
        }
    }

    /**
     * The day's auction: date, number, lane mode and exhibits per lane.
     */
    public void loadDefaultInfo() {
        try {
            JSONObject info = new JSONObject(httpGet("/app/defaultInfo.do"));
            auctionDate = info.getString("auctionDate");
            auctionCount = info.getInt("auctionCount");
            laneCount = info.getInt("laneCount");
            laneMode = info.getInt("laneMode");
            laneAExhibitCount = info.getInt("laneA");
            laneBExhibitCount = info.getInt("laneB");
            laneCExhibitCount = info.getInt("laneC");
            laneDExhibitCount = info.getInt("laneD");
            totalExhibitCount = laneAExhibitCount + laneBExhibitCount + laneCExhibitCount + laneDExhibitCount;
            loaded = true;
        } catch (Exception e) {
            Logger.error(e.toString());
            loaded = false;
        }
    }

    /**
     * Reads the lane's schedule from the item the reply names: the item on the block, at the
     * reply's price, and the next.
     */
    public void applyUpdate(Constants.Lane lane, BaseParser reply) throws ScheduleException {
        try {
            List<AuctionItem> loadedItems = readSchedule(lane, String.valueOf(reply.itemNumber));
            // a reply that carries the lane's price puts it on the item on the block
            if (reply.price > 0 && !loadedItems.isEmpty()) {
                loadedItems.get(0).bidPrice = reply.price;
            }
            synchronized (this) {
                items.clear();
                items.addAll(loadedItems);
            }
        } catch (Exception e) {
            throw new ScheduleException("Schedule of " + lane + " not read: " + e);
        }
    }

    /**
     * The lane's schedule from the exhibit numbered itemNumber: that exhibit and the next; a lane
     * without that exhibit throws.
     */
    public static List<AuctionItem> readSchedule(Constants.Lane lane, String itemNumber) throws Exception {
        JSONObject schedule = new JSONObject(httpGet("/app/schedule.do?lane=" + lane.getCode() + "&itemNumber=" + itemNumber));
        String auctionNo = schedule.optString("auctionNo");
        JSONArray rows = schedule.getJSONArray("items");
        List<AuctionItem> loadedItems = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            HashMap<String, ArrayList<HashMap>> data = new HashMap<>();
            data.put("EXHIINFO", toMaps(row.getJSONArray("EXHIINFO")));
            data.put("INSPLOC", toMaps(row.getJSONArray("INSPLOC")));
            AuctionItem item = new AuctionItem();
            item.bind(auctionNo, row.getInt("SEQ"), data);
            loadedItems.add(item);
        }
        return loadedItems;
    }

    /**
     * An exhibit picked in a list, as the schedule of the lane that has it gives it; null when no
     * lane's schedule has it (an exhibit of an earlier day).
     */
    public static AuctionItem findItem(String exhibitNo) {
        for (Constants.Lane lane : new Constants.Lane[] {Constants.Lane.A_LANE, Constants.Lane.B_LANE, Constants.Lane.C_LANE, Constants.Lane.D_LANE}) {
            try {
                List<AuctionItem> schedule = readSchedule(lane, exhibitNo);
                if (!schedule.isEmpty()) return schedule.get(0);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
        return null;
    }

    private static ArrayList<HashMap> toMaps(JSONArray rows) throws Exception {
        ArrayList<HashMap> maps = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            HashMap<String, Object> map = new HashMap<>();
            for (java.util.Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, row.get(key));
            }
            maps.add(map);
        }
        return maps;
    }
}
