/*
 * Hosts a tabbed pager of work lists and styles its tabs. onViewCreated gives the view pager a
 * TabPagerAdapter, links the tab layout to it, and on API 21 and above replaces each tab label
 * with a custom TextView. It then marks the tab at selectedTab with the bold font, white color and
 * larger text. WorkListCallback2 reads selectedTab to decide whether a child list is the visible
 * one. The activity-scoped BadgesViewModel is refreshed on resume and whenever the fragment is
 * shown again.
 */
package app.pixelcolor.ui2;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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
import com.fenritro.pixelcolor.application.MainApplication;
import com.google.android.material.tabs.TabLayout;

import ads.AdManager;
import app.badge.BadgesViewModel;
import app.binding.AbstractTabPagerBinding;
import app.pixelcolor.ui.TabPagerAdapter;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.ViewShadowHelper;
import callback.BottomCallbackImpl;
import ui.TabPageChangeListener;

public class TabbedWorkFragment extends NavigationFragment {
    public AbstractTabPagerBinding binding;
    public BadgesViewModel viewModel;

    public AdManager store;
    /**
     * Index of the tab treated as current. It starts at 0 and is compared with each child list's
     * "index" argument.
     */
    public int selectedTab = 0;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = (AbstractTabPagerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_work, container,
                false);
        return binding.getRoot();
    }
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, not when it is hidden.
        if (!hidden) viewModel.refreshLevel();
    }
    @Override
    public final void onResume() {
        super.onResume();
        viewModel.refreshLevel();
    }
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Activity scope, so the badge level is shared with other screens of this activity.
        viewModel = (BadgesViewModel) new ViewModelProvider(requireActivity()).get(BadgesViewModel.class);
        viewModel.finishLevel.observe(getViewLifecycleOwner(), new BottomCallbackImpl(this, 3));
        // Pages are child fragments, so they belong to this fragment's child fragment manager and
        // are restored with it.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), 1);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new TabPageChangeListener(this, 2));
        // setupWithViewPager rebuilds the tabs from the pager adapter. The styling loop below must
        // therefore run after it, or its custom views would be thrown away.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setSmoothScrollingEnabled(true);
        // The tab count comes from the pager adapter, and FILTER_NAMES is indexed by tab. It must
        // hold at least as many names as there are pages.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab mTap = binding.tabLayout.getTabAt(i);
            if (Build.VERSION.SDK_INT >= 21) {
                TextView mTextView = new TextView(getContext());
                mTextView.setTextSize(15);
                mTextView.setTextColor(getResources().getColor(R.color.white60));
                mTextView.setText(AppUtils.FILTER_NAMES[i]);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.new_glites_r));
                mTap.setCustomView(mTextView);
            }
            // The text is set on every API level, so tabs without a custom view still show their
            // name.
            mTap.setText(AppUtils.FILTER_NAMES[i]);
        }
        binding.tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, 1));
        // The custom view exists only on API 21 and above, hence the same check. Below that,
        // getCustomView would return null. The starting tab gets the bold font, white color and
        // size 20, against 15 for the others.
        if (Build.VERSION.SDK_INT >= 21) {
            final TextView textView =
                    (TextView) binding.tabLayout.getTabAt(selectedTab).getCustomView();
            textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.new_glites_b));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(20);
        }
        store = AdManager.getInstance(MainApplication.instance);
        new Handler();
        ViewShadowHelper.applyShadow(binding.contentLayout, 10, 0, -3, "#0f302560", "#00000000");


        binding.imageView.setOnClickListener(new FragmentClickListener(this, 4));


        // Hidden from the start. Nothing here shows it again.
        binding.container.setVisibility(View.GONE);

    }

}
