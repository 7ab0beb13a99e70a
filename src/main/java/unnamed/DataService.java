package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Vector;

/**
 * Loads the member's successful bids from the auction web server, eight a page, with the totals
 * TOTAL_SUCCESS_CNT and TOTAL_SUCCESS_AMT that come in the same reply.
 */
public class DataService {

    // Totals of the last load; read on the UI thread, so no request is made for them
    static volatile HashMap<String, Object> summary = new HashMap<>();

    // Rows from and to are 1-based and inclusive; call it off the main thread
    public static Vector<Object> getSuccessItems(String keyword, int from, int to) {
        Vector<Object> rows = new Vector<>();
        try {
            JSONObject reply = new JSONObject(AuctionStateManager.httpGet("/app/successList.do?memberId="
                    + ListRepository.memberId() + "&keyword=" + AuctionStateManager.encode(keyword)
                    + "&from=" + from + "&to=" + to));
            HashMap<String, Object> totals = new HashMap<>();
            totals.put("TOTAL_SUCCESS_CNT", reply.get("TOTAL_SUCCESS_CNT"));
            totals.put("TOTAL_SUCCESS_AMT", reply.get("TOTAL_SUCCESS_AMT"));
            summary = totals;
            rows.addAll(ListRepository.parseRows(reply.getJSONArray("rows")));
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return rows;
    }

    public static HashMap<String, Object> getSuccessSummary() {
        return summary;
    }
}
