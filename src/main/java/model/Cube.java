package model;

/**
 * One cube of a 3D picture: its grid cell, its place in the scene, what the shader draws it with,
 * and its paint state.
 */
public final class Cube {
    /** Edge length of a cube in scene units (the picking box is half of it on each side). */
    public static final float SIZE = 0.071428575F;

    public int index;
    /** Stable id: the cube's place in the ".bin" file; save records hold it. */
    public short id;
    /** Grid cell x, y, z. */
    public final int[] position = new int[3];
    public float posX;
    public float posY;
    public float posZ;
    public final float[] modelMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    /** The colour drawn: the scheme's grey until painted, then the colour painted. */
    public final float[] grayColor = new float[4];
    public final float[] texTrans = new float[2];
    public int mvpHandle;
    public int grayHandle;
    public int chosenHandle;
    public int wrongHandle;
    public int correctHandle;
    public int texTransHandle;
    public boolean locked;
    public boolean chosen;
    public boolean wrong;
    public boolean correct;
    public boolean visited;
    public boolean queued;
    public boolean removed;
    public ColorScheme scheme;
    public BoundingBox boundingBox;

    public Cube(ColorScheme scheme) {
        this.scheme = scheme;
        System.arraycopy(scheme.highlight, 0, grayColor, 0, 4);
    }

    /**
     * Paints the cube with the given colour. Returns 1 when it is now painted right, 2 when a
     * tap painted it with a wrong colour, 4 when nothing changed (already right, or a tool
     * reaching a cube of another colour).
     */
    public int paint(ColorScheme color, boolean fromTool) {
        if (correct) {
            return 4;
        }
        if (color == scheme) {
            correct = true;
            wrong = false;
            System.arraycopy(scheme.color, 0, grayColor, 0, 4);
            return 1;
        }
        if (fromTool || color == null) {
            return 4;
        }
        wrong = true;
        System.arraycopy(color.color, 0, grayColor, 0, 4);
        return 2;
    }
}
