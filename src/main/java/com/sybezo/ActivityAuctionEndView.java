/*
 * Shows the auction-end screen and closes the app's lanes when it goes away. onCreate fills the
 * message view with the HTML-formatted end text, but only when the shared auction stage is END.
 * onResume registers this activity with AppManager, refreshes the lane messenger and honours the
 * shared isFinishing flag. close_btn sets that flag before opening CloseWindow, so this screen
 * finishes itself the next time it resumes. onDestroy closes every lane through AppManager.
 */
package com.sybezo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sybezo.ref.AppManager;

import unnamed.AuctionStateManager;
import unnamed.Constants;
import unnamed.LaneMessenger;

public class ActivityAuctionEndView extends BaseActivity {


    public TextView auctionEndMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_view);

        auctionEndMessage = (TextView)findViewById(R.id.AuctionendMessage);

        // In any other stage the message view keeps its text from the layout.
        if(AuctionStateManager.getInstance().getStage() == Constants.Stage.END){
            auctionEndMessage.setText(Html.fromHtml(getResources().getString(R.string.message_auction_end)));
        }
    }


    @Override
    public void onDestroy() {
        // Lanes are closed before the superclass teardown, so they go away whenever this screen is
        // destroyed for any reason.
        AppManager.getInstance().closeAllLanes();
        super.onDestroy();
    }




    @Override
    public void onResume() {
        super.onResume();
        AppManager.getInstance().setCurrentActivity(this);
        LaneMessenger.getInstance().refresh();

        // The flag is cleared right after finish(), so one close request ends only one resuming
        // screen.
        if(AppManager.getInstance().isFinishing){
            finish();
            AppManager.getInstance().isFinishing=false;
        }
    }


    public void close_btn(View view){

        // The flag is set before CloseWindow starts, so it is already true when this activity
        // resumes afterwards.
        AppManager.getInstance().isFinishing=true;
        Intent intent = new Intent(this, CloseWindow.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
