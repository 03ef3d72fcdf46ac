package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.f_2;

/**
 * Holds a single image view, which ImageHintBinding fills from slot 2.
 */
public abstract class BaseImageBinding extends f_2 {
    public final AppCompatImageView imageView;

    public BaseImageBinding(
            final View view,
            final AppCompatImageView imageView) {
        super(0, view, null);
        this.imageView = imageView;
    }
}
