/*
 * Runs a three-lot practice auction on one screen. A popup starts it, and each lot opens with a
 * set starting price. Each bid tap raises the price by 5 until it meets that lot's limit. The lot
 * then ends as 낙찰, or as 유찰 if no tap counts for three seconds. Timing comes from one-shot
 * TimerTasks, each posting to a Handler that checks the status label before calling the step
 * method, so a step whose state has moved on does nothing. Steps share the status label, exhiNo
 * (lot on screen), laneNumbber (next lot), currentBid, running, closed and baseTime.
 */
package com.sybezo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sybezo.ref.AppManager;

import java.util.Timer;
import java.util.TimerTask;

public class auction_simul extends BaseActivity {
    public ImageView bidButton;
    public TextView exhiNo, currentPrice, auctStatus_2, laneAexhiNo, laneBexhiNo,laneCexhiNo,
            laneDexhiNo, laneBStatus, laneCStatus, laneDStatus, laneAStatus, laneBPrice,
            laneCPrice, laneDPrice, laneAPrice, vehicleDesc, vehicleName, firstMent, secondMent;
    public ImageView vehicleImage, partsImage, winImage,greenlight, yellowlight,
            redlight, rainbow,rainbow2,topImage;

    /**
     * running is set by every tap and when a lot reaches its limit, and cleared after each counted
     * tap below the limit and when a lot ends. scheduleAnimationBid only schedules while it is
     * false; scheduleTieCheck and scheduleSold only while it is true. closed marks that the
     * current lot has reached its limit, and startSirenSequence clears it for the next lot.
     */
    public Boolean running = false,closed = false;
    public Vibrator vibrator;
    public LinearLayout uniqueLayout,allLayout;
    public ConstraintLayout popupLayout;
    /**
     * Milliseconds without a counted tap before a lot ends as 유찰; used both as the countdown delay
     * in scheduleUnsoldA and as the elapsed test in bidding().
     */
    public long unsoldTime = 3000;
    /**
     * Minimum milliseconds after baseTime before another tap counts; a sooner tap leaves the price
     * unchanged.
     */
    public long bidTime = 700;
    /**
     * Latest task of each kind, kept so a step or onDestroy can cancel it: timerTask is the unsold
     * countdown, timerasvTask the lot-opening delay, timerTask4 the pre-bid delay, timerTask5 the
     * sold delay and timerTask6 the tie check.
     */
    public TimerTask timerTask,timerasvTask,timerTask4,timerTask5,timerTask6;

    // A handler is created when the class is loaded; the instance is not kept.
    static {
        new Handler();
    }

    /**
     * Receives the lot-opening message on the main thread; it opens the next lot only when the
     * status label is 시작, 유찰 or 낙찰, so a message arriving during 경합 is dropped.
     */
    public final Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            boolean status;
            if( auctStatus_2.getText() == "시작"|auctStatus_2.getText() == "유찰"|auctStatus_2.getText() == "낙찰") {
                status = true;
            }
            else {
                status = false;
            }
            playAsv(status);
        }
    };
    /**
     * Runs the unsold check only while the status is 시작; once a lot has reached 경합, a countdown
     * that fires later does nothing.
     */
    public final Handler handler4 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            boolean status;
            if( auctStatus_2.getText() == "시작") {
                status = true;
            }
            else {
                status = false;
            }
            playUnsold(status);
        }
    };
    /**
     * Fires one second after a lot reaches its limit; the test compares currentBid with all three
     * limits, not only the current lot's.
     */
    public final Handler handler3 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            boolean status;
            // The tie check goes on only when the bid sits exactly on one of the limits.
            if( currentBid == intThresholds[0] | currentBid == intThresholds[1] |currentBid == intThresholds[2] ) {
                status = true;
            }
            else {
                status = false;
            }
            playTie(status);
        }
    };
    /**
     * Declares the lot sold only if it is still in 경합 when the three-second delay ends.
     */
    public final Handler handler5 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            boolean status;
            if( auctStatus_2.getText() == "경합") {
                status = true;
            }
            else {
                status = false;
            }
            playSold(status);
        }
    };
    /**
     * Starts the first unsold countdown of a lot, 700 ms after it opens, provided the status is
     * still 시작.
     */
    public final Handler handler6 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            boolean status;
            if( auctStatus_2.getText() == "시작") {
                status = true;
            }
            else {
                status = false;
            }
            playPreBid(status);
        }
    };
    /**
     * False until the first lot opens; yes_button reads it to tell the start popup (schedule lot
     * 0001) from the end popup (close the screen).
     */
    public boolean procceed = false;
    public LinearLayout subLayout;
    /**
     * Price of the lot on screen, moved in steps of 5; it starts 30 or 40 below the lot's limit
     * and stops on it, because bid() only adds while below and both gaps are multiples of 5.
     */
    public int currentBid = 0;
    /**
     * Per-lot bid limits in lot order 0001, 0002, 0003.
     */
    public int[] intThresholds = {950, 1630, 1580};
    /**
     * Number of the lot to open next; bidding() and soldPlayed() advance it as a lot ends, and
     * 0004 means all three lots are done.
     */
    public String laneNumbber = "0001";
    /**
     * Time in ms of the last counted tap or 유찰 result; onResume sets it to 0, so the first tap and
     * the first unsold check pass their elapsed tests.
     */
    public long baseTime;

    public final void showPopup() {
        popupLayout.setVisibility(View.VISIBLE);
        popupLayout.setClickable(true);
    }
    /**
     * Shows currentBid rather than the argument, formatted in the main price and as plain digits
     * in lane A; every caller passes currentBid, so both agree.
     */
    public final void updateDisplay(int bidValue) {
        int currentDisplayedValue = currentBid;
        currentPrice.setText(String.valueOf(AppManager.numberFormat.format(currentDisplayedValue)));
        laneAPrice.setText(String.valueOf(currentDisplayedValue));
    }
    /**
     * Opens the next lot after 3000 ms. The task cancels itself in its first run, so the period
     * never produces a second message, and handler2 moves the UI work onto the main thread.
     */
    public final void scheduleSiren(){
        timerasvTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = handler2.obtainMessage();
                handler2.sendMessage(msg);
                cancel();
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerasvTask, 3000, 3000);
    }
    public void playAsv(boolean status) {
        if (status) {
            startSirenSequence();
        }
    }
    /**
     * Opens the lot named by laneNumbber, chosen by the lot now on screen. From 0000 it opens 0001
     * at 950 - 30 = 920. From 0001 it opens 0002 at 1630 - 40 = 1590, and from 0002 it opens 0003
     * at 1580 - 40 = 1540. Setting procceed here makes the next popup close the screen.
     */
    public final void startSirenSequence(){
        procceed = true;
        // Clears the previous lot's limit flag so bid() can reach 경합 again.
        closed = false;
        //입찰버튼 비활성화
        bidButton.setImageResource(R.drawable.btn_disable);
        bidButton.setEnabled(false);
        // The bid button stays disabled unless one of these branches enables it; with 0003 on
        // screen no branch runs and only the end check below applies.
        if(exhiNo.getText() == "0000") {
            auctStatus_2.setText("시작");
            auctStatus_2.setTextColor(Color.YELLOW);
            laneAStatus.setText("시작");
            AppManager.getInstance().playSound(R.raw.a_si);
            laneAStatus.setTextColor(Color.YELLOW);
            winImage.setVisibility(View.GONE);
            vehicleImage.setImageResource(R.drawable.r0001);
            partsImage.setImageResource(R.drawable.simul0001);
            vehicleName.setText("THE SUV SPORTAGE (D) 2.0 2WD 프레스티지");
            vehicleDesc.setText("2017 | 자동 | 130,907 Km | 디젤 | 기타 | BC");
            laneAexhiNo.setText("0001");
            bidButton.setImageResource(R.drawable.btn_default);
            bidButton.setEnabled(true);
            // exhiNo now names the new lot, which is what bid(), bidding(), tiePlayed() and
            // soldPlayed() branch on.
            exhiNo.setText(laneNumbber);
            currentBid = intThresholds[0] - 30;
            updateDisplay(currentBid);
            scheduleAnimationBid();
        }
        else if(exhiNo.getText() == "0001") {

            auctStatus_2.setText("시작");
            auctStatus_2.setTextColor(Color.YELLOW);
            laneAStatus.setText("시작");
            AppManager.getInstance().playSound(R.raw.a_si);
            laneAStatus.setTextColor(Color.YELLOW);
            winImage.setVisibility(View.GONE);
            bidButton.setImageResource(R.drawable.btn_default);
            bidButton.setEnabled(true);
            exhiNo.setText(laneNumbber);
            laneAexhiNo.setText(laneNumbber);
            vehicleImage.setImageResource(R.drawable.r0002);
            partsImage.setImageResource(R.drawable.simul0002);
            vehicleName.setText("QM6 (D) 2.0 2WD RE");
            vehicleDesc.setText("2019 | 자동 | 56,533 Km | 디젤 | 기타 | EF");
            currentBid = intThresholds[1] - 40;
            updateDisplay(currentBid);
            scheduleAnimationBid();
        }
        else if(exhiNo.getText() == "0002") {
            auctStatus_2.setText("시작");
            auctStatus_2.setTextColor(Color.YELLOW);
            laneAStatus.setText("시작");
            AppManager.getInstance().playSound(R.raw.a_si);
            laneAStatus.setTextColor(Color.YELLOW);
            winImage.setVisibility(View.GONE);
            vehicleImage.setImageResource(R.drawable.r0003);
            partsImage.setImageResource(R.drawable.simul0003);
            vehicleName.setText("TRAX (G) 1.4 TURBO PREMIER");
            vehicleDesc.setText("2019 | 자동 | 40,851 Km | 가솔린 | 검정 | DD");
            bidButton.setImageResource(R.drawable.btn_default);
            bidButton.setEnabled(true);
            exhiNo.setText(laneNumbber);
            laneAexhiNo.setText(laneNumbber);
            currentBid = intThresholds[2] - 40;
            updateDisplay(currentBid);
            scheduleAnimationBid();
        }
        // After lot 0003 ends, laneNumbber is 0004 and the popup returns with the closing text;
        // since procceed is now true, its yes button finishes the activity.
        if(laneNumbber == "0004") {
            firstMent.setText("모의경매를");
            secondMent.setText("종료합니다.");
            popupLayout.setVisibility(View.VISIBLE);
            popupLayout.setClickable(true);
        }
    }
    /**
     * Schedules the 700 ms pre-bid step once per lot; it is skipped while running is true, which
     * is why bidding() and soldPlayed() clear running before opening the next lot.
     */
    public final void scheduleAnimationBid(){
        timerTask4 = new TimerTask() {
            @Override
            public void run() {
                Message msg = handler6.obtainMessage();
                handler6.sendMessage(msg);
                cancel();
            }
        };
        if(!running) {
            Timer timer = new Timer();
            timer.schedule(timerTask4, 700, 700);
        }
    }

    public void playUnsold(boolean status2) {
        if (status2) {
            bidding();
        }
    }

    /**
     * Swaps the main layout for subLayout; changes_close_btn swaps them back.
     */
    public void changes(View view) {
        subLayout.setVisibility(View.VISIBLE);
        allLayout.setVisibility(View.GONE);
    }

    public void changes_close_btn(View view) {
        subLayout.setVisibility(View.GONE);
        allLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the layout that uniq_onclick shows and restores the main layout.
     */
    public void close_btn(View view) {
        uniqueLayout.setVisibility(View.GONE);
        allLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the current lot as 유찰 when no tap has counted for unsoldTime ms. A counted tap moves
     * baseTime forward, so an older countdown that fires later returns without effect. For
     * example, a tap at 10.0 s and an older countdown firing at 11.5 s give 1.5 s < 3 s, so
     * nothing happens.
     */
    public final void bidding() {
        if(System.currentTimeMillis() - baseTime >= unsoldTime) {
            baseTime = System.currentTimeMillis();
            // Cancels the latest unsold countdown so it cannot end the lot that opens next.
            timerTask.cancel();
            if(exhiNo.getText() == "0001") {
                auctStatus_2.setText("유찰");
                auctStatus_2.setTextColor(Color.RED);
                laneAStatus.setText("유찰");
                AppManager.getInstance().playSound(R.raw.a_yu);
                laneAStatus.setTextColor(Color.RED);
                bidButton.setImageResource(R.drawable.btn_disable);
                bidButton.setEnabled(false);
                greenlight.setImageResource(R.drawable.green_off);
                yellowlight.setImageResource(R.drawable.yellow_off);
                redlight.setImageResource(R.drawable.red_off);
                // Only laneNumbber moves on; exhiNo keeps the ended lot until startSirenSequence
                // opens the new one.
                laneNumbber = "0002";
            }
            else if(exhiNo.getText() == "0002") {
                auctStatus_2.setText("유찰");
                auctStatus_2.setTextColor(Color.RED);
                laneAStatus.setText("유찰");
                AppManager.getInstance().playSound(R.raw.a_yu);
                laneAStatus.setTextColor(Color.RED);
                bidButton.setImageResource(R.drawable.btn_disable);
                bidButton.setEnabled(false);
                greenlight.setImageResource(R.drawable.green_off);
                yellowlight.setImageResource(R.drawable.yellow_off);
                redlight.setImageResource(R.drawable.red_off);
                laneNumbber = "0003";
            }
            else if(exhiNo.getText() == "0003") {
                auctStatus_2.setText("유찰");
                auctStatus_2.setTextColor(Color.RED);
                laneAStatus.setText("유찰");
                AppManager.getInstance().playSound(R.raw.a_yu);
                laneAStatus.setTextColor(Color.RED);
                greenlight.setImageResource(R.drawable.green_off);
                yellowlight.setImageResource(R.drawable.yellow_off);
                redlight.setImageResource(R.drawable.red_off);
                bidButton.setImageResource(R.drawable.btn_disable);
                bidButton.setEnabled(false);
                timerasvTask.cancel();
                laneNumbber = "0004";
            }
            else {
                // Any other lot number ends nothing and schedules no new lot.
                return;
            }
            // A tap that did not count leaves running set; cleared here as soldPlayed() does, so
            // the next lot schedules its pre-bid step.
            running = false;
            scheduleSiren();
        }
    }
    /**
     * Sets the shared terminated flag and opens CloseWindow; when this activity resumes with the
     * flag set, onResume finishes it and clears the flag.
     */
    public void simulclosebutton(View view) {
        AppManager.getInstance().isTerminated = true;
        Intent intent = new Intent(this, CloseWindow.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
    /**
     * Runs the tie check one second after the lot reaches its limit; it is scheduled only while
     * running, which bid() has just set.
     */
    public final void scheduleTieCheck() {
        timerTask6 = new TimerTask() {
            @Override
            public void run() {
                Message msg = handler3.obtainMessage();
                handler3.sendMessage(msg);
                cancel();
            }
        };
        if(running) {
            Timer timer = new Timer();
            timer.schedule(timerTask6, 1000, 1000);
        }
    }
    /**
     * Handles one tap; the tap listener sets running first, so the outer test passes when called
     * from there. Each counted tap below the limit adds 5, clears running and restarts the unsold
     * countdown. The tap that lands on the limit also puts the lot into 경합. Lot 0001 goes 920, 925
     * … 950 in six counted taps, and the sixth runs both blocks.
     */
    public final void bid() {
        if(running) {
            // Taps less than 700 ms apart change nothing here, but the price display below is
            // still refreshed.
            if (System.currentTimeMillis() - baseTime >= bidTime) {
                baseTime = System.currentTimeMillis();
                if(exhiNo.getText() == "0001") {
                    if (currentBid < intThresholds[0]) {
                        currentBid += 5;
                        running = false;
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        scheduleUnsoldA();
                    }
                    // Tested after the add, so the tap that reaches the limit enters 경합 at once;
                    // closed stops this from repeating, and later taps add nothing because the
                    // price is no longer below the limit.
                    if (currentBid == intThresholds[0] && !closed) {
                        auctStatus_2.setText("경합");
                        auctStatus_2.setTextColor(Color.parseColor("#1fddff"));
                        laneAStatus.setText("경합");
                        AppManager.getInstance().playSound(R.raw.a_comp);
                        laneAStatus.setTextColor(Color.parseColor("#1fddff"));
                        topImage.setVisibility(View.VISIBLE);
                        rainbow2.setVisibility(View.GONE);rainbow.setVisibility(View.VISIBLE);
                        currentBid += 0;
                        // Set back to true after the add cleared it, so scheduleTieCheck and then
                        // scheduleSold go ahead.
                        running = true;
                        closed =  true;
                        scheduleTieCheck();
                    }
                }
                else if(exhiNo.getText() == "0002") {
                    if (currentBid < intThresholds[1]) {
                        currentBid += 5;
                        running = false;
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        scheduleUnsoldA();
                    }
                    if (currentBid == intThresholds[1] && !closed) {
                        AppManager.getInstance().playSound(R.raw.a_comp);
                        auctStatus_2.setText("경합");
                        auctStatus_2.setTextColor(Color.parseColor("#1fddff"));
                        laneAStatus.setText("경합");
                        laneAStatus.setTextColor(Color.parseColor("#1fddff"));
                        topImage.setVisibility(View.VISIBLE);
                        rainbow2.setVisibility(View.GONE);rainbow.setVisibility(View.VISIBLE);
                        currentBid += 0;
                        running = true;
                        closed =  true;
                        scheduleTieCheck();
                    }
                }
                else if(exhiNo.getText() == "0003") {
                    if (currentBid < intThresholds[2]) {
                        currentBid += 5;
                        running = false;
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        scheduleUnsoldA();
                    }
                    if (currentBid == intThresholds[2] && !closed) {
                        AppManager.getInstance().playSound(R.raw.a_comp);
                        auctStatus_2.setText("경합");
                        auctStatus_2.setTextColor(Color.parseColor("#1fddff"));
                        laneAStatus.setText("경합");
                        laneAStatus.setTextColor(Color.parseColor("#1fddff"));
                        topImage.setVisibility(View.VISIBLE);
                        rainbow2.setVisibility(View.GONE);rainbow.setVisibility(View.VISIBLE);
                        currentBid += 0;
                        running = true;
                        closed =  true;
                        scheduleTieCheck();
                    }
                }
                // Every counted tap, whatever the lot, lights the red lamp and turns the others
                // off.
                greenlight.setImageResource(R.drawable.green_off);
                yellowlight.setImageResource(R.drawable.yellow_off);
                redlight.setImageResource(R.drawable.red_on);
            }
            updateDisplay(currentBid);
        }
    }
    public void uniq_onclick(View view) {
        uniqueLayout.setVisibility(View.VISIBLE);
        allLayout.setVisibility(View.GONE);
    }

    public void playTie(boolean status) {
        if (status) {
            tiePlayed();
        }
    }
    /**
     * Confirms the lot on screen has reached its limit, shows 경합 again and starts the three-second
     * sold delay; below the limit it does nothing.
     */
    public final void tiePlayed() { //동점 혹은 낙찰
        if (exhiNo.getText() == "0001") {
            if(currentBid >= intThresholds[0]) {
                auctStatus_2.setText("경합");
                auctStatus_2.setTextColor(Color.parseColor("#1fddff"));
                laneAStatus.setText("경합");
                laneAStatus.setTextColor(Color.parseColor("#1fddff"));
                topImage.setVisibility(View.VISIBLE);
                rainbow2.setVisibility(View.GONE);rainbow.setVisibility(View.VISIBLE);
                timerTask6.cancel();
                scheduleSold();
            }
        }
        if (exhiNo.getText() == "0002") {
            if(currentBid >= intThresholds[1]) {
                auctStatus_2.setText("경합");
                auctStatus_2.setTextColor(Color.parseColor("#1fddff"));
                laneAStatus.setText("경합");
                laneAStatus.setTextColor(Color.parseColor("#1fddff"));
                topImage.setVisibility(View.VISIBLE);
                rainbow2.setVisibility(View.GONE);rainbow.setVisibility(View.VISIBLE);
                scheduleSold();
            }
        }
        if (exhiNo.getText() == "0003") {
            if(currentBid >= intThresholds[2]) {
                auctStatus_2.setText("경합");
                auctStatus_2.setTextColor(Color.parseColor("#1fddff"));
                laneAStatus.setText("경합");
                laneAStatus.setTextColor(Color.parseColor("#1fddff"));
                topImage.setVisibility(View.VISIBLE);
                rainbow2.setVisibility(View.GONE);rainbow.setVisibility(View.VISIBLE);
                scheduleSold();
            }
        }
    }

    public void playSold(boolean status2) {
        if (status2) {
            soldPlayed();
        }
    }
    /**
     * Ends the lot on screen as 낙찰 once it has reached its limit. It turns off the lamps and bid
     * button and shows the win image. Clearing running lets the next lot schedule its pre-bid
     * step; laneNumbber then advances and the next opening is scheduled.
     */
    public final void soldPlayed() {
        if (exhiNo.getText() == "0001") {
            if ( currentBid >= intThresholds[0] ) {
                // Keeps a second sold message for the same lot from replaying the sound and
                // scheduling another opening.
                if ( auctStatus_2.getText() != "낙찰") {
                    auctStatus_2.setText("낙찰");
                    auctStatus_2.setTextColor(Color.GREEN);
                    laneAStatus.setText("낙찰");
                    AppManager.getInstance().playSound(R.raw.a_nak);
                    laneAStatus.setTextColor(Color.GREEN);
                    winImage.setVisibility(View.VISIBLE);
                    greenlight.setImageResource(R.drawable.green_off);
                    yellowlight.setImageResource(R.drawable.yellow_off);
                    redlight.setImageResource(R.drawable.red_off);
                    bidButton.setImageResource(R.drawable.btn_disable);
                    bidButton.setEnabled(false);
                    rainbow2.setVisibility(View.VISIBLE);
                    rainbow.setVisibility(View.GONE);topImage.setVisibility(View.GONE);
                    running = false;
                    laneNumbber = "0002";
                    timerTask5.cancel();
                    scheduleSiren();
                }

            }
        }
        if (exhiNo.getText() == "0002") {
            if (currentBid >= intThresholds[1]) {
                if ( auctStatus_2.getText() != "낙찰") {
                    auctStatus_2.setText("낙찰");
                    auctStatus_2.setTextColor(Color.GREEN);
                    laneAStatus.setText("낙찰");
                    AppManager.getInstance().playSound(R.raw.a_nak);
                    laneAStatus.setTextColor(Color.GREEN);
                    winImage.setVisibility(View.VISIBLE);
                    greenlight.setImageResource(R.drawable.green_off);
                    yellowlight.setImageResource(R.drawable.yellow_off);
                    redlight.setImageResource(R.drawable.red_off);
                    bidButton.setImageResource(R.drawable.btn_disable);
                    bidButton.setEnabled(false);
                    rainbow2.setVisibility(View.VISIBLE);
                    rainbow.setVisibility(View.GONE);topImage.setVisibility(View.GONE);
                    running = false;
                    laneNumbber = "0003";
                    timerTask5.cancel();
                    scheduleSiren();
                }
            }
        }
        if (exhiNo.getText() == "0003") {
            if (currentBid >= intThresholds[2]) {
                if ( auctStatus_2.getText() != "낙찰") {
                    auctStatus_2.setText("낙찰");
                    AppManager.getInstance().playSound(R.raw.a_nak);
                    auctStatus_2.setTextColor(Color.GREEN);
                    laneAStatus.setText("낙찰");
                    laneAStatus.setTextColor(Color.GREEN);
                    winImage.setVisibility(View.VISIBLE);
                    greenlight.setImageResource(R.drawable.green_off);
                    yellowlight.setImageResource(R.drawable.yellow_off);
                    redlight.setImageResource(R.drawable.red_off);
                    bidButton.setImageResource(R.drawable.btn_disable);
                    bidButton.setEnabled(false);
                    rainbow2.setVisibility(View.VISIBLE);
                    rainbow.setVisibility(View.GONE);topImage.setVisibility(View.GONE);
                    running = false;
                    laneNumbber = "0004";
                    scheduleSiren();
                    timerTask5.cancel();
                }
            }
        }
    }
    /**
     * Waits 3000 ms after the tie check before declaring the lot sold; it is not scheduled if
     * running has been cleared meanwhile.
     */
    public final void scheduleSold() {
        timerTask5 = new TimerTask() {
            @Override
            public void run() {
                Message msg = handler5.obtainMessage();
                handler5.sendMessage(msg);
                cancel();
            }
        };
        if(running) {
            Timer timer = new Timer();
            timer.schedule(timerTask5, 3000, 3000);
        }
    }
    /**
     * Starts a fresh 3000 ms unsold countdown without cancelling earlier ones; bid() cancels the
     * previous task first, and bidding() ignores a countdown that fires too soon after the last
     * counted tap.
     */
    public final void scheduleUnsoldA() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = handler4.obtainMessage();
                handler4.sendMessage(msg);
                cancel();
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, unsoldTime, unsoldTime);
    }

    public void playPreBid(boolean status2) {
        if (status2) {
            firsttime();
        }
    }
    /**
     * Cancels the pre-bid task so it runs once, then hands the lot over to the unsold countdown.
     */
    public final void firsttime() { //초반 비드 작동

        timerTask4.cancel();
        scheduleUnsoldA();

    }

    /**
     * The same popup serves as start and end prompt: before any lot has opened it hides itself and
     * schedules lot 0001 in three seconds; afterwards it resets procceed and closes the screen.
     */
    public void yes_button(View view){
        if(procceed == false) {
            scheduleSiren();
            popupLayout.setVisibility(View.GONE);
        }
        else if(procceed){
            procceed = false;
            finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_simul);
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        popupLayout = findViewById(R.id.popuplayout);
        popupLayout.bringToFront();
        exhiNo = findViewById(R.id.exHiNotest);
        laneAexhiNo = findViewById(R.id.subLaneAexhiNo);
        currentPrice = findViewById(R.id.currentpricetxt);
        auctStatus_2 = findViewById(R.id.auctStatus_2);
        ImageView winImage2 = findViewById(R.id.simulwinImage);
        topImage = findViewById(R.id.topimage);
        bidButton = findViewById(R.id.doBidButton_test);
        Button simulclosebtn = findViewById(R.id.simulclosebtn);
        vehicleImage = findViewById(R.id.vehicleImage);
        partsImage = findViewById(R.id.partsImage);
        vehicleDesc = findViewById(R.id.vehicleDesc);
        vehicleName = findViewById(R.id.vehicleName);
        firstMent = findViewById(R.id.ment1);
        secondMent = findViewById(R.id.ment2);
        // procceed starts false on a new instance, so the popup opens with the starting text.
        if(procceed == false){
            firstMent.setText("모의경매를");
            secondMent.setText("시작합니다.");
        }
        bidButton.setImageResource(R.drawable.btn_disable);
        bidButton.setEnabled(false);
        // 0000 means no lot has opened yet; startSirenSequence and onResume both branch on it.
        exhiNo.setText("0000");
        laneAexhiNo.setText("0000");
        laneBexhiNo = findViewById(R.id.subLaneBexhiNo);
        laneCexhiNo = findViewById(R.id.subLaneCexhiNo);
        laneDexhiNo = findViewById(R.id.subLaneDexhiNo);
        laneBexhiNo.setTextColor(Color.GRAY);
        laneCexhiNo.setTextColor(Color.GRAY);
        laneDexhiNo.setTextColor(Color.GRAY);
        laneBStatus = findViewById(R.id.subLanseBStatus);
        laneCStatus = findViewById(R.id.subLanseCStatus);
        laneDStatus = findViewById(R.id.subLanseDStatus);
        laneBStatus.setTextColor(Color.GRAY);
        laneCStatus.setTextColor(Color.GRAY);
        laneDStatus.setTextColor(Color.GRAY);
        laneBPrice = findViewById(R.id.subLaneBprice);
        laneCPrice = findViewById(R.id.subLaneCprice);
        laneDPrice = findViewById(R.id.subLaneDprice);
        laneBPrice.setTextColor(Color.GRAY);
        laneCPrice.setTextColor(Color.GRAY);
        laneDPrice.setTextColor(Color.GRAY);
        laneAPrice = findViewById(R.id.subLaneAprice);
        laneAStatus = findViewById(R.id.subLanseAStatus);
        greenlight = findViewById(R.id.greenSign);
        yellowlight = findViewById(R.id.yellowSign);
        redlight = findViewById(R.id.redSign);
        greenlight.setImageResource(R.drawable.green_off);
        yellowlight.setImageResource(R.drawable.yellow_off);
        redlight.setImageResource(R.drawable.red_off);
        rainbow = findViewById(R.id.rainbow);
        rainbow2 = findViewById(R.id.rainbow2);
        winImage = findViewById(R.id.simulwinImage);
        LinearLayout uniqueLayoutBtn =  findViewById(R.id.unique_menu1_layout);
        allLayout = findViewById(R.id.all_layout);
        LinearLayout subLayoutBtn =  findViewById(R.id.changes_layout);
        subLayout = findViewById(R.id.uniquelayout2);
        uniqueLayout = findViewById(R.id.uniquelayout);
        ImageView xbutton = findViewById(R.id.unique_xbutton);
        ImageView subxbutton = findViewById(R.id.changes_xbutton);
        // The start popup shows on creation; no task is scheduled and the bid button stays
        // disabled until its yes button is pressed.
        showPopup();
        bidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidButton.setImageResource(R.drawable.btn_bid_sw_selector2);
                // VibrationEffect needs API 26 or later; older devices use the plain duration
                // call, here 500 ms instead of 50.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(50, 50));
                } else {
                    vibrator.vibrate(500);
                }
                // bid() does nothing while running is false, so the tap sets it first.
                running = true;
                bid();
            }
        });

    }



    /**
     * Cancels the latest task of each kind; a kind never scheduled is still null, hence each
     * check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timerasvTask != null) {
            timerasvTask.cancel();
        }
        if (timerTask5 != null) {
            timerTask5.cancel();
        }
        if (timerTask4 != null) {
            timerTask4.cancel();
        }
        if (timerTask6 != null) {
            timerTask6.cancel();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set the default image when the activity resumes before the first lot opens; a lot under
        // way keeps its display and status.
        if (exhiNo.getText() == "0000") {
            vehicleImage.setImageResource(R.drawable.r0001);
            partsImage.setImageResource(R.drawable.simul0001);
            winImage.setImageResource(R.drawable.icon_win_2);
            auctStatus_2.setText("시작");
            auctStatus_2.setTextColor(Color.GRAY);
            vehicleDesc.setText("2017 | 자동 | 130,907 Km | 디젤 | 기타 | BC");
        }
        // Resets the clock so the next tap counts at once and the next unsold check can pass.
        baseTime = 0;
        AppManager.getInstance().setCurrentActivity(this);
        // When simulclosebutton set the flag before leaving, resuming here finishes this screen
        // and clears the flag for later screens.
        if(AppManager.getInstance().isTerminated) {
            finish();
            AppManager.getInstance().isTerminated = false;
        }
    }
}
