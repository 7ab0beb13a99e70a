/*
 * Window opened by BaseActivity.openDisconnectLaneScreen with no animation; it has its own layout
 * and, on yes, calls AppManager.closeAllLanes instead of finishApp. It blocks screen capture,
 * ignores back and registers as current activity, and its cross button clears isFinishing and
 * isTerminated before finishing only itself.
 */
package com.sybezo;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.sybezo.ref.AppManager;

import java.util.List;

public class DisconnectServerWindow_ALane extends BaseActivity {

    public DisconnectServerWindow_ALane() {
    }

    @Override
    public void onBackPressed() {
    }

    public void crossbutton(View v) {
        AppManager.getInstance().isFinishing = false;
        AppManager.getInstance().isTerminated = false;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.disconnect_server_window_alane);

        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appList = activityManager.getRunningTasks(1);

        ActivityManager.RunningTaskInfo appInfo = appList.get(0);
        String className = appInfo.topActivity.getShortClassName().substring(1);

        ImageView xButton = (ImageView) findViewById(R.id.xbutton);
        Button yButton = (Button) findViewById(R.id.ybutton);

        AppManager.getInstance().setCurrentActivity(this);
    }

    @Override public void onPause() {
        super.onPause();
        overridePendingTransition(0,0);
    }

    public void yesbutton(View v) {
        AppManager.getInstance().closeAllLanes();
    }
}
