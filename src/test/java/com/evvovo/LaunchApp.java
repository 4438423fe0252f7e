package com.evvovo;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import cmj.baselibrary.network.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app" on the JVM: starts the server stand-in with its example data, boots the manifest's
 * Application, resolves the LAUNCHER activity through the PackageManager, runs it to RESUMED and
 * writes a screenshot.
 * Not picked up by a plain `mvn test` (name doesn't match surefire's includes); run it with
 *   mvn test -Dtest=LaunchApp [-Dshot=target/screenshots/launch.png] [-Dqualifiers=w360dp-h640dp-xhdpi]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Rule
    public TestServer server = TestServer.withData("stubs/server/example");

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", intent);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        String path = System.getProperty("shot", "target/screenshots/launch.png");
        System.out.println("Launched " + app.getClass().getName() + " / " + cls.getName() + " -> " + Shots.write(activity, path).getAbsolutePath());
    }
}
