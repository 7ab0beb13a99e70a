/*
 * Prompt that sends the user to the store page for this package and then ends the app. It blocks
 * screen capture, ignores the back key and registers as AppManager's current activity. The cross
 * button clears isFinishing and isTerminated and closes only this window.
 */
package com.sybezo;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.sybezo.ref.AppManager;

import java.util.List;

import unnamed.Logger;

public class MoveAppStoreWindow extends BaseActivity {

    public MoveAppStoreWindow() {
    }

    /**
     * Back is ignored, so the user must pick a button.
     */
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

        setContentView(R.layout.moveappstore_window);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appList = activityManager.getRunningTasks(1);

        ActivityManager.RunningTaskInfo appInfo = appList.get(0);
        // Drops the leading dot, e.g. ".MoveAppStoreWindow" becomes "MoveAppStoreWindow".
        String className = appInfo.topActivity.getShortClassName().substring(1);

        ImageView xButton = (ImageView) findViewById(R.id.xbutton);
        Button yButton = (Button) findViewById(R.id.ybutton);

        AppManager.getInstance().setCurrentActivity(this);
    }

    /**
     * Passing 0,0 turns off the transition animation when this window leaves the screen.
     */
    @Override public void onPause() {
        super.onPause();
        overridePendingTransition(0,0);
    }

    public void yesbutton(View v) {
        // startActivity throws ActivityNotFoundException if no app handles the market: scheme;
        // then the window stays and the app goes on running.
        Intent goMarket = new Intent(Intent.ACTION_VIEW);
        goMarket.addCategory(Intent.CATEGORY_DEFAULT);
        // The market: URI names the package com.sybezo as the store details page to open.
        goMarket.setData(Uri.parse("market://details?id=com.sybezo"));
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Logger.error(e.toString());
            return;
        }
        // The store intent is sent first. finishAffinity then closes this task's activities, the
        // lanes are closed, and System.exit(0) ends the process.
        finishAffinity();
        AppManager.getInstance().closeAllLanes();
        // runFinalization asks the runtime to run pending finalizers before exit(0) stops the
        // process with status 0.
        System.runFinalization();
        System.exit(0);
    }
}
