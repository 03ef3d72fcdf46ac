/*
 * Hosts the library tabs: a ViewPager with its TabLayout, the tab text styling, and an app-bar
 * offset listener. Two LiveData streams of an activity-scoped PixelViewModel are observed by
 * GatherStateObserver. Tab selection goes through TabSelectedListener, which writes selectedTab
 * and switches the page. The class also acts as the callback for two child dialogs and keeps one
 * reference to each. Each reference is set when that dialog is shown and cleared in its matching
 * dismiss callback, which stops duplicates from opening.
 */
package app.pixelcolor.ui2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.fragment.MainFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.badge.PixelViewModel;
import app.binding.BaseMainBinding2;
import app.pixelcolor.ui.TabPagerAdapter;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.ViewShadowHelper;
import ui.ItemPickerDialogFragment;
import ui.ItemPickerListener;
import ui.BadgeDialogListener;
import ui.PositionDialogFragment;
import ui.PositionSelectionCallback;
import ui.TabPageChangeListener;
import ui.ThumbnailDialogFragment;

public class HomeTabsFragment extends NavigationFragment implements BadgeDialogListener, PositionSelectionCallback, ItemPickerListener {


    public BaseMainBinding2 binding;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(getParentFragment() instanceof MainFragment){
            MainFragment parentFragment = (MainFragment) getParentFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored dialogs are re-found here, so the null checks in onShare and onSave do not
        // open a second copy.
        ThumbnailDialogFragment longPressDialog = (ThumbnailDialogFragment) getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG");
        deleteDialog = (PositionDialogFragment) getChildFragmentManager().findFragmentByTag("DELETE_DIALOG");
        restartDialog = (ItemPickerDialogFragment) getChildFragmentManager().findFragmentByTag("RESTART_DIALOG");

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = (BaseMainBinding2) DataBindingUtil.inflate(inflater, R.layout.fragment_library, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        String lastName = AppUtils.lastName;
        // If lastName is non-empty, the pager jumps to the first page without animation on every
        // resume. lastName must not be null here.
        if (lastName.length() > 0) {
            binding.viewPager.setCurrentItem(0,false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Scoped to the activity, so other fragments of the same activity get the same
        // PixelViewModel instance.
        viewModel = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        // The same observer class is given a different type for each stream: 0 for the order list
        // and 1 for the loading state.
        viewModel.orderList.observe(getViewLifecycleOwner(),new GatherStateObserver(this,0));
        viewModel.loadingState.observe(getViewLifecycleOwner(),new GatherStateObserver(this,1));

        // The root layout starts hidden.
        binding.rootLayout.setVisibility(View.GONE);
        binding.viewPager.getAdapter();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), 0);
        binding.viewPager.setAdapter(pagerAdapter);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept alive.
        binding.viewPager.setOffscreenPageLimit(0);
        binding.viewPager.addOnPageChangeListener(new TabPageChangeListener(this,1));

        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.getTabCount();
        // Tab i takes its title from GROUP_NAMES_ALBUM[i], so that array needs at least as many
        // entries as there are tabs.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TextView textview = new TextView(getContext());
                textview.setTextSize(15f);
                textview.setTextColor(getResources().getColor(R.color.colorSurfaceOnSurface1));
                textview.setText(AppUtils.GROUP_NAMES_ALBUM[i]);
                // 17 is Gravity.CENTER.
                textview.setGravity(17);
                textview.setTypeface(ResourcesCompat.getFont(getContext(), R.font.opentradenormal));
                tab.setCustomView(textview);
            }
            // Plain tab text is also set, so the tabs still have titles below Lollipop where no
            // custom view is used.
            tab.setText(AppUtils.GROUP_NAMES_ALBUM[i]);
        }
        binding.tabLayout.setSmoothScrollingEnabled(true);
        binding.tabLayout.addOnTabSelectedListener(new TabSelectedListener(this,0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The initially selected tab gets the selected style: semibold, darker colour and size
            // 20. That size is what TextSizeAnimator shrinks from when this tab is later
            // unselected.
            TextView textview = (TextView) binding.tabLayout.getTabAt(selectedTab).getCustomView();
            textview.setTypeface(ResourcesCompat.getFont(getContext(), R.font.opentradesemibold));
            textview.setTextColor(getResources().getColor(R.color.colorSurfaceOnSurface));
            textview.setTextSize(20f);
        }
        // 注册AppBar偏移监听，避免重复添加
        AppBarLayout appBar = binding.appBar;
        StateHolder stateHolder = new StateHolder(this);
        appBar.addOnOffsetChangedListener(stateHolder);
        ViewShadowHelper.applyShadow(binding.appBar, 0, 0, -3, "#0f302560", "#00000000");
    }

    public HomeTabsFragment() {
        new Handler();
    }
    public PixelViewModel viewModel;
    /**
     * Index of the current tab, kept up to date by TabSelectedListener type 0.
     */
    public int selectedTab = 0;

    @Override
    public void onShare(int position) {
        // Only one delete dialog is kept at a time. onDeleteDialogDismissed clears it, which allows the next
        // one to open.
        if (deleteDialog == null) {
            // The dialog's "position" argument is set to 0 whatever position was passed in.
            deleteDialog = new PositionDialogFragment();
            Bundle args = new Bundle();
            args.putInt("position", 0);
            deleteDialog.setArguments(args);
            deleteDialog.showSafely(getChildFragmentManager(), "DELETE_DIALOG");
        }
    }

    @Override
    public void onDelete(int position) {

    }

    @Override
    public void onThumbnailDialogDismissed() {

    }

    @Override
    public void onDismissed() {
        // onDismissed pairs with the restart dialog, and onDeleteDialogDismissed pairs with the delete
        // dialog.
        restartDialog = null;

    }
    @Override
    public void onSave(int position) {
        // Follows the same one-at-a-time rule as onShare, using restartDialog and its dismiss
        // callback onDismissed.
        if (restartDialog == null) {
            restartDialog = new ItemPickerDialogFragment();
            Bundle args = new Bundle();
            args.putInt("position", 0);
            restartDialog.setArguments(args);
            restartDialog.showSafely(getChildFragmentManager(), "RESTART_DIALOG");
        }
    }

    /**
     * Non-null while a restart dialog is open or has been restored by the fragment manager.
     */
    public ItemPickerDialogFragment restartDialog;
    @Override
    public void onDeleteDialogDismissed() {
        deleteDialog = null;

    }
    @Override
    public void onPositionSelected(int position) {

    }


    @Override
    public void onItemSelected(int position) {

    }
    /**
     * Non-null while a delete dialog is open or has been restored by the fragment manager.
     */
    public PositionDialogFragment deleteDialog;

}
