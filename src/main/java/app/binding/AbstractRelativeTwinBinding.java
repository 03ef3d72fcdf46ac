/*
 * Keeps two relative layouts of one inflated layout as final fields: the first parameter becomes
 * container and the second becomes contentLayout. Zero observed fields are passed to super.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRelativeTwinBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public final RelativeLayout contentLayout;

    public AbstractRelativeTwinBinding(View view, RelativeLayout relativeLayout, RelativeLayout relativeLayout2) {
        super(null, view, 0);
        this.container = relativeLayout;
        this.contentLayout = relativeLayout2;
    }
}
