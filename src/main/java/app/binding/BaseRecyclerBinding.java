package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

import com.fenritro.pixelcolor.view.CustomRecyclerView;

/**
 * Views of the recycler list layout, each stored once and never reassigned.
 */
public abstract class BaseRecyclerBinding extends f_2 {
    public static final int BINDING_VERSION = 0;
    public final ConstraintLayout footerLayout;
    public final AppCompatImageView imageView;
    public final ConstraintLayout headerLayout;
    public final CustomRecyclerView recyclerView;
    public final AppCompatTextView titleView;

    /**
     * RecyclerListBinding passes slot 0 as headerLayout and slot 1 as footerLayout. Both are
     * ConstraintLayout, so swapping the two parameters would still compile.
     */
    public BaseRecyclerBinding(
            final View view,
            final AppCompatImageView imageView,
            final ConstraintLayout headerLayout,
            final CustomRecyclerView recyclerView,
            final ConstraintLayout footerLayout,
            final AppCompatTextView titleView) {
        super(0, view, null);
        this.imageView = imageView;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
    }
}
