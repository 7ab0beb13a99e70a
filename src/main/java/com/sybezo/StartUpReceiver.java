/*
 * On a BOOT_COMPLETED broadcast, starts StartActivity, but only when the device properties set
 * device.system.type to "C". An IOException while loading the properties is logged, and nothing
 * starts.
 */
package com.sybezo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

import unnamed.DeviceUtils;
import unnamed.Logger;

public class StartUpReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      if ("C".equals(DeviceUtils.loadProperties(context).getProperty("device.system.type")) && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
        Intent startIntent = new Intent(context, StartActivity.class);
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
      } 
    } catch (IOException e) {
      Logger.error(e.toString());
    } 
  }
}
