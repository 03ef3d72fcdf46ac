package com.fenritro.pixelcolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.robolectric.RuntimeEnvironment;

/** Test-side helpers: the launcher intent, running the main looper, rendering a window to PNG. */
public final class Screens {
    private Screens() {}

    /** The MAIN/LAUNCHER intent that the PackageManager resolves from the manifest, as a launcher sends it. */
    public static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        return intent;
    }

    public static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** The app's start: the launcher activity from the manifest, then the activity it starts (MainActivity). */
    public static Activity startMain() throws Exception {
        // activities started before this launch (e.g. a permission request of an earlier start) are not its hand-over
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // a new process starts with these statics empty: FileProvider's roots (each test has new folders) and the tap throttle
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        app.pixelcolor.ui3.AppUtils.lastElapsedTime = 0L;
        Activity splash = org.robolectric.Robolectric.buildActivity(activityClass(launcherIntent()), launcherIntent())
                .setup().get();
        settle(1500);
        // the hand-over waits for the catalogue work on Schedulers.io(), which takes longer on a slow machine
        for (int i = 0; i < 60 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            settle(250);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !splash.isFinishing()) throw new AssertionError("the splash did not hand over");
        Activity main = org.robolectric.Robolectric.buildActivity(activityClass(next), next).setup().get();
        settle(500);
        return main;
    }

    /** activity_main's navigation host. */
    public static androidx.navigation.fragment.NavHostFragment host(Activity main) {
        return (androidx.navigation.fragment.NavHostFragment) ((androidx.fragment.app.FragmentActivity) main)
                .getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** The screen the navigation host shows now. */
    public static androidx.fragment.app.Fragment current(Activity main) {
        return host(main).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Runs the main looper while background work posts back to it: its clock moves on by millis in 20 ms steps,
     * each also waiting 20 ms of real time, so a slow machine takes longer but every delay posted within fires.
     */
    public static void settle(long millis) {
        for (long step = 0; step < millis; step += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's decor view into a bitmap and writes it to target/screens/&lt;name&gt;.png. */
    public static File save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Nothing draws the window between frames here, so drawable animations that start on their first
        // draw (Glide's cross-fade of loaded covers) are drawn once, given their time, then drawn for real.
        decor.draw(new Canvas(bitmap));
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500));
        bitmap.eraseColor(0);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
