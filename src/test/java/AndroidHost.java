/*
 * Drives the app under Robolectric as a device would. open pushes a built activity onto a stack
 * and pauses the one below. Each step idles the main looper, destroys services the app stopped,
 * creates and starts services it started (registering their binders for bindService), opens
 * started activities and pops finished screens, resuming the one beneath. until repeats step every
 * 20 ms until a condition holds or time runs out, and screenText reads the visible texts of the
 * top screen. startServers runs the lane and web servers, which both read one data file.
 */
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.sybezo.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ContentHandler;
import java.net.URLConnection;

import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the app under Robolectric: starts the services the app asks for (and
 * hands their binders to bindService), opens the activities it starts on a back stack, pauses and
 * resumes them as a device would, and runs the stand-in servers on this machine's ports.
 */
public class AndroidHost {
    /**
     * The constructor stores this as the ANDROID_ID secure setting, so the app always reads the
     * same device id.
     */
    public static final String DEVICE_ID = "robolectric-device";
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head of the deque is the current screen, since push and peek both work on the head.
     */
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    public LaneControlServer lanes;
    public AuctionWebServer web;
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Told of each screen as it opens (the start runner prints it). */
    public java.util.function.Consumer<Activity> onOpen = activity -> { };
    /**
     * Counts up so each start command gets a distinct id, starting at 1.
     */
    private int startId;

    /**
     * URLConnection accepts a content handler factory only once per JVM, so this static flag keeps
     * later hosts from setting it again.
     */
    private static boolean contentHandlers;

    public AndroidHost() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Android's URL.getContent gives a stream for a picture, where the desktop JVM decodes it
        if (!contentHandlers) {
            contentHandlers = true;
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        }
        // Registers every raw sound with ShadowMediaPlayer so the app can prepare and play it;
        // each gets a 100 ms duration and no preparation delay.
        for (Field sound : R.raw.class.getFields()) {
            try {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.sybezo/" + sound.getInt(null))),
                        new ShadowMediaPlayer.MediaInfo(100, 0));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void startServers() throws Exception {
        lanes = new LaneControlServer(Paths.get("stubs/servers/auction-data.txt"));
        // The lane servers listen on the loopback address, with 10101 and 10109 passed as their
        // ports.
        lanes.start(java.net.InetAddress.getLoopbackAddress(), 10101, 10109);
        web = new AuctionWebServer(Paths.get("stubs/servers/auction-data.txt"));
        web.start(18080);
    }

    public void stopServers() throws Exception {
        // The null checks let this run even when startServers never ran or failed part way.
        if (lanes != null) lanes.stop();
        if (web != null) web.stop();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // A top screen that is already finishing is left unpaused, since it will be destroyed
        // rather than resumed.
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) stack.peek().pause();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, type);
        // Reports the new screen as the task's top activity, so app code that reads the running
        // tasks sees it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        controller.setup();
        onOpen.accept(controller.get());
        return controller.get();
    }

    /** One turn of the device: main looper, started services and activities, finished screens. */
    @SuppressWarnings("unchecked")
    public void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        // Stops are handled before starts, so a service stopped and started in the same turn is
        // built again rather than left running.
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> stopped = services.remove(service.getComponent().getClassName());
            if (stopped != null) stopped.destroy();
        }
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            // a bind with BIND_AUTO_CREATE is recorded here too; a running service is not made again
            if (services.containsKey(service.getComponent().getClassName())) continue;
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            // onBind is called right after create so bindService can hand back the binder before
            // startCommand delivers the intent.
            ServiceController<? extends Service> controller = Robolectric.buildService(type, service).create();
            services.put(type.getName(), controller);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                    new ComponentName(app, type), controller.get().onBind(service));
            // The first start gets id 1, the next 2, counting across all services.
            controller.startCommand(0, ++startId);
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // An intent with no component, such as an implicit one, cannot be built into an
            // activity here and is only printed.
            if (next.getComponent() == null) {
                System.out.println("(outside the app: " + next + ")");
                continue;
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            open(type, next);
        }
        // Pops every finished screen from the top, running its lifecycle through destroy, and
        // resumes the screen that becomes top if it is still alive.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty() && !stack.peek().get().isFinishing()) stack.peek().resume();
        }
        // A second idle runs the work posted by the lifecycle changes and starts above.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the device until the condition holds; false after the time is up. */
    public boolean until(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // At least one step always runs, even when millis is 0.
        do {
            step();
            if (condition.getAsBoolean()) return true;
            // With 20 ms between turns, a 1000 ms limit allows at most about 50 steps.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    public boolean untilScreen(Class<? extends Activity> type, long millis) throws Exception {
        return until(() -> type.isInstance(current()), millis);
    }

    /** The texts a member sees on the current screen, top to bottom. */
    public String screenText() {
        StringBuilder text = new StringBuilder();
        // Only the activity's own window is read, so dialogs shown in separate windows are left
        // out.
        if (current() != null) collect(current().getWindow().getDecorView(), text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each non-empty text is followed by " | ", and trim removes only the final space; views
        // "Lane 1" and "Ready" give "Lane 1 | Ready |".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
