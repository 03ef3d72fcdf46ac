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
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.fenritro.pixelcolor.R;

import java.util.ArrayList;

import app.badge.OrderSyncViewModel;
import app.badge.PixelViewModel;
import app.badge.PreviewViewModel;
import app.binding.MainScreenBinding;
import app.glide.GlideRequestManager;
import app.pixelcolor.ui.DailyAdapter;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.DailySectionDiffCallback;
import app.pixelcolor.ui3.ViewShadowHelper;
import image.ImageLoader;
import ui.BadgeDialogListener;
import ui.ItemPickerDialogFragment;
import ui.ItemPickerListener;
import ui.PositionDialogFragment;
import ui.PositionSelectionCallback;
import ui.ThumbnailDialogFragment;
import util.StringUtils;
import viewmodel.CellLayerSet;

/**
 * Grid of daily sections that also reacts to the restart, delete and long-press dialogs and to the
 * pixel, preview and order-sync view models.
 */
public class DailyListFragment extends BottomViewCallback implements
        BadgeDialogListener, PositionSelectionCallback, ItemPickerListener {
    public MainScreenBinding binding;

    public PixelViewModel viewModel;
    public OrderSyncViewModel profileViewModel;
    public DailyAdapter adapter;
    /**
     * Last index handed in by a dialog callback, kept for work that runs later.
     */
    public int position = 0;
    /**
     * Cleared by DailyOpenAnimListener when the open animation ends.
     */
    public boolean busy = false;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public final Handler handler = new Handler();
    public ThumbnailDialogFragment longPressDialog = null;
    public PositionDialogFragment deleteDialog = null;
    public ItemPickerDialogFragment restartDialog = null;

    @Override
    public final void onSave(int index) {
        // Position is updated even when the dialog is already showing and no new one is opened.
        position = index;
        // At most one restart dialog; onDismissed resets the reference so the next call can show
        // another.
        if (restartDialog == null) {
            restartDialog = new ItemPickerDialogFragment();
            Bundle args = new Bundle();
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
        // Same single-dialog rule as the restart dialog, reset in onDismissed2.
        if (deleteDialog == null) {
            deleteDialog = new PositionDialogFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            deleteDialog.setArguments(args);
            deleteDialog.showSafely(getChildFragmentManager(), "DELETE_DIALOG");
        }
    }

    @Override
    public final void onDismissed2() {
        deleteDialog = null;
    }

    @Override
    public final void onDelete(int pos) {
        // Stored before posting so the value is already in place when the task runs 200 ms later.
        position = pos;
        DelayedTask task = new DelayedTask(this, 2);
        handler.postDelayed(task, 200);
    }

    @Override
    public final void onDismissed3() {
        longPressDialog = null;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the child manager restores the dialogs itself; looking them up by tag
        // keeps the null checks from opening a second copy.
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
        binding = (MainScreenBinding) DataBindingUtil.inflate(inflater, R.layout.home_layout, container,
                false);
        return binding.p;
    }
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loads only while the list is empty, so showing the fragment again does not reload
        // existing data.
        if (!hidden && adapter.items.size() <= 0)
            viewModel.loadAllOrders(false);
    }
    @Override
    public final void onResume() {
        super.onResume();
        if (adapter.items.size() <= 0) viewModel.loadAllOrders(false);
    }
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel = (PixelViewModel) StringUtils.getViewModel(requireActivity(), PixelViewModel.class);
        viewModel.orderList.e(getViewLifecycleOwner(), new DailySectionCallback(this, 0));
        viewModel.loadingState.e(getViewLifecycleOwner(), new DailySectionCallback(this, 1));
        PreviewViewModel model2 = (PreviewViewModel) StringUtils.getViewModel(requireActivity(), PreviewViewModel.class);
        model2.current.e(getViewLifecycleOwner(), new DailySectionCallback(this, 2));
        // Obtained through this fragment, while the other view models are obtained with the
        // activity.
        profileViewModel = (OrderSyncViewModel) new CellLayerSet(this).get(OrderSyncViewModel.class);
        profileViewModel.finishedData.e(getViewLifecycleOwner(),
                new DailySectionCallback(this, 3));
        GlideRequestManager manager = (GlideRequestManager) ImageLoader.with(getContext());
        RequestBuilder<Drawable> builder = manager.loadResourceId(R.drawable.work_bj);
        builder.into(binding.backButton);
        manager = (GlideRequestManager) ImageLoader.with(getContext());
        builder = manager.loadResourceId(R.drawable.top_fx);
        builder.into(binding.shareButton);
        ViewShadowHelper.applyShadow(binding.contentLayout, 8, 4, -2, "#15302560", "#00000000");
        manager = (GlideRequestManager) ImageLoader.with(getContext());
        RequestBuilder<GifDrawable> gifBuilder = manager.asGif();
        gifBuilder = gifBuilder.H(R.drawable.more);
        gifBuilder.into(binding.iconThree);
        manager = (GlideRequestManager) ImageLoader.with(getContext());
        builder = manager.loadResourceId(R.drawable.ic_youxi);
        builder.into(binding.menuIcon);
        manager = (GlideRequestManager) ImageLoader.with(getContext());
        builder = manager.loadResourceId(R.drawable.setting);
        builder.into(binding.iconOne);
        binding.iconTwo.setVisibility(View.GONE);
        binding.bannerLayout.setOnClickListener(new FragmentClickListener(this, 1));


        // The adapter outlives the view, so a recreated view reuses it and its items. A new layout
        // manager is still needed each time because one can only be attached to a single
        // RecyclerView.
        if (adapter == null) {
            adapter = new DailyAdapter(new ArrayList<>());

            adapter.setDiffCallback(new DailySectionDiffCallback());

            // Three columns on tablets, two otherwise.
            int spanCount = AppUtils.isTablet() ? 3 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                    spanCount));
            adapter.animationsEnabled = false;
            binding.recyclerView.setAdapter(adapter);
            adapter.sectionCallback = new DailySectionCallback(this, 4);

            binding.recyclerView.setFlingScale(.5f);
        } else {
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
        String name = adapter.items.get(pos).getOrderData().name;

        // Orders with a 3D group go through advanceThumbnail, the rest through resetPixelData. The
        // last argument is true here and false in onPositionSelected.
        if (AppUtils.hasThreeDGroup(adapter.items.get(position).getOrderData())) {
            viewModel.advanceThumbnail(adapter.items.get(position).getOrderData().name,
                    adapter.items.get(position).getOrderData().version, true);
        } else {
            viewModel.resetPixelData(adapter.items.get(position).getOrderData().name,
                    adapter.items.get(position).getOrderData().version, true);
        }
    }

    @Override
    public final void onPositionSelected(int pos) {
        position = pos;
        if (AppUtils.hasThreeDGroup(adapter.items.get(pos).getOrderData())) {
            viewModel.advanceThumbnail(adapter.items.get(position).getOrderData().name,
                    adapter.items.get(position).getOrderData().version, false);
        } else {
            viewModel.resetPixelData(adapter.items.get(position).getOrderData().name,
                    adapter.items.get(position).getOrderData().version, false);
        }
    }

}
