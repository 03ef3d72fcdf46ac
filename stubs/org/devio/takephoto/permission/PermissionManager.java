package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * Stand-in for TakePhoto's permission manager (see org.devio.takephoto.app.TakePhoto): the camera
 * capture needs the CAMERA permission, asked for through Android's own permission request; the
 * system picker needs none.
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    /** WAIT when the camera permission had to be asked for; the call then waits for the answer. */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!"onPickFromCaptureWithCrop".equals(method.getName())) {
            return TPermissionType.NOT_NEED;
        }
        if (ContextCompat.checkSelfPermission(contextWrap.getFragment().requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        contextWrap.getFragment().requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.ONLY_CAMERA_DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /** Granted: the waiting call runs now. Denied: the listener hears takeFail. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == TPermissionType.ONLY_CAMERA_DENIED) {
            listener.takeFail(TResult.of(new TImage(null, null)), "camera permission denied");
        }
    }
}
