/*
 * Minimal binding base that passes only the root view to ViewDataBinding and keeps no child views.
 */
package app.binding;

import android.view.View;

public abstract class BaseLayoutBinding extends androidx.databinding.ViewDataBinding {
    public BaseLayoutBinding(View view) {
        super(null, view, 0);
    }
}
