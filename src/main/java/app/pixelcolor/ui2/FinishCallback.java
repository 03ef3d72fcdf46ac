/*
 * Handles several FinishFragment events, with kind picking the branch. Kind 1 receives the
 * PixelData, prepares the FinishView preview with its background image and schedules two
 * FinishDelayedAction steps. Kind 2 receives a Boolean and shows or hides the info card. Any other
 * kind receives the order list and, for an order with an animation group, loads its downloaded
 * Lottie animation; the async read reports to a new kind 0 instance, whose onCompositionLoaded
 * closes the stream kept on the fragment and applies the composition. The hasAnimGroup flag set by
 * the list branch is read by the Boolean branch, so the order in which the two arrive decides the
 * info card state.
 */
package app.pixelcolor.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.FinishFragment;
import com.fenritro.pixelcolor.view.FinishView;

import app.pixelcolor.ui.FileBitmapDecoder;
import app.pixelcolor.ui.HideOnResultListener;
import app.pixelcolor.ui3.AppUtils;
import app.storage.FileUtils;
import util.StringUtils;
import app.util.compat.CompatUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public final class FinishCallback implements OnCompositionLoadedListener, Observer {
    public final int kind;
    public final FinishFragment fragment;

    public FinishCallback(final FinishFragment finishFragment, final int kind) {
        this.kind = kind;
        this.fragment = finishFragment;
    }

    // Composition loaded: release the source stream and show the animation.
    @Override
    public void onCompositionLoaded(final LottieComposition lottieComposition) {
        final FinishFragment finishFragment = this.fragment;
        try {
            // animColorStream is the stream opened in the list branch; a close failure is only
            // printed, and the composition is still applied.
            final FileInputStream stream = finishFragment.animColorStream;
            if (stream != null) {
                stream.close();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finishFragment.binding.lottieView.setComposition(lottieComposition);
    }

    @Override
    public void onChanged(final Object o) {
        switch (this.kind) {
            default: {
                final List list = (List)o;
                final FinishFragment fragment = this.fragment;
                for (final OrderData orderData : (List<OrderData>)list) {
                    // Orders whose name differs from the fragment's "name" argument are skipped;
                    // the loop ends at the first match that has a special or animation group, and
                    // a special group takes precedence.
                    if (!orderData.name.equals(fragment.getArguments().getString("name"))) {
                        continue;
                    }
                    if (AppUtils.hasSpecialGroup(orderData)) {
                        fragment.hasSpecialGroup = true;
                        break;
                    }
                    if (AppUtils.hasAnimGroup(orderData)) {
                        fragment.hasAnimGroup = true;
                        // The info card is hidden as soon as an animation group is found, matching
                        // the Boolean branch, which keeps it hidden whenever hasAnimGroup is set.
                        fragment.binding.infoCard.setVisibility(8);
                        break;
                    }
                }
                // Plays the downloaded colored animation when the order has one
                if (fragment.hasAnimGroup) {
                    try {
                        final String string = fragment.getArguments().getString("name");
                        // The animation is looked for under <root>/pc_dl/<name>_animcolor/, with
                        // data.json as the animation and an images folder holding its bitmaps.
                        final String string2 = FileUtils.getRootDir() + "/pc_dl/" + string + "_animcolor/data.json";
                        final File file = new File(string2);
                        final File file2 = new File(FileUtils.getRootDir() + "/pc_dl/" + string + "_animcolor/images");
                        new File(FileUtils.getRootDir() + "/pc_dl/" + string + "_animcolor.zip");
                        // Without data.json nothing is loaded, but the flag stays set, so the info
                        // card remains hidden.
                        if (file.exists()) {
                            // The stream stored on the fragment stays open until
                            // onCompositionLoaded closes it; setAnimation gets its own second
                            // stream on the same file, with <name>_animcolor as its cache key.
                            fragment.animColorStream = new FileInputStream(file);
                            fragment.binding.lottieView.setImageAssetDelegate(new FileBitmapDecoder(file2.getAbsolutePath(), 6));
                            CompatUtils.readInputStreamAsync(fragment.animColorStream, new FinishCallback(fragment, 0));
                            fragment.binding.lottieView.setAnimation(new FileInputStream(string2), string + "_animcolor");
                            fragment.binding.lottieView.addAnimatorListener(new FinishAnimatorListener(fragment, 1));
                            fragment.binding.lottieView.setFailureListener(new HideOnResultListener(fragment, 3));
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return;
            }
            case 2: {
                final Boolean b = (Boolean)o;
                final FinishFragment finishFragment = this.fragment;
                if (finishFragment.hasAnimGroup) {
                    finishFragment.binding.infoCard.setVisibility(8);
                    return;
                }
                // The card is hidden when either hasAnimGroup or the emitted value is true, and
                // shown (0) only when both are false.
                if (b) {
                    finishFragment.binding.infoCard.setVisibility(8);
                    return;
                }
                finishFragment.binding.infoCard.setVisibility(0);
                return;
            }
            case 1: {
                final PixelData pixelData = (PixelData)o;
                final FinishFragment fragment2 = this.fragment;
                final Bundle arguments = fragment2.getArguments();
                // A non-empty "sq" list from the arguments replaces the PixelData's sequence;
                // missing arguments or a null or empty list keep the PixelData's own sequence.
                ArrayList<Integer> list2 = new ArrayList<Integer>();
                if (arguments != null) {
                    list2 = arguments.getIntegerArrayList("sq");
                }
                if (list2 != null && list2.size() > 0) {
                    pixelData.sequenceList = list2;
                }
                final FinishView finishView = fragment2.binding.previewView;
                finishView.finishFragment = fragment2;
                finishView.pixelData = pixelData;
                pixelData.sequenceList.size();
                // revealIndex starts at the last sequence entry, so 40 entries give 39 and an
                // empty sequence gives -1.
                finishView.revealIndex = pixelData.sequenceList.size() - 1;
                final StringBuilder builder = new StringBuilder();
                StringUtils.appendPath(builder, "/pc_dl/");
                final Bitmap decodeFile = BitmapFactory.decodeFile(builder.append(pixelData.name).append("_bg.png").toString());
                // A missing or undecodable <name>_bg.png yields null, and the view is then redrawn
                // without setting up the overlay paint.
                if (decodeFile != null) {
                    finishView.backgroundShader = new BitmapShader(decodeFile, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    final Matrix matrix = new Matrix();
                    // Stretches the bitmap to the view size, so a 200x100 bitmap in a 1000x500
                    // view gets factors 5 and 5; the 0.0f forces float division, and CLAMP repeats
                    // edge pixels outside the bitmap.
                    matrix.preScale(finishView.viewWidth / (0.0f + decodeFile.getWidth()), finishView.viewHeight / (0.0f + decodeFile.getHeight()));
                    finishView.backgroundShader.setLocalMatrix(matrix);
                    (finishView.overlayPaint = new Paint()).setShader(finishView.backgroundShader);
                    finishView.overlayPaint.setAntiAlias(true);
                    finishView.overlayPaint.setStyle(Paint.Style.FILL);
                }
                finishView.invalidate();
                final Handler handler = fragment2.handler;
                // Step 0 runs after startDelay ms and step 1 runs 3000 ms after that, so a
                // startDelay of 500 fires them at 500 ms and 3500 ms.
                handler.postDelayed(new FinishDelayedAction(fragment2, 0), (long)fragment2.startDelay);
                handler.postDelayed(new FinishDelayedAction(fragment2, 1), (long)(fragment2.startDelay + 3000));
                return;
            }
        }
    }
}
