/*
 * Handles taps in the tutorial dialog. Code 0 advances the pager one page, or closes the dialog on
 * the last page; any other code closes it.
 */
package ui;

import android.view.View;

public final class PagerClickListener implements View.OnClickListener {
    public final int action;
    public final TutorialDialogFragment dialog;

    public PagerClickListener(TutorialDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TutorialDialogFragment fragment = this.dialog;
                // pageCount holds the last index, not the page total: with four pages it is 3, so
                // a tap on page 3 closes the dialog and earlier taps animate to the next page.
                if (fragment.currentPage == fragment.pageCount) {
                    fragment.dismissDialog();
                } else {
                    fragment.binding.viewPager.setCurrentItem(fragment.currentPage + 1, true);
                }
                break;
            default:
                this.dialog.dismissDialog();
                break;
        }
    }
}
