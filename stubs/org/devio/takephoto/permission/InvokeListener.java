package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

/** Stand-in for TakePhoto's permission hook (see org.devio.takephoto.app.TakePhoto). */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
