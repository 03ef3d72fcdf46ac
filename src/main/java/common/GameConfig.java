package common;

/**
 * Game-wide settings.
 */
public final class GameConfig {
    /** How many bombs and buckets a new player starts with. */
    public static int defaultCount = 5;
}
