/*
 * Drives the app from its launcher to the live auction in one Robolectric run and prints the text
 * of each screen it reaches. run opens the splash screen and uses follow to step the host until
 * the login web view is current. It then posts the member's login over plain HTTP and hands the
 * web view's client the attend URL, and follows again to MainActivity2. From there it sends lane A
 * operator commands, bids once, changes lane and prints the screen after each step. follow and
 * show share the shown field, so each newly current activity is printed once, and the servers are
 * stopped in a finally block whatever happens.
 */
import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybezo.AuctionLoginWebView;
import com.sybezo.MainActivity2;
import com.sybezo.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its launcher, against the stand-in servers, as a member uses it; prints what each
 * screen shows. Run it with the README's command (it is not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {
    /**
     * JUnit builds a new instance for each test method, so each run gets its own host with its own
     * servers and activity stack.
     */
    final AndroidHost host = new AndroidHost();
    /**
     * Last activity follow printed; it starts null, so the first current activity counts as a new
     * screen.
     */
    Activity shown;

    @Test
    public void run() throws Exception {
        // Sends the app's android.util.Log output to the console so it interleaves with the
        // printed screens.
        ShadowLog.stream = System.out;
        host.startServers();
        host.onOpen = activity -> System.out.println("-> " + activity.getClass().getSimpleName());
        try {
            host.open(SplashActivity.class, null);
            follow(AuctionLoginWebView.class);
            WebView page = ((AuctionLoginWebView) host.current()).webView;
            System.out.println("member m1001 logs in on " + page.getUrl());
            // The login goes straight to the web server and carries the web view's user agent
            // string, which ends with the device id.
            login(page.getSettings().getUserAgentString(), "m1001", "1234");
            WebViewClient client = shadowOf(page).getWebViewClient();
            // Calling the client as if the page navigated to the attend URL is what starts the
            // move toward MainActivity2.
            client.shouldOverrideUrlLoading(page, "http://127.0.0.1:18080/auct/auctAttend.do");
            follow(MainActivity2.class);
            MainActivity2 main = (MainActivity2) host.current();
            // A filled vehicle name means the first exhibit's data has reached the screen.
            host.until(() -> main.vehicleName.getText().length() > 0, 15000);
            show("vehicle on the block");
            System.out.println("operator: " + host.lanes.command("start A").trim());
            host.until(() -> main.bidButton2.isEnabled(), 10000);
            show("bidding open, bid button " + (main.bidButton2.isEnabled() ? "on" : "off"));
            String before = main.currentPriceText.getText().toString();
            main.doBid(null);
            // The price is captured before the bid, so a changed text means the lane server's
            // reply has been shown.
            host.until(() -> !before.equals(main.currentPriceText.getText().toString()), 10000);
            show("after the member's bid at " + before);
            System.out.println("operator: " + host.lanes.command("sold A").trim());
            // A condition that is never true makes until run the host for the whole 1.5 s, so lane
            // messages arrive before the screen is printed.
            host.until(() -> false, 1500);
            show("after the result");
            System.out.println("operator: " + host.lanes.command("next A").trim());
            host.until(() -> false, 1500);
            show("next vehicle");
            main.changeLane(null);
            host.until(() -> false, 1500);
            show("after changing lane");
        } finally {
            host.stopServers();
        }
    }

    void follow(Class<? extends Activity> target) throws Exception {
        // Gives up after 20 s with an AssertionError that names the screen it stayed on.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            host.step();
            if (host.current() != shown) {
                shown = host.current();
                // Lets a newly opened screen settle for 300 ms before its text is read.
                host.until(() -> false, 300);
                show("screen");
            }
            if (target.isInstance(host.current())) return;
            Thread.sleep(20);
        }
        throw new AssertionError("never reached " + target.getSimpleName() + "; stayed on " + host.current());
    }

    void show(String what) {
        System.out.println("== " + (host.current() == null ? "(none)" : host.current().getClass().getSimpleName()) + " (" + what + "): " + host.screenText());
    }

    static void login(String userAgent, String member, String password) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:18080/comn/selectLoginFormView.do").openConnection();
        post.setRequestMethod("POST");
        // Redirects are not followed, so the server's own status code stays visible; 303 means the
        // login was taken and anything else fails the run.
        post.setInstanceFollowRedirects(false);
        post.setRequestProperty("User-Agent", userAgent);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("memberId=" + member + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        if (post.getResponseCode() != 303) throw new AssertionError("login refused: " + post.getResponseCode());
    }
}
