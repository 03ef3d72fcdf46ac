/*
 * Stores a linear container and two image views from one inflated layout as final fields that a
 * subclass fills once, at construction.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTwoImagePanelBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;

    /**
     * Super receives no binding component and zero observed fields.
     */
    public AbstractTwoImagePanelBinding(View view, LinearLayout linearLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2) {
        super(null, view, 0);
        this.container = linearLayout;
        this.firstImage = appCompatImageView;
        this.secondImage = appCompatImageView2;
    }
}
