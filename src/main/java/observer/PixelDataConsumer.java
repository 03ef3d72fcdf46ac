package observer;

import app.badge.AnimDownloadSubscriber;
import app.badge.BitmapPixelLoader;
import app.badge.ImageDownloadSubscriber;
import app.pixelcolor.ui.FileSaveSubscriber;
import app.pixelcolor.ui3.DownloadCache;
import download.DownloadTask;
import app.badge.GameViewModel;
import app.storage.FileUtils;
import app.view.ViewHelper;

import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.PixelData;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Result of looking a picture up by name for the editor. With a name (the editor's first lookup)
 * a found row is loaded into the view model; a miss builds the picture from its file in pc_dl
 * (copied there from the bundled pictures, or downloaded) and loads that. With a built picture
 * (the second lookup, made by the loaders) a miss inserts it when insertOnError is set.
 */
public final class PixelDataConsumer implements SingleObserver {
    public final GameViewModel owner;
    public final String name;
    public final boolean isSpecial;
    public final boolean isAnim;
    public final boolean insertOnError;
    public final PixelData pixelData;

    public PixelDataConsumer(GameViewModel owner, String name, boolean isSpecial, boolean isAnim) {
        this.owner = owner;
        this.name = name;
        this.isSpecial = isSpecial;
        this.isAnim = isAnim;
        this.insertOnError = false;
        this.pixelData = null;
    }

    public PixelDataConsumer(GameViewModel owner, boolean insertOnError, PixelData pixelData) {
        this.owner = owner;
        this.name = pixelData.name;
        this.isSpecial = false;
        this.isAnim = false;
        this.insertOnError = insertOnError;
        this.pixelData = pixelData;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object object) {
        if (pixelData == null) {
            new ViewHelper(owner, 24).onSuccess(object);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (pixelData != null) {
            if (insertOnError) {
                AppDatabase.getInstance().pixelDataDao().insert(pixelData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
            return;
        }
        File file = new File(FileUtils.getRootDir() + "/pc_dl/" + name + ".png");
        if (file.exists()) {
            Single.fromCallable(new BitmapPixelLoader(owner, file, name, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ViewHelper(owner, 24));
        } else if (isSpecial) {
            // A picture without its file in pc_dl is downloaded first from the content server:
            // a Special picture as <name>.zip (the picture and its _bg.png), an Anim picture as
            // <name>.zip (the picture, its GIF and _animcolor.zip), any other as <name>.png.
            DownloadCache.download(name + ".zip", new ImageDownloadSubscriber(owner, name, 1), name);
        } else if (isAnim) {
            DownloadCache.download(name + ".zip", new AnimDownloadSubscriber(new DownloadTask(owner, name), 1), name);
        } else {
            DownloadCache.download(name + ".png", new FileSaveSubscriber(owner, 1), name);
        }
    }
}
