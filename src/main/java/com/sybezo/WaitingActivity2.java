/*
 * Second waiting screen that shows the auction date, auction count, total and per-lane exhibit
 * counts, and the member id, read from static AuctionStateManager fields and AnalyticsTracker.
 * Like WaitingActivity it registers itself and requests status on resume, and moves to
 * MainActivity2 when this lane reaches ING or a logged-in lane reset arrives, setting navigating
 * first. The close button sets AppManager.isFinishing and opens CloseWindow; when this screen
 * resumes with that flag still set, it finishes itself and clears the flag. onDestroy uses
 * AppManager's isForcedStop and isLaunchedFlag to choose between ending the app, relaunching it,
 * or doing neither.
 */
package com.sybezo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sybezo.ref.AppManager;

import unnamed.MessageListener;
import unnamed.AuctionStateManager;
import unnamed.Constants;
import unnamed.LaneEvent;
import unnamed.LaneMessenger;
import unnamed.AnalyticsTracker;

//대기 화면
public class WaitingActivity2 extends BaseActivity implements MessageListener {
    // UI
    public TextView memberIdText, auctionMessage, auctionYear, auctionMonth, auctionDay, auctionCount, totalExhibitNo, laneAExhibitNo, laneBExhibitNo, laneCExhibitNo, laneDExhibitNo;

    /**
     * dateText holds auctionDate as text; year, month and day are its first three dash-separated
     * parts.
     */
    public String dateText, year, month, day;
    /**
     * True only between a navigation call and the next onResume; onDestroy skips finishApp while
     * it is set.
     */
    public boolean navigating = false;

    public void close_btn(View v) {
        // The flag is set before the popup opens so onResume can act on it when this screen
        // returns to the front.
        AppManager.getInstance().isFinishing = true;

        final Intent popupIntent = new Intent(this, CloseWindow.class);

        // NO_ANIMATION opens the popup without a transition.
        popupIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(popupIntent);
    }
    /****************************************************************************
     * 이벤트 리스너
     ****************************************************************************/
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event)
    {
        // Back is consumed so the waiting screen cannot be left with the back key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDisconnected(LaneEvent event)
    {
        LaneMessenger source = (LaneMessenger) event.getSource();

        if (event.isCurrent()) {
            showMessageResource(R.string.message_disconnect, 1);
        }
    }

    @Override
    public void onLaneReset(LaneEvent event)
    {
        // A lane reset leads to MainActivity2 only for a logged-in user.
        if (AnalyticsTracker.getInstance().loggedIn) {
            navigating = true;
            navigateToActivity(MainActivity2.class);
        }
    }

    @Override
    public void onDuplicateLogin(LaneEvent event)
    {
        if (event.isCurrent()) {
            showMessageResource(R.string.message_duplicated_login, 1);
        }
    }

    @Override
    public void onAuctionStateChanged(LaneEvent event)
    {
        boolean isLoginPermitted;
        // Both branches test the same condition, so only this lane's stage being ING moves on,
        // whatever laneCount is; END does not trigger navigation here.
        if (AuctionStateManager.laneCount > 1) {
            isLoginPermitted = AuctionStateManager.getInstance().getStage() == Constants.Stage.ING;
        }
        else {
            isLoginPermitted = AuctionStateManager.getInstance().getStage() == Constants.Stage.ING;
        }

        if (isLoginPermitted) {
            navigating = true;
            navigateToActivity(MainActivity2.class);
        }
    }

    /****************************************************************************
     * 액티비티 이벤트
     ****************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ActivityManager manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        // Takes the top activity of the most recent task; substring(1) drops the first character
        // of the short class name, e.g. ".WaitingActivity2" becomes "WaitingActivity2".
        ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
        ComponentName componentName = info.topActivity;
        String shortClassName = componentName.getShortClassName().substring(1);

        setContentView(R.layout.activity_loading2);
        Button secondbackbutton = (Button)findViewById(R.id.closebtn);
        //년 월 일 로 나눔
        dateText = String.valueOf(AuctionStateManager.auctionDate);
        // The date must split into at least three parts on "-"; a value with fewer than two dashes
        // makes the month or day index throw ArrayIndexOutOfBoundsException.
        String[] arr_date = dateText.split("-"); // -기준 년 월일로 나눔
        year = arr_date[0];
        month = arr_date[1];
        day = arr_date[2];


        auctionMessage = findViewById(R.id.AuctionMessage);

        ConstraintLayout waitingLayout = findViewById(R.id.watiinglayout2);
        memberIdText = findViewById(R.id.regualmemberid);
        auctionYear = findViewById(R.id.AuctiondateYear);
        auctionMonth = findViewById(R.id.AuctiondateMonth);
        auctionDay = findViewById(R.id.AuctiondateDate);
        auctionCount = findViewById(R.id.auctioncount);
        totalExhibitNo = findViewById(R.id.totalexhino);
        laneAExhibitNo = findViewById(R.id.laneAexhino);
        laneBExhibitNo = findViewById(R.id.laneBexhino);
        laneCExhibitNo = findViewById(R.id.laneCexhino);
        laneDExhibitNo = findViewById(R.id.laneDexhino);


        if(AuctionStateManager.laneBExhibitCount == 0 || AuctionStateManager.laneCExhibitCount == 0 || AuctionStateManager.laneDExhibitCount == 0){

        }

        // Counts come straight from the static fields, so a lane with no exhibits shows "0".
        auctionYear.setText(String.valueOf(year));
        auctionMonth.setText(String.valueOf(month));
        auctionDay.setText(String.valueOf(day));
        auctionCount.setText(String.valueOf(AuctionStateManager.auctionCount));
        totalExhibitNo.setText(String.valueOf(AuctionStateManager.totalExhibitCount));
        laneAExhibitNo.setText(String.valueOf(AuctionStateManager.laneAExhibitCount));
        laneBExhibitNo.setText(String.valueOf(AuctionStateManager.laneBExhibitCount));
        laneCExhibitNo.setText(String.valueOf(AuctionStateManager.laneCExhibitCount));
        laneDExhibitNo.setText(String.valueOf(AuctionStateManager.laneDExhibitCount));

        String memberId = AnalyticsTracker.getInstance().getMemberId();

        memberIdText.setText(memberId);

    }
    @Override
    public void onPause()
    {
        // Unregisters this screen as current before the framework pause.
        clearCurrentActivity(this);
        super.onPause();
    }
    @Override
    public void onDestroy()
    {
        // With neither flag set, the app ends unless a navigation is under way; with isForcedStop
        // set, nothing here ends or relaunches the app.
        if(!AppManager.getInstance().isForcedStop && !AppManager.getInstance().isLaunchedFlag){
            if (!navigating) {
                AppManager.getInstance().finishApp();
            }
            AppManager.getInstance().isForcedStop = false;
        }
        // isLaunchedFlag leads to relaunch instead of finishApp.
        if(AppManager.getInstance().isLaunchedFlag) {
            AppManager.getInstance().relaunch();
        }
        // Cleared on every destroy, so one setting of the flag causes at most one relaunch.
        AppManager.getInstance().isLaunchedFlag = false;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registration comes before requestStatus so the replies reach this screen.
        messageListener = this;
        navigating = false;

        AppManager.getInstance().setCurrentActivity(this);

        LaneMessenger.getInstance().requestStatus();

        /*메시지 관련*/

        if (AuctionStateManager.getInstance().getStage() == Constants.Stage.END && AuctionStateManager.getInstance().getOtherLaneStage() == Constants.Stage.END) {
            // The end message appears only when both this lane and the other lane are END; any
            // other combination shows the wait message. Html.fromHtml renders markup in the string
            // resource.
            auctionMessage.setText(Html.fromHtml(getResources().getString(R.string.message_auction_end)));
        }
        else {
            auctionMessage.setText(Html.fromHtml(getResources().getString(R.string.message_auction_wait)));
        }

        // This runs when the screen comes back after close_btn; rootfinish clears isFinishing on
        // its cancel buttons, so finishing here happens only if the flag was left set.
        if(AppManager.getInstance().isFinishing) {
            finish();
            AppManager.getInstance().isFinishing = false;
        }

    }
}
