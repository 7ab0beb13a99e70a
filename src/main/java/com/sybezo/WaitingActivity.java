/*
 * Shows a loading splash with an animated progress image while waiting for auction status, then
 * moves the user on to WaitingActivity2. Each resume registers this screen as the message listener
 * and current activity, clears navigating and asks LaneMessenger for status, so lane callbacks can
 * drive navigation. Every callback that navigates sets navigating first, because onDestroy
 * finishes the whole app whenever navigating is false. The back key is swallowed, so the user
 * cannot leave this screen by going back.
 */
package com.sybezo;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sybezo.ref.AppManager;

import unnamed.MessageListener;
import unnamed.AuctionStateManager;
import unnamed.Constants;
import com.bumptech.glide.Glide;
import unnamed.LaneEvent;
import unnamed.LaneMessenger;
import unnamed.AnalyticsTracker;

//대기 화면
public class WaitingActivity extends BaseActivity implements MessageListener {
    /**
     * Set to true just before each navigateToActivity call and reset to false in onResume;
     * onDestroy reads it to tell a hand-off to WaitingActivity2 apart from any other teardown.
     */
    public boolean navigating = false;

    /****************************************************************************
     * 이벤트 리스너
     ****************************************************************************/
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event)
    {
        // Returning true consumes the back key; every other key goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
    @Override
    public void doClose(View v) {
        super.doClose(v);
    }

    @Override
    public void onDisconnected(LaneEvent event)
    {
        LaneMessenger source = (LaneMessenger) event.getSource();

        // The disconnect message is shown only for events flagged as current; the second argument
        // 1 is passed through unchanged.
        if (event.isCurrent()) {
            showMessageResource(R.string.message_disconnect, 1);
        }
    }

    @Override
    public void onLaneReset(LaneEvent event)
    {
        // A lane reset moves on only when the tracker reports a logged-in user; otherwise the
        // screen keeps waiting.
        if (AnalyticsTracker.getInstance().loggedIn) {
            navigating = true;
            navigateToActivity(WaitingActivity2.class);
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
        // With more than one lane, either lane being ING or END is enough, e.g. laneCount 2, own
        // stage not started, other lane END moves on; with one lane only this lane's stage counts.
        if (AuctionStateManager.laneCount > 1) {
            if (AuctionStateManager.getInstance().getStage() == Constants.Stage.ING ||
                    AuctionStateManager.getInstance().getStage() == Constants.Stage.END ||
                    AuctionStateManager.getInstance().getOtherLaneStage() == Constants.Stage.ING ||
                    AuctionStateManager.getInstance().getOtherLaneStage() == Constants.Stage.END) {
                navigating = true;
                navigateToActivity(WaitingActivity2.class);
            }
        }
        else {
            if (AuctionStateManager.getInstance().getStage() == Constants.Stage.ING ||
                    AuctionStateManager.getInstance().getStage() == Constants.Stage.END) {
                navigating = true;
                navigateToActivity(WaitingActivity2.class);
            }
        }
    }

    /****************************************************************************
     * 액티비티 이벤트
     ****************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_splash);

        ConstraintLayout waitingLayout = findViewById(R.id.watiinglayout);
        ImageView splashLogo = findViewById(R.id.IntroImagelogo);
        ImageView progressbarImage = findViewById(R.id.progressbarimage);
        // Glide decodes the raw loading resource into the progress image, which is how the
        // animated indicator is drawn.
        Glide.with(this).load(R.raw.loading).into(progressbarImage);


    }
    @Override
    public void onPause()
    {
        // Unregisters this screen as current before the framework pause runs.
        clearCurrentActivity(this);
        super.onPause();
    }
    @Override
    public void onDestroy()
    {
        // Only a destroy that was not preceded by a navigation ends the app.
        if (!navigating) {
            AppManager.getInstance().finishApp();
        }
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

        // Listener and current activity are registered before requestStatus so they are in place
        // when the status replies arrive.
        messageListener = this;
        navigating = false;

        AppManager.getInstance().setCurrentActivity(this);

        LaneMessenger.getInstance().requestStatus();
    }
}
