package app.badge;

import com.fenritro.pixelcolor.bean.PixelData;

/**
 * Callbacks only log or read values. The object passed to b is not kept.
 */
public final class PixelDataObserver implements c4.b_2 {
    public final PixelData data;
    public final int type;

    public PixelDataObserver(PixelData pixelData, int i) {
        this.type = i;
        this.data = pixelData;
    }

    private void ignore(e4.b_2 disposable) {}

    private void discard(e4.b_2 disposable) {}

    @Override
    public void b(e4.b_2 disposable) {
        int i = this.type;
    }

    /**
     * For types other than 0, data.name is read first, so data must be non-null there.
     */
    @Override
    public void onError(Throwable th) {
        switch (this.type) {
            case 0:
                th.printStackTrace();
                return;
            default:
                String name = this.data.name;
                th.printStackTrace();
                return;
        }
    }

    @Override
    public void e() {
        switch (this.type) {
            case 0:
                String name = this.data.name;
                return;
            default:
                String name2 = this.data.name;
                return;
        }
    }
}
