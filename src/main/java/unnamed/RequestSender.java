package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Item requests of the member to the auction web server.
 */
public final class RequestSender {
    /**
     * Asks for an exhibit at a price (commas allowed). Returns the server's answer, "SUCCESS" or a
     * message; a failed call returns its error text. The call runs off the calling thread, which
     * waits for it.
     */
    public static String requestItem(String exhibitNo, String price, String memo) {
        final String path = "/app/requestItem.do?memberId=" + AuctionStateManager.encode(AnalyticsTracker.getInstance().getMemberId())
                + "&exhibitNo=" + AuctionStateManager.encode(exhibitNo)
                + "&price=" + AuctionStateManager.encode(price.replace(",", "").trim())
                + "&memo=" + AuctionStateManager.encode(memo);
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return AuctionStateManager.httpGet(path).trim();
            }
        });
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Logger.error(cause.toString());
            return cause.getMessage() != null ? cause.getMessage() : cause.toString();
        }
    }
}
