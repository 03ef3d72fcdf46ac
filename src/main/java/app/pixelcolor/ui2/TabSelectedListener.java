/*
 * Connects a TabLayout to a pager, with behaviour chosen by type. For types 0 and 1 the target is
 * a HomeTabsFragment or a TabbedWorkFragment whose selectedTab is updated. For any other type the
 * target is a bare ViewPager. On unselect, types 0 and 1 restyle the old tab and animate its text
 * from 20 down to 15.
 */
package app.pixelcolor.ui2;

import android.animation.ValueAnimator;
import android.os.Build;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.fenritro.pixelcolor.R;
import com.google.android.material.tabs.TabLayout;


public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final int type;
    /**
     * Its runtime class must match type, or the casts below throw ClassCastException.
     */
    public final Object target;


    public TabSelectedListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (type){
            // The pager switches without smooth scrolling after the selected index is recorded.
            case 0:
                ((HomeTabsFragment)target).selectedTab = tab.getPosition();
                ((HomeTabsFragment)target).binding.viewPager.setCurrentItem(((HomeTabsFragment)target).selectedTab,false);

            break;
            case 1:
                ((TabbedWorkFragment)target).selectedTab = tab.getPosition();
                ((TabbedWorkFragment)target).binding.viewPager.setCurrentItem(((TabbedWorkFragment)target).selectedTab,false);

                break;
            // Unlike the fragment cases, this uses the ViewPager's default smooth scroll.
            default:
                ((ViewPager)target).setCurrentItem(tab.getPosition());
                break;
        }



    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        switch (type){
            case 0:
                // The custom TextView exists only on Lollipop and above, matching the condition
                // under which the fragments attach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    TextView textview = (TextView)tab.getCustomView();
                    textview.setTypeface(ResourcesCompat.getFont(((HomeTabsFragment)target).getContext(), (int) R.font.opentradenormal));
                    textview.setTextColor(((HomeTabsFragment)target).getResources().getColor(R.color.colorSurfaceOnSurface1));
                    // With a single value, ValueAnimator animates from 0 to 5.0 over 100 ms.
                    ValueAnimator animator = ValueAnimator.ofFloat(5.0f);
                    animator.setDuration(100L);
                    // Kind 1 falls into TextSizeAnimator's default branch, which sets the size to
                    // 20 minus the animated value, shrinking the text from 20 to 15.
                    animator.addUpdateListener(new TextSizeAnimator(textview,1));
                    animator.start();
                }

                break;
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    TextView textview = (TextView)tab.getCustomView();
                    textview.setTypeface(ResourcesCompat.getFont(((TabbedWorkFragment)target).getContext(), (int) R.font.opentradenormal));
                    textview.setTextColor(((TabbedWorkFragment)target).getResources().getColor(R.color.colorSurfaceOnSurface1));
                    ValueAnimator animator = ValueAnimator.ofFloat(5.0f);
                    animator.setDuration(100L);
                    // Kind 3 uses the same shrinking branch as kind 1.
                    animator.addUpdateListener(new TextSizeAnimator(textview,3));
                    animator.start();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        switch (type){
            case 0:
                break;
            default:
                break;
        }
    }
}
