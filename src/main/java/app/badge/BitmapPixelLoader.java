/*
 * Decodes an image file into a bitmap and builds pixel data from it under the given name with the
 * flag false. It passes that data to the GameViewModel's subscribePixelData with final flag true
 * and returns it. Both type branches do exactly the same work.
 */
package app.badge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.compat.CompatUtils;

import com.fenritro.pixelcolor.bean.PixelData;

import java.io.File;
import java.util.concurrent.Callable;

public final class BitmapPixelLoader implements Callable {
    public final File imageFile;
    public final String pixelName;
    public final int type;
    public final GameViewModel viewModel;

    public BitmapPixelLoader(GameViewModel viewModel, File file, String str, int i) {
        this.type = i;
        this.viewModel = viewModel;
        this.imageFile = file;
        this.pixelName = str;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.type) {
            case 0:
                GameViewModel model = this.viewModel;
                // Throws NullPointerException at once if no view model was given.
                model.getClass();
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, and
                // that null goes straight to buildPixelData.
                Bitmap decodeFile = BitmapFactory.decodeFile(this.imageFile.getPath());
                PixelData buildPixelData = CompatUtils.buildPixelData(decodeFile, this.pixelName, false);
                model.subscribePixelData(buildPixelData, buildPixelData.name, false, true);
                return buildPixelData;
            default:
                GameViewModel model2 = this.viewModel;
                model2.getClass();
                Bitmap decodeFile2 = BitmapFactory.decodeFile(this.imageFile.getPath());
                PixelData buildPixelData2 = CompatUtils.buildPixelData(decodeFile2, this.pixelName, false);
                model2.subscribePixelData(buildPixelData2, buildPixelData2.name, false, true);
                return buildPixelData2;
        }
    }
}
