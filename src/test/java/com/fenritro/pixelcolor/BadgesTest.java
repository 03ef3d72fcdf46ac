/*
 * Checks badges, the My Works counter, the earned dialog and rewards through the main screen.
 * finish records a picture as finished directly through PixelViewModel and the AppPrefs counters,
 * without playing it. settingsAndBack then makes the main screen start again so it can show its
 * dialogs, which the tests find by tag in MainFragment's child fragment manager. The rate dialog
 * shows on the first round trip and the earned dialog on the next, and the rewards are claimed on
 * BadgesFragment and checked in AppPrefs.
 */
package com.fenritro.pixelcolor;

import static com.fenritro.pixelcolor.Screens.current;
import static com.fenritro.pixelcolor.Screens.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import app.badge.PixelViewModel;
import app.pixelcolor.ui3.AppPrefs;
import com.fenritro.pixelcolor.fragment.BadgesFragment;
import com.fenritro.pixelcolor.fragment.MainFragment;
import com.fenritro.pixelcolor.fragment.SettingFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import ui.BadgeEarnedDialog;
import ui.RateDialogFragment;
import util.StringUtils;

/** The badges, their counter on My Works, the earned dialog and the rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BadgesTest {
    static MainFragment mainFragment(Activity main) {
        // current(main) is cast, so this holds only while the main screen is the current
        // destination.
        return (MainFragment) current(main);
    }

    /** A picture is finished as the 2D editor's finish step (RunnableTask 6) records it. */
    static void finish(Activity main, String name) {
        new ViewModelProvider((FragmentActivity) main).get(PixelViewModel.class).updateOrderVersion(name, 0, true, true);
        // The rate counter and the finished mark change only for a name not yet finished, so
        // finishing the same picture twice counts once.
        if (!AppPrefs.isFinished(name)) {
            StringUtils.putInt(AppPrefs.prefs, "keyRateFinishPicNum", AppPrefs.getRateFinishPicNum() + 1);
            AppPrefs.markFinished(name);
        }
        // The badge count has the same once-per-name guard.
        if (!AppPrefs.isBadgeFinished(name)) AppPrefs.increaseBadgesFinishPicNum(name);
        Screens.settle(300);
    }

    /** My Works, its header icon to the settings, and back: the main screen starts again. */
    static void settingsAndBack(Activity main) {
        // Bottom item 3 opens My Works, whose header image leads to the settings; their icon then
        // returns to the main screen.
        mainFragment(main).binding.bottomView.items.get(3).performClick();
        Screens.settle(500);
        mainFragment(main).tabbedWorkFragment.binding.imageView.performClick();
        Screens.settle(800);
        ((SettingFragment) current(main)).binding.iconView.performClick();
        Screens.settle(800);
    }

    @Test
    public void finishingPicturesRaisesTheBadgeAndShowsTheEarnedDialogOnce() throws Exception {
        Activity main = Screens.startMain();
        for (String name : new String[] {"heart_01", "cat_01", "flower_01"}) finish(main, name);
        settingsAndBack(main);                    // the rate dialog comes first (1 finished picture)
        RateDialogFragment rate = (RateDialogFragment)
                mainFragment(main).getChildFragmentManager().findFragmentByTag("RATE_DIALOG");
        WorksTest.saveDialog(rate, "h614-rate");
        // The rate dialog is clicked away before the counter is read and before the second round
        // trip.
        rate.binding.iconView.performClick();
        Screens.settle(300);
        // My Works counts the claimable levels: finish 3 pictures + the first day of use
        assertEquals(View.VISIBLE, mainFragment(main).tabbedWorkFragment.binding.tipLayout.getVisibility());
        // The badge shows "2", the two claimable levels named above.
        assertEquals("2", mainFragment(main).tabbedWorkFragment.binding.tipText.getText().toString());
        settingsAndBack(main);
        BadgeEarnedDialog earned = (BadgeEarnedDialog)
                mainFragment(main).getChildFragmentManager().findFragmentByTag("EARNED_DIALOG");
        assertNotNull(earned);
        // Three finished pictures produce the "Finish 3 pics" title.
        assertEquals("Finish 3 pics", earned.binding.titleText.getText().toString());
        WorksTest.saveDialog(earned, "h614-earned");
        // Tapping the dialog's content navigates to BadgesFragment, which current(main) must then
        // be.
        earned.binding.contentLayout.performClick();
        Screens.settle(800);
        BadgesFragment badges = (BadgesFragment) current(main);
        Screens.save(main, "h614-badges");
        // The first badge's completeNum matches the three pictures finished.
        assertEquals(3, badges.binding.firstBadge.badgeIcon.completeNum);
        badges.binding.firstImage.performClick();             // back to the main screen
        Screens.settle(800);
        // After returning, no earned dialog is shown again, so it appears once per level reached.
        assertNull(mainFragment(main).getChildFragmentManager().findFragmentByTag("EARNED_DIALOG"));
    }

    @Test
    public void boostersSpentInTheEditorCountTowardsTheEffectsBadge() throws Exception {
        Activity main = Screens.startMain();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("name", "heart_01");
        args.putInt("version", 0);
        // action_to_preview with a name and version 0 opens EditFragment2, whose view model spends
        // the boosters.
        host(main).getNavController().navigate(R.id.action_to_preview, args);
        Screens.settle(1500);
        app.badge.GameViewModel game = ((com.fenritro.pixelcolor.fragment.EditFragment2) current(main)).editViewModel;
        // 4 bombs + 4 buckets + 2 hints = 10 effects spent, each adding one to the badge counter
        // checked below.
        for (int i = 0; i < 4; i++) game.addBoomNum(-1);      // as the editor spends a bomb
        for (int i = 0; i < 4; i++) game.addBucketNum(-1);
        for (int i = 0; i < 2; i++) game.addHintNum(-1);
        assertEquals(10, AppPrefs.getBadgesUseEffects());
        // Going back to the main screen is what shows the earned dialog for the effects level.
        host(main).getNavController().popBackStack();
        Screens.settle(800);
        BadgeEarnedDialog earned = (BadgeEarnedDialog)
                mainFragment(main).getChildFragmentManager().findFragmentByTag("EARNED_DIALOG");
        assertEquals("Use 10 effects", earned.binding.titleText.getText().toString());
    }

    @Test
    public void claimingARewardAddsTheStatedBoostersOnce() throws Exception {
        Activity main = Screens.startMain();
        for (String name : new String[] {"heart_01", "cat_01", "flower_01"}) finish(main, name);
        host(main).getNavController().navigate(R.id.nav_sticker);
        Screens.settle(800);
        BadgesFragment badges = (BadgesFragment) current(main);
        // The bucket count shows × 5 before anything is claimed.
        assertEquals("× 5", badges.binding.thirdText.getText().toString());   // buckets
        badges.binding.firstBadge.rewardButton.performClick();
        Screens.settle(300);
        badges.binding.firstBadge.rewardButton.performClick();    // level 2 (6 pictures) not reached
        Screens.settle(300);
        // The first claim adds 5 buckets (5 → 10), and the second claim adds nothing because level
        // 2 is not reached.
        assertEquals(10, AppPrefs.getBucketNum());
        assertEquals("× 10", badges.binding.thirdText.getText().toString());
        // After the first claim the stored level reads 0, where a missing key would read -1.
        assertEquals(0, AppPrefs.prefs.getInt("keyBadgesFinishPicLevel", -1));
        badges.binding.secondBadge.rewardButton.performClick();   // first day of use: 5 booms more
        Screens.settle(300);
        // The first-day reward takes bombs from 5 to 10.
        assertEquals(10, AppPrefs.getBoomNum());
        badges.binding.thirdBadge.rewardButton.performClick();    // no effects used yet: nothing
        Screens.settle(300);
        // With no effects used, the third badge gives nothing, and the hint count stays at 5.
        assertEquals(5, AppPrefs.prefs.getInt("keyHintNum", 5));
    }
}
