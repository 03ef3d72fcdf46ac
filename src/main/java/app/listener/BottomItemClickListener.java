/*
 * Handles taps on one bottom-bar tab by routing through the bar's callback to the main fragment,
 * which swaps in that tab's fragment; the tab is then marked selected.
 */
package app.listener;

import android.view.View;

import callback.BottomCallbackImpl;
import app.pixelcolor.ui3.AppPrefs;

import com.fenritro.pixelcolor.fragment.MainFragment;
import com.fenritro.pixelcolor.view.BottomView;
import com.fenritro.pixelcolor.view.BottomViewItem;

import listener.BottomViewCallback;

public final class BottomItemClickListener implements View.OnClickListener {
    public final BottomView bottomView;
    public final int index;

    public BottomItemClickListener(BottomView view, int idx) {
        this.bottomView = view;
        this.index = idx;
    }

    @Override
    public final void onClick(View v) {
        BottomViewCallback cb = bottomView.callback;
        // With no callback set, the tap is ignored entirely, including the selection change.
        if (cb != null) {
            BottomCallbackImpl impl = (BottomCallbackImpl) cb;
            MainFragment mf = (MainFragment) impl.fragment;
            // The ad manager is told of every tab tap, even for an index that switches no
            // fragment.
            mf.adManager.onTabClicked();
            int selectedIndex = index;
            if (selectedIndex == 0) {
                mf.switchFragment(mf.homeTabsFragment);
            }
            else if (selectedIndex == 1) {
                mf.switchFragment(mf.dailyListFragment);
                // Opening the daily tab clears both the saved daily hint flag and the visible hint
                // marker on item 1.
                AppPrefs.setDailyHint(false);
                BottomViewItem path = (BottomViewItem) mf.binding.bottomView.items.get(1);
                path.setHintVisible(false);
            }
            else if (selectedIndex == 2) {
                mf.switchFragment(mf.workListFragment);
            }
            else if (selectedIndex == 3) {
                mf.switchFragment(mf.tabbedWorkFragment);
            }
            bottomView.setItemSelected(selectedIndex);
        }
    }
}
