/*
 * Drives the screen shown after a picture is finished. It lays out glow images, slide-in and
 * Lottie animations, renders the picture into a surface view, and lets the user save the image to
 * the gallery or share it. Whether the watermark is removed is stored per picture in AppPrefs
 * under "watermark_<name>" and mirrored into the effectLevel LiveData, which saveImage and the
 * share methods read to choose between "<name>.png" and "<name>_watermark.png" in pc_share. A
 * rewarded video sets adStage to 0, and when shouldIntercept then runs it stores the unlock.
 * onCreate must run before onViewCreated because it creates the ThreeDManager used for rendering.
 */
package com.fenritro.pixelcolor.fragment;

import app.storage.FileUtils;

import app.binding.BasePixelFinishBinding;

import ui.WatermarkDialogCallback;
import ui.WatermarkDialogFragment;
import ui.AnimatorEventListener;

import app.pixelcolor.ui2.MediaScanListener;
import app.pixelcolor.ui2.FinishClickListener2;
import app.pixelcolor.ui2.FinishRunnable;
import app.pixelcolor.ui2.SaveResultCallback;
import app.pixelcolor.ui2.FinishObserver;
import app.pixelcolor.ui2.NavigationFragment;

import coloring.ThreeDManager;

import app.pixelcolor.ui3.BackPressHandler;
import app.pixelcolor.ui3.ViewShadowHelper;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;

import androidx.lifecycle.ViewModelProvider;
import util.StringUtils;
import com.bumptech.glide.Glide;
import app.glide.GlideRequestManager;
import app.util.compat.CompatUtils;
import app.badge.BadgeActionViewModel;
import app.badge.PixelViewModel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the back-press handler that registers with MainActivity in onStart and unregisters in
 * onDestroy, and as the callback for the watermark dialog.
 */
public class FinishThreeFragment extends NavigationFragment implements BackPressHandler, WatermarkDialogCallback
{
    /**
     * Looked up by the "WATCH_DIALOG" tag in onCreate so that a dialog restored after recreation
     * is tracked again; onCancelled sets it back to null.
     */
    public WatermarkDialogFragment watchDialog;
    /**
     * Obtained through the activity in onViewCreated; its orderList is observed, and
     * shouldIntercept calls takeOrderByName on it.
     */
    public PixelViewModel sharedViewModel;
    /**
     * Fragment-scoped; its effectLevel becomes true once the watermark has been removed for this
     * picture.
     */
    public BadgeActionViewModel viewModel;
    public BasePixelFinishBinding binding;
    /**
     * Created in onViewCreated and emptied of all pending runnables in onStop, so the delayed
     * FinishRunnable steps do not fire after the screen stops.
     */
    public Handler handler;
    /**
     * Created in onCreate with a Handler on the calling thread's looper; onViewCreated uses it to
     * render the picture into binding.surfaceView.
     */
    public ThreeDManager watermarkObserver;
    /**
     * Base delay: the first FinishRunnable runs 1000 ms after the view is created, and the second
     * runs at 1000 + 1500 = 2500 ms.
     */
    public final int delayMillis = 1000;
    /**
     * A value of 0 selects the watermark-unlock branch in shouldIntercept; any other value selects
     * the lastQuery branch.
     */
    public int adStage = 0; // 0: 水印


    @Override
    public void onCancelled()
    {
        watchDialog = null;
    }

    // 实现接口方法
    @Override
    public void onRewardRequested()
    {
        // adStage is reset before the video plays so that the reward is handled as a watermark
        // removal; if no video is loaded, the user only sees a toast and nothing is unlocked.
        if (DoodleAds.isVideoAdsReady())
        {
            adStage = 0;
            DoodleAds.showVideoAds();
        }
        else
        {
            // 视频未准备好，提示
            CompatUtils.showToast(getContext(), getString(R.string.download_apk_failed));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 使用 DataBinding 加载布局
        binding = BasePixelFinishBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A fresh Handler for each view, because onStop drops its callbacks; it must exist before
        // the postDelayed calls at the end of this method.
        handler = new Handler();
        // 设置 LifecycleOwner 以支持 LiveData
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // 获取 Fragment 作用域的 ViewModel
        viewModel = (BadgeActionViewModel) new ViewModelProvider(this).get(BadgeActionViewModel.class);
        // 注册 LiveData 观察者
        viewModel.effectLevel.observe(getViewLifecycleOwner(), new FinishObserver(this, 0));
        // 从 SharedPreferences 加载去水印状态
        String name = getArguments().getString("name");
        // Uses the same key that shouldIntercept writes; a picture that was never unlocked
        // defaults to false, so its watermark stays on.
        Boolean unlocked = AppPrefs.prefs.getBoolean("watermark_" + name, false);
        // The observer is already attached, so FinishObserver 0 receives this value once the view
        // lifecycle is active.
        viewModel.effectLevel.setValue(unlocked);

        sharedViewModel = (PixelViewModel) StringUtils.getViewModel(requireActivity(), PixelViewModel.class);
        // 注册 LiveData 观察者
        sharedViewModel.orderList.observe(getViewLifecycleOwner(), new FinishObserver(this, 1));
        // Results reach FinishObserver 1 through the orderList observer registered just above.
        sharedViewModel.loadAllOrders(false);

        // The root starts invisible, and nothing in this method makes it visible again.
        binding.rootLayout.setVisibility(View.INVISIBLE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setOnClickListener(new FinishClickListener2(this, 1));

        ViewShadowHelper.applyShadow(
                binding.footerLayout,
                10,
                0,
                -2,
                "#1f302560",
                "#00000000"
        );

        ((GlideRequestManager) Glide.with(getContext())).load(R.drawable.finish_glow12).into(binding.overlayImage);
        ((GlideRequestManager) Glide.with(getContext())).load(R.drawable.finish_glow11).into(binding.bottomLeftImage);
        ((GlideRequestManager) Glide.with(getContext())).load(R.drawable.finish_glow8).into(binding.leftImage);
        ((GlideRequestManager) Glide.with(getContext())).load(R.drawable.finish_glow9).into(binding.rightImage);
        ((GlideRequestManager) Glide.with(getContext())).load(R.drawable.finish_glow10).into(binding.bottomRightImage);

        binding.cardView.setOnClickListener(new FinishClickListener2(this, 0));

        {
            // The panel slides in from the top while the control and content layouts slide in from
            // the bottom; all three start together.
            Animation slideInTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
            binding.panelLayout.startAnimation(slideInTop);
            Animation slideInBottom = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
            binding.controlLayout.startAnimation(slideInBottom);
            binding.contentLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom));
        }

        // The integer given to each FinishClickListener2 tells the views apart: 0 is the card, 1
        // the content, 2 the center image, 3 the top image, and 4 to 7 the four glow images.
        binding.centerImage.setOnClickListener(new FinishClickListener2(this, 2));
        ((GlideRequestManager) Glide.with(getContext())).load(R.drawable.finish_img).skipMemoryCache(true).into(binding.topImage);
        binding.topImage.setOnClickListener(new FinishClickListener2(this, 3));
        // This must come after setOnClickListener, because that call makes a view clickable; the
        // top image keeps its listener but starts out ignoring taps.
        binding.topImage.setClickable(false);
        binding.bottomLeftImage.setOnClickListener(new FinishClickListener2(this, 4));
        binding.leftImage.setOnClickListener(new FinishClickListener2(this, 5));
        binding.rightImage.setOnClickListener(new FinishClickListener2(this, 6));
        binding.bottomRightImage.setOnClickListener(new FinishClickListener2(this, 7));

        // Low-memory devices skip all three Lottie animations, including the highlight animation
        // whose AnimatorEventListener would otherwise report its events to this fragment.
        if (!AppUtils.isLowMemoryDevice())
        {
            {
                binding.firstAnimation.setAnimation("lottie/finish_bg.zip");
                binding.firstAnimation.playAnimation();
            }
            {
                binding.thirdAnimation.setAnimation("lottie/stars.zip");
                binding.thirdAnimation.playAnimation();
            }
            {
                binding.secondAnimation.setAnimation("lottie/highlight.zip");
                binding.secondAnimation.addAnimatorListener(new AnimatorEventListener(this,4));
                binding.secondAnimation.playAnimation();
            }
        }

        // 渲染小图
        watermarkObserver.loadModel(
                binding.surfaceView,
                getArguments().getString("name"),
                2,
                null,
                null
        );

        // FinishRunnable 0 fires after 1000 ms and FinishRunnable 1 after 2500 ms on the view's
        // handler; both are discarded if onStop runs first.
        handler.postDelayed(new FinishRunnable(this, 0), delayMillis);

        handler.postDelayed(new FinishRunnable(this, 1), delayMillis + 1500);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        ((MainActivity)requireActivity()).addBackPressHandler(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // A null token removes every pending runnable and message on this handler; the runnable
        // posted from shouldIntercept uses a separate Handler and is not removed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean shouldIntercept()
    {
        // Both branches end in returning true.
        if (adStage == 0)
        {
            // 保存去水印状态
            String name = getArguments().getString("name");
            SharedPreferences.Editor editor = AppPrefs.prefs.edit();
            editor.putBoolean("watermark_" + name, true);
            // apply writes in the background, while the LiveData update below takes effect at
            // once.
            editor.apply();
            viewModel.effectLevel.setValue(Boolean.TRUE);
        }
        else
        {
            // An empty lastQuery does nothing; otherwise the order with that name is taken, and
            // FinishRunnable 2 runs 500 ms later.
            if (AppUtils.lastQuery.length() > 0)
            {
                sharedViewModel.takeOrderByName(AppUtils.lastQuery);
                // This uses a new Handler instead of the field, so the removeCallbacksAndMessages
                // call in onStop does not cancel this step.
                new Handler().postDelayed(new FinishRunnable(this, 2), 500);
            }
        }
        return true;
    }

    // 实现接口方法
    @Override
    public boolean onBackPressed()
    {
        // Pops this screen off the navigation stack and reports the back press as consumed.
        NavHostFragment.findNavController(this).popBackStack();
        return true;
    }

    /**
     * The back handler added in onStart is removed here rather than in onStop.
     */
    @Override
    public void onDestroy()
    {
        // 移除回调
        super.onDestroy();
        ((MainActivity)requireActivity()).removeBackPressHandler(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // Reattaches to a dialog that the child fragment manager restored after recreation, or
        // gets null if none is showing.
        watchDialog = (WatermarkDialogFragment) fm.findFragmentByTag("WATCH_DIALOG");
        // This must exist before onViewCreated, which calls loadModel on it.
        watermarkObserver = new ThreeDManager(new Handler());
    }

    // 将图片保存到本地
    public void saveImage()
    {
        // Stays disabled during the save; the synchronous branches below re-enable it, while the
        // overlay branch returns with it still disabled.
        binding.bottomLeftImage.setClickable(false);
        // True when effectLevel is null or false. For example, name "cat" with effectLevel false
        // gives "cat_watermark.png", and with true it gives "cat.png".
        boolean hasWatermark = viewModel.effectLevel.getValue() != null ? !(Boolean) viewModel.effectLevel.getValue() : true;
        String shareFileName = getArguments().getString("name") + ".png";
        String watchFileName = getArguments().getString("name") + "_watermark.png";
        String fileName = hasWatermark ? watchFileName : shareFileName;
        // If the chosen image already exists in pc_share it is exported directly; otherwise it is
        // first produced from the thumbnail.
        if (FileUtils.exists(fileName,
                                    "pc_share"))
        {
            // 目标文件存在
            String timeStamp = System.currentTimeMillis()+"";
            // Pictures/pixelcolor/<millis>.png. On Q and later this method does not write the
            // file, but the path is still passed to the media scanner below.
            String myPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/pixelcolor/" + timeStamp + ".png";
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
            {
                FileUtils.saveToGallery(FileUtils.getRootDir() + "/pc_share/" + fileName, //源文件
                                          timeStamp,
                                          false);
            }
            else
            {
                FileUtils.copyFile(FileUtils.getRootDir() + "/pc_share/" + fileName, // 源文件
                                              myPath);

            }
            binding.bottomLeftImage.setClickable(true);
            CompatUtils.showToast(getContext(), "save");
            MediaScannerConnection.scanFile(getContext(), new String[]{new File(myPath).toString()}, null, new MediaScanListener());
        }
        else
        {
            // 目标文件不存在
            String thumbFileName = FileUtils.getRootDir() + "/pc_thumbnail/" + getArguments().getString("name") + "_" + getArguments().getInt("version") + ".png";
            String shareNewName = FileUtils.getRootDir() + "/pc_share/" + fileName;
            String timeStamp = System.currentTimeMillis()+"";
            String myPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/pixelcolor/" + timeStamp + ".png";
            // Without a watermark, the thumbnail itself is the shareable image, so it is copied
            // into pc_share and then exported. With a watermark, the thumbnail is loaded with an
            // overlay and saved asynchronously, and SaveResultCallback receives the bitmap, paths
            // and timestamp to finish the work.
            if (!hasWatermark)
            {
                // 存为分享文件
                FileUtils.copyFile(thumbFileName, shareNewName);
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
                {
                    FileUtils.saveToGallery(thumbFileName,
                                              timeStamp,
                                              false);
                }
                else
                {
                    FileUtils.copyFile(thumbFileName,
                                                  myPath);
                }
                binding.bottomLeftImage.setClickable(true);
                CompatUtils.showToast(getContext(), "save");
                MediaScannerConnection.scanFile(getContext(), new String[]{new File(myPath).toString()}, null, new MediaScanListener());
            }
            else
            {
                // 读取缩略图
                Bitmap finalBitmap = CompatUtils.loadBitmapWithOverlay(thumbFileName);
                getContext();
                // 保存到分享目录
                CompatUtils.saveBitmapAsync(
                        finalBitmap,
                        "pc_share",           // 子目录
                        fileName,
                        new SaveResultCallback(this, finalBitmap, shareNewName, timeStamp, myPath)
                );
            }
        }
    }

    // 处理权限请求结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only request code 1 is handled. An empty result array and any denied permission both end
        // without saving, so saveImage runs only when every permission was granted.
        if (requestCode == 1)
        {
            // 检查所有权限是否已授予
            if (grantResults.length != 0)
            {
                for (int result : grantResults)
                {
                    if (result != PackageManager.PERMISSION_GRANTED)
                    {
                        return;
                    }
                }
                saveImage();
            }
        }
    }

    /**
     * Picks "<name>_watermark.png" only when effectLevel is non-null and false; null or true
     * shares "<name>.png". The file is looked up through FileUtils.getShareFile and is not created
     * here.
     */
    public void shareToFacebook()
    {
        String shareFileName = getArguments().getString("name") + ".png";
        String watchFileName = getArguments().getString("name") + "_watermark.png";
        String selectedName = viewModel.effectLevel.getValue() != null && !(Boolean) viewModel.effectLevel.getValue() ? watchFileName : shareFileName;
        File file = FileUtils.getShareFile(selectedName);
        boolean files = file.exists();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        Intent sendToApp = new Intent();
        sendToApp.setAction(Intent.ACTION_SEND);
        // 发送内容
        sendToApp.putExtra(Intent.EXTRA_STREAM, uri);
        sendToApp.setType("image/*");

        // 查询可以接收的应用
        java.util.List<ResolveInfo> resInfo = getContext().getPackageManager().queryIntentActivities(sendToApp, PackageManager.MATCH_DEFAULT_ONLY);
        // Scans every activity that accepts an image ACTION_SEND for Facebook's package; the
        // activity names are collected, but the decision rests only on this flag.
        boolean hasFacebook = false;
        // 用于存放符合条件的Activity
        ArrayList<String> packageNames = new ArrayList<>();
        for (ResolveInfo info : resInfo)
        {
            // 遍历，找出符合包名的组件
            if (info.activityInfo.packageName.equals("com.facebook.katana"))
            {
                hasFacebook = true;
                String name = info.activityInfo.name;
                packageNames.add(name);
            }
        }
        if (!hasFacebook)
        {
            CompatUtils.showToast(getContext(), "Facebook app isn't found");
            return;
        }
        // 指定要分享的应用
        sendToApp.setPackage("com.facebook.katana");
        // setPackage limits the chooser to Facebook; any failure to start it shows the same
        // not-found toast.
        try
        {
            Intent inten2 = Intent.createChooser(sendToApp, "Share To");
            startActivity(inten2);
        }
        catch (Exception e)
        {
            CompatUtils.showToast(getContext(), "Facebook app isn't found");
        }
    }

    /**
     * Follows the same flow and file choice as shareToFacebook, but checks for and targets
     * Instagram's package instead.
     */
    public void shareToInstagram()
    {
        String shareFileName = getArguments().getString("name") + ".png";
        String watchFileName = getArguments().getString("name") + "_watermark.png";
        String selectedName = viewModel.effectLevel.getValue() != null && !(Boolean) viewModel.effectLevel.getValue() ? watchFileName : shareFileName;
        File file = FileUtils.getShareFile(selectedName);
        boolean files = file.exists();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        Intent sendToApp = new Intent();
        sendToApp.setAction(Intent.ACTION_SEND);
        // 发送内容
        sendToApp.putExtra(Intent.EXTRA_STREAM, uri);
        sendToApp.setType("image/*");

        // 查询可以接收的应用
        java.util.List<ResolveInfo> resInfo = getContext().getPackageManager().queryIntentActivities(sendToApp, PackageManager.MATCH_DEFAULT_ONLY);
        boolean hasFacebook = false;
        // 用于存放符合条件的Activity
        ArrayList<String> packageNames = new ArrayList<>();
        for (ResolveInfo info : resInfo)
        {
            // 遍历，找出符合包名的组件
            if (info.activityInfo.packageName.equals("com.instagram.android"))
            {
                hasFacebook = true;
                String name = info.activityInfo.name;
                packageNames.add(name);
            }
        }
        if (!hasFacebook)
        {
            CompatUtils.showToast(getContext(), "Instagram app isn't found");
            return;
        }
        // 指定要分享的应用
        sendToApp.setPackage("com.instagram.android");
        try
        {
            Intent inten2 = Intent.createChooser(sendToApp, "Share To");
            startActivity(inten2);
        }
        catch (Exception e)
        {
            CompatUtils.showToast(getContext(), "Instagram app isn't found");
        }
    }

    /**
     * Uses the same file choice as the other share methods, but the chooser lists every app that
     * accepts an image, with no package check.
     */
    public void shareToOtherApps()
    {
        String shareFileName = getArguments().getString("name") + ".png";
        String watchFileName = getArguments().getString("name") + "_watermark.png";
        String selectedName = viewModel.effectLevel.getValue() != null && !(Boolean) viewModel.effectLevel.getValue() ? watchFileName : shareFileName;
        File file = FileUtils.getShareFile(selectedName);
        String path = file.getPath();
        boolean files = file.exists();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        Intent sendToApp = new Intent();
        sendToApp.setAction(Intent.ACTION_SEND);
        // 发送内容
        sendToApp.putExtra(Intent.EXTRA_STREAM, uri);
        sendToApp.setType("image/*");

        Intent inten2 = Intent.createChooser(sendToApp, "Share To");
        startActivity(inten2);
    }
}
