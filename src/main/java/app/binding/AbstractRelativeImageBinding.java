/*
 * Stores an icon, a relative panel and an action image from one inflated layout as final fields
 * that a subclass sets once.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractRelativeImageBinding extends ViewDataBinding {
    public final AppCompatImageView actionButton;
    public final AppCompatImageView iconView;
    public final RelativeLayout panelLayout;

    /**
     * The parameters come in the order icon, panel, button, which differs from the order in which
     * the fields are declared.
     */
    public AbstractRelativeImageBinding(View view, AppCompatImageView appCompatImageView, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView2) {
        super(null, view, 0);
        this.iconView = appCompatImageView;
        this.panelLayout = relativeLayout;
        this.actionButton = appCompatImageView2;
    }
}
