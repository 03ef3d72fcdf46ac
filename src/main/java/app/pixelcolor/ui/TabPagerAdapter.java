package app.pixelcolor.ui;

import app.pixelcolor.ui2.AlbumListFragment;
import app.pixelcolor.ui2.OrderListFragment;
import app.pixelcolor.ui2.WorkListFragment2;
import app.pixelcolor.ui2.WorkListFragment3;

import app.pixelcolor.ui3.AppUtils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.X_2;
import androidx.fragment.app.b0_2;

/**
 * Pager adapter whose tab count, titles and fragments all depend on tabType. 0 selects the album
 * groups and any other value selects the filters.
 */
public final class TabPagerAdapter extends b0_2 {
    public final int tabType;

    public TabPagerAdapter(X_2 fragmentManager, int tabType) {
        super(fragmentManager);
        this.tabType = tabType;
    }

    /**
     * The count is the length of the same array that d() indexes, so every position passed there
     * stays in range.
     */
    @Override
    public final int c() {
        switch (this.tabType) {
            case 0:
                return AppUtils.GROUP_NAMES_ALBUM.length;
            default:
                return AppUtils.FILTER_NAMES.length;
        }
    }

    @Override
    public final CharSequence d(int position) {
        switch (this.tabType) {
            case 0:
                return AppUtils.GROUP_NAMES_ALBUM[position];
            default:
                return AppUtils.FILTER_NAMES[position];
        }
    }

    @Override
    public final Fragment g(int position) {
        switch (this.tabType) {
            case 0: {
                Bundle bundle = new Bundle();
                Fragment fragment;
                // Position 0 opens WorkListFragment2 and 1 opens AlbumListFragment. Every higher
                // position opens OrderListFragment.
                if (position == 0) {
                    fragment = new WorkListFragment2();
                    bundle.putInt("index", position);
                } else {
                    int pendingCount = AppUtils.pendingCount;
                    if (position == 1) {
                        fragment = new AlbumListFragment();
                        bundle.putInt("index", position);
                    } else {
                        fragment = new OrderListFragment();
                        bundle.putInt("index", position);
                    }
                }
                // Every fragment receives its tab position under "index".
                fragment.setArguments(bundle);
                return fragment;
            }
            // Every non-zero tabType builds a WorkListFragment3 for each filter position.
            default: {
                WorkListFragment3 workListFragment3 = new WorkListFragment3();
                Bundle arguments = new Bundle();
                arguments.putInt("index", position);
                workListFragment3.setArguments(arguments);
                return workListFragment3;
            }
        }
    }
}
