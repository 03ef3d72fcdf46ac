/*
 * Launches SplashActivity on its own, waits for its database work on the io scheduler, and checks
 * its outcome. It must finish, start MainActivity, register a ConversionListener, and leave twelve
 * order rows plus the bundled files under the storage root. A second test launches twice and
 * expects the row count to stay at twelve.
 */
package com.fenritro.pixelcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.glide.ConversionListener;
import app.storage.FileUtils;
import com.appsflyer.AppsFlyerLib;
import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.activity.SplashActivity;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The launcher activity seeds the bundled catalogue once and hands over to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static List<OrderData> orders() {
        // The query is subscribed on the io scheduler and blocked on, so the test thread waits for
        // the rows without the query running on the main thread.
        return (List<OrderData>) AppDatabase.getInstance().orderDataDAO().getAllOrderData()
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    private static Intent launch() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Thirty rounds of 50 ms real sleep plus 100 ms of main-looper time, about 1.5 s real and
        // 3 s looper time, give the background work time to post back.
        for (int i = 0; i < 30; i++) {          // the query and the insert run on Schedulers.io()
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(splash.get().isFinishing());
        // The splash is torn down fully, so a second launch builds a fresh activity against the
        // same database.
        splash.pause().stop().destroy();
        // Returns null when the splash started nothing, which the callers' checks then catch.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartSeedsTheCatalogueAndOpensMain() throws Exception {
        Intent next = launch();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppsFlyerLib.getInstance().listener instanceof ConversionListener);   // attribution registered
        List<OrderData> orders = orders();
        assertEquals(12, orders.size());                       // 8 of home.txt (3 dailies) + 4 of album.txt
        String root = FileUtils.getRootDir();
        assertTrue(new File(root + "/pc_thumbnail/heart_01_0.png").exists());
        assertTrue(new File(root + "/pc_dl/heart_01.png").exists());
        // The 3D entries are stored as .bin files in a folder named after each picture.
        assertTrue(new File(root + "/pc_three/cube_01/cube_01.bin").exists());
        assertTrue(new File(root + "/pc_thumbnail/cake_01_shadow.png").exists());
        assertTrue(new File(root + "/pc_three/tutorial_3d/tutorial_3d.bin").exists());
    }

    @Test
    public void secondStartDoesNotSeedAgain() throws Exception {
        launch();
        launch();
        assertEquals(12, orders().size());
    }
}
