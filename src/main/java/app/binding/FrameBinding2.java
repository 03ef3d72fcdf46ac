/*
 * Binding base that keeps one FrameLayout, frame, next to the root view; a subclass passes it in
 * from its mapped views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBinding2 extends androidx.databinding.ViewDataBinding {
    public final FrameLayout frame;

    public FrameBinding2(View view, FrameLayout frameLayout) {
        super(null, view, 0);
        this.frame = frameLayout;
    }
}
