package com.fenritro.pixelcolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a unit test (surefire's default includes skip it): starts the app as a launcher does, follows each
 * activity that one starts, and saves a PNG of every screen it reaches under target/screens/.
 *   mvn -B -q test -Pstart      (-Dstart.settleMs=3000 -Dstart.maxHops=4)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        long settle = Long.getLong("start.settleMs", 3000);
        int maxHops = Integer.getInteger("start.maxHops", 4);
        Intent intent = Screens.launcherIntent();
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        try {
            for (int hop = 1; intent != null && hop <= maxHops; hop++) {
                Class<? extends Activity> cls = Screens.activityClass(intent);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                open.add(controller);
                Screens.settle(settle);
                String line = "[start] " + hop + " " + cls.getSimpleName() + " -> "
                        + Screens.save(controller.get(), hop + "-" + cls.getSimpleName()).getPath();
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                while (intent != null && intent.getComponent() == null) {   // system screens, e.g. a permission prompt
                    line += ", asked the system: " + intent.getAction();
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                System.out.println(line + (intent != null ? ", started " + intent.getComponent().getClassName() : ""));
            }
        } finally {
            for (int i = open.size() - 1; i >= 0; i--) open.get(i).close();
        }
    }
}
