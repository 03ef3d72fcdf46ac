// Stand-in for the Facebook Core SDK's app events logger (com.facebook.appevents), not served here;
// it sends nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
