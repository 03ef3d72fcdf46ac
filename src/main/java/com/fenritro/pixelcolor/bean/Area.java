/*
 * Grows a bounding box over (col, row) points and compares its width and height.
 */
package com.fenritro.pixelcolor.bean;

public class Area {
    private int minCol = 10000;
    private int maxCol = -10000;
    private int minRow = 10000;
    private int maxRow = -10000;

    public Area() {
    }

    public void update(int col, int row) {
        maxRow = Math.max(maxRow, row);
        minRow = Math.min(minRow, row);
        maxCol = Math.max(maxCol, col);
        minCol = Math.min(minCol, col);
    }

    /**
     * Spans are max minus min. For example, cols 2..8 and rows 1..4 give min(3, 6) = 3. With no
     * updates, both spans are -20000.
     */
    public int getMinNum() {
        return Math.min(maxRow-minRow, maxCol-minCol);
    }

    /**
     * True when the column span is at least the row span, which includes equal spans and an Area
     * with no updates.
     */
    public boolean isRowMin() {
        return (maxCol - minCol) - (maxRow - minRow) >= 0;
    }

}
