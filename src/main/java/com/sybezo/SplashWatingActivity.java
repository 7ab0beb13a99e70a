/*
 * A waiting screen that registers itself as the message listener and current activity on each
 * resume, then either loads settings and checks web login before connecting LaneMessenger, or (for
 * user agent "C") waits on a worker thread for LaneMessenger to become active before loading
 * settings and checking login on the main thread. Auction state events for A_LANE then move it to
 * the screen for the current stage. The navigated field records whether it left by navigation, and
 * onDestroy closes all lanes only when it did not. A shared AppManager finishing flag, set before
 * a close or duplicate-login window opens, makes the next resume finish this screen.
 */
package com.sybezo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sybezo.ref.AppManager;

import unnamed.AnalyticsTracker;
import unnamed.AuctionStateManager;
import unnamed.Constants;
import unnamed.DeviceUtils;
import com.bumptech.glide.Glide;
import unnamed.LaneEvent;
import unnamed.MessageListener;
import unnamed.LaneMessenger;
import unnamed.Logger;
import androidx.core.app.ActivityCompat;
import unnamed.RowParser;

public class SplashWatingActivity extends BaseActivity implements MessageListener {
    /**
     * Built with the activity on the main thread, so runnables posted from the wait thread run on
     * the main thread.
     */
    public final Handler handler = new Handler();
    // start Activity 중에 네비게이션이 실행되었는지 여부
    public boolean navigated = false;
    // The "C" path's wait for LaneMessenger; one at a time
    public Thread waitThread;

    @Override
    public void doClose(View view) {
        super.doClose(view);
    }

    @Override
    public void onDisconnected(LaneEvent lane) {
        LaneMessenger connection = (LaneMessenger) lane.getSource();

        // Only an event for the current lane shows the disconnect message; events for other lanes
        // are ignored here.
        if (lane.isCurrent()) {
            showMessageResource(R.string.message_disconnect, 1);
        }
    }

    /**
     * Requests the storage permissions with request code 1025, but only when
     * shouldShowPermissionRationale reports false; otherwise this method requests nothing.
     */
    public void requestPermissions() {
        final String[] permissions = BaseActivity.STORAGE_PERMISSIONS;
        if (!shouldShowPermissionRationale(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1025);
        }
    }

    @Override
    public void onLaneReset(LaneEvent lane) {
        // Navigation happens only for a logged-in tracker, and navigated is set first so that
        // onDestroy keeps the lanes open.
        if (AnalyticsTracker.getInstance().loggedIn) {
            this.navigated = true;
            navigateToActivity(MainActivity2.class);
        }
    }

    //onCreate 함수 부분
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading_splash);

        ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        String cs = activityManager.getRunningTasks(1).get(0).topActivity.getShortClassName().substring(1);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);    //캡쳐방지설정

        ConstraintLayout watingLayout = (ConstraintLayout) findViewById(R.id.watiinglayout);
        ImageView splashLogo = (ImageView) findViewById(R.id.IntroImagelogo);
        ImageView progressImage = (ImageView) findViewById(R.id.progressbarimage);
        // Glide loads the raw loading resource into the progress image on its own, so onCreate
        // does not wait for it.
        Glide.with(this).load(R.raw.loading).into(progressImage);
        // With permitAll, no StrictMode thread check fires for work done on the main thread,
        // including the settings and login steps in onResume and in the posted runnable.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Permissions are requested only when at least one storage permission is not yet held.
        if (!hasPermissions(BaseActivity.STORAGE_PERMISSIONS))
            requestPermissions();
    }

    @Override
    public void onDestroy() {
        // A screen that closes without navigating closes all lanes; one that navigated leaves them
        // open for the next screen.
        if (! this.navigated) {
            AppManager.getInstance().closeAllLanes();
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {
        // The current-activity entry is cleared before the superclass pause runs.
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

        // navigate
        this.navigated = false;

        // host activity for message listener
        this.messageListener = this;

        // instance store
        AppManager.getInstance().setCurrentActivity(this);

        // The finishing flag is set by onAuctionEnded or splashclose. The next resume finishes
        // this screen and clears the flag, so it acts only once.
        if (AppManager.getInstance().isFinishing) {
            // 종료시
            this.finish();
            // 종료상태 초기화
            AppManager.getInstance().isFinishing = false;
        }
        else if (! "C".equals(Constants.userAgent)){
            // The non-"C" path reads the device id first; an empty id skips settings, login and
            // connect, so the screen just waits.
            AnalyticsTracker.getInstance().setDeviceId(DeviceUtils.readDeviceId());

            if (!"".equals(AnalyticsTracker.getInstance().getDeviceId())) {
                try {
                    AuctionStateManager.getInstance().loadSettings();
                }
                catch (Exception e) {
                    // A loadSettings failure is logged and onResume returns without resetting
                    // state or connecting.
                    Logger.error(e.toString());
                    return;
                }
                // web login check
                if (! AuctionStateManager.getInstance().checkWebLogin()) {
                    // A failed web login check ends onResume here, with no state reset or connect.
                    return;
                }

                // State is reset before A_LANE is chosen and the messenger connects, so the
                // connection starts from cleared state.
                AppManager.getInstance().resetState();
                AuctionStateManager.getInstance().setLane(Constants.Lane.A_LANE);
                LaneMessenger.getInstance().connect();
            }
        }
        else if (waitThread == null || !waitThread.isAlive()) {
            // The "C" path waits on a worker thread, polling once a second until LaneMessenger is
            // active. It then hands off through the handler so that settings and the login check
            // run on the main thread. A resume while it still waits starts no second one.
            waitThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // LaneMessenger 가 활성화 될때까지 기다린다.
                        while (! LaneMessenger.getInstance().isActive()) {
                            Thread.sleep(1000);
                        }
                    }
                    catch (Exception e) {
                        // An interrupt or any other exception ends the wait early; the handoff
                        // below is still posted.
                        Logger.error(e.toString());
                    }

                    // Unlike the non-"C" path, the posted runnable ignores checkWebLogin's result
                    // and neither resets state nor connects.
                    handler.post(new Runnable() {
                        // 스레드 안의 UI를 접근하기 위해
                        // 핸들러를 도입합니다.
                        @Override
                        public void run()
                        {
                            // UDID 세팅
                            AnalyticsTracker.getInstance().setDeviceId(DeviceUtils.readDeviceId());
                            if (!"".equals(AnalyticsTracker.getInstance().getDeviceId())) {
                                try {
                                    AuctionStateManager.getInstance().loadSettings();
                                }
                                catch (Exception e) {
                                    Logger.error(e.toString());
                                    return;
                                }
                                // web login check
                                AuctionStateManager.getInstance().checkWebLogin();
                            }
                        }
                    });
                }
            };
            waitThread.start();
        }
    }


    @Override
    public void onAuctionEnded(LaneEvent lane) {
        // The flag is set before SplashDuplLoginWindow opens, so when this screen next resumes it
        // finishes itself.
        AppManager.getInstance().isFinishing = true;
        startActivity(new Intent(this, SplashDuplLoginWindow.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    public void splashclose(View view) {
        // Same flag as onAuctionEnded; when this screen resumes after CloseWindow it finishes.
        AppManager.getInstance().isFinishing = true;
        startActivity(new Intent(this, CloseWindow.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }


    @Override
    public void onDuplicateLogin(LaneEvent lane) {
        // Only the current lane's duplicate-login event shows the message.
        if (lane.isCurrent()) {
            showMessageResource(R.string.message_duplicated_login, 1);
        }
    }

    @Override
    public void onAuctionStateChanged(LaneEvent lane) {
        // The event source is cast to RowParser; any other source type throws ClassCastException.
        RowParser rowParser = (RowParser) lane.getSource();

        // Only A_LANE status drives navigation. ING opens MainActivity2, END the auction's end
        // view, and BEFORE opens WaitingActivity2. Any other stage leaves this screen in place with
        // navigated still false.
        if (rowParser.laneName.equals("A_LANE")) {
            Class activityClass = null;
            if (AuctionStateManager.getInstance().getStage() == Constants.Stage.ING) {
                activityClass = MainActivity2.class;
            } else if (AuctionStateManager.getInstance().getStage() == Constants.Stage.BEFORE) {
                activityClass = WaitingActivity2.class;
            } else if (AuctionStateManager.getInstance().getStage() == Constants.Stage.END) {
                // END sets navigated before navigating and returns, skipping the shared step
                // below; e.g. stage BEFORE reaches that step and opens WaitingActivity2, with
                // navigated set only after the navigation call.
                this.navigated = true;
                navigateToActivity(ActivityAuctionEndView.class);
                return;
            }

            if (activityClass != null) {
                navigateToActivity(activityClass);

                this.navigated = true;
            }
        }
    }
}
