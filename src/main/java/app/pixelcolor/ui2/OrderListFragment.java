/*
 * Shows one tab of category pictures in a grid, fed by the activity-scoped PixelViewModel. The
 * fragment owns the adapter, three dialog references and the position field that OrderListCallback
 * and ItemRefreshTask read. Its dialog callbacks either restart an item through the view model or
 * post deferred navigation on its handler. onViewCreated sets viewModel, which onResume needs
 * before it attaches the observers. Each dialog field also guards against showing that dialog
 * twice and is cleared by its dismiss callback.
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

import com.fenritro.pixelcolor.R;

import app.binding.FragmentOrderBinding;
import app.badge.PixelViewModel;
import app.pixelcolor.ui.OrderListAdapter;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.OrderDataDiffCallback;
import app.storage.FileUtils;
import ui.BadgeDialogListener;
import ui.ItemPickerDialogFragment;
import ui.ItemPickerListener;
import ui.PositionDialogFragment;
import ui.PositionSelectionCallback;
import ui.ThumbnailDialogFragment;

public class OrderListFragment extends NavigationFragment implements BadgeDialogListener, PositionSelectionCallback, ItemPickerListener {
    public FragmentOrderBinding binding;
    public PixelViewModel viewModel;
    public OrderListAdapter adapter;
    public ThumbnailDialogFragment longPressDialog;
    public PositionDialogFragment deleteDialog;
    public ItemPickerDialogFragment restartDialog;
    public int position = 0;
    public final Handler handler = new Handler();
    /**
     * This is true while no observers are attached to the current view. onResume attaches them and
     * clears it, and onDestroyView sets it again.
     */
    public boolean observing = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the dialogs may still sit in the child fragment manager, so their
        // references are found again by tag. Otherwise the null checks would allow a second copy.
        this.longPressDialog = (ThumbnailDialogFragment) getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG");
        this.deleteDialog = (PositionDialogFragment) getChildFragmentManager().findFragmentByTag("DELETE_DIALOG");
        this.restartDialog = (ItemPickerDialogFragment) getChildFragmentManager().findFragmentByTag("RESTART_DIALOG");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentOrderBinding inflate = (FragmentOrderBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_library_list, container, false);
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Observers are bound to the view lifecycle owner, so they go away with the view. Setting
        // the flag lets the next onResume attach new ones for the new view.
        this.observing = true;
    }

    @Override
    public final void onThumbnailDialogDismissed() {
        this.longPressDialog = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag keeps repeated resumes on the same view from adding duplicate observers.
        if (this.observing) {
            this.viewModel.orderList.observe(getViewLifecycleOwner(), new OrderListCallback(this, 0));
            this.viewModel.loadingState.observe(getViewLifecycleOwner(), new OrderListCallback(this, 1));
            OrderListAdapter orderListAdapter = this.adapter;
            // Loading starts only when the adapter is empty, so an existing list is kept.
            if (orderListAdapter != null && orderListAdapter.getData().size() <= 0) {
                this.viewModel.loadAllOrders(false);
            }
            this.observing = false;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            int index = b.getInt("index");
        }
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        this.viewModel = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        // The adapter outlives the view, so it and its click listener are created only once. Later
        // views get a new layout manager and the existing adapter.
        if (this.adapter == null) {
            this.adapter = new OrderListAdapter();
            this.adapter.itemMode = getArguments().getInt("index", -1);
            this.adapter.setDiffCallback(new OrderDataDiffCallback());
            // The grid has two columns on phones and three when AppUtils.isTablet is true.
            this.binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), !AppUtils.isTablet() ? 2 : 3));
            this.binding.recyclerView.setAdapter(this.adapter);
            this.adapter.setOnItemClickListener(new OrderListCallback(this, 2));
            this.binding.recyclerView.setFlingScale(0.5f);
            this.binding.recyclerView.setCanCancelViewPager(true);
        } else {
            this.binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), !AppUtils.isTablet() ? 2 : 3));
            this.binding.recyclerView.setAdapter(this.adapter);
            this.binding.recyclerView.setFlingScale(0.5f);
            this.binding.recyclerView.setCanCancelViewPager(true);
        }
    }

    @Override
    public final void onItemSelected(int position) {
        this.position = position;
        String categoryName = this.adapter.getData().get(position).name;
        // 3D items advance the thumbnail and other items reset their pixel data. This path passes
        // true, while onPositionSelected passes false and also clears the 3D cache first.
        if (AppUtils.hasThreeDGroup(this.adapter.getData().get(this.position))) {
            this.viewModel.advanceThumbnail(this.adapter.getData().get(this.position).name, this.adapter.getData().get(this.position).version, true);
            return;
        }
        this.viewModel.resetPixelData(this.adapter.getData().get(this.position).name, this.adapter.getData().get(this.position).version, true);
    }

    @Override
    public final void onDelete(int position) {
        this.position = position;
        // Navigation is delayed 200 ms through ItemRefreshTask mode 0, which reads the position
        // stored here.
        this.handler.postDelayed(new ItemRefreshTask(this, 0), 200L);
    }

    @Override
    public final void onDeleteDialogDismissed() {
        this.deleteDialog = null;
    }

    @Override
    public final void onPositionSelected(int position) {
        this.position = position;
        if (AppUtils.hasThreeDGroup(this.adapter.getData().get(position))) {
            FileUtils.clearCache(this.adapter.getData().get(this.position).name);
            this.viewModel.advanceThumbnail(this.adapter.getData().get(this.position).name, this.adapter.getData().get(this.position).version, false);
            return;
        }
        this.viewModel.resetPixelData(this.adapter.getData().get(this.position).name, this.adapter.getData().get(this.position).version, false);
    }

    @Override
    public final void onShare(int position) {
        this.position = position;
        // The dialog is shown under DELETE_DIALOG, and onDeleteDialogDismissed clears the field.
        if (this.deleteDialog == null) {
            this.deleteDialog = new PositionDialogFragment();
            Bundle bn = new Bundle();
            bn.putInt("position", this.position);
            this.deleteDialog.setArguments(bn);
            this.deleteDialog.showSafely(getChildFragmentManager(), "DELETE_DIALOG");
        }
    }

    @Override
    public final void onDismissed() {
        this.restartDialog = null;
    }

    @Override
    public final void onSave(int position) {
        this.position = position;
        // The dialog is shown under RESTART_DIALOG. onDismissed clears the field so it can
        // be shown again.
        if (this.restartDialog == null) {
            this.restartDialog = new ItemPickerDialogFragment();
            Bundle bn = new Bundle();
            bn.putInt("position", this.position);
            this.restartDialog.setArguments(bn);
            this.restartDialog.showSafely(getChildFragmentManager(), "RESTART_DIALOG");
        }
    }
}
