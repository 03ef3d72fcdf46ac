/*
 * Runs the screen shown after a picture is finished, where the user can save the result to the
 * device gallery or send it with an image share intent. onViewCreated wires the views and gets a
 * GameViewModel scoped to this fragment and a PixelViewModel looked up with the activity. It then
 * scans the current order list for the order whose name matches the "name" argument and sets
 * hasSpecialGroup and hasAnimGroup from it. Those two flags and GameViewModel.watermarkShown
 * choose the file name that every save and share path uses; the animated case switches that name
 * to .gif. The fragment also acts as the watermark dialog's callback and, while started, as a
 * back-press handler registered with MainActivity.
 */
package com.fenritro.pixelcolor.fragment;

import app.storage.FileUtils;

import app.binding.BaseFinishBinding;

import ui.WatermarkDialogCallback;
import ui.WatermarkDialogFragment;

import app.pixelcolor.ui2.FinishClickListener;
import app.pixelcolor.ui2.FinishCallback;
import app.pixelcolor.ui2.FinishDelayedAction;
import app.pixelcolor.ui2.FinishAnimatorListener;
import app.pixelcolor.ui2.MediaScanListener;
import app.pixelcolor.ui2.SaveImageTask;
import app.pixelcolor.ui2.NavigationFragment;

import app.pixelcolor.ui3.BackPressHandler;
import app.pixelcolor.ui3.ViewShadowHelper;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;

import app.badge.GameViewModel;
import app.badge.PixelViewModel;

import app.util.compat.CompatUtils;
import app.glide.GlideRequestManager;

import util.StringUtils;
import androidx.lifecycle.ViewModelProvider;
import com.bumptech.glide.Glide;
import permission.PermissionChecker;
import store.PermissionMap;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.bean.OrderData;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class FinishFragment extends NavigationFragment implements BackPressHandler, WatermarkDialogCallback {
    public GameViewModel gameViewModel;
    public Handler handler;
    /**
     * Set in onCreateView and read by onViewCreated, saveImage and the click wiring, so those
     * calls need the view to exist first.
     */
    public BaseFinishBinding binding;
    public FileInputStream animColorStream;
    public PixelViewModel pixelViewModel;
    /**
     * Restored by tag in onCreate when the fragment is re-created and cleared in onCancelled; it
     * is null when no dialog is attached.
     */
    public WatermarkDialogFragment watermarkDialog;
    public final int startDelay = 1000;
    /**
     * Chooses the branch in shouldIntercept: 0 records the watermark state for this picture, and
     * any other value re-takes the last queried order.
     */
    public int mode = 0;
    /**
     * Set in onViewCreated from the matching order and passed both to the pixel-data subscription
     * and to bitmap rendering in saveImage.
     */
    public boolean hasSpecialGroup = false;
    /**
     * Set in onViewCreated; when true, save and share use the .gif name and the info card is
     * removed from the layout.
     */
    public boolean hasAnimGroup = false;

    public FinishFragment() {
        new ArrayList<>();
    }

    /**
     * Picks the share file name before building the intent: watermarkShown false gives the
     * _watermark.png name, true or null keeps .png, and hasAnimGroup overrides both with .gif,
     * whatever the watermark state.
     */
    public final void shareImage() {
        String str = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), ".png");
        if (this.gameViewModel.watermarkShown.getValue() != null && !((Boolean) this.gameViewModel.watermarkShown.getValue()).booleanValue()) {
            str = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), "_watermark.png");
        }
        String str2 = str;
        if (this.hasAnimGroup) {
            str2 = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), ".gif");
        }
        File fileW = FileUtils.getShareFile(str2);
        fileW.exists();
        Uri uriFromFile = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", fileW) : Uri.fromFile(fileW);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uriFromFile);
        intent.setType("image/*");
        ArrayList arrayList = new ArrayList();
        // Lists the activities that can take the send intent, so the method can confirm the one
        // target package is installed before restricting the intent to it.
        List<ResolveInfo> listQueryIntentActivities = getContext().getPackageManager().queryIntentActivities(intent, 65536);
        boolean z = false;
        for (ResolveInfo resolveInfo : listQueryIntentActivities) {
            if (resolveInfo.activityInfo.packageName.equals("com.facebook.katana")) {
                arrayList.add(resolveInfo.activityInfo.name);
                z = true;
            }
        }
        // With no matching activity the user gets a toast, and no chooser is shown.
        if (!z) {
            CompatUtils.showToast(getContext(), "Facebook app isn't found");
            return;
        }
        // Once the package is set, the chooser offers only that app's activities.
        intent.setPackage("com.facebook.katana");
        // startActivity can still throw if the app cannot take the intent after the query, and the
        // same toast is shown in that case.
        try {
            startActivity(Intent.createChooser(intent, "Share To"));
        } catch (Exception e) {
            CompatUtils.showToast(getContext(), "Facebook app isn't found");
        }
    }

    /**
     * Follows the same flow as shareImage: the same file-name and URI rules, with a different
     * target package and toast text.
     */
    public final void shareSecondary() {
        String str = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), ".png");
        if (this.gameViewModel.watermarkShown.getValue() != null && !((Boolean) this.gameViewModel.watermarkShown.getValue()).booleanValue()) {
            str = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), "_watermark.png");
        }
        String str2 = str;
        if (this.hasAnimGroup) {
            str2 = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), ".gif");
        }
        File fileW = FileUtils.getShareFile(str2);
        fileW.exists();
        Uri uriFromFile = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", fileW) : Uri.fromFile(fileW);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uriFromFile);
        intent.setType("image/*");
        ArrayList arrayList = new ArrayList();
        List<ResolveInfo> listQueryIntentActivities = getContext().getPackageManager().queryIntentActivities(intent, 65536);
        boolean z = false;
        for (ResolveInfo resolveInfo : listQueryIntentActivities) {
            if (resolveInfo.activityInfo.packageName.equals("com.instagram.android")) {
                arrayList.add(resolveInfo.activityInfo.name);
                z = true;
            }
        }
        if (!z) {
            CompatUtils.showToast(getContext(), "Instagram app isn't found");
            return;
        }
        intent.setPackage("com.instagram.android");
        try {
            startActivity(Intent.createChooser(intent, "Share To"));
        } catch (Exception e) {
            CompatUtils.showToast(getContext(), "Instagram app isn't found");
        }
    }

    /**
     * Uses the same file and URI choice as the other share methods but checks no package, so the
     * system chooser lists every app that accepts the image, and startActivity here is not inside
     * a try.
     */
    public final void shareTertiary() {
        String str = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), ".png");
        if (this.gameViewModel.watermarkShown.getValue() != null && !((Boolean) this.gameViewModel.watermarkShown.getValue()).booleanValue()) {
            str = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), "_watermark.png");
        }
        String str2 = str;
        if (this.hasAnimGroup) {
            str2 = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), ".gif");
        }
        File fileW = FileUtils.getShareFile(str2);
        fileW.exists();
        Uri uriFromFile = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", fileW) : Uri.fromFile(fileW);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uriFromFile);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "Share To"));
    }

    @Override // ui.WatermarkDialogCallback
    public final void onCancelled() {
        this.watermarkDialog = null;
    }

    @Override // ui.WatermarkDialogCallback
    public final boolean shouldIntercept() {
        // Mode 0 stores "watermark_" plus the name as true in AppPrefs and pushes TRUE to
        // watermarkShown, which the observer set in onViewCreated receives; for the name "cat" the
        // key is "watermark_cat".
        if (this.mode == 0) {
            GameViewModel gameViewModel = this.gameViewModel;
            String string = getArguments().getString("name");
            SharedPreferences.Editor editor = AppPrefs.prefs.edit();
            editor.putBoolean("watermark_" + string, true);
            editor.apply();
            gameViewModel.watermarkShown.setValue(Boolean.TRUE);
            return true;
        }
        // Otherwise, a non-empty AppUtils.lastQuery re-takes that order and schedules
        // FinishDelayedAction 500 ms later; a new Handler is used rather than the field, so
        // onStop's callback removal does not cancel it. The method returns true on every path.
        if (AppUtils.lastQuery.length() > 0) {
            this.pixelViewModel.takeOrderByName(AppUtils.lastQuery);
            new Handler().postDelayed(new FinishDelayedAction(this, 2), 500L);
        }
        return true;
    }

    @Override // ui.WatermarkDialogCallback
    public final void onRewardRequested() {
        // Setting mode to 0 before the video ad plays makes shouldIntercept take its watermark
        // branch; when no ad is ready, only a toast from a string resource is shown.
        if (DoodleAds.isVideoAdsReady()) {
            this.mode = 0;
            DoodleAds.showVideoAds();
        } else {
            CompatUtils.showToast(getContext(), getString(2131886301));
        }
    }

    @Override // app.pixelcolor.ui3.BackPressHandler
    public final boolean onBackPressed() {
        // Pops this destination off the navigation back stack and returns true to report the press
        // as handled.
        NavHostFragment.findNavController(this).popBackStack();
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation the dialog fragment may still sit in the child fragment manager, so it
        // is found by its tag instead of being built again.
        this.watermarkDialog = (WatermarkDialogFragment) getChildFragmentManager().findFragmentByTag("WATCH_DIALOG");
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        this.binding = (BaseFinishBinding) DataBindingUtil.inflate(inflater, 2131492936, container, false, null);
        return this.binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        // This removal pairs with the registration in onStart.
        super.onDestroy();
        ((MainActivity) requireActivity()).removeBackPressHandler(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled. An empty grantResults, as on a cancelled request, does
        // nothing, and any entry that is not granted (non-zero) returns before saving, so
        // saveImage runs only when every requested permission was granted.
        if (requestCode == 0) {
            // Reading the field makes sure PermissionChecker is initialised
            PermissionMap permissionMap = PermissionChecker.permissionMap;
            if (grantResults.length != 0) {
                for (int result : grantResults) {
                    if (result != 0) {
                        return;
                    }
                }
                saveImage();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ((MainActivity) requireActivity()).addBackPressHandler(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
        // Drops pending callbacks on the handler created in onViewCreated, so delayed work does
        // not run while the fragment is stopped.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.handler = new Handler();
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        // ViewModelProvider(this) scopes GameViewModel to this fragment, while PixelViewModel
        // below is looked up with the activity.
        GameViewModel gameViewModel = (GameViewModel) new ViewModelProvider(this).get(GameViewModel.class);
        this.gameViewModel = gameViewModel;
        gameViewModel.isLoading.observe(getViewLifecycleOwner(), new FinishCallback(this, 1));
        this.gameViewModel.watermarkShown.observe(getViewLifecycleOwner(), new FinishCallback(this, 2));
        PixelViewModel pixelViewModel = (PixelViewModel) StringUtils.getViewModel(requireActivity(), PixelViewModel.class);
        this.pixelViewModel = pixelViewModel;
        pixelViewModel.orderList.observe(getViewLifecycleOwner(), new FinishCallback(this, 3));
        // The loop below reads orderList's current value right after this call; if the value is
        // still null, the scan is skipped and both flags stay false.
        this.pixelViewModel.loadAllOrders(false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            MutableLiveData orderList = this.pixelViewModel.orderList;
            if (orderList != null && orderList.getValue() != null) {
                for (OrderData data : (List<OrderData>) this.pixelViewModel.orderList.getValue()) {
                    // Special groups are checked before animated ones, and the loop stops at the
                    // first matching order that has either, so an order with both sets only
                    // hasSpecialGroup.
                    if (data.name.equals(arguments.getString("name"))) {
                        if (AppUtils.hasSpecialGroup(data)) {
                            this.hasSpecialGroup = true;
                            break;
                        }
                        if (AppUtils.hasAnimGroup(data)) {
                            this.hasAnimGroup = true;
                            break;
                        }
                    }
                }
            }
            // The subscription takes the flags computed above, so it has to follow the scan.
            this.gameViewModel.subscribePixelDataByName(arguments.getString("name"), this.hasSpecialGroup, this.hasAnimGroup);
        }
        // View visibility 4 is INVISIBLE and 0 is VISIBLE, so the second root starts hidden while
        // the header shows.
        this.binding.rootLayout2.setVisibility(4);
        this.binding.headerLayout.setVisibility(0);
        this.binding.headerLayout.setOnClickListener(new FinishClickListener(this, 1));
        ViewShadowHelper.applyShadow(this.binding.toolbarLayout, 10, 0, -2, "#1f302560", "#00000000");
        ((GlideRequestManager) Glide.with(getContext())).loadResourceId(2131165385).into(this.binding.shareImage);
        ((GlideRequestManager) Glide.with(getContext())).loadResourceId(2131165384).into(this.binding.iconFour);
        ((GlideRequestManager) Glide.with(getContext())).loadResourceId(2131165381).into(this.binding.iconOne);
        ((GlideRequestManager) Glide.with(getContext())).loadResourceId(2131165382).into(this.binding.iconTwo);
        ((GlideRequestManager) Glide.with(getContext())).loadResourceId(2131165383).into(this.binding.iconFive);
        if (!AppUtils.isLowMemoryDevice()) {
            // Low-memory devices skip this thumbnail and the animations at the end of the method.
            // For example, name "cat" with version 3 loads <root>/pc_thumbnail/cat_3.png, and
            // skipMemoryCache keeps that bitmap out of Glide's memory cache.
            String str3 = FileUtils.getRootDir() + "/pc_thumbnail/" + getArguments().getString("name") + "_" + getArguments().getInt("version") + ".png";
            ((GlideRequestManager) Glide.with(getContext())).loadPath(str3).skipMemoryCache(true).into(this.binding.saveImage);
        }
        this.binding.closeImage.setOnClickListener(new FinishClickListener(this, 2));
        this.binding.footerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_banner));
        this.binding.bottomLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_up));
        this.binding.headerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_up));
        this.binding.iconThree.setOnClickListener(new FinishClickListener(this, 3));
        ((GlideRequestManager) Glide.with(getContext())).loadResourceId(2131165379).skipMemoryCache(true).into(this.binding.infoCard);
        this.binding.infoCard.setOnClickListener(new FinishClickListener(this, 4));
        // The card starts unclickable; for animated pictures it is also set to visibility 8
        // (GONE), so it takes no space in the layout.
        this.binding.infoCard.setClickable(false);
        if (this.hasAnimGroup) {
            this.binding.infoCard.setVisibility(8);
        }
        this.binding.iconFour.setOnClickListener(new FinishClickListener(this, 5));
        this.binding.iconOne.setOnClickListener(new FinishClickListener(this, 6));
        this.binding.iconTwo.setOnClickListener(new FinishClickListener(this, 7));
        this.binding.iconFive.setOnClickListener(new FinishClickListener(this, 0));
        if (!AppUtils.isLowMemoryDevice()) {
            this.binding.confettiAnimation.setAnimation("lottie/finish_bg.zip");
            this.binding.confettiAnimation.playAnimation();
            this.binding.checkAnimation.setAnimation("lottie/stars.zip");
            this.binding.checkAnimation.playAnimation();
            this.binding.sparkleAnimation.setAnimation("lottie/highlight.zip");
            // The listener is attached before playAnimation so it is in place from the first
            // animation event.
            this.binding.sparkleAnimation.addAnimatorListener(new FinishAnimatorListener(this, 0));
            this.binding.sparkleAnimation.playAnimation();
        }
    }

    /**
     * Also runs from onRequestPermissionsResult once every requested permission is granted; it
     * needs gameViewModel and binding from onViewCreated.
     */
    public final void saveImage() {
        // The save icon is disabled to block repeat taps and is enabled again on the copy path
        // below.
        this.binding.iconFour.setClickable(false);
        boolean zBooleanValue = true;
        if (this.gameViewModel.watermarkShown.getValue() != null) {
            // zBooleanValue means "add the watermark": it is true when watermarkShown is null or
            // false and false only when it is true.
            zBooleanValue = true ^ ((Boolean) this.gameViewModel.watermarkShown.getValue()).booleanValue();
        }
        String zK = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), ".png");
        if (zBooleanValue) {
            zK = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), "_watermark.png");
        }
        String str = zK;
        if (this.hasAnimGroup) {
            str = StringUtils.argumentWithSuffix(this, "name", new StringBuilder(), ".gif");
        }
        // An existing share file under pc_share is copied out to the gallery; otherwise a still
        // image is rendered first.
        if (FileUtils.exists(str, "pc_share")) {
            // The gallery file is named after the current time in milliseconds; for example, 12345
            // gives <Pictures>/pixelcolor/12345.png, or 12345.gif when hasAnimGroup is set.
            String str2 = "" + System.currentTimeMillis();
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            StringBuilder sb = new StringBuilder();
            sb.append(path);
            sb.append("/pixelcolor/");
            sb.append(str2);
            sb.append(".png");
            String string = sb.toString();
            if (this.hasAnimGroup) {
                String path2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(path2);
                sb2.append("/pixelcolor/");
                sb2.append(str2);
                sb2.append(".gif");
                string = sb2.toString();
            }
            // From API 29, scoped storage limits direct writes to shared directories, so the file
            // goes through FileUtils.saveToGallery with the timestamp name; older versions copy it
            // straight to the built Pictures path.
            if (Build.VERSION.SDK_INT >= 29) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(FileUtils.getRootDir());
                sb3.append("/pc_share/");
                sb3.append(str);
                FileUtils.saveToGallery(sb3.toString(), str2, this.hasAnimGroup);
            } else {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(FileUtils.getRootDir());
                sb4.append("/pc_share/");
                sb4.append(str);
                FileUtils.copyFile(sb4.toString(), string);
            }
            this.binding.iconFour.setClickable(true);
            CompatUtils.showToast(getContext(), "save");
            // The scan tells the media store about the file at the built path so galleries can
            // list it.
            MediaScannerConnection.scanFile(getContext(), new String[]{new File(string).toString()}, null, new MediaScanListener());
            return;
        }
        // With no share file yet, a still picture is rendered from the preview's pixel data using
        // the watermark and special-group flags, then saved asynchronously under pc_share as str.
        // SaveImageTask receives the bitmap and the name for the follow-up work. Animated pictures
        // are not rendered here.
        if (!this.hasAnimGroup) {
            Bitmap bitmapRenderPixelBitmap = CompatUtils.renderPixelBitmap(this.binding.previewView.pixelData, zBooleanValue, this.hasSpecialGroup);
            getContext();
            CompatUtils.saveBitmapAsync(bitmapRenderPixelBitmap, "pc_share", str, new SaveImageTask(this, bitmapRenderPixelBitmap, str));
        }
    }
}
