package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybezo.AuctionLoginWebView;
import com.sybezo.SplashWatingActivity;
import com.sybezo.auction_simul;
import com.sybezo.ref.AppManager;

/**
 * Keeps the auction pages in the login view and hands the pages' app links over to the app's
 * screens: live auction entry, practice auction, and capture and share. Any other link loads in
 * the WebView.
 */
public class CustomWebViewClient extends WebViewClient {
    public static final String LIVE_AUCTION_PATH = "/auct/auctAttend.do";
    public static final String PRACTICE_AUCTION_PATH = "/auct/auctSimul.do";
    public static final String CAPTURE_SHARE_PATH = "/comn/captureShare.do";
    public static final String MAIN_PAGE_PATH = "/main/selectMainView.do";

    private final AuctionLoginWebView activity;

    public CustomWebViewClient(AuctionLoginWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String path = Uri.parse(url).getPath();
        if (LIVE_AUCTION_PATH.equals(path)) {
            activity.startActivity(new Intent(activity, SplashWatingActivity.class));
        } else if (PRACTICE_AUCTION_PATH.equals(path)) {
            activity.startActivity(new Intent(activity, auction_simul.class));
        } else if (CAPTURE_SHARE_PATH.equals(path)) {
            activity.requestStoragePermission(activity);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // On the login and main pages back arms the two-press exit instead of walking the history.
        String path = Uri.parse(url).getPath();
        AppManager.isPaused = url.equals(activity.loginUrl) || MAIN_PAGE_PATH.equals(path);
    }
}
