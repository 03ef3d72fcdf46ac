/*
 * Groups three PointF references; the empty constructor makes three new zero points, while the
 * other keeps the caller's objects, so edits to them show through.
 */
package core.data;

import android.graphics.PointF;

public final class PointTriple {
    public final PointF start;
    public final PointF control;
    public final PointF end;

    public PointTriple() {
        this.start = new PointF();
        this.control = new PointF();
        this.end = new PointF();
    }

    public PointTriple(PointF start, PointF control, PointF end) {
        this.start = start;
        this.control = control;
        this.end = end;
    }
}
