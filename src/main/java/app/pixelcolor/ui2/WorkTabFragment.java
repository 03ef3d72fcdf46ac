/*
 * Shows a grid of entries from WorkListAdapter and routes item actions to PixelViewModel and to
 * dialogs. The adapter outlives the view: it is built once and reattached whenever the view is
 * recreated, while observers on orderList and loadingState are registered in onResume once per
 * view, as flagged by pendingResume. Each dialog callback here stores the chosen position before
 * acting on that entry. Each dialog field is reset to null by its dismiss callback so that dialog
 * can open again.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.FragmentOrderBinding;
import app.badge.PixelViewModel;
import app.pixelcolor.ui.WorkListAdapter;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.WorkIconDiffCallback;
import app.storage.FileUtils;
import ui.BadgeDialogListener;
import ui.ItemPickerDialogFragment;
import ui.ItemPickerListener;
import ui.PositionDialogFragment;
import ui.PositionSelectionCallback;
import ui.ThumbnailDialogFragment;

public class WorkTabFragment extends NavigationFragment implements BadgeDialogListener, PositionSelectionCallback, ItemPickerListener {
    public PixelViewModel viewModel;
    public FragmentOrderBinding binding;
    public WorkListAdapter adapter;
    public ThumbnailDialogFragment longPressDialog;
    public PositionDialogFragment deleteDialog;
    /**
     * Index into adapter.getData() of the entry the latest action targets; the dialogs receive it
     * as their position argument.
     */
    public int position = 0;
    public ItemPickerDialogFragment restartDialog;
    public final Handler handler = new Handler();
    /**
     * True until observers are attached for the current view; onDestroyView sets it again because
     * observers tied to the view lifecycle owner are removed with the view.
     */
    public boolean pendingResume = true;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the child fragment manager may have restored these dialogs; reading
        // them back by tag keeps the null checks below from opening a second copy.
        longPressDialog = (ThumbnailDialogFragment) getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG");
        deleteDialog = (PositionDialogFragment) getChildFragmentManager().findFragmentByTag("DELETE_DIALOG");
        restartDialog = (ItemPickerDialogFragment) getChildFragmentManager().findFragmentByTag("RESTART_DIALOG");
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131492942, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        pendingResume = true;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments();
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        // The adapter is created only for the first view; later views reuse it with its data, and
        // only the layout manager and RecyclerView settings are rebuilt. Tablets get three
        // columns, other devices two.
        if (adapter == null) {
            adapter = new WorkListAdapter();
            adapter.setDiffCallback(new WorkIconDiffCallback());
            int spanCount = AppUtils.isTablet() ? 3 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            binding.recyclerView.setAdapter(adapter);
            // The click listener is set with the adapter, so a reused adapter keeps it.
            adapter.setOnItemClickListener(new WorkListCallback(this,0));
            binding.recyclerView.setFlingScale(0.5f);
            binding.recyclerView.setCanCancelViewPager(true);
        } else {
            int spanCount = AppUtils.isTablet() ? 3 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setFlingScale(0.5f);
            binding.recyclerView.setCanCancelViewPager(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingResume) {
            viewModel.orderList.observe(getViewLifecycleOwner(), new WorkListCallback(this,1));
            viewModel.loadingState.observe(getViewLifecycleOwner(), new WorkListCallback(this,2));
            // Orders are loaded only when the adapter holds no data, so returning to a filled grid
            // does not reload it.
            if (adapter != null && adapter.getData().size() <= 0) {
                viewModel.loadAllOrders(false);
            }
            pendingResume = false;
        }
    }

    @Override
    public final void onPositionSelected(final int position) {
        // position must be a valid index into adapter.getData(); an out-of-range value throws here.
        this.position = position;
        // 3D-group entries have their cache cleared before advanceThumbnail; the others go to
        // resetPixelData. onItemSelected does the same with true as the last argument and without
        // clearing the cache.
        if (AppUtils.hasThreeDGroup(adapter.getData().get(position)))
        {
            FileUtils.clearCache(adapter.getData().get(WorkTabFragment.this.position).name);
            viewModel.advanceThumbnail(adapter.getData().get(WorkTabFragment.this.position).name, adapter.getData().get(WorkTabFragment.this.position).version, false);
        }
        else
        {
            viewModel.resetPixelData(adapter.getData().get(WorkTabFragment.this.position).name, adapter.getData().get(WorkTabFragment.this.position).version, false);
        }
    }

    @Override
    public final void onItemSelected(final int position) {
        this.position = position;
        String name = adapter.getData().get(position).name;
        if (AppUtils.hasThreeDGroup(adapter.getData().get(WorkTabFragment.this.position)))
        {
            viewModel.advanceThumbnail(adapter.getData().get(WorkTabFragment.this.position).name, adapter.getData().get(WorkTabFragment.this.position).version, true);
        }
        else
        {
            viewModel.resetPixelData(adapter.getData().get(WorkTabFragment.this.position).name, adapter.getData().get(WorkTabFragment.this.position).version, true);
        }
    }

    @Override
    public final void onDelete(final int position) {
        this.position = position;
        // position is stored before posting, so another action within the 200 ms overwrites it
        // before the delete task runs.
        handler.postDelayed(new WorkActionRunnable(this, 0), 200);
    }

    @Override
    public final void onShare(final int position) {
        this.position = position;
        // At most one dialog is opened; onDeleteDialogDismissed clears the field so the next share can open
        // one again.
        if (deleteDialog == null) {
            deleteDialog = new PositionDialogFragment();
            Bundle args = new Bundle();
            args.putInt("position", WorkTabFragment.this.position);
            deleteDialog.setArguments(args);
            deleteDialog.showSafely(getChildFragmentManager(), "DELETE_DIALOG");
        }
    }

    @Override
    public final void onSave(final int position) {
        this.position = position;
        // As in onShare, only one restart dialog opens at a time; onDismissed clears the field.
        if (restartDialog == null) {
            restartDialog = new ItemPickerDialogFragment();
            Bundle args = new Bundle();
            args.putInt("position", WorkTabFragment.this.position);
            restartDialog.setArguments(args);
            restartDialog.showSafely(getChildFragmentManager(), "RESTART_DIALOG");
        }
    }

    @Override
    public final void onDismissed() {
        restartDialog = null;
    }

    @Override
    public final void onDeleteDialogDismissed() {
        deleteDialog = null;
    }

    @Override
    public final void onThumbnailDialogDismissed() {
        longPressDialog = null;
    }
}
