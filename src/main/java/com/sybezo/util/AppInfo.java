/*
 * Collects device and app details into static strings when initInfo is called with a Context; each
 * stays null until then.
 */
package com.sybezo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sybezo.BaseActivity;

import java.util.UUID;

import unnamed.Logger;
import unnamed.NetworkUtils;

public class AppInfo extends BaseActivity {

    public static String deviceUuid;
    public static String pushToken;
    public static String osType;
    public static String appVersion;
    public static String osVersion;
    public static String deviceModel;
    public static String hasNetwork;

    // load device info
    public static void initInfo(Context context) {
        // A new random UUID is made on each call, so the value changes on every initInfo and
        // across launches.
        deviceUuid = UUID.randomUUID().toString();
        pushToken = FirebaseInstanceId.getInstance().getToken();
        osType = "aos";
        // If the package lookup fails, the error is logged and appVersion keeps its previous
        // value.
        try { appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName; } catch (PackageManager.NameNotFoundException e) { Logger.error( e.toString() ); }
        osVersion = "android " + Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        // Stored as "Y" or "N" rather than as a boolean.
        hasNetwork = NetworkUtils.from(context).isAvailable() ? "Y" : "N";
    }

}
