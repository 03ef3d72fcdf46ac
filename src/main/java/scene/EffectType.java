package scene;

/**
 * What a tap on a cube does: paint it, flood-fill its colour (bucket), or blast around it (boom).
 */
public enum EffectType {
    NORMAL,
    BUCKET,
    BOOM
}
