/*
 * Reacts to page selection for three kinds of pager, picked by the type code: 0 for a
 * TutorialDialogFragment, 1 for a HomeTabsFragment, and any other value for a TabbedWorkFragment.
 * The held fragment is cast to the type the code names, so a mismatched pair throws
 * ClassCastException on the first selection. Each branch stores the selected index in a public
 * field of the fragment. The tab branches also restyle the chosen tab's label. Scroll callbacks
 * are ignored.
 */
package ui;

import app.pixelcolor.ui2.HomeTabsFragment;
import app.pixelcolor.ui2.TabbedWorkFragment;
import app.pixelcolor.ui2.TextSizeAnimator;
import app.pixelcolor.ui3.AppUtils;

import android.animation.ValueAnimator;
import android.os.Build;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenritro.pixelcolor.R;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final int type;
    public final Fragment fragment;

    public TabPageChangeListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int pos, float posOffset, int px) {
    }

    @Override
    public final void onPageScrollStateChanged(int pos) {
    }

    @Override
    public final void onPageSelected(int pos) {
        Fragment target = this.fragment;
        switch (this.type) {
            case 0: {
                TutorialDialogFragment tp = (TutorialDialogFragment) target;
                tp.currentPage = pos;
                // On the last page (index pageCount) the title switches to the continued text;
                // every other page shows the tutorial title, so paging back restores it.
                if (pos == tp.pageCount) {
                    tp.binding.title.setText(R.string.title_continued);
                } else {
                    tp.binding.title.setText(R.string.tutorial);
                }
                return;
            }
            case 1: {
                HomeTabsFragment homeTabs = (HomeTabsFragment) target;
                homeTabs.selectedTab = pos;
                if (pos >= 1) {
                    String theSelectedAlbum = AppUtils.GROUP_NAMES_ALBUM[pos];
                }
                // Below API 21 only the index is stored and the label is not restyled.
                if (Build.VERSION.SDK_INT >= 21) {
                    // Each tab must have a TextView as its custom view, or this cast fails.
                    TextView tabView = (TextView) homeTabs.binding.tabLayout.getTabAt(pos).getCustomView();
                    tabView.setTypeface(ResourcesCompat.getFont(homeTabs.getContext(), R.font.ubuntu_medium));
                    tabView.setTextColor(homeTabs.getResources().getColor(R.color.slider_color_selected));
                    // Animates toward 5.0 over 200 ms and hands each frame to TextSizeAnimator
                    // with code 0; the work-tab branch uses code 2.
                    ValueAnimator va = ValueAnimator.ofFloat(5.0f);
                    va.setDuration(200);
                    va.addUpdateListener(new TextSizeAnimator(tabView, 0));
                    va.start();
                    return;
                }
                return;
            }
            default: {
                TabbedWorkFragment twf = (TabbedWorkFragment) target;
                twf.selectedTab = pos;
                if (Build.VERSION.SDK_INT >= 21) {
                    TextView tabView2 = (TextView) twf.binding.tabLayout.getTabAt(pos).getCustomView();
                    tabView2.setTypeface(ResourcesCompat.getFont(twf.getContext(), R.font.ubuntu_medium));
                    tabView2.setTextColor(twf.getResources().getColor(R.color.slider_color_selected));
                    ValueAnimator va = ValueAnimator.ofFloat(5.0f);
                    va.setDuration(200);
                    va.addUpdateListener(new TextSizeAnimator(tabView2, 2));
                    va.start();
                    return;
                }
                return;
            }
        }
    }
}
