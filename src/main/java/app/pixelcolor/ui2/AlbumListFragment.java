/*
 * Shows albums in a grid backed by IconListAdapter, fed from the orderList of the activity-scoped
 * PixelViewModel through an AlbumListCallback. onViewCreated binds the view model and creates the
 * adapter only once, so the adapter and its data outlive view recreation. onResume then registers
 * the observer and requests a load when the adapter is empty. needsReload limits that registration
 * to once per view: it starts true, is cleared in onResume and is set again in onDestroyView.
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

import app.binding.AlbumListBinding;
import app.badge.PixelViewModel;
import app.pixelcolor.ui.IconListAdapter;
import app.pixelcolor.ui3.AlbumIconDiffCallback;
import app.pixelcolor.ui3.AppUtils;

public class AlbumListFragment extends NavigationFragment
{
    public AlbumListBinding binding;
    public PixelViewModel viewModel;
    public IconListAdapter adapter;
    /**
     * True until onResume has attached the observer to the current view; it is reset when the view
     * is destroyed so the next view gets its own observer.
     */
    public boolean needsReload;

    public AlbumListFragment() {
        new Handler();
        this.needsReload = true;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The binding is replaced on every view creation, and onViewCreated relies on it being set
        // here first.
        this.binding = (AlbumListBinding)DataBindingUtil.inflate(layoutInflater, 2131492938, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.needsReload = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.needsReload) {
            // The observer is tied to the view lifecycle owner, so it goes away with the view and
            // is added again after the next onDestroyView.
            this.viewModel.orderList.observe(this.getViewLifecycleOwner(), new AlbumListCallback(this));
            // A load is requested only when the adapter exists and holds no tiles; a retained
            // adapter that still has data just waits for the next LiveData value.
            if (this.adapter != null && this.adapter.getData().size() <= 0) {
                this.viewModel.loadAllOrders(false);
            }
            this.needsReload = false;
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.getArguments() != null) {
            this.getArguments().getInt("index");
        }
        this.binding.setLifecycleOwner(this.getViewLifecycleOwner());
        // The provider is scoped to the activity, so this PixelViewModel instance is shared with
        // other fragments of the same activity.
        this.viewModel = (PixelViewModel)new ViewModelProvider(this.requireActivity()).get(PixelViewModel.class);
        // The diff callback and click listener are set only when the adapter is first created;
        // later views reuse the adapter and only reattach it with a new layout manager.
        if (this.adapter == null) {
            (this.adapter = new IconListAdapter(2)).setDiffCallback(new AlbumIconDiffCallback());
            // Wide screens get three grid columns
            int n;
            if (!AppUtils.isTablet()) {
                n = 2;
            }
            else {
                n = 3;
            }
            // Two columns on phones and three on tablets, chosen by AppUtils.isTablet.
            this.binding.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), n));
            this.binding.recyclerView.setAdapter(this.adapter);
            this.adapter.setOnItemClickListener(new AlbumListCallback(this));
            this.binding.recyclerView.setFlingScale(0.5f);
            this.binding.recyclerView.setCanCancelViewPager(true);
        }
        else {
            int n;
            if (!AppUtils.isTablet()) {
                n = 2;
            }
            else {
                n = 3;
            }
            this.binding.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), n));
            this.binding.recyclerView.setAdapter(this.adapter);
            this.binding.recyclerView.setFlingScale(0.5f);
            this.binding.recyclerView.setCanCancelViewPager(true);
        }
    }
}
