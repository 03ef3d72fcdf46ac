/*
 * Turns a color-by-number picture into rectangles. For each color number it finds every
 * 4-connected region of pixels with that number and covers it with Rects in pixel units.
 * splitColorAreas stores the PixelData in source, flood-fills each region, and sorts the region's
 * pixels with a PixelIndexComparator that reads the same field. It then cuts the sorted pixels
 * into one-pixel-thick runs and joins runs that stack exactly. As an RxJava SingleObserver,
 * onSuccess forwards to a TaskCallback held in that same field, so one instance serves one role.
 * Pixels are row-major: index = y * col + x.
 */
package app.pixelcolor.ui3;

import android.graphics.Rect;

import com.fenritro.pixelcolor.bean.Area;
import com.fenritro.pixelcolor.bean.PixelData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class ColorAreaSplitter implements SingleObserver
{
    /**
     * Built without a callback, so its source is null until splitColorAreas stores a PixelData in
     * it.
     */
    public static final ColorAreaSplitter INSTANCE = new ColorAreaSplitter();

    /**
     * Holds either the TaskCallback given to the constructor or the PixelData being split.
     * PixelIndexComparator casts it to PixelData while sorting.
     */
    public Object source;

    /**
     * Neighbour offsets for the previous row, next column, next row and previous column, so the
     * four edge-adjacent pixels are visited.
     */
    public final static int[] DX = new int[] { 0, 1, 0, -1 };
    public final static int[] DY = new int[] { -1, 0, 1, 0 };

    public ColorAreaSplitter()
    {
    }

    public ColorAreaSplitter(TaskCallback outerThis)
    {
        this.source = outerThis;
    }

    // Splits the pixels of each color into connected regions and covers each region with rectangles
    public final ArrayList splitColorAreas(final PixelData param)
    {
        // Must be set before any sort, since the comparator reads col through this field; it also
        // replaces a stored TaskCallback.
        this.source = param;
        // Holds one list of Rects per color number, at position number minus 1.
        ArrayList colorAreaList = new ArrayList();
        int numberOfColors = 0;
        // Color numbers run from 1 to mainColorList.size(); pixels whose number falls outside that
        // range are never covered.
        while (numberOfColors < ((PixelData)this.source).mainColorList.size())
        {
            ++numberOfColors;
            // Reset for each color. It marks pixels already placed in a region, so each pixel
            // joins exactly one region and never seeds a second one.
            HashSet<Integer> processedPixelIndexList = new HashSet<Integer>();
            ArrayList areaIndexList = new ArrayList();
            for (int pixelIndex = 0; pixelIndex < ((PixelData)this.source).colorNumList.size(); ++pixelIndex)
            {
                final int pixelColorNum = ((PixelData)this.source).colorNumList.get(pixelIndex);
                if (pixelColorNum != numberOfColors)
                {
                    continue;
                }
                if (processedPixelIndexList.contains(pixelIndex))
                {
                    continue;
                }

                // Serves both as the flood-fill queue, read by index j, and as the finished list
                // of the region's pixels.
                ArrayList neighbourIndexList = new ArrayList();
                Area area = new Area();
                final int[] x = DX;
                final int[] y = DY;

                processedPixelIndexList.add(pixelIndex);
                neighbourIndexList.add(pixelIndex);
                area.update(pixelIndex % ((PixelData)this.source).col, pixelIndex / ((PixelData)this.source).col);

                int j = 0;
                int targetPixel2PathColorId;
                // Breadth-first walk: j moves along the list while new same-color neighbours are
                // appended, and the loop ends once j passes the last entry. Example on a 4-wide
                // grid seeded at 5: neighbours 6 and 9 are appended if they share the color.
                do {
                    final int currentTestPixelIndex = (Integer)neighbourIndexList.get(j);
                    final int sourceX5 = currentTestPixelIndex % ((PixelData)this.source).col;
                    final int sourceX6 = currentTestPixelIndex / ((PixelData)this.source).col;
                    for (int sourceColor = 0; sourceColor < 4; ++sourceColor)
                    {
                        final int x_position_index = x[sourceColor] + sourceX5;
                        final int y_position_index = y[sourceColor] + sourceX6;
                        // Computed before the bounds check and used only after it. Without the x
                        // test, x = -1 on row 1 would give index 3 and wrap to the last pixel of
                        // row 0.
                        int cornerPixelIndex = y_position_index * ((PixelData)this.source).col + x_position_index;
                        if (x_position_index >= 0 && x_position_index < ((PixelData)this.source).col && y_position_index >= 0 && y_position_index < ((PixelData)this.source).row)
                        {
                            targetPixel2PathColorId = ((PixelData)this.source).colorNumList.get(cornerPixelIndex);
                            if (targetPixel2PathColorId == numberOfColors && !processedPixelIndexList.contains(cornerPixelIndex))
                            {
                                neighbourIndexList.add(cornerPixelIndex);
                                processedPixelIndexList.add(cornerPixelIndex);
                                area.update(sourceX5, sourceX6);
                            }
                        }

                    }
                    ++j;
                    targetPixel2PathColorId = neighbourIndexList.size() - 1;
                } while (j <= targetPixel2PathColorId);

                ArrayList mergeableTempRectList = new ArrayList();
                ArrayList rectList = new ArrayList();
                int startPixelIndex;
                // Chooses horizontal runs (rows, then columns) or vertical runs (columns, then
                // rows).
                if (area.isRowMin())
                {
                    Collections.sort(neighbourIndexList, new PixelIndexComparator(this, 0));
                    int sourceX9 = 0;
                    for (j = 0; j < neighbourIndexList.size(); ++j)
                    {
                        if (j == 0)
                        {
                            sourceX9 = (Integer)neighbourIndexList.get(j);
                        }
                        if (j >= 1)
                        {
                            startPixelIndex = Integer.valueOf(((Integer)neighbourIndexList.get(j)) / ((PixelData)this.source).col);
                            targetPixel2PathColorId = j - 1;
                            // A run ends when the row increases or the column jumps by more than
                            // one. The finished Rect spans from the run start to the previous
                            // pixel, with right and bottom one past the last pixel.
                            if (startPixelIndex > Integer.valueOf(((Integer)neighbourIndexList.get(j - 1)) / ((PixelData)this.source).col) || Integer.valueOf(((Integer)neighbourIndexList.get(j)) % ((PixelData)this.source).col) - Integer.valueOf(((Integer)neighbourIndexList.get(j - 1)) % ((PixelData)this.source).col) > 1)
                            {
                                mergeableTempRectList.add(new Rect(_get_column_for_index_by_col_size(sourceX9, ((PixelData)this.source).col), _get_row_for_index_by_col_size(sourceX9, ((PixelData)this.source).col), _get_column_for_index_by_col_size(((Integer)neighbourIndexList.get(targetPixel2PathColorId)).intValue(), ((PixelData)this.source).col) + 1, _get_row_for_index_by_col_size(((Integer)neighbourIndexList.get(targetPixel2PathColorId)).intValue(), ((PixelData)this.source).col) + 1));
                                sourceX9 = (Integer)neighbourIndexList.get(j);
                            }
                        }
                        if (j == neighbourIndexList.size() - 1)
                        {
                            // The last pixel always closes the open run. Example with col 4 and
                            // region 5, 6, 9, 10: the runs become Rect(1,1,3,2) and Rect(1,2,3,3).
                            mergeableTempRectList.add(new Rect(_get_column_for_index_by_col_size(sourceX9, ((PixelData)this.source).col), _get_row_for_index_by_col_size(sourceX9, ((PixelData)this.source).col), _get_column_for_index_by_col_size(((Integer) neighbourIndexList.get(j)).intValue(), ((PixelData)this.source).col) + 1, _get_row_for_index_by_col_size(((Integer) neighbourIndexList.get(j)).intValue(), ((PixelData)this.source).col) + 1));
                        }
                    }
                    for (j = 0; j < mergeableTempRectList.size(); ++j)
                    {
                        if (j == 0)
                        {
                            rectList.add(mergeableTempRectList.get(j));
                        }
                        else
                        {
                            Rect rectLast = (Rect) rectList.get(rectList.size() - 1);
                            final Rect rectJ2 = (Rect) mergeableTempRectList.get(j);
                            // A run with the same left and right whose top touches the kept rect's
                            // bottom extends that rect, so the example becomes Rect(1,1,3,3). Only
                            // the last kept rect is tested, which relies on the row-first sort.
                            if (rectJ2.left == rectLast.left && rectJ2.right == rectLast.right && rectJ2.top == rectLast.bottom)
                            {
                                rectLast.bottom = rectJ2.bottom;
                            }
                            else
                            {
                                rectList.add(rectJ2);
                            }
                        }
                    }
                }
                else
                {
                    // Vertical case: a run ends when the column increases or the row jumps by more
                    // than one, so each Rect is one column wide.
                    Collections.sort(neighbourIndexList, new PixelIndexComparator(this,1));
                    int sourceX4 = 0;
                    for (j = 0; j < neighbourIndexList.size(); ++j)
                    {
                        if (j == 0)
                        {
                            sourceX4 = (Integer)neighbourIndexList.get(j);
                        }
                        if (j >= 1 && ((Integer)neighbourIndexList.get(j) % ((PixelData)this.source).col > (Integer)neighbourIndexList.get(j - 1) % ((PixelData)this.source).col || (Integer)neighbourIndexList.get(j) / ((PixelData)this.source).col - (Integer)neighbourIndexList.get(j - 1) / ((PixelData)this.source).col > 1))
                        {
                            mergeableTempRectList.add(new Rect(_get_column_for_index_by_col_size(sourceX4, ((PixelData)this.source).col), _get_row_for_index_by_col_size(sourceX4, ((PixelData)this.source).col), _get_column_for_index_by_col_size((Integer)neighbourIndexList.get(j - 1), ((PixelData)this.source).col) + 1, _get_row_for_index_by_col_size((Integer)neighbourIndexList.get(j - 1), ((PixelData)this.source).col) + 1));
                            sourceX4 = (Integer)neighbourIndexList.get(j);
                        }
                        if (j == neighbourIndexList.size() - 1)
                        {
                            mergeableTempRectList.add(new Rect(_get_column_for_index_by_col_size(sourceX4, ((PixelData)this.source).col), _get_row_for_index_by_col_size(sourceX4, ((PixelData)this.source).col), _get_column_for_index_by_col_size((Integer)neighbourIndexList.get(j), ((PixelData)this.source).col) + 1, _get_row_for_index_by_col_size((Integer)neighbourIndexList.get(j), ((PixelData)this.source).col) + 1));
                        }
                    }
                    // Applies the same stacking test to the column runs.
                    for (j = 0; j < mergeableTempRectList.size(); ++j)
                    {
                        if (j == 0)
                        {
                            rectList.add((Rect)mergeableTempRectList.get(j));
                        }
                        else
                        {
                            Rect rectLast = (Rect)rectList.get(rectList.size() - 1);
                            Rect rectJ = (Rect)mergeableTempRectList.get(j);
                            if (rectJ.left == rectLast.left && rectJ.right == rectLast.right && rectJ.top == rectLast.bottom)
                            {
                                rectLast.bottom = rectJ.bottom;
                            }
                            else
                            {
                                rectList.add(rectJ);
                            }
                        }
                    }
                }
                // Rects from every region of this color go into one shared list, so the boundaries
                // between regions are not kept.
                areaIndexList.addAll(rectList);
            }
            colorAreaList.add(areaIndexList);
        }
        return colorAreaList;
    }

    /**
     * Subscription and errors are ignored, so a failed task never reaches onDone.
     */
    @Override
    public final void onSubscribe(Disposable subscription)
    {
    }

    @Override
    public final void onError(Throwable error)
    {
    }

    @Override
    public final void onSuccess(Object result)
    {
        // The File value goes unused; only the callback is signalled, which requires source to
        // still hold the TaskCallback.
        File sortedPixels = (File)result;
        ((TaskCallback)this.source).onDone();
    }

    /**
     * Column and row of a row-major index; for example, index 9 with 4 columns is column 1, row 2.
     */
    private static int _get_column_for_index_by_col_size(final int pixelIndex, final int numberOfColumns) { return pixelIndex % numberOfColumns; }

    private static int _get_row_for_index_by_col_size(final int pixelIndex, final int numberOfColumns) { return pixelIndex / numberOfColumns; }
}
