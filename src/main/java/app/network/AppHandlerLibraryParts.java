/*
 * Each member casts the shared target field to the type its role needs; where one method serves
 * several roles, the kind field chooses between them. The members forward menu, ad, reward and
 * web-message callbacks to the object held as target, create fetchers, loaders and peers, and
 * manage a cache folder. saveToCache relies on networkCacheDir, which prepares the folder before
 * every write. The constructor shown fixes kind 11 and builds its own decoder as the target.
 */
package app.network;

// Members of AppHandler (AppHandler.java) that R8 merged in from libraries: AppCompat's toolbar
// and cascading-popup menu callbacks, a task runner, Glide's asset and URI loaders, a pooled
// loader, an ad load, the WebView message listener, a rewarded-ad callback, Lottie's network cache
// files, file and list callbacks, and a stream decoder. Their types are library internals under
// invented names, so they cannot compile; the first-commit text stands here unchanged, in its
// order, out of the build (pom.xml).
import app.delegate.ReplyProxy;
import app.delegate.ReplyProxyFactory;
import app.delegate.WebFeature;
import app.view.DelayedTask;
import app.scheduler.TaskRunner;
import app.scheduler.TaskRunnerFactory;
import app.jobs.ScheduledJob;
import app.pool.CellLayerSet;
import app.ads.AdLoadListener;
import app.ads.AdRequest;
import app.adcache.AdCache;
import app.adtask.AdLoadTask;
import app.adunit.LoadedAd;
import app.appbar.ActionBarBridge;
import app.bitmap.BitmapSource;
import app.callback.FileCallback;
import app.callback.ListCallback;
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
import app.provider.PeerFactory;
import app.reward.RewardedAdHandler;
import app.webmessage.PortMessage;
import app.menu.CascadingPopup;
import app.menu.MenuCallback;
import app.menu.MenuEntry;
import app.menu.MenuItemModel;
import app.menu.MenuModel;
import app.widget.ItemHoverListener;
import app.widget.MenuClickListener;
import app.widget.PopupCallback;
import app.widget.ToolbarMenuListener;
import app.model.AssetFetcherFactory;
import app.model.AssetLoader;
import app.model.Loader;
import app.model.LoaderFactory;
import app.model.LoaderRegistry;
import app.model.PassThroughLoader;
import app.model.UriFetcherFactory;

    /**
     * The click counts as handled only under three conditions: the ActionMenuView has a listener,
     * that listener's Toolbar has its own listener, and the window callback reached through it
     * returns true from onMenuItemSelected for feature 0. If any listener is null, the result is
     * false.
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

    /**
     * Each call builds a new runner from the factory and queues the job on it, wrapped together
     * with that runner. It then returns the runner.
     */
    @Override
    public final Object apply(Object obj) {
        Job job = (Job) obj;
        TaskRunner runner = ((TaskRunnerFactory) this.target).newRunner();
        runner.post(new ScheduledJob(job, runner));
        return runner;
    }

    @Override
    public final void removeCallbacks(MenuModel menuBuilder, MenuItemModel item) {
        // Removes only callbacks posted with menuBuilder as their token, which is the token
        // removeItem uses with postAtTime.
        CascadingPopup popup = (CascadingPopup) this.target;
        popup.handler.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public final Fetcher createAssetLoader(AssetManager assetManager, String path) {
        return new AssetFetcher(assetManager, path, 0);
    }

    @Override
    public final Fetcher createUriLoader(Uri uri) {
        return new UriFetcher((ContentResolver) this.target, uri, 1);
    }

    @Override
    public final void onMenuClosed(MenuModel menu) {
        MenuCallback menuCallback = ((ActionMenuView) this.target).mMenuBuilderCallback;
        if (menuCallback != null) {
            menuCallback.onMenuClosed(menu);
        }
    }

    /**
     * Kind 28 yields an AssetLoader over the AssetManager held as target. Every other kind yields
     * a PassThroughLoader around this instance.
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
        // Every call builds a new PooledLoader from the engine and pool stored in the LoadParams
        // target.
        LoadParams params = (LoadParams) this.target;
        return new PooledLoader((LoadEngine) params.engine, (CellLayerSet) params.pool);
    }

    @Override
    public final void removeItem(MenuModel menuBuilder, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        // This clears every pending callback and message, whatever its token, before any new one
        // is posted.
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        // A linear search finds the first showing entry whose menu is menuBuilder. If none
        // matches, i ends at -1 and the method returns without posting anything.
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
        int next = i + 1;
        // The entry after the match is used, or null when the match is last. For example, with
        // three showing menus and a match at index 2, nextEntry is null.
        MenuEntry nextEntry = next < showingMenus.size() ? (MenuEntry) showingMenus.get(next) : null;
        DelayedTask delayedTask = new DelayedTask(this, nextEntry, item, menuBuilder, 1);
        Handler handler = popup.handler;
        // The task runs 200 ms from now and is tagged with menuBuilder, so removeCallbacks for the
        // same menu can cancel it before it runs.
        handler.postAtTime(delayedTask, menuBuilder, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public final void onAdLoaded() {
        AdLoadTask task = (AdLoadTask) this.target;
        ((AdCache) task.cache).loadedAds.put(((AdRequest) task.request).key, (LoadedAd) task.ad);
    }

    @Override
    public final void onPostMessage(WebView webView, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageBoundaryInterface webMessage = (WebMessageBoundaryInterface) AbTestConfig.castBoundary(WebMessageBoundaryInterface.class, message);
        InvocationHandler[] ports = webMessage.getPorts();
        // Each port gets one wrapper, kept in the same order as the ports array.
        ValueCallback2[] portWrappers = new ValueCallback2[ports.length];
        for (int i = 0; i < ports.length; i++) {
            portWrappers[i] = new ValueCallback2(ports[i]);
        }
        PortMessage portMessage = null;
        // When array-buffer messages are supported, the payload type picks the form: 0 gives a
        // string and 1 an array buffer. Any other type leaves portMessage null, so the listener is
        // not called.
        if (WebFeature.arrayBufferMessage.isSupported()) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) AbTestConfig.castBoundary(WebMessagePayloadBoundaryInterface.class, webMessage.getMessagePayload());
            int type = payload.getType();
            if (type == 0) {
                portMessage = new PortMessage(payload.getAsString(), portWrappers);
            } else if (type == 1) {
                portMessage = new PortMessage(payload.getAsArrayBuffer(), portWrappers);
            }
        } else {
            // Without that support, the message's plain data is used as it is.
            portMessage = new PortMessage(webMessage.getData(), portWrappers);
        }
        if (portMessage != null) {
            JsReplyProxyBoundaryInterface replyBoundary = (JsReplyProxyBoundaryInterface) AbTestConfig.castBoundary(JsReplyProxyBoundaryInterface.class, replyProxy);
            // The reply proxy comes from getOrCreatePeer, which is given a ReplyProxyFactory over
            // the same boundary object.
            ReplyProxy proxy = (ReplyProxy) replyBoundary.getOrCreatePeer(new ReplyProxyFactory(replyBoundary, 0));
            com.unity3d.services.core.webview.b_2 listener = (com.unity3d.services.core.webview.b_2) this.target;
            listener.a(webView, portMessage, sourceOrigin, isMainFrame, proxy);
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        ((RewardedAdHandler) this.target).listener.onUserEarnedReward();
    }

    public final File networkCacheDir() {
        CacheHost cacheHost = (CacheHost) this.target;
        // getClass throws a NullPointerException when the target is null, before any file work is
        // done.
        cacheHost.getClass();
        File file = new File(cacheHost.context.getCacheDir(), "lottie_network_cache");
        // A plain file that occupies the folder's name is deleted, and the folder is then created
        // if it is absent.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public final File saveToCache(String url, InputStream inputStream, FileFormat fileFormat) throws IOException {
        // The cache name is built from the url and the format, with true as the third argument.
        String fileName = cacheFileName(url, fileFormat, true);
        File file = new File(networkCacheDir(), fileName);
        // The stream is copied in 1024-byte chunks until read returns -1. Both streams are closed
        // in finally blocks, the output first, even when reading or writing throws, and the
        // exception still reaches the caller.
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
    public final void call(Object obj) {
        // Kind 7 passes the value to FileCallback as a File. Every other kind treats it as a List
        // for ListCallback, so a value of the wrong type fails at the cast.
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
     * Kind 11 is fixed here, and the target is a StreamDecoder built from the given source and
     * layer set.
     */
    public AppHandler(BitmapSource bitmapSource, CellLayerSet cellLayerSet) {
        this.kind = 11;
        this.target = new StreamDecoder(bitmapSource, cellLayerSet);
    }
