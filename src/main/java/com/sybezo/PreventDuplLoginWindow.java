/*
 * Window for a duplicate login that blocks screen capture, ignores the back key and registers as
 * AppManager's current activity. The cross button clears isFinishing and isTerminated and closes
 * only this window. The yes button marks a forced stop and hands shutdown to
 * AppManager.forceClose.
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

public class PreventDuplLoginWindow extends BaseActivity {

    public PreventDuplLoginWindow() {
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

        setContentView(R.layout.preventdupllogin_window);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appList = activityManager.getRunningTasks(1);

        ActivityManager.RunningTaskInfo appInfo = appList.get(0);
        String className = appInfo.topActivity.getShortClassName().substring(1);

        ImageView xButton = (ImageView) findViewById(R.id.xbutton);
        Button yButton = (Button) findViewById(R.id.ybutton);

        AppManager.getInstance().setCurrentActivity(this);
    }

    /**
     * Zero enter and exit animations make this window vanish without a transition.
     */
    @Override public void onPause() {
        super.onPause();
        overridePendingTransition(0,0);

    }

    public void yesbutton(View v) {
        // Set before forceClose so the flag is already true while that call runs.
        AppManager.getInstance().isForcedStop = true;
        AppManager.getInstance().forceClose();
    }
}
