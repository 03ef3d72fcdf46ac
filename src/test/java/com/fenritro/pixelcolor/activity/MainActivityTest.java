/*
 * Boots MainActivity under Robolectric at a fixed screen size and checks what its start-up wires
 * up, relying on the ad helper's instant banner, interstitial and video callbacks. Each test
 * builds a fresh activity through start(), which drains the main looper so that posted callbacks
 * have run before any assertion. Screen objects are pushed with addBackPressHandler, and their
 * counters show which handlers the activity asked and in what order.
 */
package com.fenritro.pixelcolor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.pixelcolor.ui3.BackPressHandler;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import permission.PermissionRegistry;

/**
 * MainActivity start-up: ad SDK and banner, rewarded-video and interstitial plumbing,
 * the notification permission prompt, analytics start and back-key routing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /** A screen as the activity sees it: counts the questions it is asked. */
    static final class Screen implements BackPressHandler {
        /**
         * The same answer is given to both the reward question and the back question.
         */
        final boolean answer;
        int rewardAsks;
        int backAsks;

        Screen(boolean answer) {
            this.answer = answer;
        }

        @Override
        public boolean shouldIntercept() {
            // Counts shouldIntercept calls, which the ad tests read as the activity asking a
            // screen about a rewarded close.
            rewardAsks++;
            return answer;
        }

        @Override
        public boolean onBackPressed() {
            backAsks++;
            return answer;
        }
    }

    private static void idle() {
        // The ad helper posts the banner load and the ad close callbacks to the main looper, so
        // without this drain they would not have run when a test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        // setup() drives the activity through create, start and resume, so start-up work such as
        // ad setup and the permission request is done before the return.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void bannerLoadsIntoTheSharedViewModel() {
        MainActivity activity = start();
        assertEquals(1, activity.viewModel.badgeList.size());
        assertSame(activity.viewModel.badgeList, activity.viewModel.selectedBadge.getValue());
        assertEquals(AdsType.FacebookBidder, activity.getInterstitialConfigs()[0].type);
        assertEquals(AdsType.UnityAds, activity.getVideoAdsConfigs()[4].type);
    }

    @Test
    public void rewardedVideoCloseAsksTheNewestScreenFirstUntilOneTakesIt() {
        MainActivity activity = start();
        Screen oldest = new Screen(true);
        Screen taker = new Screen(true);
        Screen passer = new Screen(false);
        activity.addBackPressHandler(oldest);
        activity.addBackPressHandler(taker);
        activity.addBackPressHandler(passer);
        assertTrue(DoodleAds.isVideoAdsReady());
        DoodleAds.showVideoAds();
        idle();
        // Handlers are asked newest first: passer answers false, so taker is asked, answers true
        // and ends the walk, leaving oldest unasked.
        assertEquals(1, passer.rewardAsks);
        assertEquals(1, taker.rewardAsks);
        assertEquals(0, oldest.rewardAsks);
    }

    @Test
    public void interstitialCloseGrantsNoReward() {
        MainActivity activity = start();
        Screen screen = new Screen(true);
        activity.addBackPressHandler(screen);
        assertTrue(DoodleAds.hasInterstitialAdsReady());
        DoodleAds.showInterstitial();
        idle();
        // The interstitial close reaches the activity as onInterstitialAdClosed, not as a video
        // close, so no screen is asked about a reward.
        assertEquals(0, screen.rewardAsks);
    }

    @Test
    public void asksForTheNotificationPermission() {
        // PermissionRegistry.requests is static and keeps growing across tests, so the count is
        // taken before start-up and only the one added entry is checked.
        int before = PermissionRegistry.requests.size();
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{POST_NOTIFICATIONS}, request.requestedPermissions);
        assertEquals(before + 1, PermissionRegistry.requests.size());
        assertEquals(PermissionRegistry.requests.get(before).requestCode, request.requestCode);
    }

    @Test
    public void doesNotAskWhenNotificationsAreAllowed() {
        // Granted before start(), so the check made during start-up already sees the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        MainActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void startsFacebookWithTheAppId() {
        MainActivity activity = start();
        assertEquals(activity.getString(2131886177), FacebookSdk.getApplicationId());
    }

    @Test
    public void backGoesToTheNewestScreenThatTakesIt() {
        MainActivity activity = start();
        Screen older = new Screen(true);
        Screen newer = new Screen(false);
        activity.addBackPressHandler(older);
        activity.addBackPressHandler(newer);
        // The second add of older must leave it in its first place: if it moved to the top, it
        // would take the key and newer would never be asked.
        activity.addBackPressHandler(older);
        activity.onBackPressed();
        assertEquals(1, newer.backAsks);
        assertEquals(1, older.backAsks);
        assertFalse(activity.isFinishing());
        activity.removeBackPressHandler(older);
        activity.removeBackPressHandler(newer);
        // With no handlers left, the back key falls through to the default behaviour, which
        // finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
