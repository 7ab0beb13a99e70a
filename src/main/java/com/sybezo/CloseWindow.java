/*
 * Confirmation window that loads the close layout with screen capture blocked, registers itself as
 * AppManager's current activity, and answers its three buttons. The cross and no buttons clear the
 * shared isFinishing and isTerminated flags and finish only this window. The yes button sets
 * isLaunchedFlag and asks AppManager to close all lanes.
 */
package com.sybezo;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybezo.ref.AppManager;

import java.util.List;

public class CloseWindow extends BaseActivity {

	public TextView messageText;

	public CloseWindow() {
	}

	public void crossbutton(View v) {
        AppManager.getInstance().isFinishing = false;
        AppManager.getInstance().isTerminated = false;
		finish();
	}
	
	public void nobutton(View v){
        AppManager.getInstance().isFinishing = false;
        AppManager.getInstance().isTerminated = false;
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.close_window);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE) ;
		List<ActivityManager.RunningTaskInfo> appList = activityManager.getRunningTasks(1);

		ActivityManager.RunningTaskInfo appInfo = appList.get(0);
		// Drops the first character of the top activity's short class name, e.g. ".CloseWindow"
		// becomes "CloseWindow".
		String className = appInfo.topActivity.getShortClassName().substring(1);

		ImageView xButton = (ImageView) findViewById(R.id.xbutton);
		Button nButton = (Button) findViewById(R.id.nbutton);
		Button yButton = (Button) findViewById(R.id.ybutton);

        messageText = (TextView) findViewById(R.id.ment1);
        // isTerminated is read here before crossbutton or nobutton can reset it, so the
        // replacement text follows the flag as it stood when the window opened.
        if(AppManager.getInstance().isTerminated){
			messageText.setText("모의경매를");
		}

		AppManager.getInstance().setCurrentActivity(this);
	}

    @Override public void onPause() {
        super.onPause();
        overridePendingTransition(0,0);
    }

	public void yesbutton(View v){
        AppManager.getInstance().isLaunchedFlag = true;
		AppManager.getInstance().closeAllLanes();
	}
}
