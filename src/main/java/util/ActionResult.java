package util;

/**
 * The results Cube.paint returns, in the order the 3D view switches over them: 0 for painted
 * right (1), 1 for painted wrong (2), 2 for nothing changed (4).
 */
public final class ActionResult {
    private static final int[] RESULTS = {1, 2, 4};

    public static int ordinal(int result) {
        for (int i = 0; i < RESULTS.length; i++) {
            if (RESULTS[i] == result) {
                return i;
            }
        }
        return -1;
    }
}
