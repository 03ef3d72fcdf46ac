/*
 * Shows a grid of daily sections and passes user actions on them to the shared pixel view model.
 * onViewCreated hooks observers on the activity-scoped PixelViewModel and PreviewViewModel and on
 * a fragment-scoped OrderSyncViewModel. Each observer is a DailySectionCallback with its own
 * selector number. The same method loads the header icons with Glide and builds or reattaches the
 * list adapter. The dialog callbacks store the chosen index in the shared position field, and the
 * three dialog fields keep each dialog from being opened twice until its dismiss callback clears
 * it. onResume and onHiddenChanged ask for the order list again while the adapter holds no rows.
 */
package app.pixelcolor.ui2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.fenritro.pixelcolor.R;

import java.util.ArrayList;

import app.badge.OrderSyncViewModel;
import app.badge.PixelViewModel;
import app.badge.PreviewViewModel;
import app.binding.MainScreenBinding;
import app.pixelcolor.ui.DailyAdapter;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.DailySectionDiffCallback;
import app.pixelcolor.ui3.ViewShadowHelper;
import ui.BadgeDialogListener;
import ui.ItemPickerDialogFragment;
import ui.ItemPickerListener;
import ui.PositionDialogFragment;
import ui.PositionSelectionCallback;
import ui.ThumbnailDialogFragment;

public class DailyListFragment extends NavigationFragment implements
        BadgeDialogListener, PositionSelectionCallback, ItemPickerListener {
    public MainScreenBinding binding;

    public PixelViewModel viewModel;
    public OrderSyncViewModel profileViewModel;
    public DailyAdapter adapter;
    /**
     * Index of the item being acted on. Each callback that takes an index sets it before it shows
     * a dialog or posts work, so later steps refer to the same item.
     */
    public int position = 0;
    /**
     * Cleared to false by DailyOpenAnimListener when its animation ends.
     */
    public boolean busy = false;

    /**
     * Bound to the looper of the thread that constructs the fragment. onDelete posts its delayed
     * task here.
     */
    public final Handler handler = new Handler();
    /**
     * The three dialog fields are non-null while the matching dialog is recorded as shown.
     * onCreate reloads them by tag after recreation.
     */
    public ThumbnailDialogFragment longPressDialog = null;
    public PositionDialogFragment deleteDialog = null;
    public ItemPickerDialogFragment restartDialog = null;

    @Override
    public final void onSave(int index) {
        position = index;
        // Only one restart dialog at a time. A second onSave while it is open just updates
        // position.
        if (restartDialog == null) {
            restartDialog = new ItemPickerDialogFragment();
            Bundle args = new Bundle();
            // The index travels in the arguments Bundle, which the fragment manager restores when
            // it recreates the dialog.
            args.putInt("position", position);
            restartDialog.setArguments(args);
            restartDialog.showSafely(getChildFragmentManager(), "RESTART_DIALOG");
        }
    }

    @Override
    public final void onDismissed() {
        restartDialog = null;
    }

    @Override
    public final void onShare(int pos) {
        position = pos;
        // Same single-dialog rule as the restart dialog, reset in onDeleteDialogDismissed.
        if (deleteDialog == null) {
            deleteDialog = new PositionDialogFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            deleteDialog.setArguments(args);
            deleteDialog.showSafely(getChildFragmentManager(), "DELETE_DIALOG");
        }
    }

    @Override
    public final void onDeleteDialogDismissed() {
        deleteDialog = null;
    }

    @Override
    public final void onDelete(int pos) {
        position = pos;
        // The task receives only the fragment, not pos, which is why position is assigned first.
        // It runs 200 ms later on the fragment's handler.
        DelayedTask task = new DelayedTask(this, 2);
        handler.postDelayed(task, 200);
    }

    @Override
    public final void onThumbnailDialogDismissed() {
        longPressDialog = null;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the child fragment manager re-adds dialogs under their tags. Reading
        // them back here keeps the null checks from opening a duplicate dialog.
        longPressDialog = (ThumbnailDialogFragment)
                getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG");
        deleteDialog = (PositionDialogFragment)
                getChildFragmentManager().findFragmentByTag("DELETE_DIALOG");
        restartDialog = (ItemPickerDialogFragment)
                getChildFragmentManager().findFragmentByTag("RESTART_DIALOG");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = (MainScreenBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_daily, container,
                false);
        return binding.getRoot();
    }
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the list is empty, so showing a filled screen again does not refetch.
        // This assumes onViewCreated has already set adapter.
        if (!hidden && adapter.getData().size() <= 0)
            viewModel.loadAllOrders(false);
    }
    @Override
    public final void onResume() {
        super.onResume();
        if (adapter.getData().size() <= 0) viewModel.loadAllOrders(false);
    }
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Activity scope: the same PixelViewModel instance is shared with other fragments of this
        // activity.
        viewModel = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        // One callback class serves all four observers and the item click. Its second argument
        // picks the branch that runs.
        viewModel.orderList.observe(getViewLifecycleOwner(), new DailySectionCallback(this, 0));
        viewModel.loadingState.observe(getViewLifecycleOwner(), new DailySectionCallback(this, 1));
        PreviewViewModel model2 = (PreviewViewModel) new ViewModelProvider(requireActivity()).get(PreviewViewModel.class);
        model2.current.observe(getViewLifecycleOwner(), new DailySectionCallback(this, 2));
        // Fragment scope instead, so this model lives only as long as this fragment.
        profileViewModel = (OrderSyncViewModel) new ViewModelProvider(this).get(OrderSyncViewModel.class);
        profileViewModel.finishedData.observe(getViewLifecycleOwner(),
                new DailySectionCallback(this, 3));
        RequestManager manager = Glide.with(getContext());
        RequestBuilder<Drawable> builder = manager.load(R.drawable.work_bj);
        builder.into(binding.backButton);
        manager = Glide.with(getContext());
        builder = manager.load(R.drawable.top_fx);
        builder.into(binding.shareButton);
        ViewShadowHelper.applyShadow(binding.contentLayout, 8, 4, -2, "#15302560", "#00000000");
        manager = Glide.with(getContext());
        RequestBuilder<GifDrawable> gifBuilder = manager.asGif();
        gifBuilder = gifBuilder.load(R.drawable.more);
        gifBuilder.into(binding.iconThree);
        manager = Glide.with(getContext());
        builder = manager.load(R.drawable.ic_youxi);
        builder.into(binding.menuIcon);
        manager = Glide.with(getContext());
        builder = manager.load(R.drawable.setting);
        builder.into(binding.iconOne);
        binding.iconTwo.setVisibility(View.GONE);
        binding.bannerLayout.setOnClickListener(new FragmentClickListener(this, 1));


        // The adapter outlives the view. On a view rebuild the existing adapter and its rows are
        // attached to the new RecyclerView, while the diff callback and click listener are set
        // only once.
        if (adapter == null) {
            adapter = new DailyAdapter(new ArrayList<>());

            adapter.setDiffCallback(new DailySectionDiffCallback());

            // Three columns on tablets, otherwise two. For example, 10 items fill 4 rows on a
            // tablet (3+3+3+1) and 5 rows on a phone.
            int spanCount = AppUtils.isTablet() ? 3 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                    spanCount));
            adapter.setAnimationEnable(false);
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new DailySectionCallback(this, 4));

            binding.recyclerView.setFlingScale(.5f);
        } else {
            // The RecyclerView is new after a view rebuild, so it needs its own layout manager
            // even when the adapter is reused.
            int spanCount = AppUtils.isTablet() ? 3 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                    spanCount));
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setFlingScale(.5f);
        }
    }

    @Override
    public final void onItemSelected(int pos) {

        position = pos;
        String name = adapter.getData().get(pos).getOrderData().name;

        // Items in a 3D group go through advanceThumbnail and the others through resetPixelData.
        // Both get the item's name and version and true here, while onPositionSelected passes
        // false.
        if (AppUtils.hasThreeDGroup(adapter.getData().get(position).getOrderData())) {
            viewModel.advanceThumbnail(adapter.getData().get(position).getOrderData().name,
                    adapter.getData().get(position).getOrderData().version, true);
        } else {
            viewModel.resetPixelData(adapter.getData().get(position).getOrderData().name,
                    adapter.getData().get(position).getOrderData().version, true);
        }
    }

    @Override
    public final void onPositionSelected(int pos) {
        position = pos;
        if (AppUtils.hasThreeDGroup(adapter.getData().get(pos).getOrderData())) {
            viewModel.advanceThumbnail(adapter.getData().get(position).getOrderData().name,
                    adapter.getData().get(position).getOrderData().version, false);
        } else {
            viewModel.resetPixelData(adapter.getData().get(position).getOrderData().name,
                    adapter.getData().get(position).getOrderData().version, false);
        }
    }

}
