package compare;

import model.Cube;

import java.util.Comparator;

/**
 * Comparators of the app in one class; tag selects the order.
 */
public final class DepthComparator implements Comparator<Object> {
    public final int tag;

    public DepthComparator(int tag) {
        this.tag = tag;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (tag) {
            // Cubes back to front as seen from the overview eye (-30, 30, 30): the farthest first.
            case 2:
            default:
                return Float.compare(depth((Cube) a), depth((Cube) b));
        }
    }

    private static float depth(Cube cube) {
        return -cube.posX + cube.posY + cube.posZ;
    }
}
