package game;

import scene.EffectType;

/**
 * How a 3D view is used: mode 1 colouring, 2 the finished model (only cubes painted right are
 * drawn), 3 opened as solved; state 1 takes touches; the tool a tap applies.
 */
public final class GameMode {
    public int mode = 1;
    public int state = 1;
    public EffectType effectType = EffectType.NORMAL;
}
