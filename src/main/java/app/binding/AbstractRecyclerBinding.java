package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.CustomRecyclerView;

/**
 * Views of the fragment_work_list layout: the root, the empty-list panel WorkListCallback2 shows
 * while the grid is empty, and the list. RecyclerBinding fills it.
 */
public abstract class AbstractRecyclerBinding extends ViewDataBinding {
    public final LinearLayout emptyLayout;
    public final ConstraintLayout rootLayout;
    public final CustomRecyclerView recyclerView;

    public AbstractRecyclerBinding(View root, LinearLayout emptyLayout, ConstraintLayout rootLayout,
            CustomRecyclerView recyclerView) {
        super(null, root, 0);
        this.emptyLayout = emptyLayout;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
}
