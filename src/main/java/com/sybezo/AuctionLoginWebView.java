/*
 * Hosts a WebView that opens the auction login page, or a url passed in the "neWebview" extra, and
 * handles back navigation, storage permissions and a share of a screen capture. onCreate requests
 * any missing storage permissions, configures the WebView and loads the page. onBackPressed
 * combines exitPending, AppManager.isPaused, the web history and isSubPage to decide between going
 * back, warning and finishing. onResume runs page JavaScript callbacks, consumes the shared
 * isFinishing and duplicateLogin flags and stops lane services. Capture runs through
 * requestStoragePermission, either directly or through the PERMISSION_ID request whose result
 * onRequestPermissionsResult turns into captureAndShareScreen.
 */
package com.sybezo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.google.android.material.snackbar.Snackbar;
import com.sybezo.ref.AppManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AuctionStateManager;
import unnamed.CustomWebViewClient;
import unnamed.DeviceUtils;
import unnamed.Logger;

public class AuctionLoginWebView extends BaseActivity {
    public WebView webView;



    /**
     * A single-entry array: element 0 is used for the rationale checks, and its length must match
     * grantResults before a PERMISSION_ID result is acted on.
     */
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Read from the "isSub" extra; when true, back with no web history finishes at once instead of
     * asking for a second press.
     */
    public boolean isSubPage = false;

    /**
     * Used when the "neWebview" extra is missing or empty.
     */
    public String loginUrl = AuctionStateManager.getWebUrl("/comn/selectLoginFormView.do");

    /**
     * Looked up again on every capture and used as the anchor view for every snackbar.
     */
    public LinearLayout captureContainer;

    public AuctionLoginWebView() {
        new Handler();
    }

    // 외부저장소 쓰기 권한 체크 : 권한이 있으면 바로 캡쳐&공유, 없으면 권한 요청
    public void requestStoragePermission(Context context){
        // The check runs against this activity; when the permission is granted, capture starts at
        // once and no request is made.
        int grantRESULT = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (grantRESULT == PackageManager.PERMISSION_GRANTED) {
            //권한 있음
            //바로 캡쳐&공유 실행
            captureAndShareScreen();
        } else {
            // 권한 설명이 필요하면 스낵바로 안내 후 권한 요청
            if (ActivityCompat.shouldShowRequestPermissionRationale(AuctionLoginWebView.this,storagePermissions[0])) {
                // The snackbar stays until 확인 is tapped, and that tap issues the same
                // PERMISSION_ID request as the else branch, so both paths end in
                // onRequestPermissionsResult.
                Snackbar snackbar = Snackbar.make(captureContainer, "이 앱을 실행하려면 카메라와 외부 저장소 접근 권한이 필요합니다.", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("확인", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 스낵바 '확인' 버튼 클릭 시 권한 요청
                        ActivityCompat.requestPermissions(AuctionLoginWebView.this,storagePermissions,PERMISSION_ID);

                    }
                });
                snackbar.show();
            }else{
                // 리쿼스트 퍼미션 실행 -> 결과는 onRequestPermissionsResult 에서 처리
                ActivityCompat.requestPermissions(AuctionLoginWebView.this,storagePermissions,PERMISSION_ID);
            }
        }
    }
    /**
     * Collects the read and write storage permissions that are not granted into a space-separated
     * string, then splits it into the request array. The request code is 1, not PERMISSION_ID, so
     * onRequestPermissionsResult ignores its result.
     */
    public void requestMissingPermissions(){
        String requiredPermissions="";

        /* 1. 읽기/쓰기 권한 (외부 저장소) */
        int auth_read = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int auth_write = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (auth_read != PackageManager.PERMISSION_GRANTED) {
            requiredPermissions = requiredPermissions +Manifest.permission.READ_EXTERNAL_STORAGE+" ";
        }
        if (auth_write != PackageManager.PERMISSION_GRANTED) {
            requiredPermissions =  requiredPermissions +Manifest.permission.WRITE_EXTERNAL_STORAGE+" ";
        }



        // Example: with only write missing, the string is the write permission name plus a space;
        // trim removes the space and split yields a one-element array. With both granted, the
        // string stays empty and no request is made.
        if(!TextUtils.isEmpty(requiredPermissions)){
            requiredPermissions=requiredPermissions.trim();
            ActivityCompat.requestPermissions(this ,requiredPermissions.split(" "), 1);
        }
    }


    // 캡쳐&공유 기능 실행
    // 이 함수는, 찍고 인텐트를 연결하는 함수입니다.
    public void captureAndShareScreen() {


        // Releases the previous drawing cache so the bitmap below reflects the container as it is
        // now.
        if(captureContainer!=null){
            captureContainer.setDrawingCacheEnabled(false);
            captureContainer.destroyDrawingCache();
            captureContainer=null;
        }
        captureContainer= (LinearLayout) this.findViewById(R.id.container);

        // The cache must be enabled and built before getDrawingCache returns the current content.
        captureContainer.setDrawingCacheEnabled(true);
        captureContainer.buildDrawingCache();

        Bitmap captureView = captureContainer.getDrawingCache();
        FileOutputStream fos = null;

        // Stored in app-private storage under a fixed name, so each capture overwrites the last.
        String strFile = getFilesDir().toString()+"/capture.jpeg";

        try {
            fos = new FileOutputStream(strFile);
            captureView.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }  catch (FileNotFoundException e) {
            Logger.error(e.toString());

        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                Logger.error(e.toString());
            }
        }


        Toast.makeText(getApplicationContext(), "Captured!", Toast.LENGTH_LONG).show();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);


        // The saved JPEG is decoded again and inserted into MediaStore, and the share intent
        // carries the content URI string that insertImage returns, not the private file path.
        Bitmap bitmap = BitmapFactory.decodeFile(strFile);


        String savedFile = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
        if (new File(strFile).exists()) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(savedFile));
            startActivity(Intent.createChooser(share, "공유"));

        } else {
            Toast.makeText(getApplicationContext(), "저장을 먼저 해주세요", Toast.LENGTH_LONG).show();
        }

    }







    /**
     * Clears cache and history, then turns on JavaScript, DOM storage and database storage,
     * disables HTTP caching, sets UTF-8 and tags the user agent. onCreate later re-enables zoom
     * support, so the final zoom state comes from there.
     */
    public void configureWebView(WebView webView){

        webView.clearCache(true);
        webView.clearHistory();
        WebSettings ws = this.webView.getSettings();

        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);    // 멀티터치 줌 허용
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);        // 화면에 꽉차게 세팅
        ws.setDisplayZoomControls(false);     // 줌 컨트롤 없애기

        ws.setSupportZoom(false); // 줌 사용 안함

        // 기본 인코딩 UTF-8
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        // 캐쉬사용 안함.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String userAgentString= DeviceUtils.getDeviceUserAgent(this);
        // The leading space keeps the token apart from the device user agent string.
        userAgentString =userAgentString + " LMAA_APP";
        ws.setUserAgentString(userAgentString);

    }

    /**
     * Set by a back press that shows the exit toast; the next back press may then finish the
     * activity.
     */
    public boolean exitPending =false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.natvie_wep);

        // 스크린샷 방지
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        requestMissingPermissions();

        this.webView = (WebView)findViewById(R.id.webview);
        captureContainer = (LinearLayout)findViewById(R.id.container);


        configureWebView(this.webView);

        Intent intent = getIntent();
        // TextUtils.isEmpty treats null as empty, so a missing extra falls back to loginUrl.
        String url = intent.getStringExtra("neWebview");

        isSubPage = intent.getBooleanExtra("isSub",false);

        webView.loadUrl(TextUtils.isEmpty(url) ? this.loginUrl : url);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient(AuctionLoginWebView.this));

        WebSettings webViewSetting = webView.getSettings();
        // These calls run after configureWebView and override its zoom settings.
        webViewSetting.setBuiltInZoomControls(true);
        webViewSetting.setSupportZoom(true);


    }


    @Override
    public void onBackPressed() {
        // Two-press exit. The second press finishes while isPaused is set or while there is no
        // history to go back to. Otherwise a pending exit is cancelled and the press is handled as
        // usual.
        if(exitPending == true && (AppManager.getInstance().isPaused == true || webView.canGoBack() == false)){
            finish();
        }else if(exitPending == true) {
            this.exitPending = false;
        }



        // With history and isPaused true, the first press only warns and sets exitPending, and the
        // next press finishes. With history and isPaused false, the press goes back one page in
        // the web history.
        if(webView.canGoBack()==true){
            if(AppManager.getInstance().isPaused == true){
                Toast.makeText(getApplicationContext(), "뒤로 버튼을 한번더 클릭하시면 종료됩니다.", Toast.LENGTH_LONG).show();
                this.exitPending = true;
                return;
            }

            this.webView.goBack();
        }else{
            // A main page needs two presses to close, while a sub page closes on the first press
            // once its history is used up.
            if(isSubPage == false){

                Toast.makeText(getApplicationContext(), "뒤로 버튼을 한번더 클릭하시면 종료됩니다.", Toast.LENGTH_LONG).show();
                exitPending =true;
            }else {
                finish();
            }
        }
    }
    @Override
    public void onResume() {

        // getUrl returns null until the first page is committed, hence the null check.
        String currentUrl = webView.getUrl();

        // Each resume on the setup page calls the page's push-notification callback. The url is
        // null until the first page is committed.
        if(currentUrl != null && currentUrl.endsWith("selectSetupView.do"))
        {
            webView.loadUrl("javascript:fnCallBackApp_pushNoti()");
        }


        // The static flag is cleared after the session-out callback is sent, so each duplicate
        // login triggers it only once.
        if (MainActivity2.duplicateLogin) {
            webView.loadUrl("javascript:fnCallBackApp_auctAttendSessionOut()");
            MainActivity2.duplicateLogin = false;
        }


        // Consumes the shared close request set elsewhere: this screen finishes and the flag is
        // reset.
        if(AppManager.getInstance().isFinishing == true){
            finish();
            AppManager.getInstance().isFinishing = false;
        }

        // Lane services are stopped on every resume of this screen.
        AppManager.getInstance().stopLaneServices();

        super.onResume();
    }


    /**
     * Marks the capture-permission request and keeps it apart from code 1 used by
     * requestMissingPermissions.
     */
    private  final int PERMISSION_ID =100;
    @Override
    public void onRequestPermissionsResult ( final int requestCode, final String[] permissions, final int[] grantResults) {

        // Starts true, so an empty grantResults counts as all granted; the length check below
        // stops that case from reaching capture.
        boolean acceptAllPermission = true;
        for(int stat : grantResults){
            if(stat != PackageManager.PERMISSION_GRANTED){
                acceptAllPermission = false;
                break;
            }
        }

        switch (requestCode) {
            case PERMISSION_ID:
                // An interrupted request can return an empty array, which fails this check and is
                // ignored.
                if (grantResults.length != storagePermissions.length) {
                    break;
                }
                if (acceptAllPermission) {
                    // 퍼미션 동의 성공했을때, 캡쳐&공유 실행
                    captureAndShareScreen();
                } else {
                    Snackbar snackbar;
                    // 퍼미션 거부 상태일때.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,storagePermissions[0])) {
                        snackbar = Snackbar.make(captureContainer, "퍼미션이 거부되었습니다. 앱을 다시 실행하여 퍼미션을 허용해주세요. ", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("확인", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 스낵바 '확인' 클릭 시 종료
                                finish();
                            }
                        });
                    } else {
                        snackbar = Snackbar.make(captureContainer, "퍼미션이 거부되었습니다. 설정(앱 정보)에서 퍼미션을 허용해야 합니다. ", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("확인", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 스낵바 '확인' 클릭 시 종료
                                finish();
                            }
                        });
                    }
                    snackbar.show();
                }
                break;
        }
    }


}
