/*
 * Supplies the fragments and titles for a tabbed pager. tabType picks one of two tab sets: 0 uses
 * the album group names, with a different fragment for the first two positions, and any other
 * value uses the filter names with the same list fragment for every tab. Each fragment learns its
 * tab position from an "index" argument.
 */
package app.pixelcolor.ui;

import app.pixelcolor.ui2.AlbumListFragment;
import app.pixelcolor.ui2.OrderListFragment;
import app.pixelcolor.ui2.WorkTabFragment;
import app.pixelcolor.ui2.WorkListFragment3;

import app.pixelcolor.ui3.AppUtils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed at construction; getCount, getPageTitle and getItem all branch on it the same way, so
     * count, titles and fragments always come from the same tab set.
     */
    public final int tabType;

    public TabPagerAdapter(FragmentManager fragmentManager, int tabType) {
        super(fragmentManager);
        this.tabType = tabType;
    }

    /**
     * The count is the length of the same array that getPageTitle() indexes, so every position passed there
     * stays in range.
     */
    @Override
    public final int getCount() {
        switch (this.tabType) {
            case 0:
                return AppUtils.GROUP_NAMES_ALBUM.length;
            default:
                return AppUtils.FILTER_NAMES.length;
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (this.tabType) {
            case 0:
                return AppUtils.GROUP_NAMES_ALBUM[position];
            default:
                return AppUtils.FILTER_NAMES[position];
        }
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for a position whose fragment it has not created
        // yet, so the arguments set here are how each new fragment learns its tab.
        switch (this.tabType) {
            case 0: {
                Bundle bundle = new Bundle();
                Fragment fragment;
                // Position 0 opens WorkTabFragment and 1 opens AlbumListFragment. Every higher
                // position opens OrderListFragment.
                if (position == 0) {
                    fragment = new WorkTabFragment();
                    bundle.putInt("index", position);
                } else {
                    if (position == 1) {
                        fragment = new AlbumListFragment();
                        bundle.putInt("index", position);
                    } else {
                        fragment = new OrderListFragment();
                        bundle.putInt("index", position);
                    }
                }
                fragment.setArguments(bundle);
                return fragment;
            }
            default: {
                // Every position of a non-zero tabType gets a WorkListFragment3, told apart only
                // by its index argument.
                WorkListFragment3 workListFragment3 = new WorkListFragment3();
                Bundle arguments = new Bundle();
                arguments.putInt("index", position);
                workListFragment3.setArguments(arguments);
                return workListFragment3;
            }
        }
    }
}
