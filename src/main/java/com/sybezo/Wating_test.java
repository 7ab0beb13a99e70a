/*
 * Shows the same loading splash as WaitingActivity and immediately starts WaitingActivity2 from
 * onCreate without finishing itself.
 */
package com.sybezo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

//대기 화면
public class Wating_test extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.loading_splash);

        ConstraintLayout waitingLayout = findViewById(R.id.watiinglayout);
        ImageView logo_small = findViewById(R.id.IntroImagelogo);
        ImageView progressbarImage = findViewById(R.id.progressbarimage);
        Glide.with(this).load(R.raw.loading).into(progressbarImage);



        // Started straight from onCreate, so the splash is visible only briefly and stays
        // underneath in the back stack.
        Intent intent = new Intent(this, WaitingActivity2.class);
        startActivity(intent);


    }

}
