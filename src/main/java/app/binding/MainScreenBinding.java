/*
 * Exposes the main screen's fifteen views as typed public final fields. A subclass supplies them
 * in constructor order, and this class stores them without checks. Zero observed fields are
 * registered with the data binding runtime, so the fields are the whole contract.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.CustomRecyclerView;
import com.fenritro.pixelcolor.view.SmallTimeView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class MainScreenBinding extends ViewDataBinding {

    /**
     * Despite its name, the subclass fills this from slot 8 (id adView), not from the tree's root.
     */
    public final ConstraintLayout rootLayout;
    public final AppBarLayout appBar;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout toolbarLayout;
    public final AppCompatImageView backButton;
    public final AppCompatImageView shareButton;
    public final RelativeLayout bannerLayout;
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    public final AppCompatImageView iconThree;
    public final LinearLayout actionLayout;
    /**
     * The subclass fills this from slot 0, which is the root of the inflated tree.
     */
    public final ConstraintLayout bottomLayout;
    public final CustomRecyclerView recyclerView;
    public final AppCompatImageView menuIcon;
    public final SmallTimeView timeView;

    /**
     * Instantiates a new Main screen binding.
     *
     */
    public MainScreenBinding(View root, ConstraintLayout rootLayout, AppBarLayout appBar, ConstraintLayout contentLayout, ConstraintLayout toolbarLayout, AppCompatImageView backButton,
                             AppCompatImageView shareButton, RelativeLayout bannerLayout, AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree, LinearLayout actionLayout,
                             ConstraintLayout bottomLayout, CustomRecyclerView recyclerView, AppCompatImageView menuIcon, SmallTimeView timeView) {
        // The component is null and zero local fields are observed, so no data object can mark
        // this binding dirty.
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.toolbarLayout = toolbarLayout;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.bannerLayout = bannerLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.actionLayout = actionLayout;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.menuIcon = menuIcon;
        this.timeView = timeView;
    }

}
