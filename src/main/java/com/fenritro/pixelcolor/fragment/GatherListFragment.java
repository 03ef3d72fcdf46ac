/*
 * Shows the pictures of one album in a grid and handles per-item actions on them. onShare opens a
 * position dialog whose confirmation calls resetPixelData with false, onSave opens an item picker
 * whose confirmation calls it with true, and onDelete posts a delayed action. Data comes from the
 * activity-scoped PixelViewModel, whose orderList and loadingState feed GatherListObserver. The
 * position field records which item the latest callback refers to. Dialogs are kept in fields that
 * onCreate restores by tag and their dismiss callbacks set to null, so at most one of each is
 * opened.
 */
package com.fenritro.pixelcolor.fragment;

import app.pixelcolor.ui.IconListAdapter;

import app.binding.BaseRecyclerBinding;

import ui.BadgeDialogListener;
import ui.PositionSelectionCallback;
import ui.PositionDialogFragment;
import ui.ThumbnailDialogFragment;
import ui.ItemPickerListener;
import ui.ItemPickerDialogFragment;

import app.pixelcolor.ui2.GatherListObserver;
import app.pixelcolor.ui2.GatherListDelayedAction;
import app.pixelcolor.ui2.NavigationFragment;
import app.pixelcolor.ui2.FragmentClickListener;

import app.pixelcolor.ui3.BackPressHandler;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.ViewShadowHelper;
import app.pixelcolor.ui3.AlbumDetailDiffCallback;

import androidx.lifecycle.ViewModelProvider;
import app.badge.PixelViewModel;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.bean.AlbumDetailIcon;

public class GatherListFragment extends NavigationFragment implements BadgeDialogListener, PositionSelectionCallback, ItemPickerListener, BackPressHandler
{
    /**
     * Kept across view recreation: onViewCreated builds it once and reattaches it to each new
     * RecyclerView.
     */
    public IconListAdapter<AlbumDetailIcon> adapter;
    public ThumbnailDialogFragment longPressDialog;
    public PositionDialogFragment deleteDialog;
    public ItemPickerDialogFragment restartDialog;
    public PixelViewModel viewModel;
    public BaseRecyclerBinding binding;
    /**
     * Index into adapter.getData(), set by each action callback before the dialog or delayed
     * action that uses it.
     */
    public int position=0;
    /**
     * Created with the fragment; nothing in this class removes the delayed actions posted on it.
     */
    public final Handler handler = new Handler();

    @Override
    public void onThumbnailDialogDismissed()
    {
        longPressDialog = null;
    }

    @Override
    public void onDelete(int pos)
    {
        position = pos;
        // The delete action runs 200 ms later through GatherListDelayedAction 1, which reads the
        // position stored above.
        handler.postDelayed(new GatherListDelayedAction(this,1), 200);


    }

    @Override
    public void onDeleteDialogDismissed()
    {
        deleteDialog = null;
    }

    // 点击删除确认
    @Override
    public void onPositionSelected(int position)
    {
        this.position = position;
        // After the assignment both indexes refer to the same item; false is passed as
        // resetPixelData's third argument here, and true in onItemSelected.
        viewModel.resetPixelData(((AlbumDetailIcon) adapter.getData().get(position)).name,((AlbumDetailIcon) adapter.getData().get(this.position)).version,false);
    }

    @Override
    public void onShare(int pos)
    {
        position = pos;
        // Only one delete dialog at a time. The field is cleared in onDeleteDialogDismissed, and the tag
        // matches the lookup in onCreate.
        if (deleteDialog==null)
        {
            deleteDialog = new PositionDialogFragment();
            Bundle args = new Bundle();
            args.putInt("position",position);
            deleteDialog.setArguments(args);
            deleteDialog.showSafely(getChildFragmentManager(), "DELETE_DIALOG");
        }
    }

    @Override
    public void onSave(int pos)
    {
        position = pos;
        // Follows the same single-dialog rule as onShare, using the RESTART_DIALOG tag, with
        // onDismissed clearing the field.
        if (restartDialog==null)
        {
            restartDialog = new ItemPickerDialogFragment();
            Bundle args = new Bundle();
            args.putInt("position",position);
            restartDialog.setArguments(args);
            restartDialog.showSafely(getChildFragmentManager(), "RESTART_DIALOG");
        }
    }

    // 点击重新开始确认
    @Override
    public void onItemSelected(int position)
    {
        this.position = position;
        String albumName = ((AlbumDetailIcon) adapter.getData().get(position)).name;
        viewModel.resetPixelData(((AlbumDetailIcon) adapter.getData().get(this.position)).name,((AlbumDetailIcon) adapter.getData().get(this.position)).version,true);
    }

    @Override
    public boolean shouldIntercept()
    {
        // Always false, so this screen never asks to intercept.
        return false;
    }

    @Override
    public boolean onBackPressed()
    {
        NavHostFragment.findNavController(this).popBackStack();
        return true;
    }

    @Override
    public void onDismissed()
    {
        restartDialog = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 使用 DataBinding 加载布局
        binding = BaseRecyclerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads orders only when the adapter exists but holds no items; a list that already has
        // items is left as it is.
        if (adapter != null)
        {
            if (adapter.getData().size() <= 0)
            {
                viewModel.loadAllOrders(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // 设置 LifecycleOwner 以支持 LiveData
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // 从 Activity 获取 ViewModel（共享）
        viewModel = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        // Observers 0 and 1 receive the order list and the loading state; both are tied to the
        // view lifecycle and detach when the view is destroyed.
        viewModel.orderList.observe(getViewLifecycleOwner(), new GatherListObserver(this, 0));
        viewModel.loadingState.observe(getViewLifecycleOwner(), new GatherListObserver(this, 1));

        ViewShadowHelper.applyShadow(
                binding.footerLayout,
                10,
                0,
                -3,
                "#0f302560",
                "#00000000"
        );


        // The title comes from the ARG_ALBUM_NAME argument, so the fragment's arguments must be
        // set.
        binding.titleView.setText(getArguments().getString("ARG_ALBUM_NAME"));

        binding.imageView.setOnClickListener(new FragmentClickListener(this, 2));

        // On first creation the adapter gets its diff callback and item click listener. When the
        // view is recreated, the existing adapter and its listener are reused, and only the layout
        // manager and fling scale are applied to the new RecyclerView.
        if (adapter == null)
        {
            adapter = new IconListAdapter(0);

            adapter.setDiffCallback(new AlbumDetailDiffCallback());
            // 平板显示3列，否则2列
            int spanCount = AppUtils.isTablet() ? 3 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new GatherListObserver(this, 2));
            binding.recyclerView.setFlingScale(0.5f);
            binding.recyclerView.setCanCancelViewPager(true);
        }
        else
        {
            int spanCount = AppUtils.isTablet() ? 3 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setFlingScale(0.5f);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 恢复重建后仍存在的对话框
        FragmentManager fm = getChildFragmentManager();
        // LONG_PRESS_DIALOG is only looked up here, and onThumbnailDialogDismissed clears this
        // field.
        longPressDialog = (ThumbnailDialogFragment) fm.findFragmentByTag("LONG_PRESS_DIALOG");
        deleteDialog = (PositionDialogFragment) fm.findFragmentByTag("DELETE_DIALOG");
        restartDialog = (ItemPickerDialogFragment) fm.findFragmentByTag("RESTART_DIALOG");
    }

    @Override
    public void onStart()
    {
        // Registered only between onStart and onStop, so back presses reach this fragment only
        // while it is started.
        super.onStart();
        ((MainActivity)requireActivity()).addBackPressHandler(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        ((MainActivity)requireActivity()).removeBackPressHandler(this);
    }
}
