/*
 * Asks whether to change lanes and, on yes, forwards the choice to the lane screen before closing
 * itself; the cross and no buttons just finish. It registers as AppManager's current activity in
 * onCreate and turns off the exit animation in onPause.
 */
package com.sybezo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sybezo.ref.AppManager;

import unnamed.Constants;

public class Lanechange extends BaseActivity {

    static {
        Constants.Lane defaultLane = Constants.Lane.A_LANE;
    }

    public void crossbutton(View v) {
        finish();
    }

    public void nobutton(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lane_chage);

        ImageView xButton = (ImageView) findViewById(R.id.xbutton);
        Button nButton = (Button) findViewById(R.id.nbutton);
        Button yButton = (Button) findViewById(R.id.ybutton);
        Button changeLaneButton = (Button) findViewById(R.id.changeLaneButton);

        AppManager.getInstance().setCurrentActivity(this);
    }

    @Override public void onPause() {
        super.onPause();
        overridePendingTransition(0,0);
    }

    public void yesbutton(View v){
        // AppManager.currentLane picks which change method runs on the screen held in
        // MainActivity2.currentContext, and the cast requires that screen to be a MainActivity2. A
        // value other than the four listed calls nothing, and the window still finishes.
        switch (AppManager.getInstance().currentLane){
            case "A_LANE" :
                ((MainActivity2)MainActivity2.currentContext).changeALane(v);
                break;
            case "B_LANE" :
                ((MainActivity2)MainActivity2.currentContext).changeBLane(v);
                break;
            case "C_LANE" :
                ((MainActivity2)MainActivity2.currentContext).changeCLane(v);
                break;
            case "D_LANE" :
                ((MainActivity2)MainActivity2.currentContext).changeDLane(v);
                break;
        }

        finish();
    }
}
