/*
 * An immutable text-style record of label, text, grid counts, angle, radius, scale, spacing, size
 * and a visibility flag. Its hash mixes only label, text, spacing, width, height, radius and rows.
 */
package core.data;

import app.text.FileNameUtils;
import util.ActionResult;

public final class TextStyle {
    public final String label;
    public final String text;
    public final int columns;
    public final int rows;
    public final float angle;
    public final float radius;
    public final boolean visible;
    public final int width;
    public final int height;
    public final float scale;
    public final float spacing;

    public TextStyle(String label, String text, float spacing, int width, int height, float radius, float scale, int rows, int columns, float angle, boolean visible) {
        this.label = label;
        this.text = text;
        this.spacing = spacing;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.scale = scale;
        this.rows = rows;
        this.columns = columns;
        this.angle = angle;
        this.visible = visible;
    }

    @Override
    public final int hashCode() {
        // label must not be null because label.hashCode() is called directly; the int plus spacing
        // is computed as a float and cast back, so a sum of 10 with spacing 0.5 gives 10.
        int hash = (int)(FileNameUtils.combineHash(this.label.hashCode() * 31, 31, this.text) + this.spacing);
        hash = (hash * 31 + ActionResult.ordinal(this.width)) * 31 + this.height;
        // Folds the upper and lower 32 bits as Long.hashCode does; the int bits are sign-extended,
        // so a negative radius inverts its low bits.
        long radiusBits = (long)Float.floatToRawIntBits(this.radius);
        return (hash * 31 + (int)(radiusBits ^ radiusBits >>> 32)) * 31 + this.rows;
    }
}
