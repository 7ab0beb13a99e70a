/*
 * Robolectric tests that deliver push, registration, token-refresh and boot intents to the app as
 * the system would, then check the results in four places: the shadow NotificationManager, the
 * default shared preferences, the services and activities recorded as started, and the tokens held
 * by a web server class loaded by name. Broadcasts go through deliver, which idles the main looper
 * so the receivers have run before any assertion. Work the app finishes on other threads is
 * awaited with waitFor. A test that needs the server calls webServerTokens, which keeps the
 * instance in web so stopWebServer can stop it after the test. The boot test changes the device
 * type by serving an edited copy of the server.properties asset from a temporary package.
 */
package com.sybezo;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sybezo.fcm.FcmMessagingService;
import com.sybezo.gcm.RegistrationIntentService;
import com.sybezo.util.AppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, push registration and the start after boot, as the system delivers them to the app. */
@RunWith(RobolectricTestRunner.class)
public class PushAndBootTest {
    /**
     * These are the GCM receive and registration broadcast actions, and the tests send them only
     * to the app's own receivers.
     */
    private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE", REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * This stays null unless the current test started the server; JUnit makes a new instance of
     * the class for each test, so the value never carries over.
     */
    private Object web;

    private void deliver(Intent intent) {
        // Setting the package sends the broadcast only to this app's receivers, and idling the
        // main looper runs them before deliver returns, so the caller can assert straight away.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Checks every 20 ms and fails on the 250th unsuccessful check, which gives a condition about
     * five seconds; each pass idles the main looper so work posted back to it from other threads
     * also runs.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 250);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the stand-in web server (a test source of the default package); gives the push tokens sent to it. */
    private Set<?> webServerTokens() throws Exception {
        // The class sits in the default package, which a named package cannot import, so it is
        // reached by name and its members are opened with setAccessible.
        Class<?> type = Class.forName("AuctionWebServer");
        java.lang.reflect.Constructor<?> make = type.getDeclaredConstructor(Path.class);
        Method start = type.getDeclaredMethod("start", int.class);
        Field tokens = type.getDeclaredField("pushTokens");
        make.setAccessible(true); start.setAccessible(true); tokens.setAccessible(true);
        // The data file path is resolved against the working directory of the test run.
        Object server = make.newInstance(Paths.get("stubs/servers/auction-data.txt"));
        start.invoke(server, 18080);
        // Assigning web inside the call records the server for stopWebServer; the returned set is
        // the server's live field, so tokens the server gets later show up in it.
        return (Set<?>) tokens.get(web = server);
    }

    @After
    public void stopWebServer() throws Exception {
        // A test that never called webServerTokens has nothing to stop.
        if (web == null) return;
        Method stop = web.getClass().getDeclaredMethod("stop");
        stop.setAccessible(true);
        stop.invoke(web);
    }

    @Test
    public void appInfoIsFilledWithFirebaseStartedByTheApp() {
        AppInfo.initInfo(app);
        assertEquals("1.0.0", AppInfo.appVersion);
        assertEquals("aos", AppInfo.osType);
        assertEquals("android " + Build.VERSION.RELEASE, AppInfo.osVersion);
        assertEquals(Build.MODEL, AppInfo.deviceModel);
        assertEquals("Y", AppInfo.hasNetwork);
        // This passes as long as creating the service does not throw; nothing about the service is
        // asserted.
        Robolectric.buildService(FcmMessagingService.class).create();
    }

    @Test
    public void pushShowsTheDecodedAlertUnlessThereIsNoneOrPushIsOff() {
        // The alert arrives percent-encoded with + for spaces, and the notification text is
        // expected in decoded UTF-8 form.
        Intent push = new Intent(RECEIVE).putExtra("alert", "%EA%B2%BD%EB%A7%A4+%EC%8B%9C%EC%9E%91");
        deliver(push);
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("경매 시작", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must open SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // A push with no alert extra must add no notification, which the final count of one
        // confirms together with the push sent while push is off.
        deliver(new Intent(RECEIVE));
        // commit writes synchronously, so the next push already sees push_on as false.
        settings.edit().putBoolean("push_on", false).commit();
        deliver(push);
        assertEquals(1, shown().size());
    }

    @Test
    public void registrationKeepsTheIdAndSendsItToTheWebServer() throws Exception {
        Set<?> tokens = webServerTokens();
        // The receiver stores the id before deliver returns, but the upload to the server is only
        // awaited afterwards.
        deliver(new Intent(REGISTRATION).putExtra("registration_id", "reg-1"));
        assertEquals("reg-1", settings.getString("push_token", null));
        waitFor(() -> tokens.contains("reg-1"));
        // a registration error keeps the id it had
        deliver(new Intent(REGISTRATION).putExtra("registration_id", "reg-2").putExtra("error", "SERVICE_NOT_AVAILABLE"));
        assertEquals("reg-1", settings.getString("push_token", null));
    }

    @Test
    public void tokenRefreshRegistersAgainStoresAndBroadcastsTheToken() throws Exception {
        List<Intent> heard = new ArrayList<>();
        // Hears the registrationComplete broadcast from the token flow; the test requires exactly
        // one.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("registrationComplete"), Context.RECEIVER_NOT_EXPORTED);
        Set<?> tokens = webServerTokens();
        // The refresh listener is found through the manifest by its intent action, not by class
        // name, then built and started with that intent so it runs its token refresh.
        Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName());
        String listener = app.getPackageManager().resolveService(refresh, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(listener).asSubclass(Service.class), refresh).create().startCommand(0, 1);
        // Robolectric only records started services, so the test builds and runs the
        // RegistrationIntentService that the refresh asked for.
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), register.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, register).create().startCommand(0, 1);
        // The token is read only after the completion broadcast arrives, once it has been stored
        // in push_token.
        waitFor(() -> !heard.isEmpty());
        String token = settings.getString("push_token", null);
        waitFor(() -> tokens.contains(token));
        assertTrue(settings.getBoolean("sentTokenToServer", false));
        assertTrue(settings.getStringSet("subscribed_topics", null).contains("/topics/global"));
        assertEquals(1, heard.size());
    }

    @Test
    public void bootStartsTheAppOnlyWhenTheDeviceTypeIsC() throws Exception {
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));   // the shipped settings say type A
        assertNull(shadowOf(app).getNextStartedActivity());

        // the shipped settings with type C, served from a package of its own; the shipped file is untouched
        ByteArrayOutputStream shipped = new ByteArrayOutputStream();
        // The shipped asset is copied in full so the edited version keeps every other setting.
        try (InputStream in = app.getAssets().open("server.properties")) {
            in.transferTo(shipped);
        }
        Path apk = Files.createTempFile("type-c", ".apk");
        try {
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(apk))) {
                zip.putNextEntry(new ZipEntry("assets/server.properties"));
                // The replace works only if the shipped text contains exactly
                // device.system.type=A; otherwise the copy stays type A and no activity starts.
                zip.write(shipped.toString("UTF-8").replace("device.system.type=A", "device.system.type=C").getBytes("UTF-8"));
            }
            AssetManager typeC = new AssetManager();
            // addAssetPath returns a cookie, which is 0 when the package could not be added.
            assertTrue(typeC.addAssetPath(apk.toString()) != 0);
            // Only getAssets is overridden; starting an activity still goes to app, so app's
            // shadow records it.
            Context device = new ContextWrapper(app) {
                @Override
                public AssetManager getAssets() {
                    return typeC;
                }
            };
            // A package-replaced broadcast starts nothing even on a type C device; only boot
            // completion does.
            new StartUpReceiver().onReceive(device, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
            assertNull(shadowOf(app).getNextStartedActivity());
            new StartUpReceiver().onReceive(device, new Intent(Intent.ACTION_BOOT_COMPLETED));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
            // The receiver starts the activity from a non-activity context, which Android allows
            // only with FLAG_ACTIVITY_NEW_TASK.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        } finally {
            // The temporary package is deleted even when an assertion fails.
            Files.delete(apk);
        }
    }
}
