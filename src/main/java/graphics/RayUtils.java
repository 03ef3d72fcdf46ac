package graphics;

import android.opengl.Matrix;

/**
 * Screen-to-scene maths for picking cubes.
 */
public final class RayUtils {
    /**
     * The scene point under screen point (x, y) of a w x h view, on the near plane (depth 0) or
     * the far plane (depth 1).
     */
    public static float[] computeRay2D(int w, int h, float[] view, float[] proj, float x, float y, float depth) {
        float[] viewProj = new float[16];
        Matrix.multiplyMM(viewProj, 0, proj, 0, view, 0);
        float[] inverse = new float[16];
        if (!Matrix.invertM(inverse, 0, viewProj, 0)) {
            return new float[3];
        }
        float[] ndc = {2.0f * x / w - 1.0f, 1.0f - 2.0f * y / h, 2.0f * depth - 1.0f, 1.0f};
        float[] point = new float[4];
        Matrix.multiplyMV(point, 0, inverse, 0, ndc, 0);
        return new float[]{point[0] / point[3], point[1] / point[3], point[2] / point[3]};
    }
}
