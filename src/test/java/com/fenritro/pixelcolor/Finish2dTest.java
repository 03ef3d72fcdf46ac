/*
 * Robolectric tests that walk a bundled picture from the main screen through the 2D editor to the
 * finish screen, then check the replay, the celebration, saving with and without the watermark,
 * sharing, and going back. The helpers chain together: edit opens the editor, complete builds the
 * finish screen's arguments from the editor's loaded picture, someCells chooses a painting order,
 * and openFinished joins the three for heart_01. cellColour renders the finish view offscreen to
 * read back one cell. Each step is followed by Screens.settle so posted work and animations run
 * before the asserts. Some tests reset shared static or preference state that a test run in the
 * same JVM could otherwise leave behind.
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
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import ads.AdManager;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.storage.FileUtils;
import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.EditFragment2;
import com.fenritro.pixelcolor.fragment.FinishFragment;
import com.fenritro.pixelcolor.fragment.MainFragment;
import com.fenritro.pixelcolor.view.FinishView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import ui.WatermarkDialogFragment;

/** The 2D finish screen (replay, save, share, watermark). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Finish2dTest {
    /** Opens a picture in the 2D editor from the main screen (the library tab's action). */
    static EditFragment2 edit(Activity main, String name) {
        // Version 0 is the starting version; complete reads it back from the editor's arguments
        // and sends it on plus one.
        Bundle bn = new Bundle();
        bn.putString("name", name);
        bn.putInt("version", 0);
        // After navigating and settling, current returns the shown fragment, and the cast fails if
        // the destination is not the 2D editor.
        host(main).getNavController().navigate(R.id.action_to_preview, bn);
        Screens.settle(1500);
        return (EditFragment2) current(main);
    }

    /** The editor's completion: its action to the finish screen with name, version + 1 and painting order. */
    static FinishFragment complete(Activity main, EditFragment2 edit, ArrayList<Integer> order) {
        Bundle args = new Bundle();
        // The name comes from the picture the editor actually loaded, not from the argument that
        // asked for it.
        args.putString("name", edit.binding.editSurface.pixelData.name);
        args.putString("from", "edit");
        // With the version of 0 set by edit, the finish screen receives version 1.
        args.putInt("version", edit.getArguments().getInt("version") + 1);
        // The painting order travels as "sq"; the replay test checks that it arrives unchanged as
        // the view's sequenceList.
        args.putIntegerArrayList("sq", order);
        host(main).getNavController().navigate(R.id.action_edit2ToThree, args);
        Screens.settle(1500);
        return (FinishFragment) current(main);
    }

    /** The first n coloured cells of the picture, last one first. */
    static ArrayList<Integer> someCells(PixelData data, int n) {
        ArrayList<Integer> cells = new ArrayList<>();
        // The loop stops at the end of colorNumList or once n cells are collected, so it returns
        // fewer than n cells, or none, when the picture has fewer coloured cells; an entry above 0
        // counts as coloured.
        for (int i = 0; i < data.colorNumList.size() && cells.size() < n; i++) {
            // Inserting at the front reverses the scan order: coloured indices 5, 7 and 9 with n =
            // 3 give [9, 7, 5].
            if ((Integer) data.colorNumList.get(i) > 0) cells.add(0, i);
        }
        return cells;
    }

    /**
     * A finished heart_01 whose replay order is three of its coloured cells.
     */
    static FinishFragment openFinished(Activity main) {
        EditFragment2 edit = edit(main, "heart_01");
        return complete(main, edit, someCells(edit.binding.editSurface.pixelData, 3));
    }

    /**
     * Draws the whole view into a fresh bitmap of its size and samples the centre of one cell,
     * taking the grid as row-major from the view's top left.
     */
    static int cellColour(FinishView view, int index) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Example: with 10 columns and cellSize 20, index 23 is column 3, row 2, so the pixel read
        // is (70, 50).
        int col = index % view.pixelData.col, row = index / view.pixelData.col;
        return bitmap.getPixel((int) ((col + 0.5f) * view.cellSize), (int) ((row + 0.5f) * view.cellSize));
    }

    @Test
    public void replaysTheCellsInTheSavedOrder() throws Exception {
        Activity main = Screens.startMain();
        shadowOf(main.getSystemService(ActivityManager.class)).setMemoryClass(256);   // not a low-memory phone
        EditFragment2 edit = edit(main, "heart_01");
        PixelData data = edit.binding.editSurface.pixelData;
        // Four coloured cells are taken so that the fourth can serve as a coloured cell that is
        // left out of the order.
        ArrayList<Integer> all = someCells(data, 4);
        ArrayList<Integer> order = new ArrayList<>(all.subList(0, 3));
        SoundPool sounds = (SoundPool) AdManager.getInstance(main).soundPool;
        // Earlier plays are cleared so that the finish sound check sees only plays made after this
        // point.
        shadowOf(sounds).clearPlayed();
        FinishFragment f = complete(main, edit, order);
        FinishView view = f.binding.previewView;
        assertEquals(order, view.pixelData.sequenceList);
        Screens.settle(3500);                              // startDelay, then the 3 s replay
        assertNotNull(f.binding.confettiAnimation.getComposition());     // the celebration
        assertNotNull(f.binding.checkAnimation.getComposition());
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.click));     // the finish sound
        Screens.save(main, "h916-finish");
        assertEquals(View.GONE, f.binding.saveImage.getVisibility());
        // 2 is the last index of the three-cell order, so the replay has reached its end.
        assertEquals(2, view.revealIndex);
        int first = order.get(0);
        // colorNumList holds 1-based colour numbers, so number 3 reads mainColorList at index 2.
        int colour = view.pixelData.mainColorList.get((Integer) view.pixelData.colorNumList.get(first) - 1);
        assertEquals(colour, cellColour(view, first));
        // 0 is a fully transparent pixel, meaning nothing was drawn in that cell.
        assertEquals(0, cellColour(view, all.get(3)));      // a coloured cell outside the order stays empty

        AppUtils.lastElapsedTime = 0L;                     // the last throttled tap may be from another test's clock
        f.binding.iconThree.performClick();                // replay
        // The replay tap resets revealIndex to -1 before the cells are revealed again.
        assertEquals(-1, view.revealIndex);
        Screens.settle(3500);
        assertEquals(2, view.revealIndex);
    }

    @Test
    public void saveWritesAWatermarkedPictureAndAfterTheVideoAPlainOne() throws Exception {
        Activity main = Screens.startMain();
        FinishFragment f = openFinished(main);
        Screens.settle(3500);                              // the watermark card becomes clickable
        // Both saved files land in this folder under the app's storage root.
        String share = FileUtils.getRootDir() + "/pc_share/";
        f.binding.iconFour.performClick();
        Screens.settle(800);
        // While the watermark is still on, only the watermarked file is written.
        assertTrue(new File(share + "heart_01_watermark.png").exists());
        assertFalse(new File(share + "heart_01.png").exists());
        assertEquals("save", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, f.binding.infoCard.getVisibility());
        f.binding.infoCard.performClick();
        Screens.settle(500);
        // The watch dialog is a child of the finish fragment, found by its tag.
        WatermarkDialogFragment dialog = (WatermarkDialogFragment)
                f.getChildFragmentManager().findFragmentByTag("WATCH_DIALOG");
        Screens.save(main, "h916-watermark");
        dialog.binding.headerBar.performClick();          // watch the video
        Screens.settle(800);
        // Watching the video stores a per-picture flag keyed "watermark_" plus the name and hides
        // the watermark card.
        assertTrue(AppPrefs.prefs.getBoolean("watermark_heart_01", false));
        assertEquals(View.GONE, f.binding.infoCard.getVisibility());

        f.binding.iconFour.performClick();
        Screens.settle(800);
        // The second save adds the plain file next to the watermarked one from the first save, and
        // the two images must differ.
        Bitmap plain = BitmapFactory.decodeFile(share + "heart_01.png");
        Bitmap marked = BitmapFactory.decodeFile(share + "heart_01_watermark.png");
        assertNotNull(plain);
        assertFalse(plain.sameAs(marked));
    }

    @Test
    public void withoutNetworkOrVideoTheWatermarkStays() throws Exception {
        Activity main = Screens.startMain();
        FinishFragment f = openFinished(main);
        Screens.settle(3500);
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // The current network is kept so that it can be restored after no network is simulated.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        f.binding.infoCard.performClick();
        Screens.settle(300);
        assertEquals(main.getString(R.string.no_net_connection), ShadowToast.getTextOfLatestToast());
        // Without a network, a toast is shown and no watch dialog opens.
        assertNull(f.getChildFragmentManager().findFragmentByTag("WATCH_DIALOG"));

        shadowOf(cm).setActiveNetworkInfo(network);
        // The finally block turns video readiness back on so that later tests see ready ads.
        DoodleAds.setVideoAdsReadyForTest(false);
        try {
            f.binding.infoCard.performClick();
            Screens.settle(500);
            WatermarkDialogFragment dialog = (WatermarkDialogFragment)
                    f.getChildFragmentManager().findFragmentByTag("WATCH_DIALOG");
            dialog.binding.headerBar.performClick();
            Screens.settle(500);
            assertEquals(main.getString(R.string.video_ads_not_ready), ShadowToast.getTextOfLatestToast());
            // With no video ready, the dialog stays open, the flag stays unset and the card stays
            // visible.
            assertTrue(dialog.isAdded());
            assertFalse(AppPrefs.prefs.getBoolean("watermark_heart_01", false));
            assertEquals(View.VISIBLE, f.binding.infoCard.getVisibility());
        } finally {
            DoodleAds.setVideoAdsReadyForTest(true);
        }
    }

    @Test
    public void shareToAMissingAppSaysSoAndToAnyAppSendsTheFile() throws Exception {
        Activity main = Screens.startMain();
        FinishFragment f = openFinished(main);
        // Clearing the queue ensures that the null checks below see only starts caused by these
        // taps.
        shadowOf(main).clearNextStartedActivities();
        f.binding.iconFive.performClick();                 // Facebook, not installed
        Screens.settle(800);
        // No such app is installed under Robolectric, so the tap ends in a toast instead of an
        // activity start.
        assertEquals("Facebook app isn't found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        f.binding.iconOne.performClick();                  // Instagram, not installed
        Screens.settle(800);
        assertEquals("Instagram app isn't found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        f.binding.iconTwo.performClick();                  // any app
        Screens.settle(800);
        // The generic share wraps an ACTION_SEND intent in a chooser.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.fenritro.pixelcolor.fileprovider", uri.getAuthority());
        // The watermark has not been removed in this test, so the watermarked picture is shared.
        assertTrue(uri.getPath().endsWith("/pc_share/heart_01_watermark.png"));
        // Opening the stream shows that the content URI resolves through the FileProvider to a
        // readable file.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri));
    }

    @Test
    public void anAnimPictureShowsItsColouredAnimationAndSharesAndSavesItsGif() throws Exception {
        Activity main = Screens.startMain();
        EditFragment2 edit = edit(main, "anim_01");
        FinishFragment f = complete(main, edit, someCells(edit.binding.editSurface.pixelData, 3));
        Screens.settle(1000);
        // An animated picture sets hasAnimGroup and shows no watermark card.
        assertTrue(f.hasAnimGroup);
        assertEquals(View.GONE, f.binding.infoCard.getVisibility());
        assertNotNull(f.binding.lottieView.getComposition());
        Screens.save(main, "h916-anim");

        shadowOf(main).clearNextStartedActivities();
        // The GIF is moved aside to simulate a GIF that is not ready yet; renameTo returning true
        // also proves that the file existed.
        File gif = new File(FileUtils.getRootDir() + "/pc_share/anim_01.gif");
        File away = new File(gif.getPath() + ".away");
        assertTrue(gif.renameTo(away));
        f.binding.iconTwo.performClick();                  // no GIF yet: nothing is shared, the button stays usable
        Screens.settle(300);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The share button must remain clickable so that a later tap can succeed.
        assertTrue(f.binding.iconTwo.isClickable());
        assertTrue(away.renameTo(gif));
        f.binding.iconTwo.performClick();
        Screens.settle(500);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.getPath().endsWith("/pc_share/anim_01.gif"));

        f.binding.iconFour.performClick();
        Screens.settle(500);
        assertEquals("save", ShadowToast.getTextOfLatestToast());
        // The newest content-resolver insert is the gallery entry from this save, and its MIME
        // type shows that the GIF was saved.
        android.content.ContentValues saved = shadowOf(main.getContentResolver()).getInsertStatements()
                .get(shadowOf(main.getContentResolver()).getInsertStatements().size() - 1).getContentValues();
        assertEquals("image/gif", saved.getAsString(android.provider.MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    public void backReturnsToTheList() throws Exception {
        Activity main = Screens.startMain();
        FinishFragment f = openFinished(main);
        // The close button pops back to the main fragment.
        f.binding.closeImage.performClick();
        Screens.settle(500);
        assertTrue(current(main) instanceof MainFragment);
    }
}
