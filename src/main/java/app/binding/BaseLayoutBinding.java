package app.binding;

import android.view.View;

public abstract class BaseLayoutBinding extends androidx.databinding.f_2 {
    /**
     * Holds no view fields. Subclasses pass only the root view.
     */
    public BaseLayoutBinding(View view) {
        super(0, view, null);
    }
}
