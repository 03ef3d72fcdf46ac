/*
 * Collects static helpers that fall into two groups. The first group smooths over Android API
 * levels: drawable layout direction, hotspot, tint and colour-filter calls go to DrawableCompat or
 * the platform on newer releases, and to cached reflection or a no-op on older ones, alongside
 * coroutine-context, Bundle, cursor, edge-effect, WebView and resource helpers. The second group
 * is a pixel-art pipeline: buildPixelData turns a Bitmap into numbered colour cells, merges near
 * colours, encodes cell edges through encodeRegionString and fills a PixelData, which
 * renderBitmap, renderProgressBitmap and renderPixelBitmap paint back into scaled bitmaps.
 * Reflection lookups are cached in companion fields paired with Fetched flags, so each lookup is
 * attempted only once per process.
 */
package app.util.compat

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import app.util.ScreenUtils
import android.util.Log
import android.util.LongSparseArray
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebView
import android.widget.EdgeEffect
import android.widget.Toast
import app.text.FileNameUtils
import com.fenritro.pixelcolor.R
import com.fenritro.pixelcolor.application.MainApplication
import com.fenritro.pixelcolor.bean.PixelData
import com.google.gson.Gson
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import androidx.core.util.ObjectsCompat
import org.xmlpull.v1.XmlPullParserException
import app.pixelcolor.ui3.AppUtils
import app.pixelcolor.ui3.BitmapSaveTask
import app.pixelcolor.ui3.ColorAreaSplitter
import app.pixelcolor.ui3.TaskCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.TintAwareDrawable
import androidx.core.graphics.drawable.WrappedDrawable
import androidx.core.view.ViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.OnCompositionLoadedListener
import com.liulishuo.filedownloader.util.FileDownloadLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.storage.FileUtils
import util.StringUtils
import androidx.core.view.MarginLayoutParamsCompat

abstract class CompatUtils {

    companion object {

        var appContext: Context? = null

        /**
         * Cache for Drawable#getLayoutDirection found by reflection. It stays null when the lookup
         * failed or a later invocation threw, and the paired flag records that the lookup was
         * already attempted so it is never repeated.
         */
        var getLayoutDirectionMethod: Method? = null
        var getLayoutDirectionMethodFetched = false

        /**
         * Returns the drawable's layout direction. API 23+ asks DrawableCompat, and API 17–22
         * calls the hidden method through the cached reflection handle. Anything older, or any
         * failed lookup or call, yields 0, the value of View.LAYOUT_DIRECTION_LTR, so callers get
         * a usable direction rather than an exception.
         */
        fun getLayoutDirection(drawable: Drawable): Int {
            if (Build.VERSION.SDK_INT >= 23) {
                return DrawableCompat.getLayoutDirection(drawable)
            } else if (Build.VERSION.SDK_INT >= 17) {
                if (!getLayoutDirectionMethodFetched) {
                    try {
                        getLayoutDirectionMethod = Drawable::class.java
                            .getDeclaredMethod("getLayoutDirection")
                        getLayoutDirectionMethod!!.isAccessible = true
                    } catch (e: NoSuchMethodException) {
                        Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e)
                    }
                    // Set outside the try so that a missing method is recorded as well: later
                    // calls skip straight to the null check instead of scanning the declared
                    // methods again.
                    getLayoutDirectionMethodFetched = true
                }
                if (getLayoutDirectionMethod != null) {
                    try {
                        // invoke returns the boxed Integer from the platform method, and the cast
                        // unboxes it; any failure, including a ClassCastException, lands in the
                        // catch below.
                        return getLayoutDirectionMethod!!.invoke(drawable) as Int
                    } catch (e: Exception) {
                        Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", e)
                        // Dropping the handle after one failed call makes every later call on API
                        // 17–22 fall through to the 0 default without trying reflection again.
                        getLayoutDirectionMethod = null
                    }
                }
            }

            return 0
        }


        /**
         * Same cache-and-flag scheme as the getter: the handle is looked up once with an int
         * parameter and set to null after a failed invocation.
         */
        var setLayoutDirectionMethod: Method? = null
        var setLayoutDirectionMethodFetched: Boolean = false

        /**
         * Sets the layout direction. On API 23+ the result is whatever DrawableCompat reports, and
         * on API 17–22 it is true once the reflective call returned without throwing. Below 17, or
         * when the method could not be found or called, nothing is changed and false is returned.
         */
        fun setLayoutDirection2(drawable: Drawable, layoutDirection: Int): Boolean {
            if (Build.VERSION.SDK_INT >= 23) {
                return DrawableCompat.setLayoutDirection(drawable, layoutDirection)
            } else if (Build.VERSION.SDK_INT >= 17) {
                if (!setLayoutDirectionMethodFetched) {
                    try {
                        setLayoutDirectionMethod = Drawable::class.java
                            .getDeclaredMethod("setLayoutDirection", Integer.TYPE)
                        setLayoutDirectionMethod!!.isAccessible = true
                    } catch (e: NoSuchMethodException) {
                        Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e)
                    }

                    setLayoutDirectionMethodFetched = true
                }

                if (setLayoutDirectionMethod != null) {
                    try {
                        setLayoutDirectionMethod!!.invoke(drawable, layoutDirection)
                        // The platform method's own boolean result is not read here; true only
                        // means that the call completed.
                        return true
                    } catch (e: Exception) {
                        Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection", e)
                        setLayoutDirectionMethod = null
                    }
                }
            }

            // Reached below API 17 and after any failed reflective lookup or call.
            return false
        }

        /**
         * Below API 21 there is no hotspot support, so this helper and setHotspotBounds silently
         * do nothing there.
         */
        fun setHotspot(drawable: Drawable, x: Float, y: Float) {
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableCompat.setHotspot(drawable, x, y)
            }
        }

        fun setHotspotBounds(drawable: Drawable, left: Int, top: Int, right: Int, bottom: Int) {
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableCompat.setHotspotBounds(drawable, left, top, right, bottom)
            }
        }

        /**
         * Below API 21 only TintAwareDrawable instances are tinted and others are left unchanged,
         * so pass the result of wrapDrawableForTint.
         */
        fun setTint2(drawable: Drawable, tint: Int) {
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableCompat.setTint(drawable, tint)
                   } else {
                if (drawable is TintAwareDrawable) {
                    val tintable = drawable as TintAwareDrawable
                    tintable.setTint(tint)
                }
            }
        }

        /**
         * Same split as setTint2: API 21+ delegates to DrawableCompat, and older levels only reach
         * drawables that implement TintAwareDrawable, such as those returned by
         * wrapDrawableForTint. A null list is passed on unchanged.
         */
        fun setTintList2(drawable: Drawable, tint: ColorStateList?) {
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableCompat.setTintList(drawable, tint)
            } else {
                if (drawable is TintAwareDrawable) {
                    val tintable = drawable as TintAwareDrawable
                    tintable.setTintList(tint)
                }
            }
        }

        /**
         * On API 21+ the !! turns a null mode into a NullPointerException before DrawableCompat is
         * reached; below 21 a null mode is passed straight to the TintAwareDrawable.
         */
        fun setTintMode2(drawable: Drawable, tintMode: PorterDuff.Mode?) {
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableCompat.setTintMode(drawable, tintMode!!)
               } else {
                if (drawable is TintAwareDrawable) {
                    val tintable = drawable as TintAwareDrawable
                    tintable.setTintMode(tintMode)
                }
            }
        }

        /**
         * No-op below API 19, so callers cannot rely on auto-mirroring there.
         */
        fun setAutoMirrored(drawable: Drawable, mirrored: Boolean) {
            if (Build.VERSION.SDK_INT >= 19) {
                DrawableCompat.setAutoMirrored(drawable, mirrored)
            }
        }

        /**
         * Prepares a drawable for the tint setters above. API 23+ returns the same instance. On
         * every older level, a drawable that is not already a TintAwareDrawable is wrapped by
         * DrawableCompat.wrap, so callers must keep and draw the returned object, not the
         * argument. The API 21 and pre-21 branches do the same thing.
         */
        fun wrapDrawableForTint(drawable: Drawable): Drawable {
            if (Build.VERSION.SDK_INT >= 23) {
                return drawable
            } else if (Build.VERSION.SDK_INT >= 21) {
                return if (drawable !is TintAwareDrawable) DrawableCompat.wrap(drawable) else drawable
            } else
                return if (drawable !is TintAwareDrawable) DrawableCompat.wrap(drawable) else drawable
        }

        /**
         * Below API 17 there are no start/end margins, so the end margin is written as the right
         * margin and setMarginStart writes the left one; this matches a left-to-right layout only.
         */
        fun setMarginEnd(params: ViewGroup.MarginLayoutParams, marginEnd: Int) {
            if (Build.VERSION.SDK_INT >= 17) {
                MarginLayoutParamsCompat.setMarginEnd(params, marginEnd)
            } else {
                params.rightMargin = marginEnd
            }
        }

        fun setMarginStart(params: ViewGroup.MarginLayoutParams, marginStart: Int) {
            if (Build.VERSION.SDK_INT >= 17) {
                MarginLayoutParamsCompat.setMarginStart(params, marginStart)
            } else {
                params.leftMargin = marginStart
            }
        }

        // Sums the elevations of all parent views and passes the total to the drawable when it changed
        fun setParentAbsoluteElevation(view: View, drawable: MaterialShapeDrawable) {
            // Skipped entirely when the drawable's elevation overlay is off.
            if (drawable.isElevationOverlayEnabled) {
                var parent: ViewParent? = view.parent
                var elevation = 0.0f
                // Walks up while the parent is a View and stops at the first non-View parent at
                // the root. For example, parents with elevations 4f and 2f below a non-View root
                // give a total of 6f.
                while (parent is View) {
                    elevation += ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                // The elevation is set only when the sum differs, so repeated calls on an
                // unchanged hierarchy do no further work.
                if (drawable.parentAbsoluteElevation != elevation) {
                    drawable.parentAbsoluteElevation = elevation
                }
            }
        }

        // Clears the color filter recursively.
        fun clearColorFilterRecursive(drawable: Drawable) {
            // On API 23+ and below 21, only the given drawable is cleared. On API 21–22 the call
            // also descends into the inner drawable of an InsetDrawable, the wrapped drawable of a
            // WrappedDrawable and every child of a DrawableContainer, so nested filters are
            // removed as well.
            if (Build.VERSION.SDK_INT >= 23) {
                drawable.clearColorFilter()
            } else if (Build.VERSION.SDK_INT >= 21) {
                drawable.clearColorFilter()
                if (drawable is InsetDrawable) {
                    // The !! throws NullPointerException when the InsetDrawable holds no inner
                    // drawable.
                    clearColorFilterRecursive(drawable.drawable!!)
                } else if (drawable is WrappedDrawable) {
                    clearColorFilterRecursive((drawable as WrappedDrawable).wrappedDrawable)
                } else if (drawable is DrawableContainer) {
                    // A container's children are reached through its constant state, which is cast
                    // to DrawableContainerState; null children are skipped.
                    val state = drawable.constantState
                    if (null != state) {
                        val container = state  as DrawableContainer.DrawableContainerState
                        val children = container.childCount
                        for ( i in 0 until children ) {
                            val child = container.getChild(i)
                            if (null != child ) {
                                clearColorFilterRecursive(child)
                            }
                        }
                    }
                }
            } else {
                drawable.clearColorFilter()
            }
        }



        /**
         * Combines two coroutine contexts the way CoroutineContext.plus does, with receiver as the
         * left side. An empty right side returns the receiver itself. Otherwise each element of
         * context is folded in, replacing any element already present under the same key, and any
         * ContinuationInterceptor is moved to the outer end. For example, receiver Job with
         * context Dispatcher + Name yields a context holding Job, Name and Dispatcher, with the
         * dispatcher outermost.
         */
        fun plusContext(receiver: CoroutineContext.Element,  context: CoroutineContext): CoroutineContext {
            return if (context == EmptyCoroutineContext) receiver else context.fold<CoroutineContext>(receiver) { acc: CoroutineContext, element: CoroutineContext.Element ->
                val removed = acc.minusKey(element.key)
                if (removed == EmptyCoroutineContext) element else {
                  // The interceptor is pulled out and re-added last so that it stays at the outer
                  // end of the combined context, where a key lookup reaches it first.
                  val interceptor = removed[ContinuationInterceptor]
                  if (interceptor == null) element + removed else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left == EmptyCoroutineContext) {
                      element + interceptor
                    } else {
                      element + (left + interceptor)
                    }
                  }
                }
              }
        }

        /**
         * On API 19+ ObjectsCompat.equals decides; below that the same rule is written out:
         * identical references, or two non-null values whose equals agrees. Two nulls are equal,
         * and null compared with non-null is not.
         */
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            if (Build.VERSION.SDK_INT >= 19) {
                return ObjectsCompat.equals(a, b)
            } else
                return a === b || a != null && a == b
        }


        /**
         * Both branches hash the argument array element by element, so the result depends on the
         * order of the values. For example, hashObjects() with no arguments returns 1, the
         * Arrays.hashCode of an empty array.
         */
        fun hashObjects(vararg objects: Any?): Int {
            if (Build.VERSION.SDK_INT >= 19) {
                return ObjectsCompat.hash(*objects)
            } else
                return Arrays.hashCode(objects)
        }

        /**
         * Builds a Bundle from key/value pairs, choosing the typed put method from each value's
         * runtime class. The order of checks matters: Bundle comes before Parcelable, CharSequence
         * before Parcelable and Serializable, primitive arrays before Array<*>, and Array<*>
         * before Serializable, so each value lands in the most specific slot. A value of any other
         * type throws IllegalArgumentException naming the type and key. For duplicate keys, the
         * last value wins.
         */
        fun createBundle(vararg parameters: Pair<String, Any?>): Bundle {
            // The pair count is only an initial capacity hint for the Bundle.
            val result = Bundle(parameters.size)
            parameters.forEach { (first, second) ->
                if (second == null) {
                    result.putString(first, null as String?)
                } else if (second is Boolean) {
                    result.putBoolean(first, (second as Boolean?)!!)
                } else if (second is Byte) {
                    result.putByte(first, (second as Byte?)!!)
                } else if (second is Char) {
                    result.putChar(first, (second as Char?)!!)
                } else if (second is Double) {
                    result.putDouble(first, (second as Double?)!!)
                } else if (second is Float) {
                    result.putFloat(first, (second as Float?)!!)
                } else if (second is Int) {
                    result.putInt(first, (second as Int?)!!)
                } else if (second is Long) {
                    result.putLong(first, (second as Long?)!!)
                } else if (second is Short) {
                    result.putShort(first, (second as Short?)!!)
                } else if (second is Bundle) {
                    result.putBundle(first, second as Bundle?)
                } else if (second is CharSequence) {
                    result.putCharSequence(first, second as CharSequence?)
                } else if (second is Parcelable) {
                    result.putParcelable(first, second as Parcelable?)
                } else if (second is BooleanArray) {
                    result.putBooleanArray(first, second as BooleanArray?)
                } else if (second is ByteArray) {
                    result.putByteArray(first, second as ByteArray?)
                } else if (second is CharArray) {
                    result.putCharArray(first, second as CharArray?)
                } else if (second is DoubleArray) {
                    result.putDoubleArray(first, second as DoubleArray?)
                } else if (second is FloatArray) {
                    result.putFloatArray(first, second as FloatArray?)
                } else if (second is IntArray) {
                    result.putIntArray(first, second as IntArray?)
                } else if (second is LongArray) {
                    result.putLongArray(first, second as LongArray?)
                } else if (second is ShortArray) {
                    result.putShortArray(first, second as ShortArray?)
                } else if (second is Array<*>) {
                    val component = second.javaClass.componentType
                    when {
                        // componentType is never null for an array class, so the !! cannot fail on
                        // this path.
                        Parcelable::class.java.isAssignableFrom(component!!) ->
                            result.putParcelableArray(first, second as Array<Parcelable?>?)

                        String::class.java.isAssignableFrom(component) ->
                            result.putStringArray(first, second as Array<String?>?)

                        CharSequence::class.java.isAssignableFrom(component) ->
                            result.putCharSequenceArray(first, second as Array<CharSequence?>?)

                        Serializable::class.java.isAssignableFrom(component) ->
                            result.putSerializable(first, second as Serializable?)

                        else -> {
                            // Reached for arrays whose component matches none of the types above,
                            // for example an array of plain objects.
                            val type = component.canonicalName
                            throw IllegalArgumentException("Illegal value array type $type for key \"$first\"")
                        }
                    }
                } else if (second is Serializable) {
                    result.putSerializable(first, second as Serializable?)
                } else {
                    // IBinder needs API 18 and Size/SizeF need API 21; on older levels these
                    // values fall through to the exception.
                    if (Build.VERSION.SDK_INT >= 18 && second is IBinder) {
                        result.putBinder(first, second)
                    } else if (Build.VERSION.SDK_INT >= 21 && second is Size) {
                        result.putSize(first, second)
                    } else {
                        // Only a SizeF on API 21+ gets past this check; everything else is
                        // rejected here.
                        if (Build.VERSION.SDK_INT < 21 || second !is SizeF) {
                            val type = second::class.java.canonicalName
                            throw IllegalArgumentException("Illegal value type $type for key \"$first\"")
                        }
                        result.putSizeF(first, second)
                    }
                }
            }
            return result
        }

        /**
         * Closes a resource at the end of a block that may have failed, and ignores a null
         * resource. Without a pending throwable, any close exception propagates. With one, the
         * close exception is attached to it through addSuppressed so that the caller can rethrow
         * the original failure.
         */
        fun closeSafely(closeable: Closeable?, throwable: Throwable?) {
            if (closeable == null) {
                return
            } else if (throwable === null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    throwable.addSuppressed(closeException)
                }
            }
        }

        /**
         * Matches the single-element form of CoroutineContext.get: returns the element itself when
         * its key equals the given key, otherwise null.
         */
        fun getElementIfKeyMatches(element: CoroutineContext.Element,  key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            return if (element.key == key) element else null
        }

        /**
         * Matches the single-element form of CoroutineContext.minusKey: removing the element's own
         * key leaves EmptyCoroutineContext, and any other key leaves the element unchanged.
         */
        fun getElementForKey(element: CoroutineContext.Element,  key: CoroutineContext.Key<*>): CoroutineContext {
            return if (element.key == key) EmptyCoroutineContext else element
        }

        /**
         * Hands the stream and listener to Lottie's composition factory; the composition is
         * delivered through the listener rather than returned.
         */
        @JvmStatic
        fun readInputStreamAsync(inputStream: FileInputStream?, listener: OnCompositionLoadedListener) {
            LottieComposition.Factory.fromInputStream(inputStream, listener)
        }

        /**
         * Finds a cursor column by name and never returns a negative index. It tries the plain
         * name, then the name wrapped in backticks, then, on API 25 and below, a suffix match for
         * columns reported with a table prefix. If all of these fail, it throws
         * IllegalArgumentException listing the columns the cursor has.
         */
        fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
            var index = c.getColumnIndex(name)
            if (index >= 0) {
                return index
            } else {
                // Covers cursors whose column names were reported with their backtick quoting
                // kept.
                index = c.getColumnIndex("`$name`")
                if (index >= 0) {
                    return index
                } else {
                    // An empty name is skipped here, since it would match every column ending in a
                    // dot.
                    if (Build.VERSION.SDK_INT <= 25 && !name.isEmpty()) {
                        val columnNames: Array<String> = c.columnNames
                        index = 0

                        for (i in 0 until  columnNames.size) {
                            val columnName = columnNames[i]
                            // Accepts "table.name" or "`table.name`", and the length test keeps at
                            // least one character before the dot. For example, looking up "id" in
                            // columns [t.id] on API 25 fails both direct lookups; then "t.id" has
                            // length 4 ≥ 2 + 2 and ends with ".id", so index 0 is returned.
                            if (columnName.length >= name.length + 2 && (columnName.endsWith(".$name")
                                    || columnName[0] == '`' && columnName.endsWith(".$name`"))
                            ) {
                                return index
                            }

                            ++index
                        }
                    }
                    // The column list only feeds the error message, with names joined by ", ", so
                    // columns a and b read "a, b". A failure while collecting them is logged and
                    // replaced by "unknown", and the exception is still thrown.
                    var availableColumns: String
                    try {
                        val names: Array<String> = c.columnNames
                        val builder = StringBuilder()
                        builder.append("")
                        var count = 0
                        val n = names.size
                        for (i in 0 until n) {
                            val columnName = names[i]
                            ++count
                            if (count > 1) {
                                builder.append(", ")
                            }
                            builder.append(columnName)
                        }
                        builder.append("")
                        availableColumns = builder.toString()
                    } catch (e: Exception) {
                        Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                        availableColumns = "unknown"
                    }
                    throw IllegalArgumentException("column \'$name\' does not exist. Available columns: $availableColumns")
                }
            }
        }
        var themedCacheField: Field? = null
        var themedCacheFieldFetched = false

        /**
         * Cached ThemedResourceCache class, resolved by name once; the flag stops a missing class
         * from being searched for again.
         */
        var themedResourceCacheClass: Class<*>? = null
        var themedResourceCacheClassFetched = false

        /**
         * Cached mUnthemedEntries field of that class, looked up once and made accessible.
         */
        var unthemedEntriesField: Field? = null
        var unthemedEntriesFieldFetched = false

        var themedCacheEntriesField: Field? = null
        var themedCacheEntriesFieldFetched = false

        /**
         * Empties the unthemed-entries map of a ThemedResourceCache instance. The class and field
         * are resolved lazily and cached. If either cannot be found, or the field cannot be read,
         * the call logs and returns without touching the cache; only a successfully read
         * LongSparseArray is cleared.
         */
        fun flushThemedResourceCache(cache: Any?) {
            if (!themedResourceCacheClassFetched) {
                try {
                    themedResourceCacheClass =
                        Class.forName("android.content.res.ThemedResourceCache")
                } catch (ex: ClassNotFoundException) {
                    Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", ex)
                }
                themedResourceCacheClassFetched = true
            }

            // Once the class lookup has failed, every later call also returns here, because the
            // flag prevents a second attempt.
            if (themedResourceCacheClass == null) {
                return
            }

            var unthemedEntries: LongSparseArray<*>?
            if (!unthemedEntriesFieldFetched) {
                try {
                    unthemedEntriesField =
                        themedResourceCacheClass!!.getDeclaredField("mUnthemedEntries")
                    unthemedEntriesField?.apply { isAccessible = true }
                } catch (e: NoSuchFieldException) {
                    Log.e(
                        "ResourcesFlusher",
                        "Could not retrieve ThemedResourceCache#mUnthemedEntries field",
                        e
                    )
                }
                unthemedEntriesFieldFetched = true
            }

            if (unthemedEntriesField == null) {
                return
            }

            // Reads the field from the given cache object; an access failure is logged and treated
            // as nothing to clear.
            unthemedEntries = try {
                unthemedEntriesField!!.get(cache) as LongSparseArray<*>?
            } catch (ex: IllegalAccessException) {
                Log.e(
                    "ResourcesFlusher",
                    "Could not retrieve value from ThemedResourceCache#mUnthemedEntries",
                    ex
                )
                null
            }

            unthemedEntries?.clear()
        }

        /**
         * Returns the WebView provider's support-library factory as an InvocationHandler. The
         * provider's class loader comes from WebView.getWebViewClassLoader on API 28+, or on older
         * levels from the class of the object returned by the hidden static WebView.getFactory.
         * Reflection failures in that lookup are rethrown as RuntimeException, while failures
         * loading or invoking the glue class propagate as thrown.
         */
        fun getWebViewProviderFactory(): InvocationHandler {
                val webViewClassLoader: ClassLoader?
                if (Build.VERSION.SDK_INT >= 28) {
                    webViewClassLoader = WebView.getWebViewClassLoader()
                } else {
                    var webViewFactory: Any? = null
                    try {
                        val method = WebView::class.java.getDeclaredMethod("getFactory")
                        method.isAccessible = true
                        // The receiver is null because getFactory is static.
                        webViewFactory = method.invoke(null)
                    } catch (e: NoSuchMethodException) {
                        throw RuntimeException(e)
                    } catch (e: InvocationTargetException) {
                        throw RuntimeException(e)
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException(e)
                    }
                    // The factory object's own class loader is the one that can see the provider's
                    // classes.
                    webViewClassLoader = webViewFactory!!.javaClass.classLoader
                }
                // Passing false defers the class's static initialisation, which then runs when the
                // static method is invoked below.
                val clazz = Class.forName(
                    "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                    false,
                    webViewClassLoader
                )
                // The static factory method takes no arguments, hence invoke(null) with nothing
                // else.
                return clazz.getDeclaredMethod("createWebViewProviderFactory").invoke(null) as InvocationHandler
        }

        /**
         * A null context is ignored; otherwise a short toast is shown. Toasts need a thread with a
         * Looper, usually the main thread.
         */
        @JvmStatic
        fun showToast(context: Context?, text: String?) {
            if (context != null ) {
               val toast: Toast =  Toast.makeText(context, text, Toast.LENGTH_SHORT)
                toast.show()
           }
        }

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            // The runnable is always posted with zero delay, even when the caller is already on
            // the main thread, so it runs on a later pass of the main loop and never synchronously
            // inside this call. A new Handler is created for each call.
            Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
        }

        /**
         * Reads one attribute from the platform Animation_Activity style, such as an activity open
         * or close animation, and returns its resource id, or -1 when the style leaves it unset.
         */
        fun resolveResourceId(context: Context, resourceAttr: Int): Int {
            val typedValue = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(resourceAttr))
            val resourceId = typedValue.getResourceId(0, -1)
            // The TypedArray is recycled as soon as the id has been read, returning it to the
            // framework's pool.
            typedValue.recycle()
            return resourceId
        }


        /**
         * The two-argument onPull, which also takes the touch position, exists from API 21; on
         * earlier levels only the pull amount is passed and y is dropped.
         */
        fun onPullEdge(edge: EdgeEffect, dx: Float, y: Float) {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                edge.onPull(dx, y)
            } else {
                edge.onPull(dx)
            }
        }
        /**
         * On API 31+ the platform's stretch-aware onPullDistance returns how much of the pull it
         * consumed. Older levels pull the glow and report the whole delta as consumed.
         */
        fun onPullEdgeDistance(edge: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                return edge.onPullDistance(deltaDistance, displacement)
            } else {
                onPullEdge(edge, deltaDistance, displacement)
                return deltaDistance
            }
        }

        /**
         * Before API 31 edge effects have no stretch distance, so 0 is reported and callers treat
         * the edge as not stretched.
         */
        fun getEdgeDistance(edge: EdgeEffect): Float {
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                return edge.distance
            }
            return 0F
        }

        /**
         * Resolves to <files dir>/datastore/<fileName> under the application context, so activity
         * and application contexts yield the same file; for example, fileName "prefs" gives
         * files/datastore/prefs. The directory is not created here.
         */
        fun getDataStoreFile(context: Context, fileName: String): File {
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        }


        /**
         * Reports the package that owns one of the app's own animation resources, which can differ
         * from the application id; if that resource cannot be resolved, the context's package name
         * is returned instead.
         */
        fun getResourcePackageName(context: Context): String {

                try {
                    return context.getResources().getResourcePackageName(R.anim.slide_out_list_item_left)
                } catch (e: Resources.NotFoundException) {
                    return context.getPackageName()
                }

         }

        /**
         * Returns an immutable one-element list. null is allowed as the element, and set or add
         * throw UnsupportedOperationException.
         */
        fun singletonListOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        /**
         * Logs a warning through FileDownloadLog with the caller's format followed by guidance on
         * waiting for the download service; objects are the format arguments for the caller's
         * part.
         */
        fun warnServiceNotConnected(format: String, vararg objects: Any?) {
            FileDownloadLog.w(
                CompatUtils::class.java, format + ", but the download service isn't connected yet.\n"
                        + "You can use FileDownloader#isServiceConnected() to check whether the service has been connected, \n"
                        + "besides you can use following functions easier to control your code invoke after the service has been connected: \n"
                        + "1. FileDownloader#bindService(Runnable)\n"
                        + "2. FileDownloader#insureServiceBind()\n"
                        + "3. FileDownloader#insureServiceBindAsync()",
                *objects
            )
        }


        /**
         * Turns a row-major grid of cell numbers (0 for an empty cell, anything else filled) into
         * a comma-separated list of line segments. The first pass walks each row and emits
         * horizontal segments: the bottom line of every run of filled cells, plus the top line of
         * runs whose cells have an empty cell or the border above. The second pass walks each
         * column and emits vertical segments: the right line of every run, plus the left line of
         * runs bordered by an empty cell or the grid edge on the left. A run joins neighbouring
         * cells even when their numbers differ.
         */
        @JvmStatic
        fun encodeRegionString(
            regionList: ArrayList<Int>,
            height: Int,
            width: Int
        ): String {
            // The explicit appends write each segment as x1,y1,x2,y2 followed by a comma; the
            // trailing comma is trimmed at the end.
            val sb = StringBuilder()
            for (i in 0 until height) {
                // Per-row state: oldColor/oldBound hold the first cell number and start column of
                // the open run of filled cells, or -1 when none is open. oldH/oldHBound do the
                // same for the open run of cells that need a top line. Cell numbers are at least
                // 1, so the > 0 tests mean a run is open.
                var oldColor = -1
                var oldBound = -1
                var oldH = -1
                var oldHBound = -1
                for (z in 0 until width) {
                    // The first column only opens runs, since nothing can close before the second
                    // cell.
                    if (z == 0) {
                        // 第一列
                        if (regionList[i * width + z] != 0) {
                            oldColor = regionList[i * width + z]
                            oldBound = 0
                        }
                        // A cell needs a top line when it is filled and either sits in row 0 or
                        // the cell above it, at index (i - 1) * width + z, is empty.
                        if (regionList[i * width + z] != 0 && (i == 0 || regionList[(i - 1) * width + z] == 0)) {
                            oldH = regionList[i * width + z]
                            oldHBound = 0
                        }
                    } else if (z == width - 1) {
                        // 最后一列
                        if (regionList[i * width + z] == 0) {
                            // Last column, empty cell: the open run ends before this cell, so its
                            // bottom line runs from oldBound to z at y = i + 1. For example, row 0
                            // of [1,1,0] opens at z = 0 and emits 0,1,2,1 here.
                            if (oldColor > 0) {
                                sb.append(oldBound)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(z)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                                // 上一个矩形也结束了
                            }
                        } else {
                            // Last column, filled cell: the open run, or a lone cell starting
                            // here, extends to the right border at z + 1.
                            if (oldColor > 0) {
                                sb.append(oldBound)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(z + 1)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                            } else {
                                sb.append(z)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(z + 1)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                            }
                        }
                        // Top line at the last column: a cell that needs one closes its run at the
                        // right border z + 1; otherwise an open top run ends at z.
                        if (regionList[i * width + z] != 0 && (i == 0 || regionList[(i - 1) * width + z] == 0)) {
                            if (oldH > 0) {
                                sb.append(oldHBound)
                                sb.append(",")
                                sb.append(i)
                                sb.append(",")
                            } else {
                                sb.append(z)
                                sb.append(",")
                                sb.append(i)
                                sb.append(",")
                                // 上一个矩形也结束了
                            }
                            FileNameUtils.appendPair(sb, z + 1, ",", i, ",")
                        } else {
                            if (oldH > 0) {
                                FileNameUtils.appendPair(sb, oldHBound, ",", i, ",")
                                FileNameUtils.appendPair(sb, z, ",", i, ",")
                            }
                        }
                    } else {
                        // Middle columns: an empty cell closes the open bottom run at x = z and
                        // resets the state. A filled cell opens a run only when none is open, so
                        // consecutive filled cells share one segment.
                        if (regionList[i * width + z] == 0) {
                            if (oldColor > 0) {
                                sb.append(oldBound)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(z)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                                oldColor = -1
                                oldBound = -1
                            }
                        } else {
                            if (oldColor <= 0) {
                                oldColor = regionList[i * width + z]
                                oldBound = z
                            }
                        }
                        // Same run handling for top lines: a run is opened by a filled cell with
                        // an empty cell or the border above, and closed at x = z by the first cell
                        // that does not qualify.
                        if (regionList[i * width + z] != 0 && (i == 0 || regionList[(i - 1) * width + z] == 0)) {
                            if (oldH <= 0) {
                                oldH = regionList[i * width + z]
                                oldHBound = z
                            }
                        } else {
                            if (oldH > 0) {
                                FileNameUtils.appendPair(sb, oldHBound, ",", i, ",")
                                FileNameUtils.appendPair(sb, z, ",", i, ",")
                                oldH = -1
                                oldHBound = -1
                            }
                        }
                    }
                }
            }
            // Column pass: the same scheme with rows and columns swapped. Here z is the row, i is
            // the column, and a cell's index is z * width + i.
            for (i in 0 until width) {
                var oldColor = -1
                var oldBound = -1
                var oldH = -1
                var oldHBound = -1
                for (z in 0 until height) {
                    if (z == 0) {
                        // 第一行
                        if (regionList[z * width + i] != 0) {
                            oldColor = regionList[z * width + i]
                            oldBound = 0
                        }
                        // A cell needs a left line when it is filled and either sits in column 0
                        // or its left neighbour, at z * width + i - 1, is empty.
                        if (regionList[z * width + i] != 0 && (i == 0 || regionList[z * width + i - 1] == 0)) {
                            oldH = regionList[z * width + i]
                            oldHBound = 0
                        }
                    } else if (z == height - 1) {
                        // 最后一行
                        if (regionList[z * width + i] == 0) {
                            // Last row, empty cell: the right line of the open run goes from y =
                            // oldBound to y = z at x = i + 1.
                            if (oldColor > 0) {
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(oldBound)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(z)
                                sb.append(",")
                                // 上一个矩形也结束了
                            }
                        } else {
                            // Last row, filled cell: the open run, or a lone cell, extends to the
                            // bottom border at z + 1.
                            if (oldColor > 0) {
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(oldBound)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(z + 1)
                                sb.append(",")
                            } else {
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(z)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(z + 1)
                                sb.append(",")
                            }
                        }
                        // Left line at the last row: a qualifying cell ends its run at the bottom
                        // border z + 1, which is appended explicitly below; otherwise an open left
                        // run ends at y = z.
                        if (regionList[z * width + i] != 0 && (i == 0 || regionList[z * width + i - 1] == 0)) {
                            if (oldH > 0) {
                                FileNameUtils.appendPair(sb, i, ",", oldHBound, ",")
                            } else {
                                FileNameUtils.appendPair(sb, i, ",", z, ",")
                                // 上一个矩形也结束了
                            }
                            sb.append(i)
                            sb.append(",")
                            sb.append(z + 1)
                            sb.append(",")
                        } else {
                            if (oldH > 0) {
                                FileNameUtils.appendPair(sb, i, ",", oldHBound, ",")
                                FileNameUtils.appendPair(sb, i, ",", z, ",")
                            }
                        }
                    } else {
                        // Middle rows mirror the middle-column branch of the row pass: an empty
                        // cell closes the right-line run at y = z.
                        if (regionList[z * width + i] == 0) {
                            if (oldColor > 0) {
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(oldBound)
                                sb.append(",")
                                sb.append(i + 1)
                                sb.append(",")
                                sb.append(z)
                                sb.append(",")
                                oldColor = -1
                                oldBound = -1
                            }
                        } else {
                            if (oldColor <= 0) {
                                oldColor = regionList[z * width + i]
                                oldBound = z
                            }
                        }
                        // Left-line runs open on a filled cell whose left neighbour is empty or
                        // the border, and close at y = z on the first cell that does not qualify.
                        if (regionList[z * width + i] != 0 && (i == 0 || regionList[z * width + i - 1] == 0)) {
                            if (oldH <= 0) {
                                oldH = regionList[z * width + i]
                                oldHBound = z
                            }
                        } else {
                            if (oldH > 0) {
                                FileNameUtils.appendPair(sb, i, ",", oldHBound, ",")
                                FileNameUtils.appendPair(sb, i, ",", z, ",")
                                oldH = -1
                                oldHBound = -1
                            }
                        }
                    }
                }
            }
            // Every segment ends with a comma, so the last one is trimmed; a grid with no filled
            // cells yields an empty string.
            var result = sb.toString()
            if (result.endsWith(",")) {
                result = result.substring(0, result.length - 1)
            }
            return result
        }

        /**
         * 构建图片的像素编码数据
         */
        @JvmStatic
        fun buildPixelData(
            image: Bitmap,
            name: String,
            isRestore: Boolean
        ): PixelData {
            // Builds the colouring data for an image in a fixed order: number every non-white
            // colour, merge colours that are close, renumber the cells, derive grey values, encode
            // cell edges, split colour areas, and optionally reorder colours from a saved order
            // file. White pixels become 0 and take no part in colouring. The returned PixelData
            // carries no progress: every entry of nowColorNumList and colorCompleteList is 0, and
            // sequenceList is empty.
            val data = PixelData()
            var pixel: Int
            val imgHeight = image.height
            val imgWidth = image.width
            var channel: Int
            // mainColorSet holds each distinct colour in first-seen order, so colour number n is
            // mainColorSet[n - 1]; colorNumMap maps a colour to that number.
            val mainColorSet = ArrayList<Int>()
            val mergeMainColorSet = ArrayList<Int>()
            val greyColorList = ArrayList<Int>()
            val colorNumMap = HashMap<Int, Int>()
            val mainColorMap = HashMap<Int, Int>()
            // colorNumMap2 maps every colour of a merged group to the colour chosen to represent
            // the group; colours that belong to no group are absent.
            val colorNumMap2 = HashMap<Int, Int>()
            // regionList ends up row-major, starting from the top row, with one colour number per
            // pixel and 0 for white.
            val regionList = ArrayList<Int>()
            val regionTempList = ArrayList<Int>()
            val nowColorNumList = ArrayList<Int>()
            // 1.遍历每个像素点
            System.currentTimeMillis()
            // Rows are read from the bottom up, and each finished row is inserted at the front of
            // regionList, which leaves the rows in top-to-bottom order. For example, with two
            // rows, row 1 is added first and row 0 is then inserted before it.
            for (j1 in imgHeight - 1 downTo 0) {
                regionTempList.clear()
                for (i1 in 0 until imgWidth) {
                    pixel = image.getPixel(i1, j1)
                    // Alpha is dropped by rebuilding the colour from its red, green and blue
                    // parts, so a translucent pixel counts as its opaque colour.
                    val rgb =
                        Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel))
                    // Only exact white, with all three channels at 255, is treated as background.
                    val isWhitePixel = Color.red(rgb) == 0xFF && Color.green(rgb) == 0xFF && Color.blue(rgb) == 0xFF
                    if (isWhitePixel) {
                        // 白色不参与颜色编码
                        regionTempList.add(0)
                    } else {
                        // Numbers are handed out in scan order, bottom row first and left to right
                        // within a row, starting at 1.
                        var cellNum = colorNumMap[rgb]
                        if (cellNum == null) {
                            // 新增颜色组
                            cellNum = mainColorSet.size + 1
                            colorNumMap[rgb] = cellNum
                            mainColorSet.add(rgb)
                            // Grey value using the usual luma weights, truncated. For example,
                            // (100, 150, 200) gives 30 + 88.5 + 22 = 140.5, stored as 140.
                            channel =  (0.3 * Color.red(rgb) + 0.59 * Color.green(rgb) + 0.11 * Color.blue(rgb)).toInt()
                            greyColorList.add(channel)
                        }
                        regionTempList.add(cellNum)
                    }
                    // One zero is added per pixel, so nowColorNumList has width × height entries
                    // and starts with nothing coloured.
                    nowColorNumList.add(0)
                }
                regionList.addAll(0, regionTempList)
            }
            // 颜色块
            val mainColorDistanceList = ArrayList<ArrayList<Int>>()
            // Every colour starts with a count of 0. The count is raised each time the colour is
            // shared by two groups being merged below, and the highest count later picks a group's
            // representative.
            val mainColorNumMap = HashMap<Int, Int>()
            for (integer in mainColorSet) {
                mainColorNumMap[integer] = 0
            }
            // Compares each unordered pair of distinct colours exactly once.
            for (j1 in 0 until mainColorSet.size - 1) {
                for (z1 in j1 + 1 until mainColorSet.size) {
                    val color1 = mainColorSet[j1]
                    val color2 = mainColorSet[z1]
                    val red1 = Color.red(color1)
                    val green1 = Color.green(color1)
                    val blue1 = Color.blue(color1)
                    val red2 = Color.red(color2)
                    val green2 = Color.green(color2)
                    val blue2 = Color.blue(color2)
                    // Weighted RGB distance in which the red and blue weights depend on the mean
                    // red level and green counts four-fold. For example, (100,100,100) against
                    // (105,100,100) has rmean 102.5 and r = -5, giving sqrt((102.5 / 256 + 2) ×
                    // 25) ≈ 7.7, truncated to 7, which is within 20.
                    val rmean = (red1 + red2) / 2.toFloat()
                    val r = red1 - red2
                    val g = green1 - green2
                    val b = blue1 - blue2
                    // 加权颜色距离
                    val distance1 = Math.sqrt(
                        (((255.0f - rmean) / 256.0f + 2.0f) * (b * b) + ((rmean / 256.0f + 2.0f) * (r * r) + g * g * 4)).toDouble()
                    ).toInt()
                    // Each pair at distance 20 or less becomes a two-colour group; a colour close
                    // to several others appears in several groups until they are merged.
                    if (distance1 <= 20) {
                        // 相同颜色
                        val colorNumList = ArrayList<Int>()
                        colorNumList.add(mainColorSet[j1])
                        colorNumList.add(mainColorSet[z1])
                        mainColorDistanceList.add(colorNumList)
                    }
                }
            }
            // Repeats passes until one makes no merge, so groups chained through shared colours
            // end up as one group. For example, [A,B] and [B,C] share B and become [A,B,C].
            var flag = true
            val removeList = ArrayList<Int>()
            while (flag) {
                flag = false
                // 0-1 跟其他列比较
                var j1 = 0
                while (j1 < mainColorDistanceList.size - 1) {
                    var z1 = j1 + 1
                    while (z1 < mainColorDistanceList.size) {
                        removeList.clear()
                        removeList.addAll(mainColorDistanceList[j1])
                        // removeList is a copy of group j1 cut down to what it shares with group
                        // z1. The two groups merge when retainAll reported a change and something
                        // shared remains.
                        if (removeList.retainAll(
                                mainColorDistanceList[z1]
                            ) && removeList.size > 0
                        ) {
                            // 有交集
                            for (integer in removeList) {
                                if (mainColorNumMap.containsKey(integer)) {
                                    mainColorNumMap[integer] =
                                        mainColorNumMap[integer]?.plus(1)!!
                                } else {
                                    mainColorNumMap[integer] = 1
                                }
                            }
                            // Group z1 loses the colours already in j1, the rest are added to j1,
                            // and z1 is dropped; z1 is then decremented so that the group which
                            // slid into its place is compared next.
                            mainColorDistanceList[z1].removeAll(mainColorDistanceList[j1])
                            mainColorDistanceList[j1].addAll(mainColorDistanceList[z1])
                            mainColorDistanceList.removeAt(z1)
                            z1--
                            // 需要对剩下的比较
                            flag = true
                        }
                        z1++
                    }
                    j1++
                }
            }
            // For each group, the colour with the highest merge count wins, and on a tie the
            // earlier member wins because the test is strictly greater. maxIndex receives the
            // winning colour value itself. For example, counts A 0, B 1, C 0 in [A,B,C] pick B.
            var maxIndex: Int
            var max: Int
            for (tempList in mainColorDistanceList) {
                // 在tempList中选出最大的次数 代表色值
                maxIndex = 0
                // Counts are never negative, so starting at -1 guarantees that the first member is
                // chosen when no other member beats it.
                max = -1
                for (i in tempList.indices) {
                    if (mainColorNumMap.containsKey(tempList[i]) && mainColorNumMap[tempList[i]]!! > max) {
                        max = mainColorNumMap[tempList[i]]!!
                        maxIndex = tempList[i]
                    }
                }
                // 都转换为maxIndex
                for (integer in tempList) {
                    colorNumMap2[integer] = maxIndex
                }
                tempList.clear()
            }
            mainColorDistanceList.clear()
            // mergeMainColorSet starts as a copy of the colour list. Each member of a group is
            // replaced by its representative, and later duplicates are then removed, keeping first
            // positions. For example, [A,B,C,D] with A and C mapped to B becomes [B,B,B,D], then
            // [B,D].
            mergeMainColorSet.addAll(mainColorSet)
            // 全部groupList替换
            for (z in 0 until mergeMainColorSet.size) {
                if (colorNumMap2.containsKey(mergeMainColorSet[z])) {
                    mergeMainColorSet[z] = colorNumMap2[mergeMainColorSet[z]]!!
                }
            }
            // 去重
            for (z in mergeMainColorSet.size - 1 downTo 0) {
                // Walking from the end and comparing with the first occurrence removes only later
                // duplicates, so removing at z never shifts an index still to be visited.
                val index = mergeMainColorSet.indexOf(mergeMainColorSet[z])
                if (index in 0 until z) {
                    // 说明不是自身 需要删除自身
                    mergeMainColorSet.removeAt(z)
                }
            }
            mainColorNumMap.clear()
            // 还需要编号
            var j = 0
            for (integer in mergeMainColorSet) {
                // Numbers the surviving colours from 1 in list order; these become the final
                // colour numbers.
                mainColorMap[integer] = ++j
            }
            // 全部转换为index
            for (index in regionList.indices) {
                // Each cell's old number is turned back into its original colour, then into its
                // representative, then into the new number; cells with 0 stay 0. For example, if
                // old colour 3 was merged into a colour now numbered 1, every 3 becomes 1.
                if (regionList[index] > 0) {
                    val color = mainColorSet[regionList[index] - 1]
                    var newColor = color
                    if (colorNumMap2.containsKey(color)) {
                        newColor = colorNumMap2[color]!!
                    }
                    val newNum = mainColorMap[newColor]
                    regionList[index] = newNum!!
                }
            }
            // 主色值和灰度对应
            mainColorSet.clear()
            // From here on mainColorSet holds the merged colours, so colour number n is
            // mainColorSet[n - 1] again, and the grey list is rebuilt in the same order.
            mainColorSet.addAll(mergeMainColorSet)
            // 计算灰度值
            greyColorList.clear()
            for (integer in mainColorSet) {
                val red = Color.red(integer)
                val green = Color.green(integer)
                val blue = Color.blue(integer)
                channel =  (0.3 * red + 0.59 * green + 0.11 * blue).toInt()
                greyColorList.add(channel)
            }
            mergeMainColorSet.clear()
            colorNumMap.clear()
            mainColorMap.clear()
            colorNumMap2.clear()

            // 编码字符串
            System.currentTimeMillis()
            // The grid is encoded with the final numbering, although only whether a cell is 0
            // affects the segments.
            val sb = encodeRegionString(regionList, imgHeight, imgWidth)
            System.currentTimeMillis()
            // These fields are filled before the area split below because splitColorAreas receives
            // the whole PixelData.
            data.col = imgWidth
            data.row = imgHeight
            // regionList itself is stored rather than a copy, so later writes to colorNumList also
            // change this list.
            data.colorNumList = regionList
            // 主色值
            data.mainColorList = mainColorSet
            data.greyColorList = greyColorList
            data.lineStr = sb
            data.name = name
            // 置空进度
            data.nowColorNumList = nowColorNumList
            // 完整的做题顺序
            data.sequenceList = ArrayList()

            // 分割颜色块区域  查找区域
            System.currentTimeMillis()
            // The reorder step below indexes allRectList by colour number minus 1, the same way as
            // mainColorList and greyColorList.
            data.allRectList = ColorAreaSplitter.INSTANCE.splitColorAreas(data) as List<List<Rect>>
            System.currentTimeMillis()
            // 完成状态列表
            val colorComplete = ArrayList<Int>()
            // One completion flag per merged colour, all starting at 0.
            for (index in mainColorSet.indices) {
                colorComplete.add(0)
            }
            data.colorCompleteList = colorComplete

            // 恢复数据
            if (isRestore) {
                // Any failure while restoring, such as an unreadable file or a number that does
                // not parse, is caught and printed, and the data is returned as built so far.
                try {
                    // The order file lives at <root dir>/pc_dl/<name>_order.txt and holds colour
                    // numbers separated by commas.
                    val orderPath = "${FileUtils.getRootDir()}/pc_dl/" + data.name + "_order.txt"
                    val file = File(orderPath)
                    if (file.exists()) {
                        val fin: InputStream = FileInputStream(file)
                        val length = fin.available()
                        val buffer = ByteArray(length)
                        fin.read(buffer)
                        fin.close()
                        val res = String(buffer, Charset.forName("utf-8"))
                        // Trailing empty pieces are dropped, so a trailing comma does not produce
                        // an empty number.
                        val split: Array<String> = res.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (split.size > 0) {
                            val newVs = ArrayList<Int>()
                            for (index in split.indices) {
                                newVs.add(split[index].toInt())
                            }
                            // 从包含的最大值+1开始补充数据
                            val max: Int = newVs[newVs.size - 1]
                            // The last number in the file is treated as max. Missing numbers above
                            // it, up to the colour count, are appended first, then missing numbers
                            // below it. For example, file "2,3" with 5 colours starts as [2,3],
                            // adds 4 and 5, then 1, ending as [2,3,4,5,1].
                            for (i in max + 1..data.mainColorList.size) {
                                if (!newVs.contains(i)) {
                                    newVs.add(i)
                                }
                            }
                            // 1 -> max
                            for (i in 1 until max) {
                                if (!newVs.contains(i)) {
                                    newVs.add(i)
                                }
                            }
                            Gson().toJson(newVs)
                            // 重新排序
                            val newMainColorList = ArrayList<Int>()
                            val newGreyColorList = ArrayList<Int>()
                            val newAllRectList = ArrayList<List<Rect>>()
                            // 记录原本的index新编号
                            val newIndexMap = HashMap<Int, Int>()
                            j = 0
                            // Maps each old colour number to its new 1-based position; for
                            // [2,3,4,5,1], old 2 becomes 1 and old 1 becomes 5.
                            for (integer in newVs) {
                                newIndexMap[integer] = ++j
                            }
                            // 填入原本的顺序
                            for (index in 0 until data.mainColorList.size) {
                                // New colour k (1-based) is old colour newVs[k - 1], and its grey
                                // value and rectangles move along with it. For example, new colour
                                // 1 takes old colour 2's entries.
                                newMainColorList.add(data.mainColorList[newVs[index] - 1])
                                newGreyColorList.add(data.greyColorList[newVs[index] - 1])
                                newAllRectList.add(data.allRectList[newVs[index] - 1])
                            }
                            // 重新赋值
                            data.mainColorList = newMainColorList
                            data.greyColorList = newGreyColorList
                            data.allRectList = newAllRectList
                            // 所有数据需要改变
                            // regionList  替换最新数据
                            for (index in data.colorNumList.indices) {
                                // Cell numbers are rewritten through the same map so they keep
                                // pointing at the same colour; cells with 0 are left alone.
                                if (data.colorNumList[index] > 0) {
                                    data.colorNumList[index] = newIndexMap[data.colorNumList[index]]!!
                                }
                            }
                            // Progress entries are all 0 at this point, so this loop changes only
                            // values above 0.
                            for (index in data.nowColorNumList.indices) {
                                if (data.nowColorNumList[index] > 0) {
                                    data.nowColorNumList[index] =
                                        newIndexMap[data.nowColorNumList[index]]!!
                                }
                            }
                            // The order file is deleted once applied, so the reorder happens only
                            // on the first restore.
                            file.delete()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return data
        }

        /**
         * Draws a thumbnail of the puzzle at half of the screen width minus 44 dp, halved again on
         * low-memory devices. Each cell becomes a square of step pixels. Finished cells, where the
         * stored number equals the progress number, get their real colour or the matching part of
         * the background image, and unfinished cells get their grey value. White cells stay white.
         */
        @JvmStatic
        fun renderBitmap(data: PixelData, showBg: Boolean ): Bitmap{
            System.currentTimeMillis()
            val showImgSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(44.0f)).toFloat() / 2
            var colSize: Float
            var size = showImgSize
            if (AppUtils.isLowMemoryDevice() ) {
                size /= 2
            }
            colSize = size / data.col
            // step is size / col rounded up to a whole pixel, so the bitmap can be slightly wider
            // than size. For example, size 474 and 50 columns give 9.48, so step is 10 and the
            // bitmap is 500 pixels wide.
            val step: Int  = if (size % data.col == 0f) {
                colSize.toInt()
            } else {
                colSize.toInt() + 1
            }
            colSize = step.toFloat()
            val trueWidth = (colSize * data.col).toInt()
            val trueHeight = (colSize * data.row).toInt()
            // Low-memory devices get RGB_565 and others get ARGB_4444; both use 2 bytes per pixel.
            val showImg: Bitmap = if (AppUtils.isLowMemoryDevice()) {
                Bitmap.createBitmap(trueWidth, trueHeight, Bitmap.Config.RGB_565)
            } else {
                Bitmap.createBitmap(
                    trueWidth,
                    trueHeight, Bitmap.Config.ARGB_4444
                )
            }
            val canvas = Canvas(showImg)
            // The shifts build opaque white, 0xFFFFFFFF, so empty cells show white.
            canvas.drawColor(0xFF.shl(24) or (255 shl 16) or (255 shl 8) or 255)
            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f

            // 使用背景平铺
            var mBitmapShader: Paint? = null
            // The background path is what StringUtils.appendPath writes for "/pc_dl/", followed by
            // <name>_bg.png. A missing or undecodable file leaves the shader paint null, and plain
            // colours are used.
            if (showBg) {
                val orderPath = StringBuilder()
                StringUtils.appendPath(orderPath, "/pc_dl/")
                val loadedBitmap: Bitmap? =
                    BitmapFactory.decodeFile(orderPath.append(data.name).append("_bg.png").toString())

                if (loadedBitmap != null) {
                    mBitmapShader =
                        Paint()
                    val bitmapShader = BitmapShader(
                        loadedBitmap,
                        Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP
                    )
                    val matrix = Matrix()
                    // Scaling the shader by bitmap size over image size stretches the whole image
                    // across the bitmap, so each cell samples the part of the image underneath it.
                    matrix.preScale(trueWidth / (loadedBitmap.width.toFloat()), trueHeight / (loadedBitmap.height.toFloat()))
                    bitmapShader.setLocalMatrix(matrix)
                    mBitmapShader.shader = bitmapShader
                    mBitmapShader.isAntiAlias = true
                    mBitmapShader.style = Paint.Style.FILL
                }
            }
            for (x in 0 until data.col) {
                for (y in 0 until data.row) {
                    // Row-major index matching regionList: row y starts at col * y.
                    val index = data.col * y + x
                    // 编码数据
                    if (data.colorNumList[index] > 0) {
                        // 将要实现灰色蒙层 做题完成的配色应该高亮 未完成应该是马赛克灰色
                        if (data.colorNumList[index] == data.nowColorNumList[index]) {
                            // When a background is loaded, finished cells show the image instead
                            // of their colour.
                            if (mBitmapShader == null) {
                                paint.color = data.mainColorList[data.colorNumList[index] - 1]
                                canvas.drawRect(
                                    (x * step).toFloat(),
                                    (y * step).toFloat(),
                                    x * step + colSize,
                                    y * step + colSize, paint
                                )
                            } else {
                                canvas.drawRect(
                                    (x * step).toFloat(),
                                    (y * step).toFloat(),
                                    x * step + colSize,
                                    y * step + colSize, mBitmapShader
                                )
                            }
                        } else {
                            // Unfinished cells are drawn with their colour's grey value on all
                            // three channels.
                            val value = data.greyColorList[data.colorNumList[index] - 1]
                            paint.color = Color.rgb(value, value, value)
                            canvas.drawRect(
                                (x * step).toFloat(),
                                (y * step).toFloat(),
                                x * step + colSize,
                                y * step + colSize, paint
                            )
                        }
                    }
                }
            }
            System.currentTimeMillis()
            return showImg
        }

        /**
         * Same drawing as renderBitmap, except that the cell size comes from the caller's width
         * instead of the screen, and that width is never halved.
         */
        @JvmStatic
        fun renderProgressBitmap(data: PixelData, width: Int, showBg: Boolean): Bitmap  {
            System.currentTimeMillis()

            var colSize  = width / data.col.toFloat()
            // Rounding step up means the result can be wider than width. For example, width 300
            // and 40 columns give 7.5, so step is 8 and the bitmap is 320 pixels wide.
            val step = if (width.toFloat() % data.col.toFloat() == 0f) {
                colSize.toInt()
            } else {
                colSize.toInt() + 1
            }
            colSize = step.toFloat()
            val trueWidth = (colSize * data.col).toInt()
            val trueHeight = (colSize * data.row).toInt()
            val showImg = if (AppUtils.isLowMemoryDevice()) {
                Bitmap.createBitmap(trueWidth, trueHeight, Bitmap.Config.RGB_565)
            } else {
                Bitmap.createBitmap(
                    trueWidth,
                    trueHeight, Bitmap.Config.ARGB_4444
                )
            }
            val canvas = Canvas(showImg)
            canvas.drawColor(0xFF.shl(24) or (255 shl 16) or (255 shl 8) or 255)
            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f

            // 使用背景平铺
            var mBitmapShader: Paint? = null
            if (showBg) {
                val orderPath = StringBuilder()
                StringUtils.appendPath(orderPath, "/pc_dl/")
                val loadedBitmap = BitmapFactory.decodeFile(orderPath.append(data.name).append("_bg.png").toString())

                if (loadedBitmap != null) {
                    mBitmapShader =
                        Paint()
                    val bitmapShader = BitmapShader(
                        loadedBitmap,
                        Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP
                    )
                    val matrix = Matrix()
                    matrix.preScale(trueWidth / (loadedBitmap.width.toFloat()), trueHeight / (loadedBitmap.height.toFloat()))
                    bitmapShader.setLocalMatrix(matrix)
                    mBitmapShader.shader = bitmapShader
                    mBitmapShader.isAntiAlias = true
                    mBitmapShader.style = Paint.Style.FILL
                }
            }
            for (x in 0 until data.col) {
                for (y in 0 until data.row) {
                    val index = data.col * y + x
                    // 编码数据
                    if (data.colorNumList[index] > 0) {
                        // 将要实现灰色蒙层 做题完成的配色应该高亮 未完成应该是马赛克灰色
                        if (data.colorNumList[index] == data.nowColorNumList[index]) {
                            if (mBitmapShader == null) {
                                paint.color = data.mainColorList[data.colorNumList[index] - 1]
                                canvas.drawRect(
                                    (x * step).toFloat(),
                                    (y * step).toFloat(),
                                    x * step + colSize,
                                    y * step + colSize, paint
                                )
                            } else {
                                canvas.drawRect(
                                    (x * step).toFloat(),
                                    (y * step).toFloat(),
                                    (x * step) + colSize,
                                    (y * step) + colSize, mBitmapShader
                                )
                            }
                        } else {
                            val value = data.greyColorList[data.colorNumList[index] - 1]
                            paint.color = Color.rgb(value, value, value)
                            canvas.drawRect(
                                (x * step).toFloat(),
                                (y * step).toFloat(),
                                (x * step + colSize),
                                (y * step + colSize), paint
                            )
                        }
                    }
                }
            }
            System.currentTimeMillis()
            return showImg
        }
        /**
         * Draws every numbered cell in its final colour, or with the background image, regardless
         * of progress. When hasPreview is set, a badge is drawn in the bottom-right corner.
         */
        @JvmStatic
        fun renderPixelBitmap(data: PixelData, hasPreview: Boolean, showBg: Boolean): Bitmap {
            // The full screen width minus 60 dp is used; unlike renderBitmap, there is no division
            // by 2 and no low-memory halving.
            val showImgSize =  (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60.0f)).toFloat()
            var colSize: Float
            var size = showImgSize
            colSize = size / data.col
            val step: Int =
                if (size % data.col == 0f) {
                    colSize.toInt()
                } else {
                    colSize.toInt() + 1
                }
            colSize = step.toFloat()
            val trueWidth = (colSize * data.col).toInt()
            val trueHeight = (colSize * data.row).toInt()
            val showImg =
                if (AppUtils.isLowMemoryDevice()) {
                    Bitmap.createBitmap(trueWidth, trueHeight, Bitmap.Config.RGB_565)
                } else {
                    Bitmap.createBitmap(
                        trueWidth,
                        trueHeight, Bitmap.Config.ARGB_4444
                    )
                }
            val canvas = Canvas(showImg)
            canvas.drawColor(0xFF.shl(24) or (255 shl 16) or (255 shl 8) or 255)
            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
            // 使用背景平铺
            var mBitmapShader: Paint? = null
            if (showBg) {
                val orderPath = StringBuilder()
                StringUtils.appendPath(orderPath, "/pc_dl/")
                val loadedBitmap: Bitmap? =
                    BitmapFactory.decodeFile(orderPath.append(data.name).append("_bg.png").toString())

                if (loadedBitmap != null) {
                    mBitmapShader =
                        Paint()
                    val bitmapShader = BitmapShader(
                        loadedBitmap,
                        Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP
                    )
                    val matrix = Matrix()
                    matrix.preScale(trueWidth / (loadedBitmap.width.toFloat()), trueHeight / (loadedBitmap.height.toFloat()))
                    bitmapShader.setLocalMatrix(matrix)
                    mBitmapShader.shader = bitmapShader
                    mBitmapShader.isAntiAlias = true
                    mBitmapShader.style = Paint.Style.FILL
                }
            }
            for (x in 0 until data.col) {
                for (y in 0 until data.row) {
                    val index = data.col * y + x
                    // 编码数据
                    if (data.colorNumList[index] > 0) {
                        // There is no progress check here, so every filled cell is shown as
                        // finished.
                        if (mBitmapShader == null) {
                            paint.color = data.mainColorList[data.colorNumList[index] - 1]
                            canvas.drawRect(
                                (x * step).toFloat(),
                                (y * step).toFloat(),
                                x * step + colSize,
                                y * step + colSize, paint
                            )
                        } else {
                            canvas.drawRect(
                                (x * step).toFloat(),
                                (y * step).toFloat(),
                                (x * step) + colSize,
                                (y * step) + colSize, mBitmapShader
                            )
                        }
                    }
                }
            }
            // Both branches return the same bitmap; the preview only adds the badge to it.
            return if (hasPreview) {
                val paint1 = Paint()
                // 抗锯齿
                paint1.isAntiAlias = true
                // 对位图进行滤波处理
                paint1.isFilterBitmap = true
                // The badge is 55 dp square, inset 6 dp from the right and bottom edges; the !!
                // throws if the placeholder resource cannot be decoded.
                canvas.drawBitmap(
                    loadPlaceholderBitmap(MainApplication.instance)!!, null, RectF(
                        (trueWidth - ScreenUtils.dpToPx(61.0f)).toFloat(), (trueHeight - ScreenUtils.dpToPx(61.0f)).toFloat(),
                        (trueWidth - ScreenUtils.dpToPx(6.0f)).toFloat(), (trueHeight - ScreenUtils.dpToPx(6.0f)).toFloat()
                    ), paint1
                )
                showImg
            } else {
                showImg
            }
        }

        /**
         * Decodes the placeholder drawable at its stored pixel size. The first openRawResource
         * only fills typedValue with the resource's density, and with inScaled false the decoder
         * does not scale to the screen density. Returns null if the stream cannot be decoded.
         */
        @JvmStatic
        fun loadPlaceholderBitmap(context: Context): Bitmap? {
            val option = BitmapFactory.Options()
            option.inPreferredConfig = Bitmap.Config.ARGB_4444
            val typedValue = TypedValue()
            context.getResources().openRawResource(R.drawable.pc_diy_pic_new, typedValue)
            option.inTargetDensity = typedValue.density
            option.inScaled = false
            // A second stream is opened because the first one was used only to read the density.
            return BitmapFactory.decodeStream(
                context.getResources().openRawResource(R.drawable.pc_diy_pic_new),
                null,
                option
            )
        }
        /**
         * Copies the image at path into a new ARGB_4444 bitmap of the same size, adds a 28 dp
         * badge inset 2 dp from the bottom-right corner, then recycles the decoded source. If the
         * file cannot be decoded, decodeFile returns null and reading its size throws.
         */
        @JvmStatic
        fun loadBitmapWithOverlay(path: String): Bitmap {
            // 角标
            val original = BitmapFactory.decodeFile(path)
            val showImg: Bitmap = Bitmap.createBitmap(
                original.getWidth(),
                original.getHeight(), Bitmap.Config.ARGB_4444
            )
            val canvas = Canvas(showImg)
            val paint = Paint()
            // 抗锯齿
            paint.isAntiAlias = true
            // 对位图进行滤波处理
            paint.isFilterBitmap = true
            canvas.drawBitmap(
                original, null, RectF(
                    0f, 0f, showImg.width.toFloat(),
                    showImg.height.toFloat()
                ), paint
            )
            canvas.drawBitmap(
                loadPlaceholderBitmap(MainApplication.instance)!!, null, RectF(
                    (showImg.width - ScreenUtils.dpToPx(30.0f)).toFloat(), (showImg.height - ScreenUtils.dpToPx(30.0f)).toFloat(),
                    (showImg.width - ScreenUtils.dpToPx(2.0f)).toFloat(), (showImg.height - ScreenUtils.dpToPx(2.0f)).toFloat()
                ), paint
            )
            // 回收老的
            if (!original.isRecycled()) {
                // The source is recycled only after both draws, since only the copy is returned.
                original.recycle()
            }
            return showImg
        }

        /**
         * Saves a bitmap without blocking. BitmapSaveTask runs as a Callable on the io scheduler
         * under <root dir>/<parentPath>, and its result or error is delivered on the main thread
         * to an observer built from callback. The call returns at once and keeps no Disposable, so
         * the save cannot be cancelled from here.
         */
        @JvmStatic
        fun saveBitmapAsync(showBitmap: Bitmap?, parentPath: String?, name: String?, callback: TaskCallback?) {
            val path = "${FileUtils.getRootDir()}/$parentPath"
            val saveTask = BitmapSaveTask(path, name, showBitmap)
            val source: Single<Any> = Single.fromCallable(saveTask).subscribeOn(Schedulers.io())
            val observer = ColorAreaSplitter(callback)
            source.observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        }
    }
}
