package app.reflect;

import android.os.Build;

/**
 * The app's A/B-test settings and device facts (R8 merged them into one holder; this is the one
 * copy). No test service is reached, so every install is in bucket "B".
 */
public final class AbTestConfig {
    /** The A/B bucket of this install. */
    public static String getGroup() {
        return "B";
    }

    /** The bucket the catalogue's group ids were assigned under. */
    public static String getTestGroup() {
        return getGroup();
    }

    /** The catalogue scheme of this install: from 4 on, groups are matched by their names. */
    public static int getTestVersion() {
        return 4;
    }

    /** The device's model name. */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** Compiles a GLSL shader of the given type (35633 vertex, 35632 fragment); throws if it fails. */
    public static int compileShader(int type, String source) {
        int shader = android.opengl.GLES20.glCreateShader(type);
        if (shader != 0) {
            android.opengl.GLES20.glShaderSource(shader, source);
            android.opengl.GLES20.glCompileShader(shader);
            int[] compileStatus = new int[1];
            android.opengl.GLES20.glGetShaderiv(shader, 35713, compileStatus, 0);
            if (compileStatus[0] == 0) {
                android.util.Log.e("ShaderHelper", "Error compiling shader: " + android.opengl.GLES20.glGetShaderInfoLog(shader));
                android.opengl.GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        if (shader == 0) {
            throw new RuntimeException("Error creating shader.");
        }
        return shader;
    }

    /** The device's SDK level. */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
