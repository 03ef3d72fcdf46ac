/*
 * Base binding that holds the layout's root and its single image view, both set once in the
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * The fragment_test layout's one image. SingleImageBinding fills it.
 */
public abstract class AbstractSingleImageBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;

    public AbstractSingleImageBinding(View root, AppCompatImageView imageView) {
        // No binding component and zero observed local fields.
        super(null, root, 0);
        this.imageView = imageView;
    }
}
