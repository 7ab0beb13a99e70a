/*
 * Runs on IntentService's worker thread: fetches a GCM token for the sender id, hands it to
 * PushTokenManager to store and send, subscribes it to each topic in TOPICS, and records in
 * default shared preferences whether all of that succeeded. A local "registrationComplete"
 * broadcast follows either outcome so listeners learn that registration has finished.
 */
package com.sybezo.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceID;
import unnamed.LocalBroadcaster;
import unnamed.Logger;
import unnamed.PushTokenManager;
import com.google.android.gms.gcm.GcmPubSub;

public class RegistrationIntentService extends IntentService {
    /**
     * Each entry is subscribed under "/topics/", e.g. "global" becomes "/topics/global".
     */
    public static final String[] TOPICS = {"global"};
    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {

            // 이벤트 시작
            InstanceID instanceID = InstanceID.getInstance(this);

            // getToken blocks on the network, which is acceptable here because onHandleIntent runs
            // off the main thread.
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            saveToken(token);

            // Subscribe to topic channels
            subscribeTopics(token);

            // Recorded as true only after saving and every subscription return without an
            // exception; an exception in any step records false instead.
            preferences.edit().putBoolean("sentTokenToServer", true).apply();

        } catch(Exception e) {
            Logger.error(e.toString());
            preferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // 이벤트 종료
        Intent registrationComplete = new Intent("registrationComplete");
        // Sent after the try/catch so it goes out on both success and failure.
        LocalBroadcaster.getInstance(this).sendBroadcast(registrationComplete);
    }

    public final void saveToken(String token) {
        PushTokenManager.getInstance().setToken(token);
        PushTokenManager.getInstance().sendToServer(this);
    }

    public final void subscribeTopics(String token) {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
