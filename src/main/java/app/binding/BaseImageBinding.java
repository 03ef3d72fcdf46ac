/*
 * Keeps one mapped image view plus an activity reference for a concrete binding; the subclass
 * supplies setActivity, which is how the layout variable reaches mActivity.
 */
package app.binding;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseImageBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    /** The layout's "activity" variable. */
    public Activity mActivity;

    public BaseImageBinding(
            final View view,
            final AppCompatImageView imageView) {
        super(null, view, 0);
        this.imageView = imageView;
    }

    public abstract void setActivity(Activity activity);
}
