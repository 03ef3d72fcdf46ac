/*
 * A RecyclerView that scales fling velocity by flingScale. When canCancelViewPager is set, it also
 * shares touch handling with a ViewPager2 five parents up: a mostly horizontal drag keeps the
 * pager's swiping enabled, a mostly vertical one disables it, and lifting or cancelling the touch
 * re-enables it. Every event is then passed on to normal RecyclerView handling.
 */
package com.fenritro.pixelcolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class CustomRecyclerView extends RecyclerView {
    public float flingScale;
    public int downX;
    public int downY;
    public boolean canCancelViewPager;

    public CustomRecyclerView(Context c, AttributeSet attr) {
        super(c, attr);
        this.flingScale = 1.0F;
        this.canCancelViewPager = false;
    }

    @Override
    public final boolean fling(int x, int y) {
        // Example: with flingScale 0.5, a velocity of 4000 becomes 2000; the result is truncated
        // to an int.
        return super.fling((int) ((float) x * this.flingScale), (int) ((float) y * this.flingScale));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (this.canCancelViewPager) {
            // The view must sit at least five levels below an ancestor for this chain to work; the
            // instanceof checks below make it a no-op when that ancestor is not a ViewPager2.
            ViewParent parent = this.getParent().getParent().getParent().getParent().getParent();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = (int) event.getX();
                    this.downY = (int) event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) event.getX();
                    int moveY = (int) event.getY();
                    int deltaX = Math.abs(moveX - this.downX);
                    int deltaY = Math.abs(moveY - this.downY);
                    // Distances are measured from the down point, and ties count as vertical.
                    // Example: moving 30 px across and 10 px down keeps the pager's swiping on.
                    if (deltaX > deltaY) {
                        if (parent instanceof ViewPager2) {
                            ((ViewPager2) parent).setUserInputEnabled(true);
                        }
                    } else if (parent instanceof ViewPager2) {
                        ((ViewPager2) parent).setUserInputEnabled(false);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Re-enabling here keeps the pager from staying locked after a vertical
                    // gesture ends.
                    if (parent instanceof ViewPager2) {
                        ((ViewPager2) parent).setUserInputEnabled(true);
                    }
                    break;

                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setCanCancelViewPager(boolean able) {
        this.canCancelViewPager = able;
    }

    public void setFlingScale(float scale) {
        this.flingScale = scale;
    }
}
