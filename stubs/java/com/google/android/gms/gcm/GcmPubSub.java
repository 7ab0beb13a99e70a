// Stand-in for Play services' GcmPubSub (play-services-gcm is not served): a subscription is checked and kept in the default preferences; nothing is delivered from it.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {
    private final Context context;

    private GcmPubSub(Context context) {
        this.context = context;
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context.getApplicationContext());
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IllegalArgumentException("Invalid registration token: " + registrationToken);
        }
        if (topic == null || !topic.matches("/topics/[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        // Play services' subscribe makes a blocking network request; this stub only writes the
        // topic to local preferences.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> topics = new HashSet<>(preferences.getStringSet("subscribed_topics", new HashSet<String>()));
        topics.add(topic);
        preferences.edit().putStringSet("subscribed_topics", topics).apply();
    }
}
