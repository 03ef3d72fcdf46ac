/*
 * Robolectric tests of the developer extras, reached either through the app's own screens or
 * straight through the nav graph. The first test goes from My Works, through its header icon, to
 * the settings screen and long-presses the title, then checks the toast. The second navigates
 * directly to the test destination, taps its image and checks the arguments it hands to the finish
 * screen. child is a depth-first search through nested child fragment managers, used where the
 * fragment sought sits somewhere below MainFragment.
 */
package com.fenritro.pixelcolor;

import static com.fenritro.pixelcolor.Screens.current;
import static com.fenritro.pixelcolor.Screens.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import app.pixelcolor.ui2.TabbedWorkFragment;
import com.fenritro.pixelcolor.fragment.FinishFragment;
import com.fenritro.pixelcolor.fragment.MainFragment;
import com.fenritro.pixelcolor.fragment.SettingFragment;
import com.fenritro.pixelcolor.fragment.TestFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The developer extras (build-info toast, fill-order editor, test screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevExtrasTest {
    /**
     * Depth first in fragment-manager order: each fragment is checked before its own children, so
     * the first match at any depth is returned, and null is returned when there is none.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = child(f, type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void longPressOnTheSettingsTitleShowsTheBuildInfo() throws Exception {
        Activity main = Screens.startMain();
        MainFragment mf = (MainFragment) current(main);
        // The bottom bar's items are clicked by index, and index 3 is My Works.
        mf.binding.bottomView.items.get(3).performClick();          // My Works
        Screens.settle(800);
        // The header icon lives in the TabbedWorkFragment that is nested under the main screen,
        // which is why child searches for it.
        child(mf, TabbedWorkFragment.class).binding.imageView.performClick();   // its header icon
        Screens.settle(800);
        SettingFragment settings = (SettingFragment) current(main);
        settings.binding.titleView.performLongClick();
        // The toast text is "19_" followed by the device model that Robolectric reports.
        assertEquals("19_" + Build.MODEL, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTestScreenOpensTheFinishScreenWithItsArguments() throws Exception {
        Activity main = Screens.startMain();
        // Navigates by destination id, with no screen in the app leading there.
        host(main).getNavController().navigate(R.id.test);
        Screens.settle(800);
        TestFragment test = (TestFragment) current(main);
        Screens.save(main, "h916-test-screen");
        test.binding.imageView.performClick();
        Screens.settle(1500);
        // The long settle lets the finish screen be created before its arguments are read.
        FinishFragment f = (FinishFragment) current(main);
        assertEquals(R.id.finish2d, host(main).getNavController().getCurrentDestination().getId());
        assertEquals("7animals_20", f.getArguments().getString("name"));
        assertEquals("edit", f.getArguments().getString("from"));
        // The test screen passes fixed arguments: the name, "edit" as the source, version 11 and
        // no "sq" list.
        assertEquals(11, f.getArguments().getInt("version"));
        assertTrue(f.getArguments().getIntegerArrayList("sq") == null);
    }
}
