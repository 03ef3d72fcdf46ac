/*
 * Shows one page of a paged color grid. It shares the parent fragment's GameViewModel and hands
 * list updates and taps to PageIconListener, which picks this page's slice. If the parent
 * implements PageSelectionListener, it is kept at attach time so taps can notify it. The grid has
 * 7 columns on tablets and 5 otherwise, and a page holds two rows.
 */
package app.pixelcolor.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenritro.pixelcolor.R;

import java.util.List;

import app.badge.GameViewModel;
import app.binding.RecyclerBinding2;
import app.pixelcolor.ui.IconListAdapter;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.BaseIconDiffCallback;

public class PageGridFragment extends Fragment {
    public PageSelectionListener listener;
    public  RecyclerBinding2 binding;
    public  GameViewModel viewModel;
    public  IconListAdapter adapter;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null when the parent lacks PageSelectionListener, and
        // PageIconListener checks for null before calling it.
        if (getParentFragment() instanceof PageSelectionListener) {
            this.listener = (PageSelectionListener) getParentFragment();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerBinding2 inflate = (RecyclerBinding2) DataBindingUtil.inflate(inflater, R.layout.fragment_color, container, false);
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        Fragment parentFragment = getParentFragment();
        // Scoping the view model to the parent gives every page the same icons and selectedIndex.
        // This requires the fragment to have a parent.
        GameViewModel viewModel = (GameViewModel) (new ViewModelProvider((ViewModelStoreOwner) parentFragment)).get(GameViewModel.class);
        this.viewModel = viewModel;
        // Two separate PageIconListener instances act as observer and click handler; each holds
        // only this fragment.
        viewModel.icons.observe(getViewLifecycleOwner(), new PageIconListener(this));
        int index = getArguments().getInt("index");
        IconListAdapter adapter = new IconListAdapter(1);
        this.adapter = adapter;
        adapter.setDiffCallback(new BaseIconDiffCallback());
        int rowData =  AppUtils.isTablet()? 7: 5;
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), rowData));
        this.binding.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new PageIconListener(this));
        // Change animations are off, so rebinding items after a selection change does not
        // cross-fade.
        this.binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) this.binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        if (this.adapter.getData().size() > 0) {
            return;
        }
        // Re-post the current icons so the new observer fills the empty grid
        MutableLiveData iconsData = this.viewModel.icons;
        iconsData.setValue((List) iconsData.getValue());
    }

}
