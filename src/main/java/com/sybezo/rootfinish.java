/*
 * Confirmation screen for closing the app: yes calls AppManager.finishApp and closes the screen,
 * while no and the cross both clear AppManager.isFinishing and just close it. onPause turns off
 * the transition animation.
 */
package com.sybezo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sybezo.ref.AppManager;

public class rootfinish extends BaseActivity {
    public void crossbutton(View v){
        // Clearing isFinishing keeps WaitingActivity2 from finishing itself when it resumes after
        // this screen closes.
        AppManager.getInstance().isFinishing = false;
        finish();
    }
    public void nobutton(View v){
        AppManager.getInstance().isFinishing = false;
        finish();
    }
    public void yesbutton(View v){
        AppManager.getInstance().finishApp();
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rootfinish);
        ActivityManager manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        // substring(1) drops the first character of the top activity's short class name, e.g.
        // ".rootfinish" becomes "rootfinish".
        ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
        ComponentName componentName = info.topActivity;
        String shortClassName = componentName.getShortClassName().substring(1);
        ImageView xbutton = (ImageView) findViewById(R.id.xbutton);

        Button nobutton = (Button) findViewById(R.id.nbutton);
        Button yesbutton = (Button) findViewById(R.id.ybutton);



    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Zero animation ids remove the transition when this screen goes away.
        overridePendingTransition(0,0);
    }

}
