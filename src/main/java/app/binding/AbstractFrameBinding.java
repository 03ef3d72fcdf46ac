/*
 * Holds the four icons, the frame layout and the label of one inflated layout as final fields, so
 * a subclass that looks the views up passes them in once and callers read them directly
 * afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameBinding extends ViewDataBinding {
    public final AppCompatImageView firstIcon;
    public final FrameLayout frameLayout;
    public final AppCompatImageView fourthIcon;
    public final AppCompatTextView label;
    public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon;

    /**
     * The four image parameters fill firstIcon to fourthIcon in order. Super gets no binding
     * component and a count of zero observed fields, so the library watches nothing here.
     */
    public AbstractFrameBinding(View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, FrameLayout frameLayout, AppCompatTextView appCompatTextView) {
        super(null, view, 0);
        this.firstIcon = appCompatImageView;
        this.secondIcon = appCompatImageView2;
        this.thirdIcon = appCompatImageView3;
        this.fourthIcon = appCompatImageView4;
        this.frameLayout = frameLayout;
        this.label = appCompatTextView;
    }
}
