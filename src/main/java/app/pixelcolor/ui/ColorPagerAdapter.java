package app.pixelcolor.ui;

import app.pixelcolor.ui2.ColorListFragment;
import app.pixelcolor.ui2.PageGridFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the colour palette in the editors. Type 0 gives the 2D editor's pages (PageGridFragment)
 * and type 1 the 3D editor's (ColorListFragment); each page gets its position under "index".
 * pageCount is set by the editor from the number of colours.
 */
public final class ColorPagerAdapter extends FragmentStatePagerAdapter {
    public final int type;
    public int pageCount;

    public ColorPagerAdapter(FragmentManager fragmentManager, int type) {
        super(fragmentManager);
        this.type = type;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment;
        switch (this.type) {
            case 0:
                fragment = new PageGridFragment();
                break;
            default:
                fragment = new ColorListFragment();
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
