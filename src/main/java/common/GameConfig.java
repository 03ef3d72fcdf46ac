package common;

/**
 * Game-wide settings.
 */
public final class GameConfig {
    /** How many bombs and buckets a new player starts with. */
    public static int defaultCount = 5;

    /** a - b, component by component (x, y, z). */
    public static float[] subtract(float[] a, float[] b) {
        return new float[]{a[0] - b[0], a[1] - b[1], a[2] - b[2]};
    }
}
