package scene;

/**
 * The 3D camera: eye, centre and up of the look-at matrix. The eye starts at (-30, 30, 30) and
 * orbits the centre.
 */
public final class Rotation {
    public boolean dirty = true;
    public boolean zoomEnabled;
    public float eyeX = -30.0f;
    public float eyeY = 30.0f;
    public float eyeZ = 30.0f;
    public float centerX;
    public float centerY;
    public float centerZ;
    public float upX;
    public float upY = 1.0f;
    public float upZ;
    public float zoom = 1.0f;

    public void setEye(float x, float y, float z) {
        eyeX = x;
        eyeY = y;
        eyeZ = z;
    }

    /**
     * Orbits the eye around the centre: rx turns it about the up axis, ry tilts it up or down
     * (short of straight above or below). The distance stays the same.
     */
    public synchronized void rotate(float rx, float ry) {
        double dx = eyeX - centerX;
        double dy = eyeY - centerY;
        double dz = eyeZ - centerZ;
        double radius = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double yaw = Math.atan2(dx, dz) - rx;
        double pitch = Math.asin(dy / radius) + ry;
        double limit = Math.PI / 2.0 - 0.01;
        pitch = Math.max(-limit, Math.min(limit, pitch));
        double flat = radius * Math.cos(pitch);
        eyeX = (float) (centerX + flat * Math.sin(yaw));
        eyeY = (float) (centerY + radius * Math.sin(pitch));
        eyeZ = (float) (centerZ + flat * Math.cos(yaw));
        dirty = true;
    }
}
