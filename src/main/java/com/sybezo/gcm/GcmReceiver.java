/*
 * Handles C2DM broadcasts: a REGISTRATION intent stores the registration id in a static field and
 * hands it to PushTokenManager, and a RECEIVE intent becomes a system notification when the
 * push_on preference is on. The alert text is URL-decoded and shown under a title decoded from a
 * fixed string. Tapping the notification opens SplashActivity in a new task. The static fields
 * keep the last id, title and message between broadcasts.
 */
package com.sybezo.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sybezo.SplashActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.Logger;
import unnamed.PushPreferences;
import unnamed.PushTokenManager;

//이 클래스는 c2dm 메시지 및 등록 수신을 처리합니다.

public class GcmReceiver extends BroadcastReceiver {
    public static String registrationId;
    public static String appName = "";
    public static String alertMessage = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {//서버에서 제공한 등록 ID를 수신했습니다.
            handleRegistration(context, intent);
        }
        else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {//푸시 메시지를 수신했습니다.
            // 수신 설정이 되어 있지 않으면 반환합니다.
            // push_on 수신설정 on 확인
            if(!PushPreferences.getBoolean(context, "push_on")) {
                // With push_on off, the message is dropped and no notification is posted.
                return;
            }

            // 푸시 메시지를 보여줍니다. 알림이 있을 경우.
            alertMessage = intent.getStringExtra("alert");//알람 메시지를 추출합니다.

            // URL decoding turns '+' into a space and %XX sequences into UTF-8 bytes, e.g.
            // "a+b%21" becomes "a b!"; a malformed escape such as a lone '%' throws
            // IllegalArgumentException, which is not caught here.
            try {
                // The fixed title has no '%' or '+', so it comes out unchanged.
                appName = URLDecoder.decode("Sample Market", "UTF-8");
                // 받은 메시지가 있으면 보여주고, 없으면 그냥 반환합니다.
                if(alertMessage == null || alertMessage.isEmpty()) {
                    // A missing or empty alert ends here without a notification, though appName
                    // has already been updated.
                    return;
                }

                // 디코드 메시지
                alertMessage = URLDecoder.decode(alertMessage, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                // After logging, execution falls through and the notification is still shown with
                // the current values.
                Logger.error(ex.toString());
            }

            showNotification(intent, context, appName, alertMessage);
        }
    }

    public final void handleRegistration(Context context, Intent intent) {

        // Overwritten on every registration intent, including ones carrying an error, in which
        // case it becomes null.
        registrationId = intent.getStringExtra("registration_id");
        String error = intent.getStringExtra("error");
        String unregistered = intent.getStringExtra("unregistered");

        if (error != null) {        // 등록 ID를 받아오지 못함.

        } else if (unregistered != null) {   // 푸시 등록 취소 등록.

        } else {

            // Only an empty id stops here; a null id passes this check and is given to
            // PushTokenManager.
            if (registrationId != null && registrationId.equals("")) {
                return;
            }

            // 서버에 푸시토큰 갱신
            PushTokenManager.getInstance().setToken(registrationId);
            // The token is stored before it is sent, so sendToServer works with the new value.
            PushTokenManager.getInstance().sendToServer(context);
        }
    }

    public final void showNotification(Intent srvData, Context context, String title, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating "push" again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("push", title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Touching the notification opens the app from its launcher screen.
        Intent launch = new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with the same launch intent yields the same PendingIntent each time;
        // FLAG_IMMUTABLE keeps its intent from being altered.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, "push")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // The current time truncated to int gives each notification an id that will usually
        // differ, so new alerts do not replace earlier ones.
        manager.notify((int) System.currentTimeMillis(), notification);
    }
}
