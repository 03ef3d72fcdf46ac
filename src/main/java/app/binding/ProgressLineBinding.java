/*
 * Holds a progress row's container view, icon, LineProgressView and title text, assigned once by a
 * subclass constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenritro.pixelcolor.view.LineProgressView;

public abstract class ProgressLineBinding extends androidx.databinding.ViewDataBinding {
    public final View container;
    public final AppCompatImageView icon;
    public final LineProgressView progressBar;
    public final AppCompatTextView titleText;

    /**
     * The root view comes first and goes to the base class. The four arguments after it fill
     * container, icon, progressBar and titleText, in that order.
     */
    public ProgressLineBinding(View view, View view2, AppCompatImageView appCompatImageView, LineProgressView lineProgressView, AppCompatTextView appCompatTextView) {
        super(null, view, 0);
        this.container = view2;
        this.icon = appCompatImageView;
        this.progressBar = lineProgressView;
        this.titleText = appCompatTextView;
    }
}
