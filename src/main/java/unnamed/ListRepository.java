package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Vector;

/**
 * Loads the member's list rows from the auction web server. Rows from and to are 1-based and
 * inclusive (the fragments ask nine a page); each row is a Vector of strings. Call it off the main
 * thread.
 */
public class ListRepository {

    public static Vector<Object> fetchRequests(String keyword, int from, int to) {
        return fetch("request", keyword, from, to);
    }

    public static Vector<Object> fetchRequestItems(int from, int to) {
        return fetch("requestItems", null, from, to);
    }

    public static Vector<Object> fetchSearches(String keyword, int from, int to) {
        return fetch("searches", keyword, from, to);
    }

    // A failed load is logged and gives no rows
    static Vector<Object> fetch(String kind, String keyword, int from, int to) {
        Vector<Object> rows = new Vector<>();
        try {
            String path = "/app/requestList.do?kind=" + kind + "&memberId=" + memberId()
                    + (keyword == null ? "" : "&keyword=" + AuctionStateManager.encode(keyword))
                    + "&from=" + from + "&to=" + to;
            rows.addAll(parseRows(new JSONObject(AuctionStateManager.httpGet(path)).getJSONArray("rows")));
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return rows;
    }

    // The logged-in member, URL-encoded
    static String memberId() {
        return AuctionStateManager.encode(AnalyticsTracker.getInstance().getMemberId());
    }

    // [["1001","Sonata","2015","1500"],..] -> Vector of Vectors of strings
    static Vector<Object> parseRows(JSONArray array) throws JSONException {
        Vector<Object> rows = new Vector<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray cells = array.getJSONArray(i);
            Vector<Object> row = new Vector<>();
            for (int j = 0; j < cells.length(); j++) {
                row.add(cells.getString(j));
            }
            rows.add(row);
        }
        return rows;
    }
}
