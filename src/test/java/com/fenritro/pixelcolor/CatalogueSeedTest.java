package com.fenritro.pixelcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.badge.OrderSyncViewModel;
import app.storage.FileUtils;
import com.fenritro.pixelcolor.bean.AppDatabase;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J02: the bundled catalogue is seeded into the database and the picture files are copied under the root. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSeedTest {

    private static int orders() {
        return ((List<?>) AppDatabase.getInstance().orderDataDAO().getAllOrderData()
                .subscribeOn(Schedulers.io()).blockingGet()).size();
    }

    @Test
    public void loadHomeSeedsOrdersAndFiles() throws Exception {
        new OrderSyncViewModel().loadHome();
        for (int i = 0; i < 100 && orders() < 6; i++) {
            Thread.sleep(50);
            Screens.settle(0);
        }
        assertEquals(6, orders());
        String root = FileUtils.getRootDir();
        assertTrue(new File(root + "/pc_dl/heart_01.png").exists());
        assertTrue(new File(root + "/pc_three/cube_01/cube_01.bin").exists());
        assertTrue(new File(root + "/pc_thumbnail/cake_01_shadow.png").exists());
    }
}
