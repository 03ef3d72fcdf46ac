/*
 * Picked content is copied into the output file, while the camera writes there itself. A pick or
 * capture call must come first: it stores the output URI and crop aspect that onActivityResult
 * reads, and onSaveInstanceState and onCreate keep both across a recreated fragment. Every success
 * or failure report passes that same path twice to TImage.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * Stand-in for TakePhoto's implementation (see TakePhoto): starts the system picker, or the camera
 * writing through the app's FileProvider, from the fragment; on the result the picture is in the
 * output file, cut to the crop aspect around its centre, and that path is reported.
 */
public class TakePhotoImpl implements TakePhoto {
    static final int PICK = 1001;
    static final int CAPTURE = 1002;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /** Returns 4 when no app answers the gallery pick, so the caller falls back to the documents picker. */
    @Override
    public int onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            fragment.startActivityForResult(intent, PICK);
        } catch (ActivityNotFoundException e) {
            return 4;
        }
        return 0;
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, PICK);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Context context = fragment.requireContext();
        Uri captureUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(outPutUri.getPath()));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, CAPTURE);
    }

    /**
     * The options are ignored here, unlike the library, which keeps them for later picks.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            cropOptions = new CropOptions.Builder().setAspectX(savedInstanceState.getInt("aspectX"))
                    .setAspectY(savedInstanceState.getInt("aspectY")).create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        if (cropOptions != null) {
            outState.putInt("aspectX", cropOptions.getAspectX());
            outState.putInt("aspectY", cropOptions.getAspectY());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK && requestCode != CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        String path = outPutUri.getPath();
        if (requestCode == PICK) {
            if (data == null || data.getData() == null) {
                listener.takeFail(TResult.of(new TImage(path, path)), "no picture");
                return;
            }
            try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(new File(path))) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                listener.takeFail(TResult.of(new TImage(path, path)), e.toString());
                return;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            listener.takeFail(TResult.of(new TImage(path, path)), "not a picture");
            return;
        }
        if (cropOptions != null && cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0 && !crop(bitmap, path)) {
            return;
        }
        listener.takeSuccess(TResult.of(new TImage(path, path)));
    }

    /** Cuts the largest centred part of the given aspect and writes it back to the file as PNG. */
    private boolean crop(Bitmap bitmap, String path) {
        // For a 4000x3000 picture at aspect 1:1, width is min(4000, 3000) = 3000 and height 3000,
        // cut from x 500, y 0.
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * cropOptions.getAspectX() / cropOptions.getAspectY());
        int height = width * cropOptions.getAspectY() / cropOptions.getAspectX();
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return true;
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        try (OutputStream out = new FileOutputStream(new File(path))) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            listener.takeFail(TResult.of(new TImage(path, path)), e.toString());
            return false;
        }
        return true;
    }
}
