package gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The one cube mesh every cube is drawn with: 36 vertices (12 triangles), each 3 position, 4
 * colour (a per-face shade) and 2 texture floats, in a GL array buffer.
 */
public final class VertexBuffer {
    /** Bytes per vertex: (3 + 4 + 2) floats. */
    public final int stride = 36;
    public final int bufferId;

    /** Must be made on the GL thread. */
    public VertexBuffer(float half) {
        // Faces +x, -x, +y, -y, +z, -z: their corners counter-clockwise seen from outside, and
        // the shade each face is lit with.
        float[][][] faces = {
            {{half, -half, half}, {half, -half, -half}, {half, half, -half}, {half, half, half}},
            {{-half, -half, -half}, {-half, -half, half}, {-half, half, half}, {-half, half, -half}},
            {{-half, half, half}, {half, half, half}, {half, half, -half}, {-half, half, -half}},
            {{-half, -half, -half}, {half, -half, -half}, {half, -half, half}, {-half, -half, half}},
            {{-half, -half, half}, {half, -half, half}, {half, half, half}, {-half, half, half}},
            {{half, -half, -half}, {-half, -half, -half}, {-half, half, -half}, {half, half, -half}},
        };
        float[] shades = {0.85f, 0.7f, 1.0f, 0.55f, 0.92f, 0.75f};
        float[][] uv = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};
        int[] corners = {0, 1, 2, 0, 2, 3};
        float[] data = new float[36 * 9];
        int k = 0;
        for (int f = 0; f < 6; f++) {
            for (int c : corners) {
                data[k++] = faces[f][c][0];
                data[k++] = faces[f][c][1];
                data[k++] = faces[f][c][2];
                data[k++] = shades[f];
                data[k++] = shades[f];
                data[k++] = shades[f];
                data[k++] = 1.0f;
                data[k++] = uv[c][0];
                data[k++] = uv[c][1];
            }
        }
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, ids[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * 4, buffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        bufferId = ids[0];
    }
}
