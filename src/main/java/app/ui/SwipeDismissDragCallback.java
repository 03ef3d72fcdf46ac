/*
 * Handles a horizontal drag of a view for a SwipeDismissBehavior. M records the pointer and
 * starting left edge, i keeps the left edge within one width of that start on the sides the
 * behavior's c allows, j pins the top, and O fades the view as it travels. On release, P picks a
 * target, either back at startLeft or a full width away. It then either posts a SettleRunnable or
 * reports the dismissal at once. activePointer is -1 while no drag is held.
 */
package app.ui;

import app.support.SettleRunnable;

import app.viewcompat.ViewAnimationCompat;
import app.viewcompat.ViewCompatUtils;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissDragCallback extends android.support.v4.media.session.a_2 {
    public final SwipeDismissBehavior swipeBehavior;
    /**
     * Minus one means no pointer holds the view; M sets it and P resets it.
     */
    public int activePointer = -1;
    public int startLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipe) {
        this.swipeBehavior = swipe;
    }

    @Override
    public final int C(View view) {
        return view.getWidth();
    }

    @Override
    public final void M(int i, View child) {
        this.activePointer = i;
        // startLeft is the origin for the clamp in i, the fade in O and the target in P.
        this.startLeft = child.getLeft();
        ViewParent parent = child.getParent();
        if (parent != null) {
            // Stops the parent from taking the touch stream while this view is dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void N(int i) {
        this.swipeBehavior.getClass();
    }

    @Override
    public final void O(View child, int i2, int i3) {
        // Alpha falls linearly between two edges set by the behavior's e and f. With startLeft 0,
        // width 200, e 0.1 and f 0.6 the edges are 20 and 120, so left 70 gives alpha 0.5.
        float width = this.startLeft + (child.getWidth() * this.swipeBehavior.e);
        float width2 = this.startLeft + (child.getWidth() * this.swipeBehavior.f);
        float f = i2;
        if (f <= width) {
            child.setAlpha(1.0f);
        } else if (f >= width2) {
            child.setAlpha(0.0f);
        } else {
            child.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((f - width) / (width2 - width))), 1.0f));
        }
    }

    @Override
    public final void P(View child, float f, float f2) {
        int left;
        this.activePointer = -1;
        int width = child.getWidth();
        // z stays true when the release ends in a dismissal and becomes false when the view
        // returns to startLeft.
        boolean z = true;
        if (f != 0.0f) {
            boolean z2 = ViewCompatUtils.getLayoutDirection(child) == 1;
            int i = this.swipeBehavior.c;
            // Whether the fling points in a direction the behavior allows dismissing to
            boolean towardsDismiss;
            // A c of 2 allows either side. A c of 0 allows a positive f in left-to-right layouts
            // and a negative one in right-to-left layouts, and 1 does the reverse. Any other value
            // returns the view.
            if (i == 2) {
                towardsDismiss = true;
            } else if (i == 0) {
                towardsDismiss = z2 ? f < 0.0f : f > 0.0f;
            } else if (i == 1) {
                towardsDismiss = z2 ? f > 0.0f : f < 0.0f;
            } else {
                towardsDismiss = false;
            }
            if (towardsDismiss) {
                int childLeft = child.getLeft();
                // The target is one full width beyond startLeft on the side the fling points to or
                // the view is on. For example, startLeft 0, width 300 and left -40 give -300.
                left = (f < 0.0f || childLeft < this.startLeft) ? this.startLeft - width : this.startLeft + width;
            } else {
                left = this.startLeft;
                z = false;
            }
        } else {
            // With no fling, the view is dismissed only if it moved at least round(width times d).
            // Width 300 and d 0.5 give 150, so a move of 100 returns it to startLeft.
            int i5 = child.getLeft() - this.startLeft;
            int iRound = Math.round(child.getWidth() * this.swipeBehavior.d);
            if (Math.abs(i5) < iRound) {
                left = this.startLeft;
                z = false;
            } else {
                int childLeft = child.getLeft();
                left = childLeft < this.startLeft ? this.startLeft - width : this.startLeft + width;
            }
        }
        if (this.swipeBehavior.a.o(left, child.getTop())) {
            ViewAnimationCompat.postOnAnimation(child, new SettleRunnable(this.swipeBehavior, child, z));
        } else if (z && this.swipeBehavior.getListener() != null) {
            // Already at the dismiss target: nothing settles, so the dismissal is told at once.
            this.swipeBehavior.getListener().onDismiss(child);
        }
    }

    @Override
    public final boolean W(int pointerId, View child) {
        int i = this.activePointer;
        // A second pointer cannot take over while another holds the view, and the behavior's s
        // must accept the child.
        return (i == -1 || i == pointerId) && this.swipeBehavior.s(child);
    }

    @Override
    public final int i(int i2, View view) {
        int left;
        int left2;
        // Each case sets the clamp bounds. A c of 0 in left-to-right allows startLeft to startLeft
        // plus width, so startLeft 0 and width 300 turn a request of -50 into 0. A c of 1 mirrors
        // this, and other values allow one width either way.
        boolean z = ViewCompatUtils.getLayoutDirection(view) == 1;
        int i = this.swipeBehavior.c;
        if (i == 0) {
            if (z) {
                left = this.startLeft - view.getWidth();
                left2 = this.startLeft;
            } else {
                left = this.startLeft;
                left2 = view.getWidth() + left;
            }
        } else if (i != 1) {
            left = this.startLeft - view.getWidth();
            left2 = view.getWidth() + this.startLeft;
        } else if (z) {
            left = this.startLeft;
            left2 = view.getWidth() + left;
        } else {
            left = this.startLeft - view.getWidth();
            left2 = this.startLeft;
        }
        return Math.min(Math.max(left, i2), left2);
    }

    @Override
    public final int j(int top, View child) {
        // Returning the current top keeps the drag horizontal only.
        return child.getTop();
    }
}
