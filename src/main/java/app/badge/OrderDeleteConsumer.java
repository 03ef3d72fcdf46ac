package app.badge;

import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;

import app.reflect.AbTestConfig;

/**
 * Mode 0 comes from the one-argument constructor and mode 1 from the tagged one. The shown
 * callbacks act the same in both modes.
 */
public final class OrderDeleteConsumer implements c4.g_2, c4.b_2 {
    public final int mode;
    public final PixelViewModel owner;

    public OrderDeleteConsumer(PixelViewModel owner) {
        this.mode = 0;
        this.owner = owner;
    }

    public OrderDeleteConsumer(PixelViewModel owner_0, String tag) {
        this.mode = 1;
        this.owner = owner_0;
    }

    private final void handleNext(e4.b_2 subscription) {
    }

    private final void handleDone(e4.b_2 subscription) {
    }

    @Override
    public void b(e4.b_2 subscription) {
        int i = this.mode;
    }

    @Override
    public void e() {
        // On completion, finishedData receives true.
        owner.finishedData.g(true);
    }

    @Override
    public void onError(Throwable e) {
        switch (mode) {
            case 1: {
                e.printStackTrace();
                return;
            }
            case 0: {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Deletes whichever order arrives, in either mode. Subscribe failures other than
        // NullPointerException are rethrown wrapped in one.
        OrderData orderData = (OrderData) object;
        int i = orderData.id;
        c4.a_2 task = AppDatabase.getInstance().orderDataDAO().delete(orderData).c(p4.f_2.a);
        d4.e_2 handler = d4.b_2.a();
        U4.i_2 callback = new U4.i_2(17);
        try {
            task.a(new k4.b_2(callback, handler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            AbTestConfig.throwIfFatal(e);
            o4.a_2.b(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(e);
            throw npe;
        }
    }
}
