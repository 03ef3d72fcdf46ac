/*
 * Shows the user's works as a grid, backed by an activity-scoped PixelViewModel whose order list
 * and loading state are observed, and opens three child dialogs on item actions. Dialog callbacks
 * store the chosen position and selectedOrder before asking the view model to rebuild data. Items
 * with a 3D group use advanceThumbnail and others use resetPixelData. Each dialog field is set
 * when its dialog is shown and cleared by its dismiss callback, so the same dialog is not opened
 * twice.
 */
package app.pixelcolor.ui2;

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

import app.binding.AbstractRecyclerBinding;
import app.pixelcolor.ui.WorkIconAdapter;
import app.storage.FileUtils;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.WorkIconDiffCallback;
import app.badge.PixelViewModel;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.WorkIcon;

import ui.BadgeDialogListener;
import ui.ItemPickerDialogFragment;
import ui.ItemPickerListener;
import ui.PositionDialogFragment;
import ui.PositionSelectionCallback;
import ui.ThumbnailDialogFragment;

public class WorkListFragment3 extends NavigationFragment implements BadgeDialogListener, PositionSelectionCallback, ItemPickerListener {
    public AbstractRecyclerBinding binding;
    public PixelViewModel viewModel;
    public WorkIconAdapter adapter;
    public int position = 0;
    public OrderData selectedOrder;
    public ThumbnailDialogFragment longPressDialog;
    public PositionDialogFragment deleteDialog;
    public ItemPickerDialogFragment restartDialog;
    /**
     * Bound to the looper of the thread that creates the fragment and used to delay the work
     * started by onDelete.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-finds dialogs restored by the child fragment manager after recreation, so the null
        // checks in onSave and onShare do not open a second copy.
        longPressDialog = (ThumbnailDialogFragment) getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG");
        deleteDialog = (PositionDialogFragment) getChildFragmentManager().findFragmentByTag("DELETE_DIALOG");
        restartDialog = (ItemPickerDialogFragment) getChildFragmentManager().findFragmentByTag("RESTART_DIALOG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_work_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads orders on resume only when the adapter exists and holds no items.
        if (adapter != null && adapter.getData().size() <= 0) viewModel.loadAllOrders(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Scoped to the activity, so other fragments of the same activity share this instance.
        viewModel = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        viewModel.orderList.observe(getViewLifecycleOwner(), new WorkListCallback2(this, 1));
        viewModel.loadingState.observe(getViewLifecycleOwner(), new WorkListCallback2(this, 2));
        // The adapter outlives the view. On view recreation it is reattached to the new
        // RecyclerView with a new layout manager instead of being rebuilt, and only the first pass
        // sets the diff callback and click listener.
        if (adapter == null) {
            adapter = new WorkIconAdapter();
            adapter.setDiffCallback(new WorkIconDiffCallback());
            // Three columns on tablets, two otherwise.
            int spanCount = AppUtils.isTablet() ? 3 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new WorkListCallback2(this, 0));
            binding.recyclerView.setFlingScale(0.5f);
        } else {
            int spanCount = AppUtils.isTablet() ? 3 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setFlingScale(0.5f);
        }
    }

    @Override
    public void onThumbnailDialogDismissed() {
        longPressDialog = null;
    }

    @Override
    public void onItemSelected(int position) {
        this.position = position;
        // Items are cast to both OrderData and WorkIcon, so each element must pass both casts.
        selectedOrder = (OrderData) adapter.getData().get(position);
        String orderName = ((WorkIcon) adapter.getData().get(this.position)).name;
        // Both calls get true here, while onPositionSelected passes false.
        if (AppUtils.hasThreeDGroup((OrderData) adapter.getData().get(this.position))) {
            viewModel.advanceThumbnail(((WorkIcon) adapter.getData().get(this.position)).name, ((WorkIcon) adapter.getData().get(this.position)).version, true);
        } else {
            viewModel.resetPixelData(((WorkIcon) adapter.getData().get(this.position)).name, ((WorkIcon) adapter.getData().get(this.position)).version, true);
        }
    }

    @Override
    public void onDismissed() {
        restartDialog = null;
    }

    @Override
    public void onDeleteDialogDismissed() {
        deleteDialog = null;
    }

    @Override
    public void onPositionSelected(int itemPosition) {
        this.position = itemPosition;
        selectedOrder = (OrderData) adapter.getData().get(itemPosition);
        if (AppUtils.hasThreeDGroup((OrderData) adapter.getData().get(position))) {
            // The cache for the item's name is cleared before the 3D path runs.
            FileUtils.clearCache(((WorkIcon) adapter.getData().get(position)).name);
            viewModel.advanceThumbnail(((WorkIcon) adapter.getData().get(position)).name, ((WorkIcon) adapter.getData().get(position)).version, false);
        } else {
            viewModel.resetPixelData(((WorkIcon) adapter.getData().get(position)).name, ((WorkIcon) adapter.getData().get(position)).version, false);
        }
    }

    @Override
    public void onDelete(int itemPosition) {
        this.position = itemPosition;
        // The work is posted 200 ms later on handler rather than run inside the callback.
        Runnable runnable = new WorkOpenRunnable(this, 1);
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void onSave(int itemPosition) {
        this.position = itemPosition;
        selectedOrder = (OrderData) adapter.getData().get(itemPosition);
        // A second onSave while the dialog is shown only updates position and selectedOrder, and
        // onDismissed clears the field.
        if (restartDialog == null) {
            restartDialog = new ItemPickerDialogFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            restartDialog.setArguments(args);
            restartDialog.showSafely(getChildFragmentManager(), "RESTART_DIALOG");
        }
    }

    @Override
    public void onShare(int itemPosition) {
        this.position = itemPosition;
        selectedOrder = (OrderData) adapter.getData().get(itemPosition);
        // Same guard for the DELETE_DIALOG, cleared by onDeleteDialogDismissed.
        if (deleteDialog == null) {
            deleteDialog = new PositionDialogFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            deleteDialog.setArguments(args);
            deleteDialog.showSafely(getChildFragmentManager(), "DELETE_DIALOG");
        }
    }
}
