/*
 * Receives downstream GCM messages, reads the "message" extra and passes it to handleMessage;
 * topic and direct senders both reach the same call.
 */
package com.sybezo.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

public class GcmIntentService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Bundle.getString returns null when the key is absent, and that null is passed on
        // unchanged.
        String message = data.getString("message");

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }

        handleMessage(message);
    }

    public final void handleMessage(String message) {

    }
}
