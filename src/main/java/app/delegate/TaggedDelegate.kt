/*
 * Adapts one untyped delegate to several unrelated callback interfaces, each method casting
 * delegate to the type it needs. List diff events go to a RecyclerView adapter, Room migrations
 * are filed into a nested map, Rx results feed a GameViewModel, a reflective constructor builds
 * objects, and WebView support calls go through a provider factory. The integer tag changes
 * behaviour only in onError and onSuccess. If delegate has the wrong runtime type for the called
 * method, the cast throws ClassCastException.
 */
package app.delegate

import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.room.migration.Migration
import com.fenritro.pixelcolor.bean.OrderData
import com.fenritro.pixelcolor.bean.PixelData
import com.google.gson.internal.ObjectConstructor
import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.LinkedHashMap
import java.util.TreeMap
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import download.DownloadTask
import app.badge.AnimDownloadSubscriber
import app.badge.GameViewModel

/**
 * Both fields are public to Java callers and fixed at construction, so one instance serves one
 * delegate under one tag for its whole life.
 */
class TaggedDelegate(@JvmField val delegate: Any?, @JvmField val tag: Int) :
    ListUpdateCallback, ViewModelProvider.Factory,
    ObjectConstructor<Any?>, SingleObserver<Any?>, CompletableObserver {

    /**
     * Tag 5 matches no explicit when branch, so the tag-dependent methods take their else paths
     * for adapter wrappers.
     */
    constructor(mAdapter: RecyclerView.Adapter<*>) : this(mAdapter, 5)

    /**
     * Each list callback forwards its arguments unchanged to the matching adapter notify call, so
     * onInserted(3, 2) marks positions 3 and 4 as newly inserted.
     */
    override fun onInserted(position: Int, count: Int) {
        val adapter: RecyclerView.Adapter<*> = delegate as RecyclerView.Adapter<*>
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        val adapter: RecyclerView.Adapter<*> = delegate as RecyclerView.Adapter<*>
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        val adapter: RecyclerView.Adapter<*> = delegate as RecyclerView.Adapter<*>
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The payload is passed through as given; RecyclerView treats a null payload as a full rebind
     * of the changed items.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        val adapter: RecyclerView.Adapter<*> = delegate as RecyclerView.Adapter<*>
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    @Suppress("UNCHECKED_CAST")
    fun addMigrations(vararg migrations: Migration) {
        // For migrations 1→2, 1→3 and 2→3, the map becomes {1: {2, 3}, 2: {3}}; an empty argument
        // list leaves the map untouched.
        migrations.forEach {
            // Migrations are grouped by startVersion, and each inner TreeMap keeps its endVersion
            // keys sorted. A repeated (startVersion, endVersion) pair replaces the earlier entry
            // after logging a warning.
            var targetMap = (delegate as LinkedHashMap<Int, TreeMap<Int, Migration>>)[it.startVersion]
            // The first migration seen for a start version creates and stores its TreeMap, and
            // later ones with the same start reuse it.
            if (targetMap == null) {
                targetMap = TreeMap()
                delegate[it.startVersion] = targetMap
            }
            if (targetMap.containsKey(it.endVersion)) {
                Log.w(
                    "ROOM",
                    "Overriding migration ${targetMap[it.endVersion]} with $it"
                )
            }
            targetMap[it.endVersion] = it
        }
    }

    /**
     * Tags 21 to 22 print the stack trace directly, while any other tag first casts delegate to
     * OrderData, so a delegate of another type throws before the trace is printed.
     */
    override fun onError(e: Throwable) {
        when (tag) {
            21, 22, 23 -> {
                e.printStackTrace()
            }
            else -> {
                val orderData = delegate as OrderData
                orderData.name
                orderData.version
                e.printStackTrace()
            }
        }
    }

    /**
     * The Disposable is not kept, so this object cannot cancel the subscription it receives.
     */
    override fun onSubscribe(disposable: Disposable) {
    }

    /**
     * All three paths apply isLoading, loadPixelData and loadWatermark to the same GameViewModel, in that
     * order. They differ only in how the model is reached: holder.owner for 21,
     * handler.item.owner for 22, and delegate directly otherwise.
     */
    override fun onSuccess(o: Any) {
        // On every path the result must be a PixelData, and loadWatermark receives that data's
        // name.
        when (tag) {
            21 -> {
                val data = o as PixelData
                val holder = delegate as DownloadTask
                (holder.owner as GameViewModel).isLoading.setValue(data)
                val model = holder.owner as GameViewModel
                model.loadPixelData(data)
                model.loadWatermark(data.name)
            }
            22 -> {
                val data = o as PixelData
                val handler = delegate as AnimDownloadSubscriber
                (handler.item.owner as GameViewModel).isLoading.setValue(data)
                val holder = handler.item
                (holder.owner as GameViewModel).loadPixelData(data)
                (holder.owner as GameViewModel).loadWatermark(data.name)
            }
            else -> {
                val data = o as PixelData
                val model = delegate as GameViewModel
                model.isLoading.setValue(data)
                model.loadPixelData(data)
                model.loadWatermark(data.name)
            }
        }
    }

    /**
     * This single-argument overload throws on every call, so models cannot be created through it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires "
                    + "`CreationExtras` to be passed into `create` method."
        )
    }

    /**
     * Each of these private helpers accepts a Disposable and does nothing with it.
     */
    private fun ignoreDisposable(disposable: Disposable) {
    }

    private fun discardDisposable(disposable: Disposable) {
    }

    private fun skipDisposable(disposable: Disposable) {
    }

    private fun dropDisposable(disposable: Disposable) {
    }

    /**
     * The when has only an else branch, so every tag yields the default Object string.
     */
    override fun toString(): String {
        return when (tag) {
            else -> super.toString()
        }
    }

    /**
     * Calls the delegate's no-argument constructor. InvocationTargetException is unwrapped so the
     * RuntimeException's cause is the exception the constructor itself threw, and
     * IllegalAccessException becomes an AssertionError.
     */
    override fun construct(): Any? {
        val constructor = delegate as Constructor<*>
        return try {
            constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $delegate with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke $delegate with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    /**
     * The factory supplies the converter as a raw object, and castToSuppLibClass wraps it as a
     * proxy implementing the boundary interface.
     */
    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        val c = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface
        return c
    }

    fun createWebView(webview: WebView): WebViewProviderBoundaryInterface {
        // The factory returns a bare InvocationHandler, which castToSuppLibClass turns into a
        // WebViewProviderBoundaryInterface proxy.
        val i: InvocationHandler = (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webview)
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java, i)
                as WebViewProviderBoundaryInterface
    }

    fun getSupportedFeatures(): Array<String> {
        // Returns the factory's feature-name array as it comes back from the factory.
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Only reads name and version and discards them, but the cast still throws if delegate is not
     * an OrderData.
     */
    override fun onComplete() {
        val orderData = delegate as OrderData
        orderData.name
        orderData.version
    }
}
