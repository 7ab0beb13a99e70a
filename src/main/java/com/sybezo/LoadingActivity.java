/*
 * Drives a one-way progress sequence from onResume: while resumed, the activity is both the
 * message listener and AppManager's current activity, and onPause undoes both. onResume stops
 * early with a message if LaneMessenger reports no connection or the tracker's user agent is
 * empty. Otherwise it loads the default auction data on a worker thread, and the outcome decides
 * which progress steps are posted back to the main thread. Disconnect and duplicate-login events
 * reach it through BaseActivity's handler and raise a dialog only for the current event.
 */
package com.sybezo;

import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.sybezo.ref.AppManager;

import unnamed.AnalyticsTracker;
import unnamed.AuctionStateManager;
import unnamed.DeviceUtils;
import unnamed.LaneEvent;
import unnamed.LaneMessenger;
import unnamed.Logger;
import unnamed.MessageListener;
import unnamed.ProgressAnimation;

/*
 * The 'LoadingActivity' shows the loading progress while it checks the storage permissions,
 * the network connection and loads the default auction information.
 */
public class LoadingActivity extends BaseActivity implements MessageListener {

    public TextView processMessageView;
    public ProgressBar progressBar;
    /**
     * Value the last updateProgress call aimed at, from 0 to 100; each new animation starts from
     * here.
     */
    public int currentProgress;

    public LoadingActivity() {
        this.currentProgress = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);

        Runtime.getRuntime().gc();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        processMessageView = (TextView) findViewById(R.id.processMessage);
        progressBar.setMax(100);

        // Permissions are only checked and requested here; loading still runs in onResume whatever
        // the answer.
        if (!hasPermissions(STORAGE_PERMISSIONS)) {
            requestPermissions();
        }

    }

    @Override
    public void onPause() {
        // Unregisters from AppManager if still current and drops messageListener, so the handler
        // stops routing events here while paused.
        clearCurrentActivity(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the network check so events are routed here even when loading stops early.
        this.messageListener = this;
        AppManager.getInstance().setCurrentActivity(this);

        if (!LaneMessenger.getInstance().isConnected()) {
            processMessageView.setText("네트워크에 연결되어 있지 않습니다");
            return;
        }

        final String deviceUserAgent = DeviceUtils.getDeviceUserAgent(this);
        AnalyticsTracker.getInstance().setUserAgent(deviceUserAgent);
        final String userAgent = AnalyticsTracker.getInstance().getUserAgent();
        // An empty user agent ends the run at 20 percent, and the later steps are never shown.
        if ("".equals(userAgent)) {
            updateProgress(20, "Auction Internet Address Fetching Exception ...(호스트 검색 실패.)");
            return;
        }
        // Each step starts a new one-second animation from the previous value. Steps 40 and 60 run
        // back to back; the default information then loads on a worker thread, and the steps after
        // it run back on the main thread, so only the last message of each run stays visible.
        updateProgress(40, "RAM Check... (메모리 가능용량 체크.)");
        updateProgress(60, "Start to get the Auction Information ...");
        new Thread() {
            @Override
            public void run() {
                try {
                    AuctionStateManager.getInstance().loadDefaultInfo();
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateProgress(62, "Auction Default Information Load Failed ... (경매서버 다운 또는 인터넷 연결 필요.)");
                        }
                    });
                    Logger.error(e.toString());
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading returned without throwing but left nothing loaded, which gets
                        // its own message at 65.
                        if (!AuctionStateManager.getInstance().isLoaded()) {
                            updateProgress(65, "Auction Default Information Load Failed ... (경매 기본 정보가 존재하지 않습니다.)");
                            return;
                        }
                        updateProgress(75, "Ready for ControlConnector ...");
                        updateProgress(85, "Successfully System Ready  ....");
                        updateProgress(100, "Successfully System Ready  ....");
                    }
                });
            }
        }.start();
    }

    public void requestPermissions() {
        String[] permissions = STORAGE_PERMISSIONS;
        // When a rationale is due, nothing is requested, so no permission dialog appears on this
        // path.
        if (shouldShowPermissionRationale(permissions)) {
            // Do nothing;
        } else {
            // Request the permissions
            ActivityCompat.requestPermissions(this, permissions, 1025);
        }
    }

    public final void updateProgress(int progress, String message) {
        processMessageView.setText(message);
        // Example: with currentProgress 40, updateProgress(60, ...) animates 40 to 60 over 1000
        // ms. currentProgress is updated at once, not when the animation ends, so a call made
        // mid-animation starts from the new target.
        final Animation animation = new ProgressAnimation(progressBar, currentProgress, progress);
        animation.setDuration(1000);
        progressBar.startAnimation(animation);
        currentProgress = progress;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDisconnected(LaneEvent evt) {
        // Only events flagged as current raise the dialog; statusType 1 is passed through to
        // MessageDialog.
        if (evt.isCurrent()) {
            showMessageResource(R.string.message_disconnect, 1);
        }
    }

    @Override
    public void onDuplicateLogin(LaneEvent evt) {
        if (evt.isCurrent()) {
            showMessageResource(R.string.message_duplicated_login, 1);
        }
    }

}
