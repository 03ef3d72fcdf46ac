/*
 * Pager adapter that serves fragments from a list supplied by the caller: page i is the element at
 * index i, and the page count is the list size. The list is held by reference, so later changes to
 * it show up on the next getCount or getItem call.
 */
package app.pixelcolor.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListAdapter extends FragmentPagerAdapter {
    public final List fragments;

    public FragmentListAdapter(FragmentManager fragmentManager, List arrayList) {
        super(fragmentManager);
        this.fragments = arrayList;
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }
}
