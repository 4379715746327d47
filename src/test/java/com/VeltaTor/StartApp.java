/*
 * Runs as one Robolectric test, so the launcher activity starts on a simulated 411 by 731 dp
 * screen. The TdsServer lives only inside the try block, so the activity, the screenshot and the
 * printed line all come before it closes. Native graphics mode is what lets draw put real pixels
 * into the bitmap.
 */
package com.VeltaTor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import tdsstub.TdsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the SQL Server stand-in with its demo data, points the
 * app's server settings at it, opens the manifest's launcher activity under Robolectric and leaves
 * a screenshot of its screen in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The start.port system property picks the port; without it, 0 lets the system choose a
        // free one, which getPort then reports.
        try (TdsServer server = TdsServer.start(Integer.getInteger("start.port", 0), "sa", "sa")) {
            server.runScript("/tdsstub/demo.sql");
            Context context = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("ip", "127.0.0.1").putString("port", "" + server.getPort())
                    .putString("instance", "").putString("db", "POS")
                    .putString("suser", "sa").putString("spass", "sa").commit();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The launch intent for the app's own package names the manifest's launcher activity,
            // so no activity class is written here.
            Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
            // Runs whatever the activity posted to the main looper during setup before the screen
            // is drawn.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView().getRootView();
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, so the run needs a target folder
            // there.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + start.getName() + "; stand-in on 127.0.0.1:" + server.getPort()
                    + "; screenshot in target/start-screen.png");
        }
    }
}
