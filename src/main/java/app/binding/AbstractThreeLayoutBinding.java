/*
 * Keeps an icon, a relative panel, top and bottom constraint layouts and a close image of one
 * inflated layout as final fields that a subclass sets once.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractThreeLayoutBinding extends ViewDataBinding {
    public final AppCompatImageView closeButton;
    public final ConstraintLayout bottomLayout;
    public final AppCompatImageView iconView;
    public final RelativeLayout panelLayout;
    public final ConstraintLayout topLayout;

    /**
     * The first constraint layout argument becomes topLayout and the second becomes bottomLayout.
     * The first image argument becomes iconView and the last becomes closeButton.
     */
    public AbstractThreeLayoutBinding(View view, AppCompatImageView appCompatImageView, RelativeLayout relativeLayout, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView2) {
        super(null, view, 0);
        this.iconView = appCompatImageView;
        this.panelLayout = relativeLayout;
        this.topLayout = constraintLayout;
        this.bottomLayout = constraintLayout2;
        this.closeButton = appCompatImageView2;
    }
}
