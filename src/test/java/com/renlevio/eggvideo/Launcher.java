/*
 * Runs the app interactively inside a single JUnit test. It seeds an optional login, builds the
 * first Intent from system properties and creates each activity the app launches with Robolectric.
 * It keeps going until four seconds of wall-clock time pass with no new activity. The last
 * activity built counts as shown. Its visible texts are printed, and its decor view is drawn into
 * an ARGB bitmap that is saved as a PNG.
 */
package com.renlevio.eggvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlevio.eggvideo.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend stand-in, launches the manifest's launcher (or
 * -Dlaunch.activity with -Dlaunch.extras=key=value,...), optionally logged in as -Dlaunch.login=phone,
 * follows the activities the app starts until it settles, then prints the activity shown and its
 * visible texts and writes a PNG of the screen to -Dlaunch.png (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // This class does not extend AppTestBase, so there is no RxJava scheduler hook and no
        // ANDROID_ID setup. Only the server and the optional login are prepared.
        BackendStandIn server = BackendStandIn.start();
        String login = System.getProperty("launch.login", "");
        if (!login.isEmpty()) {
            AppTestBase.logIn(server, login);
        }
        Intent intent = new Intent();
        String name = System.getProperty("launch.activity", "");
        // With no launch.activity set, the manifest's launch intent replaces the empty one, and
        // the extras below go onto that intent.
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            name = intent.getComponent().getClassName();
        }
        // Each entry splits at its first '=', so "a=1,b=x=y" gives a as "1" and b as "x=y".
        // Entries without '=' are skipped, including the single empty entry when the property is
        // unset. All extras are strings.
        for (String extra : System.getProperty("launch.extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Activity shown = start(name, intent);
        // The four-second window restarts whenever another activity is started.
        long settled = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < settled) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component cannot be built into an activity, so only its action
            // is printed.
            if (next != null && next.getComponent() == null) {
                System.out.println("Asked the system for: " + next.getAction());
            } else if (next != null) {
                // Earlier activities stay alive. shown always refers to the one started most
                // recently.
                shown = start(next.getComponent().getClassName(), next);
                settled = System.currentTimeMillis() + 4000;
            }
            Thread.sleep(20);
        }
        System.out.println("Activity shown: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // Each side is at least 1 px, because createBitmap rejects a zero width or height when the
        // decor view has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Drawing produces real pixels because of the NATIVE graphics mode on the class.
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory. Its parent folder must already
        // exist, because FileOutputStream does not create folders.
        File png = new File(System.getProperty("launch.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String name, Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + name);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
    }

    private static void printTexts(View view) {
        // Returning on a view that is not shown prunes its whole subtree, since children of a
        // hidden parent cannot be shown either.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
