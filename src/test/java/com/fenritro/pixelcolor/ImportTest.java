package com.fenritro.pixelcolor;

import static com.fenritro.pixelcolor.Screens.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import app.pixelcolor.ui2.WorkListFragment;
import app.pixelcolor.ui3.AppUtils;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.ConvertFragment;
import com.fenritro.pixelcolor.fragment.MainFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Import a photo and convert it into a pixel picture, from the Create tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportTest {
    private static final int[] QUARTERS = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};

    /** The next activity started for a result with that action (the splash's hand-over to MainActivity is skipped). */
    private static IntentForResult nextForResult(Activity main, String action) {
        IntentForResult next;
        do {
            next = shadowOf(main).getNextStartedActivityForResult();
        } while (next != null && next.intent.getAction() == null);
        assertNotNull(action + " not started", next);
        assertEquals(action, next.intent.getAction());
        return next;
    }

    /** The user answers the system's permission dialog that the app asked for; returns what was asked. */
    private static String[] answerPermissions(Activity main, int result) {
        IntentForResult ask = nextForResult(main, PackageManager.ACTION_REQUEST_PERMISSIONS);
        String[] names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        Screens.settle(200);
        return names;
    }

    /** Answers the notification question of the first start, then taps "Create" in the bottom bar. */
    private static WorkListFragment openCreate(Activity main) {
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, answerPermissions(main, PackageManager.PERMISSION_DENIED)[0]);
        MainFragment mainFragment = (MainFragment) current(main);
        ((View) mainFragment.binding.bottomView.items.get(2)).performClick();
        Screens.settle(500);
        assertTrue(mainFragment.workListFragment.isVisible());
        return mainFragment.workListFragment;
    }

    /** Writes a width x height PNG: red top left, green top right, blue bottom left, white bottom right. */
    private static File photo(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int q = 0; q < 4; q++) {
            paint.setColor(QUARTERS[q]);
            canvas.drawRect(q % 2 * width / 2f, q / 2 * height / 2f, (q % 2 + 1) * width / 2f, (q / 2 + 1) * height / 2f, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the gallery button and answers the system picker with the given photo. */
    private static ConvertFragment pickFromGallery(Activity main, WorkListFragment create, File photo) {
        SystemClock.sleep(1100); // the buttons answer once a second
        create.binding.bottomLayout.performClick();
        IntentForResult pick = nextForResult(main, Intent.ACTION_PICK);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.settle(2000);
        return (ConvertFragment) current(main);
    }

    /** Drags the seek bar's thumb to the given fraction of its width, as a finger does. */
    private static void drag(SeekBar seekBar, float fraction) {
        long now = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        float x = seekBar.getPaddingLeft() + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The picked photo opens as a 40-cell grey grid; the seek bar changes the grid size. */
    @Test
    public void galleryPhotoOpensInConvertScreen() throws Exception {
        Activity main = Screens.startMain();
        WorkListFragment create = openCreate(main);
        ConvertFragment convert = pickFromGallery(main, create, photo("photo.png", 80, 80));

        String path = convert.getArguments().getString("path");
        assertTrue(path, path.startsWith(new File(main.getFilesDir(), "pc_takephoto").getPath()));
        assertTrue(new File(path).isFile());
        assertNotNull(convert.sourceBitmap);
        assertEquals(40, convert.binding.convertView.columns);
        assertEquals(40 * 40, convert.binding.convertView.grayscale.size());
        // top left is red: grey 0.3 * 255 = 76
        assertEquals(Color.rgb(76, 76, 76), (int) convert.binding.convertView.grayscale.get(0));
        Screens.save(main, "h1117-convert");

        drag(convert.binding.seekBar, 0.5f);
        int side = 40 + convert.binding.seekBar.getProgress();
        assertTrue(side > 40);
        assertEquals(side, convert.binding.convertView.columns);
        assertEquals(side * side, convert.binding.convertView.grayscale.size());
    }

    /** "Create" stores a picture whose cells and colours are the photo's, and lists it first. */
    @Test
    public void createStoresPictureAndListsItFirst() throws Exception {
        Activity main = Screens.startMain();
        WorkListFragment create = openCreate(main);
        ConvertFragment convert = pickFromGallery(main, create, photo("photo.png", 80, 80));
        convert.binding.seekBar.setProgress(10);
        convert.binding.relativeLayout.performClick();
        Screens.settle(3000);

        assertTrue(current(main) instanceof MainFragment);
        OrderData first = create.adapter.getData().get(0);
        assertTrue(first.name, first.name.startsWith("create_"));
        assertTrue(first.isHome);
        assertTrue(new File(main.getFilesDir(), "pc_thumbnail/" + first.name + "_0.png").isFile());
        Screens.save(main, "h1117-created");

        PixelData picture = (PixelData) AppDatabase.getInstance().pixelDataDao().getPixelDataByName(first.name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
        assertEquals(50, picture.col);
        assertEquals(50, picture.row);
        assertEquals(3, picture.mainColorList.size());
        for (int i = 0; i < 50; i++) {
            for (int j = 0; j < 50; j++) {
                int expected = QUARTERS[(i < 25 ? 0 : 2) + (j < 25 ? 0 : 1)];
                int number = picture.colorNumList.get(i * 50 + j);
                // white cells are left blank (0); the others carry their colour's number
                assertEquals(expected == Color.WHITE ? 0 : expected,
                        number == 0 ? 0 : (int) picture.mainColorList.get(number - 1));
            }
        }
    }

    /** A second photo right after a first conversion stays on the convert screen; once made, it is listed first. */
    @Test
    public void secondImportStaysAndIsListedFirst() throws Exception {
        Activity main = Screens.startMain();
        WorkListFragment create = openCreate(main);
        pickFromGallery(main, create, photo("photo.png", 80, 80)).binding.relativeLayout.performClick();
        Screens.settle(3000);

        ConvertFragment second = pickFromGallery(main, create, photo("photo2.png", 60, 60));
        Screens.settle(1000);
        assertSame(second, current(main));
        assertFalse(second.converting);

        second.binding.relativeLayout.performClick();
        Screens.settle(3000);
        assertEquals(2, create.adapter.getData().size());
        assertEquals(second.pixelData.name, create.adapter.getData().get(0).name);
    }

    /** A cancelled pick, a picker that gives no picture, or back from the convert screen leaves the Create tab as it was. */
    @Test
    public void cancelledPickChangesNothing() throws Exception {
        Activity main = Screens.startMain();
        WorkListFragment create = openCreate(main);
        int before = create.adapter.getData().size();

        create.binding.bottomLayout.performClick();
        IntentForResult pick = nextForResult(main, Intent.ACTION_PICK);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        Screens.settle(500);
        assertTrue(current(main) instanceof MainFragment);

        SystemClock.sleep(1100);
        create.binding.bottomLayout.performClick();
        pick = nextForResult(main, Intent.ACTION_PICK);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        Screens.settle(500);
        assertTrue(current(main) instanceof MainFragment);

        pickFromGallery(main, create, photo("photo.png", 80, 80)).binding.iconView.performClick();
        Screens.settle(500);
        assertTrue(current(main) instanceof MainFragment);
        assertEquals(before, create.adapter.getData().size());
    }

    /**
     * The camera button asks for the camera permission first: refused, no camera starts; granted, the
     * camera writes through the FileProvider and its landscape photo reaches the convert screen cut square.
     */
    @Test
    public void cameraAsksPermissionThenOpensSquarePhoto() throws Exception {
        Activity main = Screens.startMain();
        WorkListFragment create = openCreate(main);
        create.binding.topLayout.performClick();
        Screens.settle(200);
        assertEquals(Manifest.permission.CAMERA, answerPermissions(main, PackageManager.PERMISSION_DENIED)[0]);
        for (IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.intent.getAction());
        }
        assertTrue(current(main) instanceof MainFragment);

        SystemClock.sleep(1100);
        create.binding.topLayout.performClick();
        Screens.settle(200);
        assertEquals(Manifest.permission.CAMERA, answerPermissions(main, PackageManager.PERMISSION_GRANTED)[0]);
        IntentForResult capture = nextForResult(main, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        // the camera app writes its landscape photo to the given address
        File taken = photo("taken.png", 120, 80);
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write(java.nio.file.Files.readAllBytes(taken.toPath()));
        }
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Screens.settle(2000);

        ConvertFragment convert = (ConvertFragment) current(main);
        Bitmap square = BitmapFactory.decodeFile(convert.getArguments().getString("path"));
        assertEquals(80, square.getWidth());
        assertEquals(80, square.getHeight());
    }
}
