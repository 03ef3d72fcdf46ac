package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.CustomRecyclerView;

/**
 * Views of the fragment_gather layout: the root and its list. RelativeRecyclerBinding fills it.
 */
public abstract class AlbumListBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final CustomRecyclerView recyclerView;

    public AlbumListBinding(View root, ConstraintLayout rootLayout, CustomRecyclerView recyclerView) {
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
}
