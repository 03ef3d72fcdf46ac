/*
 * Media scan completion listener that ignores the scanned path and URI.
 */
package app.pixelcolor.ui2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

  @Override
  public final void onScanCompleted(String str, Uri uri) {
  }
}
