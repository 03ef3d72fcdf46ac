/*
 * Handles clicks on FinishThreeFragment's buttons, one instance per button, with kind selecting
 * the action. Three kinds share the image through another app: 6 for Instagram, 5 for Facebook and
 * any unlisted kind for the generic share. Each of these disables its button, makes sure the share
 * file exists in pc_share, then re-enables the button and shares. Kind 4 saves the image and asks
 * for storage permission below API 33, kind 3 offers the watermark dialog, kinds 0 and 1 go back,
 * and kind 2 restarts the watermark animation when AppUtils.isRefreshDue allows it.
 */
package app.pixelcolor.ui2;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.fenritro.pixelcolor.fragment.FinishThreeFragment;

import app.pixelcolor.ui3.AppUtils;
import permission.PermissionChecker;
import app.storage.FileUtils;
import app.util.compat.CompatUtils;
import ui.WatermarkDialogFragment;

public final class FinishClickListener2 implements View.OnClickListener
{
    public final int kind;
    public final FinishThreeFragment fragment;

    public FinishClickListener2(final FinishThreeFragment finishThreeFragment, final int kind) {
        this.kind = kind;
        this.fragment = finishThreeFragment;
    }

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        final FinishThreeFragment finishThreeFragment = this.fragment;
        switch (kind) {
            default: {
                // The button stays disabled until the share file is ready; on the watermarked
                // path, ShareResultCallback2 re-enables it after the asynchronous save.
                finishThreeFragment.binding.bottomRightImage.setClickable(false);
                // The watermarked copy is shared unless the watermark was removed
                boolean b2;
                // effectLevel true means no watermark; a null value counts like false, so an unset
                // level produces the watermarked file name.
                if (finishThreeFragment.viewModel.effectLevel.getValue() != null) {
                    b2 = !(Boolean)finishThreeFragment.viewModel.effectLevel.getValue();
                }
                else {
                    b2 = true;
                }
                // Share files are named <name>.png or <name>_watermark.png, so both variants can
                // sit side by side in pc_share.
                String string = finishThreeFragment.getArguments().getString("name") + ".png";
                if (b2) {
                    string = finishThreeFragment.getArguments().getString("name") + "_watermark.png";
                }
                // An existing file is reused as it is, so the copy or save happens only on the
                // first share of each variant.
                if (FileUtils.exists(string, "pc_share")) {
                    finishThreeFragment.binding.bottomRightImage.setClickable(true);
                    finishThreeFragment.shareToOtherApps();
                    break;
                }
                // The source is the thumbnail <root>/pc_thumbnail/<name>_<version>.png; name "cat"
                // with version 3 gives pc_thumbnail/cat_3.png.
                final String string2 = FileUtils.getRootDir() + "/pc_thumbnail/" + finishThreeFragment.getArguments().getString("name") + "_" + finishThreeFragment.getArguments().getInt("version") + ".png";
                final String string3 = FileUtils.getRootDir() + "/pc_share/" + string;
                // Without a watermark the thumbnail is copied synchronously and sharing goes ahead
                // at once.
                if (!b2) {
                    FileUtils.copyFile(string2, string3);
                    finishThreeFragment.binding.bottomRightImage.setClickable(true);
                    finishThreeFragment.shareToOtherApps();
                    break;
                }
                // With a watermark the bitmap is loaded with the overlay drawn in and written
                // asynchronously; callback kind 2 lands in ShareResultCallback2's default branch,
                // which re-enables this button and does the generic share.
                final Bitmap a = CompatUtils.loadBitmapWithOverlay(string2);
                finishThreeFragment.getContext();
                CompatUtils.saveBitmapAsync(a, "pc_share", string, new ShareResultCallback2(finishThreeFragment, a, 2));
                break;
            }
            case 5: {
                // These are the same steps as the generic share, but for the left button and
                // Facebook; callback kind 1 maps back to them.
                finishThreeFragment.binding.leftImage.setClickable(false);
                boolean b3;
                if (finishThreeFragment.viewModel.effectLevel.getValue() != null) {
                    b3 = !(Boolean)finishThreeFragment.viewModel.effectLevel.getValue();
                }
                else {
                    b3 = true;
                }
                String string4 = finishThreeFragment.getArguments().getString("name") + ".png";
                if (b3) {
                    string4 = finishThreeFragment.getArguments().getString("name") + "_watermark.png";
                }
                if (FileUtils.exists(string4, "pc_share")) {
                    finishThreeFragment.binding.leftImage.setClickable(true);
                    finishThreeFragment.shareToFacebook();
                    break;
                }
                final String string5 = FileUtils.getRootDir() + "/pc_thumbnail/" + finishThreeFragment.getArguments().getString("name") + "_" + finishThreeFragment.getArguments().getInt("version") + ".png";
                final String string6 = FileUtils.getRootDir() + "/pc_share/" + string4;
                if (!b3) {
                    FileUtils.copyFile(string5, string6);
                    finishThreeFragment.binding.leftImage.setClickable(true);
                    finishThreeFragment.shareToFacebook();
                    break;
                }
                final Bitmap a2 = CompatUtils.loadBitmapWithOverlay(string5);
                finishThreeFragment.getContext();
                CompatUtils.saveBitmapAsync(a2, "pc_share", string4, new ShareResultCallback2(finishThreeFragment, a2, 1));
                break;
            }
            case 4: {
                // From API 33 the image is saved without any runtime check, while older versions
                // need both storage permissions granted.
                if (Build.VERSION.SDK_INT >= 33) {
                    finishThreeFragment.saveImage();
                    break;
                }
                if (PermissionChecker.hasPermissions(finishThreeFragment.requireActivity(), StoragePermissions.storagePermissionsBackup)) {
                    finishThreeFragment.saveImage();
                    break;
                }
                // The result comes back to the fragment's permission callback under request code
                // 1, not to this listener.
                finishThreeFragment.requestPermissions(StoragePermissions.storagePermissionsBackup, 1);
                break;
            }
            case 3: {
                if (AppUtils.isNetworkAvailable(finishThreeFragment.getContext())) {
                    // An existing watchDialog blocks a second one, so repeated taps do not stack
                    // dialogs.
                    if (finishThreeFragment.watchDialog != null) {
                        break;
                    }
                    finishThreeFragment.watchDialog = new WatermarkDialogFragment();
                    final Bundle arguments = new Bundle();
                    arguments.putString("name", "watermark");
                    finishThreeFragment.watchDialog.setArguments(arguments);
                    // The dialog receives "watermark" as its name argument and is shown with the
                    // WATCH_DIALOG tag on the child fragment manager.
                    finishThreeFragment.watchDialog.showSafely(finishThreeFragment.getChildFragmentManager(), "WATCH_DIALOG");
                    break;
                }
                else {
                    CompatUtils.showToast(finishThreeFragment.getContext(), finishThreeFragment.getString(2131886302));
                    break;
                }
            }
            case 1: {
                finishThreeFragment.onBackPressed();
                break;
            }
            case 0: {
                finishThreeFragment.onBackPressed();
                break;
            }
            case 2: {
                // The animation restarts only when isRefreshDue returns true; otherwise the tap
                // has no effect.
                if (AppUtils.isRefreshDue()) {
                    finishThreeFragment.watermarkObserver.startAnimation();
                    break;
                }
                break;
            }
            case 6: {
                // These are the right button and Instagram; callback kind 0 re-enables this button
                // and calls shareToInstagram.
                finishThreeFragment.binding.rightImage.setClickable(false);
                boolean b4;
                if (finishThreeFragment.viewModel.effectLevel.getValue() != null) {
                    b4 = !(Boolean)finishThreeFragment.viewModel.effectLevel.getValue();
                }
                else {
                    b4 = true;
                }
                String string7 = finishThreeFragment.getArguments().getString("name") + ".png";
                if (b4) {
                    string7 = finishThreeFragment.getArguments().getString("name") + "_watermark.png";
                }
                if (FileUtils.exists(string7, "pc_share")) {
                    finishThreeFragment.binding.rightImage.setClickable(true);
                    finishThreeFragment.shareToInstagram();
                    break;
                }
                final String string8 = FileUtils.getRootDir() + "/pc_thumbnail/" + finishThreeFragment.getArguments().getString("name") + "_" + finishThreeFragment.getArguments().getInt("version") + ".png";
                final String string9 = FileUtils.getRootDir() + "/pc_share/" + string7;
                if (!b4) {
                    FileUtils.copyFile(string8, string9);
                    finishThreeFragment.binding.rightImage.setClickable(true);
                    finishThreeFragment.shareToInstagram();
                    break;
                }
                final Bitmap a3 = CompatUtils.loadBitmapWithOverlay(string8);
                finishThreeFragment.getContext();
                CompatUtils.saveBitmapAsync(a3, "pc_share", string7, new ShareResultCallback2(finishThreeFragment, a3, 0));
            }
        }
    }
}
