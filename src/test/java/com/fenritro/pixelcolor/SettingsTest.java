/*
 * Checks the settings screen, the rate prompt, sharing, sound and vibration, starting from the
 * real app launch in Screens.startMain. It taps view-binding fields directly and settles the main
 * looper after each step. Helpers reach the settings through the My Works tab's header icon and
 * record a finished picture the way the editor does. Another helper completes one colour in the 2D
 * editor through its GameViewModel. Results are read from AppPrefs' shared preferences, the
 * navigation destination, tagged child dialogs, or the shadow SoundPool and Vibrator.
 */
package com.fenritro.pixelcolor;

import static com.fenritro.pixelcolor.Screens.current;
import static com.fenritro.pixelcolor.Screens.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import ads.AdManager;
import app.badge.GameViewModel;
import app.badge.PixelViewModel;
import app.pixelcolor.ui2.WorkTabFragment;
import app.pixelcolor.ui3.AppPrefs;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.bean.WorkIcon;
import com.fenritro.pixelcolor.fragment.EditFragment2;
import com.fenritro.pixelcolor.fragment.MainFragment;
import com.fenritro.pixelcolor.fragment.SettingFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import ui.RateDialogFragment;
import util.StringUtils;

/** Settings, the rate dialog, sharing the app, sound and vibration. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    static MainFragment mainFragment(Activity main) {
        // This cast throws ClassCastException when the navigation host shows anything other than
        // the main screen, so callers must first return to it.
        return (MainFragment) current(main);
    }

    /** My Works, then its header icon: the settings. */
    static SettingFragment openSettings(Activity main) {
        // Item 3 of the bottom bar is My Works. Its tabbed fragment must be attached before its
        // header icon can be tapped, which is why the settle comes first.
        mainFragment(main).binding.bottomView.items.get(3).performClick();
        Screens.settle(500);
        mainFragment(main).tabbedWorkFragment.binding.imageView.performClick();
        Screens.settle(800);
        return (SettingFragment) current(main);
    }

    /**
     * The settings' own back icon returns to the main screen; 800 ms covers the navigation
     * transition.
     */
    static void back(SettingFragment settings) {
        settings.binding.iconView.performClick();
        Screens.settle(800);
    }

    /** A picture is finished as the 2D editor's finish step (RunnableTask 6) records it. */
    static void finish(Activity main, String name) {
        // Bumps the order row through the view model, then counts the picture toward the rate
        // prompt only the first time its name is marked finished, so finishing the same name twice
        // adds one.
        new ViewModelProvider((FragmentActivity) main).get(PixelViewModel.class).updateOrderVersion(name, 0, true, true);
        if (!AppPrefs.isFinished(name)) {
            StringUtils.putInt(AppPrefs.prefs, "keyRateFinishPicNum", AppPrefs.getRateFinishPicNum() + 1);
            AppPrefs.markFinished(name);
        }
        // The badge count is also raised once per name, guarded by its own finished flag.
        if (!AppPrefs.isBadgeFinished(name)) AppPrefs.increaseBadgesFinishPicNum(name);
        Screens.settle(300);
    }

    static ShadowSoundPool sounds() {
        // The settings sounds are checked through the shadow of the SoundPool that the AdManager
        // singleton holds.
        return shadowOf((SoundPool) AdManager.getInstance(RuntimeEnvironment.getApplication()).soundPool);
    }

    @Test
    public void settingsOpenFromMyWorksAndEachSwitchFlipsItsPref() throws Exception {
        Activity main = Screens.startMain();
        SettingFragment settings = openSettings(main);
        assertEquals(R.id.setting, host(main).getNavController().getCurrentDestination().getId());
        Screens.save(main, "h614-settings");
        // The fifth, second and seventh rows toggle sound, hiding coloured pictures, and
        // vibration. Each getBoolean default below is the opposite of the expected value, so an
        // unwritten key fails.
        settings.binding.fifthSetting.performClick();
        settings.binding.secondSetting.performClick();
        settings.binding.seventhSetting.performClick();
        assertFalse(AppPrefs.prefs.getBoolean("keyIsEnableSound", true));
        assertTrue(AppPrefs.prefs.getBoolean("keyIsHideColored", false));
        assertFalse(AppPrefs.prefs.getBoolean("keyIsVibrate", true));
        assertFalse(settings.binding.fifthSetting.getSwitchChecked());
        // A second tap turns sound back on, which shows that a row toggles rather than only sets
        // its value.
        settings.binding.fifthSetting.performClick();
        assertTrue(AppPrefs.prefs.getBoolean("keyIsEnableSound", true));
        back(settings);
        assertEquals(R.id.mainFragment, host(main).getNavController().getCurrentDestination().getId());
        settings = openSettings(main);                      // the rows show the stored state
        assertTrue(settings.binding.fifthSetting.getSwitchChecked());
        assertTrue(settings.binding.secondSetting.getSwitchChecked());
        assertFalse(settings.binding.seventhSetting.getSwitchChecked());
    }

    @Test
    public void tutorialAndRateRowsOpenTheirDialogsAndBackLeaves() throws Exception {
        Activity main = Screens.startMain();
        SettingFragment settings = openSettings(main);
        settings.binding.sixthSetting.performClick();
        Screens.settle(500);
        // The tutorial row shows its dialog in the settings' child fragment manager under the
        // TIPS_DIALOG tag.
        assertNotNull(settings.getChildFragmentManager().findFragmentByTag("TIPS_DIALOG"));
        settings.tipsDialog.dismiss();
        settings.binding.thirdSetting.performClick();
        Screens.settle(300);
        assertNotNull(settings.getChildFragmentManager().findFragmentByTag("RATE_DIALOG"));
        // The dialog's icon closes the rate prompt without rating.
        settings.rateDialog.binding.iconView.performClick();
        Screens.settle(300);
        main.onBackPressed();                               // the back key leaves the settings
        Screens.settle(800);
        assertEquals(R.id.mainFragment, host(main).getNavController().getCurrentDestination().getId());
    }

    /** The names the Library's "New" page lists. */
    static List<String> newPage(Activity main) {
        List<String> names = new ArrayList<>();
        // Gathers names from each WorkTabFragment attached under the home tabs; if none is
        // attached, the list is empty and every contains check is false.
        for (androidx.fragment.app.Fragment f : mainFragment(main).homeTabsFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof WorkTabFragment) {
                for (WorkIcon icon : ((WorkTabFragment) f).adapter.getData()) names.add(icon.name);
            }
        }
        return names;
    }

    @Test
    public void hideColoredHidesFinishedPicturesFromTheLibrary() throws Exception {
        Activity main = Screens.startMain();
        finish(main, "heart_01");
        // The finished picture must be listed before the switch, so its absence later is caused by
        // the setting.
        assertTrue(newPage(main).contains("heart_01"));
        SettingFragment settings = openSettings(main);
        settings.binding.secondSetting.performClick();
        back(settings);
        // Item 0 of the bottom bar returns to the Library, whose list is read again after the
        // settle.
        mainFragment(main).binding.bottomView.items.get(0).performClick();
        Screens.settle(500);
        assertFalse(newPage(main).contains("heart_01"));
        // The unfinished cat_01 is still listed, so only finished pictures are removed.
        assertTrue(newPage(main).contains("cat_01"));
    }

    @Test
    public void rateDialogShowsAtOneElevenAndTwentyOneFinishedPicturesOnly() throws Exception {
        Activity main = Screens.startMain();
        List<Integer> shownAt = new ArrayList<>();
        int finished = 0;
        // Finished counts rise to each target in turn. The prompt is expected at 1, 11 and 21 but
        // not at 10, 20 or 22; for example, going from 1 to 10 finishes nine more pictures with no
        // prompt.
        for (int target : new int[] {1, 10, 11, 20, 21, 22}) {
            while (finished < target) finish(main, "picture_" + ++finished);
            back(openSettings(main));                      // the main screen starts again
            RateDialogFragment rate = (RateDialogFragment)
                    mainFragment(main).getChildFragmentManager().findFragmentByTag("RATE_DIALOG");
            // Only a shown dialog is recorded and closed, at the count it appeared.
            if (rate != null) {
                shownAt.add(finished);
                rate.binding.iconView.performClick();      // close
                Screens.settle(300);
            }
        }
        assertEquals(java.util.Arrays.asList(1, 11, 21), shownAt);
    }

    @Test
    public void rateButtonOpensTheStoreAndStopsFurtherPrompts() throws Exception {
        Activity main = Screens.startMain();
        finish(main, "heart_01");
        back(openSettings(main));
        RateDialogFragment rate = (RateDialogFragment)
                mainFragment(main).getChildFragmentManager().findFragmentByTag("RATE_DIALOG");
        // Clearing the queue makes the next started activity the one the rate button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        rate.binding.panelLayout.performClick();
        Screens.settle(300);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent views this package's market details URI.
        assertEquals("market://details?id=" + main.getPackageName(), store.getData().toString());
        // Ten more finishes reach 11, a count that prompts in the previous test, so a missing
        // dialog shows that rating stopped further prompts.
        for (int n = 2; n <= 11; n++) finish(main, "picture_" + n);
        back(openSettings(main));
        assertNull(mainFragment(main).getChildFragmentManager().findFragmentByTag("RATE_DIALOG"));
    }

    @Test
    public void shareRowOffersTheStoreLink() throws Exception {
        Activity main = Screens.startMain();
        SettingFragment settings = openSettings(main);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.settle(1100);                               // AppUtils.isRefreshDue: one tap a second
        settings.binding.fourthSetting.performClick();
        // The chooser is read from the activity's shadow, not the application's.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with this package's store page address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
    }

    @Test
    public void soundAndVibrationFollowTheirSwitches() throws Exception {
        Activity main = Screens.startMain();
        SettingFragment settings = openSettings(main);
        // Earlier sounds are cleared before the rows are tapped.
        sounds().clearPlayed();
        settings.binding.thirdSetting.performClick();            // a row tap: no sound of its own
        settings.binding.fifthSetting.performClick();             // sound off (its click sound plays before)
        settings.binding.seventhSetting.performClick();           // vibration off
        // Cleared again so that only the sounds played after the switches are checked.
        sounds().clearPlayed();
        back(settings);
        mainFragment(main).binding.bottomView.items.get(0).performClick();   // a tab click sound
        Screens.settle(300);
        assertFalse(sounds().wasResourcePlayed(R.raw.click));
        completeAColour(main);
        assertFalse(sounds().wasResourcePlayed(R.raw.click));
        // With vibration off, completing a colour leaves the shadow vibrator idle.
        assertFalse(shadowOf((Vibrator) AppPrefs.vibrator).isVibrating());
        // Popping the editor returns to the main screen, where the settings are reachable again.
        host(main).getNavController().popBackStack();
        Screens.settle(500);
        settings = openSettings(main);
        settings.binding.fifthSetting.performClick();             // sound on again
        settings.binding.seventhSetting.performClick();           // vibration on again
        sounds().clearPlayed();
        back(settings);
        completeAColour(main);
        assertTrue(sounds().wasResourcePlayed(R.raw.click));
        // With vibration on again, completing a colour vibrates for 20 ms.
        assertEquals(20, shadowOf((Vibrator) AppPrefs.vibrator).getMilliseconds());
    }

    /** Opens heart_01 in the 2D editor and paints every cell of the selected colour. */
    static void completeAColour(Activity main) {
        Bundle args = new Bundle();
        args.putString("name", "heart_01");
        args.putInt("version", 0);
        host(main).getNavController().navigate(R.id.action_to_preview, args);
        // 1500 ms lets the editor load heart_01 version 0 before its fragment and surface are
        // read.
        Screens.settle(1500);
        EditFragment2 edit = (EditFragment2) current(main);
        GameViewModel game = edit.editViewModel;
        PixelData data = edit.binding.editSurface.getUpdatePixel();
        // The selected index plus one is compared with colorNumList entries; for example, index 2
        // paints the cells numbered 3.
        int colour = game.selectedIndex.getValue() + 1;
        List<Integer> painted = new ArrayList<>(data.nowColorNumList);
        // Starts from the current cells and sets each cell whose target number equals the colour,
        // leaving the other cells as they were.
        for (int i = 0; i < painted.size(); i++) if (data.colorNumList.get(i) == colour) painted.set(i, colour);
        // Passes the target and painted lists to the view model, the path that plays the
        // completion sound and vibration.
        game.refreshIconsAt(data.colorNumList, painted);
        Screens.settle(300);
    }
}
