package app.network;

import app.delegate.ReplyProxy;
import app.delegate.ReplyProxyFactory;
import app.delegate.TaggedDelegate;
import app.delegate.WebFeature;

import app.fragment.FragmentTreeNode;
import app.fragment.ManagerFragment;

import app.view.DelayedTask;

import app.gesture.TouchHandler;

import app.http.HttpBody;
import app.http.ViewModelHolder;

import app.scheduler.TaskRunner;
import app.scheduler.TaskRunnerFactory;

import app.jobs.ScheduledJob;

import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;

import app.badge.AnimDownloadSubscriber;
import app.badge.GameViewModel;
import app.badge.ImageDownloadSubscriber;
import app.badge.SyncResultCallback;

import app.reflect.AbTestConfig;

import app.pool.CellLayerSet;

import app.ads.AdLoadListener;
import app.ads.AdRequest;
import app.adcache.AdCache;
import app.adtask.AdLoadTask;
import app.adunit.LoadedAd;
import app.appbar.ActionBarBridge;
import app.bitmap.BitmapSource;
import app.bundle.AsyncHandlers;
import app.callback.FileCallback;
import app.callback.ListCallback;
import app.channel.ChannelSource;
import app.decoder.StreamDecoder;
import app.fetch.AssetFetcher;
import app.fetch.Fetcher;
import app.fetch.UriFetcher;
import app.functions.Job;
import app.functions.ValueConsumer;
import app.functions.ValueMapper;
import app.load.LoadEngine;
import app.load.PooledLoader;
import app.loadtask.LoadParams;
import app.lottie.CacheHost;
import app.order.OrderLoader;
import app.profile.InstallDiagnostics;
import app.provider.PeerFactory;
import app.reward.RewardedAdHandler;
import app.webmessage.PortMessage;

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
import androidx.profileinstaller.ProfileInstallReceiver;

import app.observer.CompletionCallback;
import app.observer.SingleCallback;

import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.PixelData;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.disposable.Subscription;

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

import app.menu.CascadingPopup;
import app.menu.MenuCallback;
import app.menu.MenuEntry;
import app.menu.MenuItemModel;
import app.menu.MenuModel;

import app.widget.ItemHoverListener;
import app.widget.MenuClickListener;
import app.widget.PopupCallback;
import app.widget.ToolbarMenuListener;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.AssetFetcherFactory;
import app.model.AssetLoader;
import app.model.Loader;
import app.model.LoaderFactory;
import app.model.LoaderRegistry;
import app.model.PassThroughLoader;
import app.model.UriFetcherFactory;

/**
 * One class serves many callback interfaces; kind selects the behaviour and target is cast to
 * whatever that behaviour expects, so a mismatched pair only fails, with ClassCastException, when
 * the callback runs.
 */
public final class AppHandler implements WebMessageListenerBoundaryInterface, FragmentTreeNode, OnUserEarnedRewardListener, AdLoadListener, TouchHandler, ValueConsumer, PeerFactory, Callback, ValueMapper, PopupCallback, ToolbarMenuListener, InstallDiagnostics, ItemHoverListener, MenuCallback, SingleCallback, CompletionCallback, ChannelSource, org.chromium.net.c_2, LoaderFactory, AssetFetcherFactory, UriFetcherFactory {
    // Selects which of the shared callback behaviours this instance performs.
    public final int kind;
    // The object the selected behaviour acts on; its type depends on kind.
    public final Object target;

    /**
     * Nothing checks that target suits kind; the caller must pair them.
     */
    public AppHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public static String cacheFileName(String networkUrl, FileFormat fileFormat, boolean preventCache) {
        StringBuilder sb = new StringBuilder();
        sb.append("lottie_cache_");
        sb.append(networkUrl.replaceAll("\\W+", ""));
        String str = fileFormat.extension;
        if (preventCache) {
            str = ".temp" + str;
        }
        sb.append(str);
        return sb.toString();
    }

    private void ignoreSubscribe(Subscription subscription) {
    }

    private void ignoreStart(Subscription subscription) {
    }

    private void ignoreFinish(Subscription subscription) {
    }

    private void ignoreCancel(Subscription subscription) {
    }

    /**
     * Passes the click down a chain: the ActionMenuView listener, its Toolbar, the Toolbar
     * listener, then the window callback with feature id 0. A missing listener at either level
     * yields false.
     */
    @Override
    public final boolean onMenuItemClick(MenuModel menu, MenuItem menuItem) {
        ActionMenuView actionMenuView = (ActionMenuView) this.target;
        MenuClickListener clickListener = actionMenuView.mOnMenuItemClickListener;
        boolean handled = false;
        if (clickListener != null) {
            Toolbar toolbar = (Toolbar) ((TaggedDelegate) clickListener).delegate;
            ToolbarMenuListener toolbarListener = toolbar.mOnMenuItemClickListener;
            if (toolbarListener != null ? ((ActionBarBridge) ((AppHandler) toolbarListener).target).callbacks.windowCallback.onMenuItemSelected(0, menuItem) : false) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final void onEventFinish(Subscription subscription) {
        int kind = this.kind;
    }

    /**
     * Each job gets a fresh runner from the factory in target. The job is wrapped together with
     * that runner before posting, and the runner is returned so the caller holds it.
     */
    @Override
    public final Object apply(Object obj) {
        Job job = (Job) obj;
        TaskRunner runner = ((TaskRunnerFactory) this.target).newRunner();
        runner.post(new ScheduledJob(job, runner));
        return runner;
    }

    /**
     * Drops only messages posted with this menu as token, which is how removeItem schedules its
     * delayed task.
     */
    @Override
    public final void removeCallbacks(MenuModel menuBuilder, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        popup.handler.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public final void readPixelName() {
        String name = ((PixelData) this.target).name;
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with resultData cast to Throwable, so for those codes
     * resultData must be a Throwable or null. Code 9 and unknown codes log an empty name. The code
     * reaches the receiver in every case.
     */
    @Override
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
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultName, (Throwable) resultData);
        } else {
            Log.d("ProfileInstaller", resultName);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    @Override
    public final Fetcher createAssetLoader(AssetManager assetManager, String path) {
        return new AssetFetcher(assetManager, path, 0);
    }

    /**
     * The only feature this listener reports at the WebView boundary.
     */
    @Override
    public final String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER"};
    }

    @Override
    public final Fetcher createUriLoader(Uri uri) {
        return new UriFetcher((ContentResolver) this.target, uri, 1);
    }

    /**
     * Forwards the close only when the ActionMenuView has a menu builder callback set.
     */
    @Override
    public final void onMenuClosed(MenuModel menu) {
        MenuCallback menuCallback = ((ActionMenuView) this.target).mMenuBuilderCallback;
        if (menuCallback != null) {
            menuCallback.onMenuClosed(menu);
        }
    }

    /**
     * Kind 28 expects an AssetManager in target; every other kind uses the pass-through loader.
     */
    @Override
    public final Loader createHandler(LoaderRegistry registry) {
        switch (this.kind) {
            case 28:
                return new AssetLoader(0, (AssetManager) this.target, this);
            default:
                return new PassThroughLoader(this);
        }
    }

    @Override
    public final Object createPeer() {
        LoadParams params = (LoadParams) this.target;
        return new PooledLoader((LoadEngine) params.engine, (CellLayerSet) params.pool);
    }

    /**
     * First clears every pending message on the popup handler, then finds the menu among the
     * showing menus; if it is not showing, nothing is scheduled.
     */
    @Override
    public final void removeItem(MenuModel menuBuilder, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int i = 0;
        while (true) {
            if (i < size) {
                if (menuBuilder == ((MenuEntry) showingMenus.get(i)).menu) {
                    break;
                } else {
                    i++;
                }
            } else {
                i = -1;
                break;
            }
        }
        if (i == -1) {
            return;
        }
        // nextEntry is null when the menu is the last one showing.
        int next = i + 1;
        MenuEntry nextEntry = next < showingMenus.size() ? (MenuEntry) showingMenus.get(next) : null;
        DelayedTask delayedTask = new DelayedTask(this, nextEntry, item, menuBuilder, 1);
        Handler handler = popup.handler;
        // Runs 200 ms later with the menu as token, so removeCallbacks for the same menu can still
        // cancel it.
        handler.postAtTime(delayedTask, menuBuilder, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public final void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * The loaded ad is stored under the request key from the same task.
     */
    @Override
    public final void onAdLoaded() {
        AdLoadTask task = (AdLoadTask) this.target;
        ((AdCache) task.cache).loadedAds.put(((AdRequest) task.request).key, (LoadedAd) task.ad);
    }

    /**
     * Every kind only prints the trace; the default kind reads target as PixelData first, so it
     * expects a PixelData there.
     */
    @Override
    public final void onError(Throwable throwable) {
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

    /**
     * Reports failure as version -1, time -1, empty banner and null list; a null callback is
     * tolerated.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
        th.toString();
        SyncResultCallback syncResultCallback = (SyncResultCallback) this.target;
        if (syncResultCallback != null) {
            syncResultCallback.onSyncResult(-1, -1, "", null);
        }
    }

    /**
     * Each message port is wrapped before the message is built, so the listener receives the ports
     * in the same order.
     */
    @Override
    public final void onPostMessage(WebView webView, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageBoundaryInterface webMessage = (WebMessageBoundaryInterface) AbTestConfig.castBoundary(WebMessageBoundaryInterface.class, message);
        InvocationHandler[] ports = webMessage.getPorts();
        ValueCallback2[] portWrappers = new ValueCallback2[ports.length];
        for (int i = 0; i < ports.length; i++) {
            portWrappers[i] = new ValueCallback2(ports[i]);
        }
        PortMessage portMessage = null;
        // With array-buffer support, payload type 0 is a string and type 1 an array buffer. Any
        // other type leaves portMessage null and the listener is not called.
        if (WebFeature.arrayBufferMessage.isSupported()) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) AbTestConfig.castBoundary(WebMessagePayloadBoundaryInterface.class, webMessage.getMessagePayload());
            int type = payload.getType();
            if (type == 0) {
                portMessage = new PortMessage(payload.getAsString(), portWrappers);
            } else if (type == 1) {
                portMessage = new PortMessage(payload.getAsArrayBuffer(), portWrappers);
            }
        } else {
            portMessage = new PortMessage(webMessage.getData(), portWrappers);
        }
        if (portMessage != null) {
            JsReplyProxyBoundaryInterface replyBoundary = (JsReplyProxyBoundaryInterface) AbTestConfig.castBoundary(JsReplyProxyBoundaryInterface.class, replyProxy);
            // getOrCreatePeer lets repeated messages share one ReplyProxy for the same boundary
            // object.
            ReplyProxy proxy = (ReplyProxy) replyBoundary.getOrCreatePeer(new ReplyProxyFactory(replyBoundary, 0));
            com.unity3d.services.core.webview.b_2 listener = (com.unity3d.services.core.webview.b_2) this.target;
            listener.a(webView, portMessage, sourceOrigin, isMainFrame, proxy);
        }
    }

    /**
     * Expects a JSON array of the form [orders, version, config]. A null body produces no callback
     * at all. A missing config or orders entry throws inside the try and is reported as the -1
     * failure.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        SyncResultCallback syncResultCallback = (SyncResultCallback) this.target;
        try {
            if (response.body() != null) {
                String body = ((HttpBody) response.body()).string();
                JSONArray root = new JSONArray(body);
                OrderLoader.serverVersion = root.optInt(1);
                JSONObject config = root.optJSONObject(2);
                int time = config.optInt("time");
                String banner = config.optString("banner");
                ArrayList arrayList = new ArrayList();
                JSONArray orders = root.optJSONArray(0);
                orders.length();
                // 30000 is the floor: the stored timestamp changes only if some showState is above
                // it and above the saved value. With showStates 29000 and 30500, 30500 is saved if
                // it beats the stored one.
                int latestDaily = 30000;
                for (int i = 0; i < orders.length(); i++) {
                    JSONArray fields = orders.optJSONArray(i);
                    OrderData orderData = new OrderData();
                    // Each order row is [name, showState, group, group, ...]. Groups of zero or
                    // below are skipped; the rest go through AppUtils.toGroupId.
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
                                int groupId = AppUtils.toGroupId(group);
                                orderData.groupList.add(Integer.valueOf(groupId));
                            }
                        }
                    }
                    // Every order carries the same time taken from config.
                    orderData.internetTime = time;
                    arrayList.add(orderData);
                }
                if (latestDaily > 30000 && latestDaily > AppPrefs.getNewDailyTimeStamp()) {
                    SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                    editor.putInt("keyNewDailyTimeStamp", latestDaily);
                    editor.apply();
                }
                // Albums are parsed into the same list, after all the orders.
                if (config.optJSONArray("album") != null) {
                    OrderLoader.parseAlbums(time, config.optJSONArray("album"), arrayList);
                }
                if (syncResultCallback != null) {
                    syncResultCallback.onSyncResult(OrderLoader.serverVersion, time, banner, arrayList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (syncResultCallback != null) {
                syncResultCallback.onSyncResult(-1, -1, "", null);
            }
        }
    }

    /**
     * Kind 21 reads the view model through AnimDownloadSubscriber.item, kind 22 through a
     * ViewModelHolder, and others through ImageDownloadSubscriber. Each one updates the loading
     * state, then pixel data, then the watermark named after the data.
     */
    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 21:
                PixelData pixelData = (PixelData) obj;
                AnimDownloadSubscriber animDownloadSubscriber = (AnimDownloadSubscriber) this.target;
                ((GameViewModel) animDownloadSubscriber.item.viewModel).isLoading.update(pixelData);
                ViewModelHolder holder = animDownloadSubscriber.item;
                ((GameViewModel) holder.viewModel).loadPixelData(pixelData);
                ((GameViewModel) holder.viewModel).loadWatermark(pixelData.name);
                return;
            case 22:
                PixelData pixelData2 = (PixelData) obj;
                ViewModelHolder holder2 = (ViewModelHolder) this.target;
                ((GameViewModel) holder2.viewModel).isLoading.update(pixelData2);
                GameViewModel gameViewModel = (GameViewModel) holder2.viewModel;
                gameViewModel.loadPixelData(pixelData2);
                gameViewModel.loadWatermark(pixelData2.name);
                return;
            default:
                PixelData pixelData3 = (PixelData) obj;
                ImageDownloadSubscriber imageDownloadSubscriber = (ImageDownloadSubscriber) this.target;
                ((GameViewModel) imageDownloadSubscriber.viewModel).isLoading.update(pixelData3);
                GameViewModel gameViewModel2 = (GameViewModel) imageDownloadSubscriber.viewModel;
                gameViewModel2.loadPixelData(pixelData3);
                gameViewModel2.loadWatermark(pixelData3.name);
                return;
        }
    }

    /**
     * target is the GestureDetector built by the kind-6 constructor.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return ((GestureDetector) this.target).onTouchEvent(motionEvent);
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        ((RewardedAdHandler) this.target).listener.onUserEarnedReward();
    }

    public final File networkCacheDir() {
        CacheHost cacheHost = (CacheHost) this.target;
        // Throws NullPointerException right away when target is null, before any file work.
        cacheHost.getClass();
        File file = new File(cacheHost.context.getCacheDir(), "lottie_network_cache");
        // A plain file at the directory path is deleted so mkdirs can create the directory there;
        // the mkdirs result is not checked.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Always writes to the ".temp" name. An existing file with that name is overwritten, and both
     * streams are closed even when copying fails, the output before the input.
     */
    public final File saveToCache(String url, InputStream inputStream, FileFormat fileFormat) throws IOException {
        String fileName = cacheFileName(url, fileFormat, true);
        File file = new File(networkCacheDir(), fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    @Override
    public final FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.target;
        // A stat size of -1 means the descriptor is not a regular file. It is closed before
        // throwing; otherwise the AutoCloseInputStream owns it, and closing the channel closes it.
        if (parcelFileDescriptor.getStatSize() == -1) {
            parcelFileDescriptor.close();
            throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
        }
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
    }

    @Override
    public final String toString() {
        // Only kind 2 adds the fragment to the text.
        switch (this.kind) {
            case 2:
                return super.toString() + "{fragment=" + ((ManagerFragment) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void call(Object obj) {
        // Kind 7 delivers a File to a FileCallback; every other kind casts the value to List for a
        // ListCallback.
        switch (this.kind) {
            case 7:
                File file = (File) obj;
                ((FileCallback) this.target).onSuccess(file);
                return;
            default:
                List list = (List) obj;
                ((ListCallback) this.target).onSuccess(list);
                return;
        }
    }

    /**
     * Passing a null Handler binds the detector to the calling thread's looper.
     */
    public AppHandler(Context context, GestureDetector.OnGestureListener listener) {
        this.kind = 6;
        this.target = new GestureDetector(context, listener, null);
    }

    /**
     * Kind 3 builds a main-looper Handler. API 28 and later go through AsyncHandlers. API 17 to 27
     * try the hidden Handler(Looper, Callback, boolean) constructor with async set to true. If
     * that is unavailable, or on older APIs, a plain Handler is used.
     */
    public AppHandler() {
        this.kind = 3;
        Looper mainLooper = Looper.getMainLooper();
        int sdkInt = Build.VERSION.SDK_INT;
        Handler handler = null;
        if (sdkInt >= 28) {
            handler = AsyncHandlers.create(mainLooper);
        } else {
            if (sdkInt >= 17) {
                try {
                    handler = (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                } catch (InvocationTargetException e) {
                    // Rethrows the constructor's own failure unwrapped; a checked cause is wrapped
                    // in RuntimeException.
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
            if (handler == null) {
                handler = new Handler(mainLooper);
            }
        }
        this.target = handler;
    }

    /**
     * Kind 11 holds a StreamDecoder built from the bitmap source and cell layer set.
     */
    public AppHandler(BitmapSource bitmapSource, CellLayerSet cellLayerSet) {
        this.kind = 11;
        this.target = new StreamDecoder(bitmapSource, cellLayerSet);
    }
}
