package app.pixelcolor.ui;

import com.fenritro.pixelcolor.bean.OrderData;

import app.transfer.ImportParams;
import app.transfer.ImportRequest;

import app.common.StringUtils;
import app.files.FileUtils;
import app.badge.PixelDecodeTask;
import app.text.FileNameUtils;
import app.view.ViewHelper;

/**
 * Mode 0 saves the imported file as a thumbnail. Any other mode hands the params to a
 * PixelDecodeTask and subscribes through a ViewHelper with code 25.
 */
public final class FileSaveSubscriber extends ImportRequest {
    public final int mode;
    public final Object data;

    public FileSaveSubscriber(Object obj, int i) {
        super();
        this.mode = i;
        this.data = obj;
    }

    private final void ignoreError(Throwable th) {}

    @Override
    public final void onNext(ImportParams importParams) {
        // onNext does nothing in either mode.
        switch (this.mode) {
            case 0: {
                String label = importParams.label;
                return;
            }
            default: {
                String label = importParams.label;
                return;
            }
        }
    }

    @Override
    public final void onSubscribe(ImportParams importParams) {
        switch (this.mode) {
            case 0: {
                String label = importParams.label;
                // Stores the file under the thumbnail folder as <name>_<version>.png.
                StringBuilder sb = new StringBuilder();
                StringUtils.appendBaseDir(sb, "/pc_thumbnail/");
                // In mode 0 the data must be an OrderData, or this cast throws ClassCastException.
                OrderData orderData = (OrderData) this.data;
                String path = FileNameUtils.appendNumberAndBuild(sb.append(orderData.name).append("_"), orderData.version, ".png");
                FileUtils.save(importParams.source, path);
                return;
            }
            default: {
                String label = importParams.label;
                PixelDecodeTask decodeTask = new PixelDecodeTask(this, importParams, 1);
                c4.f_2 observable = new l4.b_2(decodeTask, 1).c(p4.f_2.a);
                d4.e_2 scheduler = d4.b_2.a();
                ViewHelper viewHelper = new ViewHelper(this, 25);
                try {
                    observable.a(new l4.c_2(viewHelper, scheduler));
                    return;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable th) {
                    throw StringUtils.wrapFailure(th, "subscribeActual failed", th);
                }
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Mode 0 drops errors silently. Other modes only print the stack trace.
        switch (this.mode) {
            case 0:
                return;
            default:
                th.printStackTrace();
                return;
        }
    }
}
