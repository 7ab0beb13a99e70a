/*
 * Checks the app's start under Robolectric: the application object is AppManager and lane A's
 * proxy is the local address. It also checks that the splash screen starts StartActivity and
 * finishes, and that each layout file inflates.
 */
package com.sybezo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sybezo.ref.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensStartScreenUnderTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppManager);
        assertEquals("127.0.0.1", unnamed.Constants.Lane.A_LANE.getProxyIp());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        SplashActivity host = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reads the layout folder relative to the working directory. Each file name without .xml
        // must match an R.layout field, or getField throws and the test fails.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            int id = R.layout.class.getField(name).getInt(null);
            // A parent is passed with attachToRoot false so the root's layout parameters resolve
            // without adding the view.
            assertNotNull(name, LayoutInflater.from(host).inflate(id, new FrameLayout(host), false));
        }
    }
}
