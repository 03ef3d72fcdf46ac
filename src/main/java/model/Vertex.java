package model;

/**
 * One cube position of a 3D picture as read from its ".bin" file ("b:x y z").
 */
public final class Vertex {
    public final float[] position = new float[3];
}
