/*
 * Keeps final references to the views of a badges layout: three BadgesViewItem widgets, three text
 * views and two image views. A subclass constructor assigns them once and callers then read them
 * directly.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenritro.pixelcolor.view.BadgesViewItem;

public abstract class BadgesBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final BadgesViewItem firstBadge;
    public final AppCompatImageView firstImage;
    public final AppCompatTextView firstText;
    public final BadgesViewItem secondBadge;
    public final AppCompatImageView secondImage;
    public final AppCompatTextView secondText;
    public final BadgesViewItem thirdBadge;
    public final AppCompatTextView thirdText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The parameter types are interleaved: the three badges come first, then firstText,
     * secondText, firstImage, thirdText and secondImage. No third image is kept. Arguments of the
     * same type can be swapped without a compile error, and the result binds the wrong view.
     */
    public BadgesBinding(View view, BadgesViewItem badgesViewItem, BadgesViewItem badgesViewItem2, BadgesViewItem badgesViewItem3, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView3, AppCompatImageView appCompatImageView2) {
        super(null, view, 0);
        this.firstBadge = badgesViewItem;
        this.secondBadge = badgesViewItem2;
        this.thirdBadge = badgesViewItem3;
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
        this.firstImage = appCompatImageView;
        this.thirdText = appCompatTextView3;
        this.secondImage = appCompatImageView2;
    }
}
