/*
 * Handles button taps for the editing screen, with an integer action code given at construction
 * choosing what a tap does against one shared fragment. Code 0 undoes the most recent number in
 * the edit view's pending list and repaints that number's cells on the color canvas. Code 1 joins
 * the same pending list with commas, writes it to a text file under the download folder and copies
 * it to the share folder. Code 2 plays an ad and then goes back. Any other code starts the edit
 * view's scale animation.
 */
package app.pixelcolor.ui2;

import android.graphics.Color;
import android.view.View;

import com.fenritro.pixelcolor.fragment.EditTestFragment;
import com.fenritro.pixelcolor.view.EditSurfaceView;

import app.util.compat.CompatUtils;
import app.storage.FileUtils;
import util.StringUtils;
import app.text.FileNameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class EditClickListener implements View.OnClickListener {
    /**
     * Codes 0, 1 and 2 have their own branches in onClick; every other value takes the default
     * branch.
     */
    public final int action;
    public final EditTestFragment fragment;

    public EditClickListener(EditTestFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // Undo the last filled number and clear its cells
                EditSurfaceView editView = this.fragment.binding.editView;
                ArrayList list = editView.pendingList;
                if (list.size() > 0) {
                    // The last entry is the most recently added number, so the pending list acts
                    // as an undo stack.
                    Integer order = (Integer) list.get(list.size() - 1);
                    order.getClass();
                    list.remove(list.size() - 1);

                    // Cells are stored row-major, so every cell of the grid is scanned to find
                    // those carrying the undone number.
                    for (int i = 0; i < editView.pixelData.colorNumList.size(); i++) {
                        if (((Integer) editView.pixelData.colorNumList.get(i)).equals(order)) {
                            // Setting 0 here marks the cell as unfilled again.
                            editView.pixelData.nowColorNumList.set(i, Integer.valueOf(0));

                            // For example, with col 10, index 23 gives row 2 and column 3.
                            int row = i / editView.pixelData.col;
                            int col = i % editView.pixelData.col;
                            order = (Integer) editView.pixelData.colorNumList.get(i);
                            ((Integer) editView.pixelData.nowColorNumList.get(i)).getClass();
                            // selectedIndex is compared after adding 1, so 0-based selection 2
                            // matches number 3. Matching cells get a translucent black highlight
                            // (alpha 65), and the others use color 0.
                            if (editView.viewModel.selectedIndex.getValue() == null
                                    || order.intValue() != ((Integer) editView.viewModel.selectedIndex.getValue()).intValue() + 1) {
                                editView.fillPaint.setColor(0);
                            } else {
                                editView.fillPaint.setColor(Color.argb(65, 0, 0, 0));
                            }

                            // Each cell is a square of colorCellSize; with size 20, column 3 spans
                            // x from 60 to 80.
                            editView.colorCanvas.drawRect(
                                    (float) col * editView.colorCellSize,
                                    (float) row * editView.colorCellSize,
                                    (float) (col + 1) * editView.colorCellSize,
                                    (float) (row + 1) * editView.colorCellSize,
                                    editView.fillPaint);
                        }
                    }
                }
                // The view is invalidated even when the list was empty and nothing changed.
                editView.invalidate();
                return;
            case 1:
                // Save the fill order and copy it to the share folder
                EditTestFragment fragment = this.fragment;
                // With nothing pending, no file is written and no toast appears.
                if (fragment.binding.editView.pendingList.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    // For example, a pending list of 3, 1, 5 becomes the text "3,1,5".
                    for (int i2 = 0; i2 < fragment.binding.editView.pendingList.size(); i2++) {
                        if (i2 > 0) {
                            builder.append(",");
                        }
                        builder.append(fragment.binding.editView.pendingList.get(i2));
                    }
                    StringBuilder dlBuilder = new StringBuilder();
                    StringUtils.appendPath(dlBuilder, "/pc_dl/");
                    String orderPath = FileNameUtils.concatText(dlBuilder, fragment.binding.editView.pixelData.name, "_order.txt");
                    StringBuilder shareBuilder = new StringBuilder();
                    StringUtils.appendPath(shareBuilder, "/pc_share/");
                    String sharePath = FileNameUtils.concatText(shareBuilder, fragment.binding.editView.pixelData.name, "_order.txt");

                    try {
                        File file = new File(orderPath);
                        // Parent folders are created only when the file is missing; an existing
                        // file is truncated by FileOutputStream and overwritten.
                        if (!file.exists()) {
                            new File(file.getParent()).mkdirs();
                            file.createNewFile();
                        }
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            // getBytes uses the platform default charset.
                            fos.write(builder.toString().getBytes());
                        }
                        // The copy and the toast run only after the write succeeds; any exception
                        // skips both and is only printed.
                        FileUtils.copyFile(orderPath, sharePath);
                        CompatUtils.showToast(fragment.getContext(), "save");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 2:
                // The ad is asked to play before the fragment handles the back press.
                this.fragment.adManager.play();
                this.fragment.onBackPressed();
                return;
            default:
                // This runs only when the view is interactive and isVibrateEnabled holds a value. The
                // button stays unclickable until the data observer re-enables it.
                if (this.fragment.binding.editView.interactive
                        && this.fragment.editViewModel.isVibrateEnabled.getValue() != null) {
                    this.fragment.binding.toggleButton.setClickable(false);

                    this.fragment.binding.editView.animateScale((Boolean) this.fragment.editViewModel.isVibrateEnabled.getValue());
                    return;
                }
                return;
        }
    }
}
