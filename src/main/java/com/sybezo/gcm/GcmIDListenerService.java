/*
 * When the instance ID token is refreshed, starts RegistrationIntentService to fetch and save a
 * new token and resubscribe to topics.
 */
package com.sybezo.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        // Fetch updated registration token
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
