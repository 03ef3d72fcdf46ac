package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.CustomRecyclerView;

/**
 * Holds six views of one layout. Every field is final and set once from the constructor arguments
 * without checks, so a null argument stays null.
 */
public abstract class RecyclerFragmentBinding extends ViewDataBinding {

   
    public final AppCompatImageView imageView;
    public final RelativeLayout topLayout;
    public final RelativeLayout bottomLayout;
    public final LinearLayout listLayout;
    public final AppCompatImageView actionImage;
    public final CustomRecyclerView recyclerView;

    /**
     * Instantiates a new Recycler fragment binding.
     * 使用View构造一个RecyclerFragmentBinding
     *
     * @param root              the root
     * @param imageView         the image view
     * @param topLayout         the top layout
     * @param bottomLayout      the bottom layout
     * @param listLayout        the list layout
     * @param actionImage       the action image
     * @param recyclerView      the recycler view
     */
    public RecyclerFragmentBinding(View root, AppCompatImageView imageView, RelativeLayout topLayout, RelativeLayout bottomLayout, LinearLayout listLayout,
                                   AppCompatImageView actionImage, CustomRecyclerView recyclerView) {
        // RecyclerFragmentBindingImpl passes its casts in this parameter order, so both parameter
        // lists must change together.
        super(null, root, 0);
        this.imageView = imageView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.listLayout = listLayout;
        this.actionImage = actionImage;
        this.recyclerView = recyclerView;
    }

}
