/*
 * Reacts to layout changes with behavior chosen by the selector given at construction. Selector 0
 * throws NullPointerException through throw null. Any other value treats the target as an AndroidX
 * SearchView; once the view held as dropdownAnchor is wider than 1 pixel, it resizes and offsets
 * the text field's dropdown to line up with that view.
 */
package app.search.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import widget.RtlUtil;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
    public final int selector;
    public final Object target;

    public SearchViewLayoutListener(Object searchView, int selector) {
        this.selector = selector;
        this.target = searchView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.selector) {
            case 0:
                // The bottom app bar behavior target always ends here with an exception.
                throw null;
            default:
                SearchView searchView = (SearchView) this.target;
                View dropdownAnchor = searchView.D;
                // A width of 0 or 1 skips the adjustment entirely.
                if (dropdownAnchor.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int bkgWidthOffset = searchView.x.getPaddingLeft();
                    Rect dropdownPadding = new Rect();
                    boolean isLayoutRtl = RtlUtil.isLayoutRtl(searchView);
                    int iconOffset = 0;
                    if (searchView.S) {
                        // Sum of two dimension resources used as extra horizontal offset.
                        iconOffset = (resources.getDimensionPixelSize(2131099689) + resources.getDimensionPixelSize(2131099690));
                    }
                    AutoCompleteTextView searchSrcTextView = searchView.v;
                    searchSrcTextView.getDropDownBackground().getPadding(dropdownPadding);
                    // Example, left to right, with bkgWidthOffset 16, dropdown padding 8 on each
                    // side and iconOffset 0: the offset is 16 - (8 + 0) = 8. Right to left ignores
                    // both values and uses -8.
                    searchSrcTextView.setDropDownHorizontalOffset(isLayoutRtl ? -dropdownPadding.left : bkgWidthOffset - (dropdownPadding.left + iconOffset));
                    // With the same numbers and an anchor width of 300, the width is 300 + 8 + 8 +
                    // 0 - 16 = 300.
                    searchSrcTextView.setDropDownWidth((dropdownAnchor.getWidth() + dropdownPadding.left + dropdownPadding.right + iconOffset) - bkgWidthOffset);
                }
                return;
        }
    }
}
