/*
 * Holds three views of a bound layout as public final references, set once by a concrete binding's
 * constructor after it has mapped the views. The super call passes no binding component and zero
 * observed local fields, so nothing here reacts to data changes.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.BottomView;

public abstract class BaseBottomBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final ConstraintLayout footerLayout;
    public final BottomView bottomView;
    public final ConstraintLayout contentLayout;

    public BaseBottomBinding(
            final View view,
            final BottomView bottomView,
            final ConstraintLayout contentLayout,
            final ConstraintLayout footerLayout) {
        super(null, view, 0);
        this.bottomView = bottomView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }
}
