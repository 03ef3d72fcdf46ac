package model;

import java.util.ArrayList;
import java.util.List;

/**
 * One colour of a 3D picture ("a:r g b"): its colour, the grey its unpainted cubes show, the
 * positions read for it and the cubes built from them.
 */
public final class ColorScheme {
    /** r, g, b in 0..1 and alpha 1. */
    public final float[] color = new float[4];
    /** The colour's luma as grey, alpha 0.5. */
    public final float[] highlight = new float[4];
    public final List<Vertex> vertices = new ArrayList<>();
    public final ArrayList<Cube> cubes = new ArrayList<>();

    /** How many of this colour's cubes are painted right. */
    public int doneCount() {
        int count = 0;
        for (Cube cube : cubes) {
            if (cube.correct) {
                count++;
            }
        }
        return count;
    }
}
