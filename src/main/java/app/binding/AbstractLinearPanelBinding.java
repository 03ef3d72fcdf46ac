/*
 * Keeps a linear container and three image views of one inflated layout as final fields that a
 * subclass fills once, at construction.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLinearPanelBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final AppCompatImageView thirdImage;

    /**
     * The three image parameters map to firstImage, secondImage and thirdImage in order. The zero
     * tells the library there are no observed fields.
     */
    public AbstractLinearPanelBinding(View view, LinearLayout linearLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3) {
        super(null, view, 0);
        this.container = linearLayout;
        this.firstImage = appCompatImageView;
        this.secondImage = appCompatImageView2;
        this.thirdImage = appCompatImageView3;
    }
}
