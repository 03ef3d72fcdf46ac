/*
 * Holds an image view, two constraint layouts, a CustomRecyclerView and a title view as public
 * final fields set once by a subclass constructor. It offers inflate as the static way to build
 * the binding for fragment_gather_list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.view.CustomRecyclerView;

public abstract class BaseRecyclerBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final ConstraintLayout footerLayout;
    public final AppCompatImageView imageView;
    public final ConstraintLayout headerLayout;
    public final CustomRecyclerView recyclerView;
    public final AppCompatTextView titleView;

    public BaseRecyclerBinding(
            final View view,
            final AppCompatImageView imageView,
            final ConstraintLayout headerLayout,
            final CustomRecyclerView recyclerView,
            final ConstraintLayout footerLayout,
            final AppCompatTextView titleView) {
        super(null, view, 0);
        this.imageView = imageView;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
    }

    /**
     * Inflation goes through DataBindingUtil, so the returned object is the layout's generated
     * binding, already mapped to its views. The result is cast to this type, and attachToRoot
     * decides whether root also gets the view as a child.
     */
    public static BaseRecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_gather_list, root, attachToRoot);
    }
}
