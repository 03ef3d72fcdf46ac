/*
 * Orders pixel indices of a row-major grid for ColorAreaSplitter, reading the width col from the
 * splitter's source, which must hold the PixelData while sorting. Mode 0 sorts by row, then
 * column; any other mode sorts by column, then row. When the leading coordinate differs, it alone
 * decides the order. Example with col 4: in mode 0, 6 (row 1, column 2) comes before 9 (row 2,
 * column 1); in mode 1, 9 comes first.
 */
package app.pixelcolor.ui3;

import com.fenritro.pixelcolor.bean.PixelData;

import java.util.Comparator;

public final class PixelIndexComparator implements Comparator
{
    public final int sortMode;
    public final ColorAreaSplitter owner;

    public PixelIndexComparator(ColorAreaSplitter outerThis, int sortMode)
    {
        this.sortMode = sortMode;
        this.owner = outerThis;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        int _thisModifiedColumn;
        int thisModifiedIndex;
        switch (this.sortMode)
        {
            case 0:
                // same row: order by column, otherwise by row
                _thisModifiedColumn = (((Integer) a).intValue() / ((PixelData) this.owner.source).col) == (((Integer)b).intValue() / ((PixelData) this.owner.source).col) ? (((Integer)a).intValue() % ((PixelData) this.owner.source).col) : (((Integer)a).intValue() / ((PixelData) this.owner.source).col);
                thisModifiedIndex = (((Integer)a).intValue() / ((PixelData) this.owner.source).col) == (((Integer)b).intValue() / ((PixelData) this.owner.source).col) ? (((Integer)b).intValue() % ((PixelData) this.owner.source).col) : (((Integer)b).intValue() / ((PixelData) this.owner.source).col);
                // Coordinates of non-negative indices are small and non-negative, so their
                // difference cannot overflow.
                return _thisModifiedColumn - thisModifiedIndex;
            default:
                // same column: order by row, otherwise by column
                _thisModifiedColumn = (((Integer)a).intValue() % ((PixelData) this.owner.source).col) == (((Integer)b).intValue() % ((PixelData) this.owner.source).col) ? (((Integer)a).intValue() / ((PixelData) this.owner.source).col) : (((Integer)a).intValue() % ((PixelData) this.owner.source).col);
                thisModifiedIndex = (((Integer)a).intValue() % ((PixelData) this.owner.source).col) == (((Integer)b).intValue() % ((PixelData) this.owner.source).col) ? (((Integer)b).intValue() / ((PixelData) this.owner.source).col) : (((Integer)b).intValue() % ((PixelData) this.owner.source).col);
                return _thisModifiedColumn - thisModifiedIndex;
        }
    }
}
