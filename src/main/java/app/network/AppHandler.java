/*
 * Each instance plays one of several callback roles, picked by kind, and target holds the object
 * that role works on. As a Retrofit callback it parses the order-sync JSON into OrderData rows and
 * hands them to a SyncResultCallback. As an RxJava single observer it pushes loaded PixelData into
 * a GameViewModel. Other kinds report profile-installer results, forward touches to a
 * GestureDetector, open a file channel from a descriptor or build a main-looper Handler. Parsing
 * writes the static OrderLoader.serverVersion and the saved daily timestamp, and every method
 * casts target to the type its kind expects.
 */
package app.network;

import app.delegate.TaggedDelegate;

import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;

import app.badge.AnimDownloadSubscriber;
import app.badge.GameViewModel;
import app.badge.ImageDownloadSubscriber;
import app.badge.SyncResultCallback;

import app.reflect.AbTestConfig;

import app.order.OrderLoader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.HandlerCompat;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.airbnb.lottie.network.FileExtension;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.PixelData;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import download.DownloadTask;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing both Callback and SingleObserver lets one instance be passed to Retrofit or to
 * RxJava, with kind deciding how onError and onSuccess read target.
 */
public final class AppHandler implements Callback, SingleObserver {
    // Selects which of the shared callback behaviours this instance performs.
    public final int kind;
    // The object the selected behaviour acts on; its type depends on kind.
    public final Object target;

    /**
     * Callers must pair kind with a target of the matching type, because the methods cast target
     * without checking and a mismatch fails with ClassCastException only when the method runs.
     */
    public AppHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public static String cacheFileName(String networkUrl, FileExtension fileFormat, boolean preventCache) {
        StringBuilder sb = new StringBuilder();
        sb.append("lottie_cache_");
        // The \W+ pattern removes every run of non-word characters, so only letters, digits and
        // underscores of the URL remain.
        sb.append(networkUrl.replaceAll("\\W+", ""));
        String str = fileFormat.extension;
        // With preventCache set, ".temp" goes before the extension, so the example above becomes
        // "lottie_cache_httpsabcjson.temp.json".
        if (preventCache) {
            str = ".temp" + str;
        }
        sb.append(str);
        return sb.toString();
    }

    private void ignoreSubscribe(Disposable subscription) {
    }

    private void ignoreStart(Disposable subscription) {
    }

    private void ignoreFinish(Disposable subscription) {
    }

    private void ignoreCancel(Disposable subscription) {
    }

    @Override
    public final void onSubscribe(Disposable subscription) {
        int kind = this.kind;
    }

    public final void readPixelName() {
        String name = ((PixelData) this.target).name;
    }

    /**
     * Turns a profile-installer result code into its constant name for the log, then stores the
     * code on the ProfileInstallReceiver target; unknown codes, including 9, log an empty name.
     */
    public final void onInstallResult(int resultCode, Serializable resultData) {
        String resultName;
        switch (resultCode) {
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                resultName = "";
                break;
        }
        // Only codes 6, 7 and 8 are logged as errors, and for them resultData must be a Throwable
        // or null, or the cast fails.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultName, (Throwable) resultData);
        } else {
            Log.d("ProfileInstaller", resultName);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    public final String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER"};
    }

    public final void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void onError(Throwable throwable) {
        // Kinds 21 to 23 only print the stack trace; every other kind first casts target to
        // PixelData, so those kinds need a PixelData target.
        switch (this.kind) {
            case 21:
                throwable.printStackTrace();
                return;
            case 22:
                throwable.printStackTrace();
                return;
            case 23:
                throwable.printStackTrace();
                return;
            default:
                String name = ((PixelData) this.target).name;
                throwable.printStackTrace();
                return;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        th.toString();
        SyncResultCallback syncResultCallback = (SyncResultCallback) this.target;
        if (syncResultCallback != null) {
            syncResultCallback.onResult(-1, -1, "", null);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        SyncResultCallback syncResultCallback = (SyncResultCallback) this.target;
        try {
            // A null body skips all the work, so in that case the callback is never called.
            if (response.body() != null) {
                String body = ((ResponseBody) response.body()).string();
                JSONArray root = new JSONArray(body);
                // serverVersion is written before config is read, so it keeps the new value even
                // if a later step throws.
                OrderLoader.serverVersion = root.optInt(1);
                JSONObject config = root.optJSONObject(2);
                // A missing config object makes config null, and the NullPointerException here is
                // caught below and reported as the failure sentinel.
                int time = config.optInt("time");
                String banner = config.optString("banner");
                ArrayList arrayList = new ArrayList();
                JSONArray orders = root.optJSONArray(0);
                orders.length();
                // Holds the largest showState seen, with 30000 as the floor; rows with showState
                // 30005 and 30002 leave it at 30005, and rows all at or below 30000 leave it at
                // 30000.
                int latestDaily = 30000;
                for (int i = 0; i < orders.length(); i++) {
                    JSONArray fields = orders.optJSONArray(i);
                    OrderData orderData = new OrderData();
                    // Each order row is [name, showState, group, group, ...]. Groups of zero or
                    // below are skipped; the rest go through AppUtils.mapGroupToOrderIndex.
                    for (int j = 0; j < fields.length(); j++) {
                        if (j == 0) {
                            orderData.name = fields.optString(j);
                        } else if (j == 1) {
                            int showState = fields.optInt(j);
                            orderData.showState = showState;
                            if (showState > latestDaily) {
                                latestDaily = showState;
                            }
                        } else {
                            int group = fields.optInt(j);
                            if (group > 0) {
                                int groupId = AppUtils.mapGroupToOrderIndex(group);
                                orderData.groupList.add(Integer.valueOf(groupId));
                            }
                        }
                    }
                    orderData.internetTime = time;
                    arrayList.add(orderData);
                }
                // The timestamp is saved only when some row beat the floor and the value is newer
                // than the stored one, so an older server reply never moves it back.
                if (latestDaily > 30000 && latestDaily > AppPrefs.getNewDailyTimeStamp()) {
                    SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                    editor.putInt("keyNewDailyTimeStamp", latestDaily);
                    editor.apply();
                }
                if (config.optJSONArray("album") != null) {
                    // Album data is parsed with the same config time and added to the order list
                    // before the callback gets it.
                    OrderLoader.parseAlbums(time, config.optJSONArray("album"), arrayList);
                }
                if (syncResultCallback != null) {
                    syncResultCallback.onResult(OrderLoader.serverVersion, time, banner, arrayList);
                }
            }
        } catch (Exception e) {
            // Any parsing or I/O exception ends the same way as onFailure, with the sentinel
            // result passed to the callback.
            e.printStackTrace();
            if (syncResultCallback != null) {
                syncResultCallback.onResult(-1, -1, "", null);
            }
        }
    }

    /**
     * Kind 21 reads the view model through AnimDownloadSubscriber.item, kind 22 through a
     * DownloadTask, and others through ImageDownloadSubscriber. Each one updates the loading
     * state, then pixel data, then the watermark named after the data.
     */
    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 21:
                PixelData pixelData = (PixelData) obj;
                AnimDownloadSubscriber animDownloadSubscriber = (AnimDownloadSubscriber) this.target;
                ((GameViewModel) animDownloadSubscriber.item.owner).isLoading.setValue(pixelData);
                DownloadTask holder = animDownloadSubscriber.item;
                ((GameViewModel) holder.owner).loadPixelData(pixelData);
                ((GameViewModel) holder.owner).loadWatermark(pixelData.name);
                return;
            case 22:
                PixelData pixelData2 = (PixelData) obj;
                DownloadTask holder2 = (DownloadTask) this.target;
                ((GameViewModel) holder2.owner).isLoading.setValue(pixelData2);
                GameViewModel gameViewModel = (GameViewModel) holder2.owner;
                gameViewModel.loadPixelData(pixelData2);
                gameViewModel.loadWatermark(pixelData2.name);
                return;
            default:
                PixelData pixelData3 = (PixelData) obj;
                ImageDownloadSubscriber imageDownloadSubscriber = (ImageDownloadSubscriber) this.target;
                ((GameViewModel) imageDownloadSubscriber.viewModel).isLoading.setValue(pixelData3);
                GameViewModel gameViewModel2 = (GameViewModel) imageDownloadSubscriber.viewModel;
                gameViewModel2.loadPixelData(pixelData3);
                gameViewModel2.loadWatermark(pixelData3.name);
                return;
        }
    }

    /**
     * Used by kind 6; the detector's own return value tells the caller whether the event was
     * handled.
     */
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return ((GestureDetector) this.target).onTouchEvent(motionEvent);
    }

    public final FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.target;
        // A stat size of -1 means the descriptor does not refer to a plain file with a known size.
        if (parcelFileDescriptor.getStatSize() == -1) {
            // The descriptor is closed before throwing, so the caller does not have to release it
            // on this path.
            parcelFileDescriptor.close();
            throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
        }
        // The AutoCloseInputStream takes ownership of the descriptor and closes it when the stream
        // is closed.
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 2:
                // Only kind 2 adds the request-manager fragment to the text; all other kinds use
                // the default Object form.
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Passing a null Handler makes the GestureDetector create its handler on the constructing
     * thread, so this should run on a thread that has a Looper.
     */
    public AppHandler(Context context, GestureDetector.OnGestureListener listener) {
        this.kind = 6;
        this.target = new GestureDetector(context, listener, null);
    }

    /**
     * Kind 3 builds a main-looper Handler. API 28 and later go through HandlerCompat. API 17 to 27
     * try the hidden Handler(Looper, Callback, boolean) constructor with async set to true. If
     * that is unavailable, or on older APIs, a plain Handler is used.
     */
    public AppHandler() {
        this.kind = 3;
        Looper mainLooper = Looper.getMainLooper();
        int sdkInt = Build.VERSION.SDK_INT;
        Handler handler = null;
        if (sdkInt >= 28) {
            handler = HandlerCompat.createAsync(mainLooper);
        } else {
            if (sdkInt >= 17) {
                try {
                    // Boolean.TRUE makes the handler async, so its messages are not held back by
                    // sync barriers on the main looper.
                    handler = (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw ((RuntimeException) cause);
                    }
                    if (cause instanceof Error) {
                        throw ((Error) cause);
                    }
                    throw new RuntimeException(cause);
                }
            }
            // Covers APIs below 17 and the case where reflection logged a warning and left handler
            // null.
            if (handler == null) {
                handler = new Handler(mainLooper);
            }
        }
        this.target = handler;
    }
}
