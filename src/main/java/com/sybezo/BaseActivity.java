package com.sybezo;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.sybezo.ref.AppManager;

import unnamed.LaneEvent;
import unnamed.MessageDialog;
import unnamed.MessageListener;
import unnamed.StateListener;

/**
 * Base for the app's screens. It keeps the window in an immersive layout and passes lane events
 * from any thread to the current messageListener on the main thread.
 */
public class BaseActivity extends AppCompatActivity implements StateListener, MessageListener {
    public ProgressDialog progressDialog;
    public MessageListener messageListener;

    public String lastActivityName;

    public Handler messageHandler;

    /**
     * One handler shared by every screen. The one-second automatic dismissal of the progress
     * dialog is posted here.
     */
    public static final Handler mainHandler = new Handler();

    public static final String[] STORAGE_PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    public int sdkVersion;
    public int uiFlags;

    public BaseActivity() {
        getSupportFragmentManager().beginTransaction();
        this.lastActivityName = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.sdkVersion = Build.VERSION.SDK_INT;
        // These three layout flags let content draw under the system bars while the layout stays
        // stable. They are reapplied whenever the system resets them.
        this.uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        this.uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        this.uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the system clears the fullscreen layout flag, for example after a
                    // swipe, the saved flags are put back so the screen stays immersive.
                    if ((visibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(BaseActivity.this.uiFlags);
                    }
                }
            });
        }

        // Bound to the main looper, so listener callbacks run on the UI thread whichever thread
        // called sendMessage. Code 1 goes to onDisconnected and 3 to onDuplicateLogin. Codes 2, 4
        // and 100 to 109 go to the callback with the same number. Any other code, or a null
        // listener, drops the message.
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LaneEvent evt = (LaneEvent) msg.obj;
                if (messageListener != null) {
                    switch (msg.what) {
                        case 1:
                            messageListener.onDisconnected(evt);
                            break;
                        case 2:
                            messageListener.onNone(evt);
                            break;
                        case 3:
                            messageListener.onDuplicateLogin(evt);
                            break;
                        case 4:
                            messageListener.onIdle(evt);
                            break;
                        case 100:
                            messageListener.onAuctionStateChanged(evt);
                            break;
                        case 101:
                            messageListener.onAuctionEnded(evt);
                            break;
                        case 102:
                            messageListener.onLaneStart(evt);
                            break;
                        case 103:
                            messageListener.onLaneReset(evt);
                            break;
                        case 104:
                            messageListener.onSlotChanged(evt);
                            break;
                        case 105:
                            messageListener.onLaneUpdate(evt);
                            break;
                        case 106:
                            messageListener.onStatusChanged(evt);
                            break;
                        case 107:
                            messageListener.onItemChanged(evt);
                            break;
                        case 108:
                            messageListener.onPriceChanged(evt);
                            break;
                        case 109:
                            messageListener.onServerClosed(evt);
                            break;
                        default:
                    }
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // The handler holds a reference to this activity, so it is released on destroy.
        messageHandler = null;
        finish();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are reapplied when focus returns, because other windows can reset system
        // UI visibility.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);

    }

    public void onVisibilityChanged(int visibility, boolean isShown) {
        // Called through onEvent on the current listener; subclasses override it.
    }

    public void showMessageResource(int resId, int statusType) {
        String message = this.getResources().getString(resId);
        showAlertDialog(message, statusType);
    }

    /**
     * The global current activity is cleared only if it is still this one, so a newer screen
     * registered in the meantime is kept. The listener is always detached.
     */
    public void clearCurrentActivity(Activity activity) {
        if (activity.equals(AppManager.getInstance().getCurrentActivity())) {
            AppManager.getInstance().setCurrentActivity(null);
        }
        this.messageListener = null;
    }

    /**
     * Returns without launching if the target is the last one requested or is already current, so
     * repeated taps do not stack copies. AppManager must hold a current activity. This screen
     * finishes before the target starts, so the target replaces it.
     */
    public void navigateToActivity(Class<?> activityToCall) {
        if (lastActivityName.equals(activityToCall.getName())
                || activityToCall.getName().equals(AppManager.getInstance().getCurrentActivity().getClass().getName())) {
            return;
        }
        lastActivityName = activityToCall.getName();
        Intent intent = new Intent(this, activityToCall);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        finish();
        startActivity(intent);
    }

    /**
     * True only if every permission is granted. An empty array gives true.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if any permission needs a rationale. An empty array gives false.
     */
    public boolean shouldShowPermissionRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    public void doClose(View v) {
        showMessageResource(R.string.message_exit, 0);
    }

    public void showAlertDialog(String message, int statusType) {
        final FragmentManager fm = getSupportFragmentManager();
        final MessageDialog messageDialog = MessageDialog.newInstance(message, statusType);
        messageDialog.show(fm, "alert_messsage");
    }

    /**
     * Only one dialog is tracked at a time, so a call while the field is set does nothing. The
     * dialog closes itself after 1000 ms.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            // Indeterminate and not cancellable. The transparent background leaves only the custom
            // layout visible.
            progressDialog = ProgressDialog.show(this, null, null, true, false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog_loading);
            // dismiss automatically after a second
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    dismissProgressDialog();
                }
            }, 1000);
        }
    }

    public void dismissProgressDialog() {
        // If the dialog is no longer showing, the field keeps its value and showProgressDialog
        // will not open a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The answer to a MessageDialog; screens that ask override it.
     */
    public void onDialogResult(int requestId, boolean result) {
    }

    public void onLaneClosed(String statusText) {

    }

    @Override
    public void onEvent(int type, boolean isWorking) {
        ((BaseActivity) messageListener).onVisibilityChanged(type, isWorking);
    }

    public void openDisconnectLaneScreen() {
        Intent intent = new Intent(this, DisconnectServerWindow_ALane.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    public void openDisconnectScreen() {
        Intent intent = new Intent(this, DisconnectServerWindow.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Can be called from any thread. msgId picks the callback, which runs on the main thread.
     */
    public void sendMessage(LaneEvent evt, int msgId) {
        messageHandler.obtainMessage(msgId, evt).sendToTarget();
    }

    public void onDisconnected(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onDuplicateLogin(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onNone(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onIdle(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onAuctionStateChanged(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onAuctionEnded(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onLaneStart(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onLaneReset(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onSlotChanged(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onLaneUpdate(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onStatusChanged(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onItemChanged(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onPriceChanged(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

    public void onServerClosed(LaneEvent evt) {
        // Empty method by default.
        // Override this method to define your own logic among event.
    }

}
