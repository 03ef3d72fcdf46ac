package app.binding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBinding2 extends androidx.databinding.f_2 {
    public final FrameLayout frame;

    /**
     * CardAnimationBinding passes slot 0 of its view array here.
     */
    public FrameBinding2(View view, FrameLayout frameLayout) {
        super(0, view, null);
        this.frame = frameLayout;
    }
}
