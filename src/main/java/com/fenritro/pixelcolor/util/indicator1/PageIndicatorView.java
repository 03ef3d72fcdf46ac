/*
 * setViewPager is the only place a pager is linked or unlinked. Attaching links the first sibling
 * pager and detaching unlinks it. In between, each page selection stores the index and triggers a
 * redraw that lays the dots out centred.
 */
package com.fenritro.pixelcolor.util.indicator1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Draws one dot per page of the ViewPager that shares its parent, the selected page's dot filled.
 * It finds the pager itself when it is attached, as the layouts give it no other link.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The dot radius is 3dp converted to pixels, for example 6 on a density-2 screen.
     */
    public final float radius;
    public ViewPager viewPager;
    public int selected;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        // Drops the listener from the previous pager so that pager stops redrawing this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // Starts from the pager's current page rather than from 0.
            selected = pager.getCurrentItem();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit setViewPager call wins. Otherwise the first ViewPager sibling is used, and
        // if there is none every draw shows no dots.
        if (viewPager == null) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof ViewPager) {
                        setViewPager((ViewPager) group.getChildAt(i));
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unlinking here stops the pager from holding this view after detach; reattaching searches
        // for a pager again.
        setViewPager(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // The centre-to-centre spacing is four radii, which leaves a gap of two radii between
        // dots.
        float step = radius * 4;
        // Centres the row. For example, width 300, radius 3 and three pages give a step of 12 and
        // a first centre of (300 - 24) / 2 = 138, so the dots sit at 138, 150 and 162.
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The dot at the selected index gets one colour and every other dot gets the other.
            paint.setColor(i == selected ? 0xFFFF7043 : 0xFFBDBDBD);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
