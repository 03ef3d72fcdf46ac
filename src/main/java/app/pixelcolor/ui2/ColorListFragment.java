/*
 * Shows one page of icons in a grid whose cell data arrives through a BadgeActionViewModel shared
 * with the parent fragment. The view model's hintCount LiveData and the adapter's item clicks both
 * go to PageGridListener. onViewCreated builds the binding, view model, adapter and layout manager
 * in that order, so the observer and click handler have all of them ready.
 */
package app.pixelcolor.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenritro.pixelcolor.R;

import java.util.List;

import app.badge.BadgeActionViewModel;
import app.binding.RecyclerBinding2;
import app.pixelcolor.ui.IconListAdapter;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.BaseIconDiffCallback;

public class ColorListFragment extends Fragment {

    public RecyclerBinding2 binding;
    public BadgeActionViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        getParentFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = (RecyclerBinding2) DataBindingUtil.inflate(inflater, R.layout.fragment_color, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The parent fragment must be castable to ViewModelStoreOwner, or this cast throws ClassCastException.
        viewModel = (BadgeActionViewModel) new ViewModelProvider((ViewModelStoreOwner) getParentFragment()).get(BadgeActionViewModel.class);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed even
        // if the fragment instance is kept on the back stack.
        viewModel.hintCount.observe(getViewLifecycleOwner(),new PageGridListener(this));

        Bundle arg = getArguments();
        // Arguments must have been set before the fragment is shown; getArguments() returns null
        // otherwise and getInt would throw.
        int index = arg.getInt("index");

        adapter = new IconListAdapter(1);
        adapter.setDiffCallback(new BaseIconDiffCallback());
        // Column count: 7 on tablets, 5 otherwise.
        final int lines = AppUtils.isTablet() ? 7 : 5;
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), lines));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PageGridListener(this));

        // A zero change duration plus disabled change animations makes updated cells swap in place
        // instead of cross-fading. The cast relies on the default RecyclerView item animator being
        // a SimpleItemAnimator.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator)binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 列表为空时重新提交当前数据以刷新
        if(adapter.getData().size() <= 0) {
            // setValue with the current value notifies every active observer again, including the
            // one registered above, even though the data did not change.
            MutableLiveData liveData = viewModel.hintCount;
            liveData.setValue((List) liveData.getValue());
        }
    }

    public IconListAdapter adapter;
}
