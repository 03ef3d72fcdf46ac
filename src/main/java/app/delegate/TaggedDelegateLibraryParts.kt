/*
 * Each member casts the shared delegate field to the type its role needs, and the tag chosen at
 * construction decides which role an instance plays. The constructors store a string-built value,
 * a function, an initializer array or a tag-chosen collection as the delegate, with a fixed tag of
 * 2, 11 or 14, or with the tag passed in. An instance must be built by the constructor that
 * matches the method later called on it, or the cast fails with a ClassCastException. The buffer
 * pool held as the delegate is guarded by synchronizing on the deque itself.
 */
package app.delegate

// Members of TaggedDelegate (TaggedDelegate.kt) that R8 merged in from libraries: Material's
// swipe-dismiss accessibility action, the ViewModel initializer factory, AppCompat menu callbacks,
// an ad load, Glide's asset loaders, a buffer pool, protobuf string tags, CardView's rounded
// rectangle, the constructors that build their delegates and a toString case (tag 1). Their types
// are library internals under obfuscated names, so they cannot compile; the first-commit text
// stands here unchanged, in its order, out of the build (pom.xml).
import android.content.res.AssetManager
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.behavior.SwipeDismissBehavior
import java.util.ArrayDeque
import java.util.Collections
import O.U_2
import a4.E_2
import a4.H_2
import f.C_2

    constructor(label: String) : this(androidx.activity.result.c_2.b("UnityScar", label), 2)

    constructor(produceNewData: B4.l_2) : this(produceNewData, 11)

    constructor(initializers: Array<c0.d_2>) : this(initializers, 14)

    /**
     * The tag also picks the delegate. Tag 26 gets an empty ArrayDeque, which obtainBuffer and
     * recycleBuffer use as the buffer pool. Tag 29 gets an s1.o_2, and any other tag gets an empty
     * map from Int to TreeMap.
     */
    constructor(tag: Int) : this(
        when (tag) {
            26 -> ArrayDeque<q1.b_2>()
            29 -> s1.o_2()
            else -> LinkedHashMap<Int, TreeMap<Int, l0.a_2>>()
        },
        tag
    )

    @Suppress("UNCHECKED_CAST")
    override fun perform(view: View, arguments: P.p?): Boolean {
        // When s(view) is false, the view is left as it is and false is returned.
        val swipeDismissBehavior = delegate as SwipeDismissBehavior<View>
        if (swipeDismissBehavior.s(view)) {
            val isRtl = U_2.j(view) == 1
            // The offset is -view.width when swipeDirection is 0 with isRtl, or 1 without it, and
            // view.width for any other combination, including other direction values. For example,
            // a 300-px-wide view with direction 1 and isRtl false gets -300.
            val swipeDirection = swipeDismissBehavior.c
            // Slide the view out of its bounds toward the dismiss side
            U_2.q(
                if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width,
                view
            )
            view.alpha = 0f
            return true
        }
        return false
    }

    override fun call(o: Any?) {
        // Tag 7 sends the value to Q4.c_2.onError and every other tag to Q4.d_2.onError. A
        // non-null value that is not a Throwable fails at the cast.
        when (tag) {
            7 -> {
                (delegate as Q4.c_2).onError(o as Throwable?)
            }
            else -> {
                (delegate as Q4.d_2).onError(o as Throwable?)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val initializers = delegate as Array<c0.d_2>
        var viewModel: ViewModel? = null
        // The loop does not stop at the first match. If two initializers name the same class, the
        // last one's result wins, and a last match that produces a non-ViewModel sets viewModel
        // back to null.
        for (initializer in initializers) {
            if (initializer.a == modelClass) {
                val created = initializer.b.invoke(extras)
                viewModel = if (created is ViewModel) created else null
            }
        }
        // This is reached when there is no match, or when the last match produced something other
        // than a ViewModel; the class name goes into the message.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ".plus(modelClass.name))
        }
        return viewModel as T
    }

    override fun onAdLoaded() {
        val holder = delegate as C0.b_2
        (holder.h as I3.a_2).b.put((holder.j as G3.c_2).a, holder.i as J3.f_2)
    }

    override fun i(menu: l.m_2) {
        (delegate as C_2).run {
            // Nothing happens while c is null. When a.a.l() is true, panel 108 gets onPanelClosed;
            // otherwise onMenuOpened for 108 runs only if onPreparePanel for panel 0 returns true.
            if (c == null) return
            if (a.a.l()) {
                c!!.onPanelClosed(108, menu)
            } else if (c!!.onPreparePanel(0, null, menu)) {
                c!!.onMenuOpened(108, menu)
            }
        }
    }

    /**
     * Always returns false for any item.
     */
    override fun a(menu: l.m_2, item: MenuItem): Boolean {
        return false
    }

    // From toString, its case for tag 1:
            1 -> "${super.toString()}{fragment=${delegate as B1.n_2}}"

    override fun j(factory: s1.x_2): s1.r_2 {
        val assetManager = delegate as AssetManager
        return s1.b_2(0, assetManager, this)
    }

    override fun g(manager: AssetManager, assetPath: String): m1.e_2 {
        return m1.k_2(manager, assetPath, 1)
    }

    /**
     * Passes the exception to the function the tag-11 constructor stored as the delegate, and
     * returns that function's result unchanged.
     */
    override fun m(exception: X.a_2): Any? {
        return (delegate as B4.l_2).invoke(exception)
    }

    /**
     * The pool is polled under its own lock. On an empty pool, poll yields null, so a fresh q1.b_2
     * is built instead.
     */
    fun obtainBuffer(): q1.b_2 {
        val pool = delegate as ArrayDeque<*>
        val buffer = synchronized(pool) {
            pool.poll() as q1.b_2?
        }
        return buffer ?: q1.b_2()
    }

    @Suppress("UNCHECKED_CAST")
    fun recycleBuffer(abstractByteBuffer: q1.b_2) {
        val connectionPool = delegate as ArrayDeque<q1.b_2>
        // The pool keeps at most 10 buffers. Once it holds 10, a returned buffer is not added.
        synchronized(connectionPool) {
            if (connectionPool.size < 10) connectionPool.offer(abstractByteBuffer)
        }
    }

    override fun k(): Any {
        val fields = delegate as m.s_2
        val a = fields.a as r1.d_2
        val d = fields.d as r1.d_2
        val e = fields.e as o1.r_2
        val b = fields.b as r1.d_2
        val c = fields.c as r1.d_2
        val f = fields.f as A1.c_2
        return o1.q_2(a, b, c, d, e, f)
    }

    fun buildStringTags(): r3.b_2 {
        // Collections.unmodifiableMap returns a read-through view of message.f as it is now. If
        // putStringTag later replaces message.f, an earlier result still shows the old map; if it
        // writes in place, the earlier result sees the new entry.
        val map = Collections.unmodifiableMap(
            Collections.unmodifiableMap(((delegate as E_2).h as H_2).f)
        )
        return r3.b_2(map)
    }

    fun putStringTag(tags: r3.b_2, key: String, value: String) {
        val builder = delegate as E_2
        builder.c()
        val message = builder.h as H_2
        val stringTags = message.f
        // Copy the map before writing when it is not mutable
        if (!stringTags.g) {
            message.f = stringTags.c()
        }
        message.f.put(key, value)
    }


    override fun o(
        canvas: Canvas,
        bounds: RectF,
        cornerRadius: Float,
        paint: Paint
    ) {
        val d_cornerRadius2 = cornerRadius.times(2).toFloat()
        val horizontalEdgeLength = bounds.width().minus(d_cornerRadius2).minus(1)
        val verticalEdgeLength = bounds.height().minus(d_cornerRadius2).minus(1)

        // With a radius below 1, no arcs or edge strips are drawn, only the middle band. For
        // example, a radius of 0.5 leaves half a pixel uncovered at the top and bottom.
        if (cornerRadius >= 1) {
            val arcBoxRight = cornerRadius + 0.5f
            val arcBoxLeft = -arcBoxRight
            ((delegate as L0.g_2).h as RectF).set(arcBoxLeft, arcBoxLeft, arcBoxRight, arcBoxRight)
            // Draw the 4 corners
            val saveCounter: Int = canvas.save()
            // The origin moves to the centre of the top-left arc box, so the arc rect, centred on
            // 0,0, lands in that corner. For example, bounds of 100x60 at 0,0 with radius 8 give
            // arcBoxRight 8.5, an origin at 8.5,8.5 and edge lengths of 83 and 43.
            canvas.translate(bounds.left + arcBoxRight, bounds.top + arcBoxRight)
            canvas.drawArc(
                (delegate.h as RectF), 180f, 90f, true,
                paint
            )
            // Each translate-then-rotate step moves along the current edge by its straight length
            // and turns 90 degrees, so the same 180-to-270-degree arc lands on the next corner. In
            // the example, moving 83 along the top puts the origin at 91.5,8.5, which is 8.5 in
            // from the right edge.
            canvas.translate(horizontalEdgeLength, 0f)
            canvas.rotate(90f)
            canvas.drawArc(
                (delegate.h as RectF), 180f, 90f, true,
                paint
            )
            // After the turn, the x axis points down the right side. Moving 43 puts the origin at
            // 91.5,51.5, which is 8.5 up from the bottom.
            canvas.translate(verticalEdgeLength, 0f)
            canvas.rotate(90f)
            canvas.drawArc(
                (delegate.h as RectF), 180f, 90f, true,
                paint
            )
            canvas.translate(horizontalEdgeLength, 0f)
            canvas.rotate(90f)
            canvas.drawArc(
                (delegate.h as RectF), 180f, 90f, true,
                paint
            )
            // Restoring undoes every translate and rotate, so the straight strips below are drawn
            // in plain bounds coordinates.
            canvas.restoreToCount(saveCounter)

            // Draw the horizontal edges
            canvas.drawRect(
                bounds.left + arcBoxRight - 1f,
                bounds.top,
                bounds.right - arcBoxRight + 1f,
                bounds.top + arcBoxRight,
                paint
            )
            // Both strips reach 1 px past each arc box horizontally, so they overlap the arcs at
            // the seam.
            canvas.drawRect(
                bounds.left + arcBoxRight - 1f,
                bounds.bottom - arcBoxRight,
                bounds.right - arcBoxRight + 1f,
                bounds.bottom,
                paint
            )
        }
        // Draw the middle band between the horizontal edges
        canvas.drawRect(
            bounds.left, bounds.top + cornerRadius, bounds.right,
            bounds.bottom - cornerRadius, paint
        )
    }
