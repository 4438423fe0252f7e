/*
 * A single manual test that drives the app from its launcher activity into the main screen against
 * the example server data and saves two PNGs through Shots. It asserts only that a launcher intent
 * exists, so its output is the printed class names and file paths.
 */
package com.evvovo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import cmj.baselibrary.network.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * "Start the app" on the JVM: starts the server stand-in with its example data, boots the manifest's
 * Application, resolves the LAUNCHER activity (the guide) through the PackageManager, runs it to
 * RESUMED and writes a screenshot; then goes through the guide into MainActivity and writes its
 * screenshot once the server's answers are in (-DmainShot=... for its path).
 * Not picked up by a plain `mvn test` (name doesn't match surefire's includes); run it with
 *   mvn test -Dtest=LaunchApp [-Dshot=target/screenshots/launch.png] [-Dqualifiers=w360dp-h640dp-xhdpi]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    /**
     * Points the script at the example data folder; the rule starts it before `launch` and stops
     * it afterwards.
     */
    @Rule
    public TestServer server = TestServer.withData("stubs/server/example");

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // An empty or missing property keeps Robolectric's default device configuration.
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launcher intent filter rather than a fixed class,
        // so the test follows whatever the manifest marks.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", intent);
        // Unchecked cast: the class name is known only at run time.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // `setup` runs create, start, post-create, resume and visible, so the decor view has been
        // laid out. Without that layout, Shots would throw on a zero size.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        String path = System.getProperty("shot", "target/screenshots/launch.png");
        System.out.println("Launched " + app.getClass().getName() + " / " + cls.getName() + " -> " + Shots.write(activity, path).getAbsolutePath());

        // Through the guide as a user goes: to its last page and its start button, into MainActivity.
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        // Jumping without animation and then idling lets the pager build the last page, so the
        // start button exists before it is looked up.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.mStart).performClick();
        // The guide only records the intent it starts; the test builds that activity itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity main = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        // A fixed wait of about 3 seconds instead of a condition: no particular answer is awaited,
        // and whatever has arrived by then is in the screenshot.
        for (int i = 0; i < 30; i++) { // the server's answers arrive on the main looper
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        String mainPath = System.getProperty("mainShot", "target/screenshots/main.png");
        System.out.println("Then " + main.getClass().getName() + " -> " + Shots.write(main, mainPath).getAbsolutePath());
    }
}
