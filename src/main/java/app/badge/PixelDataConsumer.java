package app.badge;

import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.PixelData;

import app.reflect.AbTestConfig;

/**
 * On success, deleteFlag deletes the loaded row. Otherwise, updateFlag saves the held pixelData
 * under the loaded row's id. When both flags are set, the delete wins.
 */
public final class PixelDataConsumer implements c4.g_2 {
    public final PixelViewModel owner;
    public final boolean deleteFlag;
    public final boolean updateFlag;
    public final PixelData pixelData;
    public final boolean insertOnError;

    public PixelDataConsumer(PixelViewModel owner_0, boolean deleteFlag_0, boolean updateFlag_0, PixelData pixelData_0) {
        this.owner = owner_0;
        this.deleteFlag = deleteFlag_0;
        this.updateFlag = updateFlag_0;
        this.pixelData = pixelData_0;
        this.insertOnError = false;
    }

    @Override
    public void b(e4.b_2 subscription) {
    }

    @Override
    public void onError(Throwable throwable) {
        PixelData pixelData = this.pixelData;
        String string = pixelData.name;
        if (this.insertOnError) {
            AppDatabase appDB = AppDatabase.getInstance();
            c4.a_2 task = appDB.pixelDataDao().insert(pixelData).c(p4.f_2.a);
            d4.e_2 handler = d4.b_2.a();
            PixelDataObserver observer = new PixelDataObserver(pixelData, 1);
            try {
                task.a(new k4.b_2(observer, handler));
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

    @Override
    public void onSuccess(Object object) {
        PixelData data = (PixelData) object;
        int id = data.id;
        if (this.deleteFlag) {
            c4.a_2 task = AppDatabase.getInstance().pixelDataDao().delete(data).c(p4.f_2.a);
            d4.e_2 handler = d4.b_2.a();
            U4.c_2 callback = new U4.c_2(17);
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
        } else if (this.updateFlag) {
            // Changes the held object in place, so the save targets the row that was found rather
            // than creating a new one.
            PixelData insertData = this.pixelData;
            insertData.id = id;
            this.owner.savePixelData(insertData, false);
        }
    }
}
