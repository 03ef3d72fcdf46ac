/*
 * Holds typed references to the views of one converter screen layout. A subclass finds the views
 * and passes them to the constructor, which stores each one in a public final field that callers
 * read directly.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.ConvertView;

public abstract class ConvertFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_TAG = 0;
    public final AppCompatImageView iconView;
    public final RelativeLayout relativeLayout;
    public final AppCompatSeekBar seekBar;
    public final ConstraintLayout rootLayout;
    public final ConvertView convertView;

    public ConvertFragmentBinding(View root, AppCompatImageView iconView, RelativeLayout relativeLayout, AppCompatSeekBar seekBar, ConstraintLayout rootLayout, ConvertView convertView) {
        // The component is null and zero local fields are observed, so no observable data is
        // registered. This matches the subclass, whose field-change callback always returns false.
        super(null, root, 0);
        this.iconView = iconView;
        this.relativeLayout = relativeLayout;
        this.seekBar = seekBar;
        this.rootLayout = rootLayout;
        this.convertView = convertView;
    }

}
