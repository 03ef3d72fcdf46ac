// Stand-in for the Facebook Core SDK (com.facebook.FacebookSdk), not served here; it never calls a
// network and only keeps the application id.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
    }
}
