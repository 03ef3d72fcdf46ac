/*
 * Keeps references to a paged layout's header, title, content and footer containers and its
 * CustomViewPager. A subclass constructor assigns them once.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.pixelcolor.view.CustomViewPager;

public abstract class PagerLayoutBinding extends androidx.databinding.ViewDataBinding {
    public final RelativeLayout header;
    public final ConstraintLayout content;
    public final ConstraintLayout footer;
    public final CustomViewPager viewPager;
    public final AppCompatTextView title;

    /**
     * The order is header, title, content, footer, viewPager. Content and footer are both
     * ConstraintLayout, so swapping them compiles but binds the wrong view.
     */
    public PagerLayoutBinding(View view, RelativeLayout relativeLayout, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, CustomViewPager customViewPager) {
        super(null, view, 0);
        this.header = relativeLayout;
        this.title = appCompatTextView;
        this.content = constraintLayout;
        this.footer = constraintLayout2;
        this.viewPager = customViewPager;
    }
}
