/*
 * Observer for the badges screen whose fixed mode decides how each value is read. Mode 0 takes a
 * list of badge icons. Modes 1, 2 and any other mode take an int count and write it as "× n" into
 * the first, second or third counter text.
 */
package app.pixelcolor.ui2;

import com.fenritro.pixelcolor.bean.BadgesIcon;
import com.fenritro.pixelcolor.fragment.BadgesFragment;

import java.util.List;

public final class BadgesObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final BadgesFragment fragment;

    public BadgesObserver(BadgesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch(mode){
            case 0:{
                List<BadgesIcon> icons = (List<BadgesIcon>) value;
                BadgesFragment fragment = this.fragment;
                fragment.getClass();
                // Only a list of exactly three icons rebinds the badges; any other size leaves
                // them unchanged. Each bind gets true once that badge already holds an icon.
                if (icons.size() == 3) {
                    fragment.binding.firstBadge.bind(icons.get(0), fragment.binding.firstBadge.badgeIcon!=null);
                    fragment.binding.secondBadge.bind(icons.get(1), fragment.binding.secondBadge.badgeIcon!=null);
                    fragment.binding.thirdBadge.bind(icons.get(2), fragment.binding.thirdBadge.badgeIcon!=null);
                }
                break;
            }
            case 1:{
                int hintCount = (int) value;
                this.fragment.binding.firstText.setText("× "+hintCount);
                break;
            }
            case 2:{
                int bucketCount = (int) value;
                this.fragment.binding.secondText.setText("× "+bucketCount);
                break;
            }
            default:{
                int boomCount = (int) value;
                this.fragment.binding.thirdText.setText("× "+boomCount);
                break;
            }
        }

    }
}
