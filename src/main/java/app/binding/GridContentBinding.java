/*
 * Holds final references to a grid layout's views: five image views, two frame layouts and two
 * SGTextView labels. A subclass constructor sets them once, and the base binding gets no binding
 * component and no observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenritro.pixelcolor.view.SGTextView;

public abstract class GridContentBinding extends androidx.databinding.ViewDataBinding {
    public final AppCompatImageView bottomIcon;
    public final AppCompatImageView centerIcon;
    public final FrameLayout leftFrame;
    public final SGTextView leftLabel;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatImageView topIcon;
    public final FrameLayout rightFrame;
    public final SGTextView rightLabel;

    /**
     * The expected order is leftIcon, rightIcon, topIcon, bottomIcon and centerIcon, then
     * leftFrame, leftLabel, rightFrame and rightLabel. The five image arguments share a type, so
     * swapping two of them compiles but binds the wrong view.
     */
    public GridContentBinding(View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, FrameLayout frameLayout, SGTextView sGTextView, FrameLayout frameLayout2, SGTextView sGTextView2) {
        super(null, view, 0);
        this.leftIcon = appCompatImageView;
        this.rightIcon = appCompatImageView2;
        this.topIcon = appCompatImageView3;
        this.bottomIcon = appCompatImageView4;
        this.centerIcon = appCompatImageView5;
        this.leftFrame = frameLayout;
        this.leftLabel = sGTextView;
        this.rightFrame = frameLayout2;
        this.rightLabel = sGTextView2;
    }
}
