/*
 * Shows the preventdupllogin_window layout as a window that Back can't close and registers it with
 * AppManager as the current activity. The way out shown here is yesbutton, which finishes the
 * activity; taking a View lets a layout onClick attribute bind it.
 */
package com.sybezo;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.sybezo.ref.AppManager;

public class SplashDuplLoginWindow extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.preventdupllogin_window);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // activity 클래스 불러오기
        ActivityManager activity_manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // 현재 활성화된 최상위 엑티비티 이름 알아내기
        String activity_name = activity_manager.getRunningTasks(1).get(0).topActivity.getShortClassName().substring(1);

        ImageView xbutton = findViewById(R.id.xbutton);
        Button ybutton = findViewById(R.id.ybutton);

        // Other code reaching AppManager's current activity will get this window while it is open.
        AppManager.getInstance().setCurrentActivity(this);

    }

    // onBackPressed(버튼 클릭) 막기
    @Override
    public void onBackPressed() {
    }

    public void yesbutton(View view)
    {
        this.finish();
    }

    // 화면전환 시 애니메이션 지우기
    @Override
    public void onPause() {
        super.onPause();
        // Zero for both animation resources turns off the transition animation as this window
        // leaves the foreground.
        overridePendingTransition(0, 0);
    }

}
