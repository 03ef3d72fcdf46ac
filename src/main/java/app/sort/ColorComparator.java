package app.sort;

import com.fenritro.pixelcolor.bean.DailySection;
import com.fenritro.pixelcolor.bean.MyColor;
import com.fenritro.pixelcolor.bean.OrderData;

import java.util.Comparator;

/**
 * Sort orders of several lists in one Comparator; tag selects the list.
 */
public final class ColorComparator implements Comparator {
    public final int tag;

    public ColorComparator(int tag) {
        this.tag = tag;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (tag) {
            case 1:
                // Created pictures: by the time they were made or last worked on, latest first,
                // so a new one is listed first.
                return Long.compare(((OrderData) o2).workTime, ((OrderData) o1).workTime);
            case 3:
                // The "New" feed of single pictures and album covers: by rank, highest first, the
                // order the catalogue is read in; equal ranks keep their order.
                return Integer.compare(((OrderData) o2).rank, ((OrderData) o1).rank);
            case 2:
                // Daily pictures by their day (showState is the time in seconds), newest first,
                // so the pictures of one month are next to each other.
                return Integer.compare(((DailySection) o2).getOrderData().showState, ((DailySection) o1).getOrderData().showState);
            case 4:
                // My works: pictures and albums by the time they were last worked on, latest
                // first.
                return Long.compare(((OrderData) o2).workTime, ((OrderData) o1).workTime);
            case 5:
                // The colours of a converted photo: the most used first, so the top 99 are kept.
                return Integer.compare(((MyColor) o2).num, ((MyColor) o1).num);
            default:
                return 0;
        }
    }
}
