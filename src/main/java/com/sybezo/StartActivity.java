/*
 * First screen. onCreate reads the installed version name, registers the screen as the current
 * activity and starts VersionCheckThread, which sends a GET for the latest Android app version to
 * the web server and passes each line of a 200 reply to checkVersion on that worker thread.
 * checkVersion compares the two versions and opens MoveAppStoreWindow when the installed one is
 * older, or the login web view otherwise. The two version strings are static, so all instances
 * share them. onResume and onPause keep the current-activity and message-listener registration up
 * to date.
 */
package com.sybezo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.sybezo.ref.AppManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuctionStateManager;
import unnamed.LaneEvent;
import unnamed.Logger;
import unnamed.MessageListener;

// 시작 시 실행되는 Activity
public class StartActivity extends BaseActivity implements MessageListener {
    /**
     * Both start empty; currentVersion is set in onCreate and latestVersion by each checkVersion
     * call.
     */
    public static String latestVersion = "";
    public static String currentVersion = "";

    private final Handler handler = new Handler();

    public TextView messageText;
    public ImageView logoImage;
    public ProgressBar progressBar;

    @Override
    public void onDisconnected(LaneEvent lane) {
        // Only the current lane's disconnect event shows the message.
        if (lane.isCurrent()) {


            showMessageResource(R.string.message_disconnect, 1);
        }
    }

    //최신 버전확인
    public void checkVersion(String serverdata) {
        try {

            // The reply must be a single JSON object. The unused getString("rst_code") still
            // throws JSONException when that key is missing, so a reply lacking rst_code or
            // version is logged and neither screen opens.
            JSONObject jsonObject = new JSONObject(serverdata);
            jsonObject.getString("rst_code");
            latestVersion = jsonObject.getString("version");
            // The versions are compared part by part as integers, a missing part counting as 0,
            // e.g. "1.2.10" against "1.3.0" stops at 2 < 3 and opens the store screen. A non-numeric
            // version throws NumberFormatException, which is not caught here and reaches the
            // caller's handler.
            String[] currentVersions = currentVersion.split("\\.");
            String[] latestVersions = latestVersion.split("\\.");
            int compared = 0;
            // The loop stops at the first part that differs; "1.2" against "1.2.0" pads to 0 and
            // compares equal, which leads to the login screen.
            for (int i = 0; compared == 0 && i < Math.max(currentVersions.length, latestVersions.length); i++) {
                compared = Integer.compare(i < currentVersions.length ? Integer.parseInt(currentVersions[i]) : 0,
                        i < latestVersions.length ? Integer.parseInt(latestVersions[i]) : 0);
            }

            // A negative result means the installed version is older; equal or newer goes to
            // login.
            if (compared < 0) {

                Intent intent = new Intent(StartActivity.this, MoveAppStoreWindow.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                StartActivity.this.startActivity(intent);

                //새로운 버전 업데이트가 없다면 로그인 화면을 블러와주는 곳입니다.
            } else {
                navigateToActivity(AuctionLoginWebView.class);
            }

        } catch (JSONException e) {
            Logger.error(e.toString());
        }
    }


    public void requestPermissions() {
        final String[] permissions = BaseActivity.STORAGE_PERMISSIONS;
        // Uses request code 1025, and requests nothing when shouldShowPermissionRationale reports
        // true.
        if (!shouldShowPermissionRationale(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1025);
        }
    }


    //onCreate 함수 부분 화면을 설정해주는 곳 입니다.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);    //캡쳐방지설정

        logoImage = (ImageView) findViewById(R.id.IntroLogo);
        messageText  = (TextView) findViewById(R.id.IntroText);
        logoImage.setImageResource(R.drawable.bi);
        messageText.setText("© Example Corp.");
        // Lifts all StrictMode thread checks for the main thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        TextView processMessage = (TextView)findViewById(R.id.processMessage);
        progressBar.setMax(100);



        if(!hasPermissions(BaseActivity.STORAGE_PERMISSIONS))
            requestPermissions();


        // 현재 버전 확인
        try {
            // If the package is not found, the error is logged and currentVersion keeps its
            // earlier value, which is empty on first start.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e) {
            Logger.error(e.toString());
        }

        // The reply can come before onResume; navigateToActivity needs a current activity.
        AppManager.getInstance().setCurrentActivity(this);
        // 최신 버전 확인
        VersionCheckThread versionCheckThread = new VersionCheckThread();
        versionCheckThread.start();

    } // end - onCreate

    // 최신 버전 버전을 확인하는 함수
    public class VersionCheckThread extends Thread {
        @Override
        public void run() {
            try {
                // The URL comes from AuctionStateManager.getWebUrl with the app-version path and
                // the aos OS type.
                URL versionUrl = new URL(AuctionStateManager.getWebUrl("/comn/getAppVersion.do?appOsTypeCd=aos"));
                HttpURLConnection versionHTTPConnection = (HttpURLConnection) versionUrl.openConnection();
                if (versionHTTPConnection != null) {
                    // The connect and read timeouts are 10 s each.
                    versionHTTPConnection.setConnectTimeout(10000);
                    versionHTTPConnection.setReadTimeout(10000);
                    versionHTTPConnection.setRequestMethod("GET");
                    versionHTTPConnection.setDoInput(true);
                    versionHTTPConnection.setDoOutput(true);
                    int response = versionHTTPConnection.getResponseCode();
                    // A reply other than 200 skips reading, so no screen opens; the connection is
                    // still disconnected.
                    if (response == HttpURLConnection.HTTP_OK) {
                        //server에서 보낸 reply response를 BufferedReader를 사용해서 읽어준다.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(versionHTTPConnection.getInputStream()));
                        String line;
                        // checkVersion runs once per line, so each line is parsed as its own JSON
                        // object and any line can open a screen.
                        while ((line = reader.readLine()) != null) {
                            checkVersion(line);
                        }
                        reader.close();
                    }
                    versionHTTPConnection.disconnect();
                }
            }
            catch(Exception e){
                // Exceptions from the connection, from reading or from checkVersion (such as
                // NumberFormatException from a non-numeric version) end up here. They are logged
                // and the thread ends without navigating.
                Logger.error(e.toString());
            }
        }
    }
    //onPostCreate  부분 시스템 관련 부분 입니다.
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
    //onResume  부분 시작 관련 부분 입니다.
    @Override
    public void onResume() {
        super.onResume();
        // Each resume makes this screen the message listener and the current activity again, after
        // onPause cleared it.
        this.messageListener = this;
        AppManager.getInstance().setCurrentActivity(this); // instance store
    }
    //onPause  부분 마무리 과정 부분 입니다.
    @Override
    public void onPause() {
        clearCurrentActivity(this);
        super.onPause();
    }

    // 프로그램을 종료 할때 쓰이는 함수
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDuplicateLogin(LaneEvent lane) {
        // Only the current lane's duplicate-login event shows the message.
        if (lane.isCurrent()) {
            showMessageResource(R.string.message_duplicated_login, 1);
        }
    }

}
