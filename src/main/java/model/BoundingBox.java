package model;

/**
 * A cube's box in world space, used for ray picking.
 */
public final class BoundingBox {
    public final String name;
    public final float[] min;
    public final float[] max;

    public BoundingBox(String name, float minX, float maxX, float minY, float maxY, float minZ, float maxZ) {
        this.name = name;
        this.min = new float[]{Math.min(minX, maxX), Math.min(minY, maxY), Math.min(minZ, maxZ)};
        this.max = new float[]{Math.max(minX, maxX), Math.max(minY, maxY), Math.max(minZ, maxZ)};
    }
}
