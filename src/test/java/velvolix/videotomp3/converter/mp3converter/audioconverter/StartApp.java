/*
 * Smoke test: it finds the launcher activity through the package manager, starts it with
 * Robolectric and prints the texts of its views. It asserts nothing, so it fails only if starting
 * throws.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher does, and prints what its first screen shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName returns a Class of unknown type, hence the unchecked cast to an activity
        // class.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so the layout is in
        // place before its texts are read.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Started " + screen.getSimpleName() + "; its screen shows:");
        for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
