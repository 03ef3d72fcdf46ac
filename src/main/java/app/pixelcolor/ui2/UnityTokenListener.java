/*
 * One object serving three callback interfaces. As a save callback it does nothing, while bridge
 * invocations and ready tokens are passed unchanged to static Unity Ads helpers.
 */
package app.pixelcolor.ui2;

import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import app.pixelcolor.ui3.TaskCallback;

public final class UnityTokenListener implements TaskCallback, INativeTokenGeneratorListener, IInvocationCallbackInvoker {

  @Override // app.pixelcolor.ui3.TaskCallback
  public void onDone() {
  }

  @Override // com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
  public void invokeCallback(Invocation invocation) {
    SharedInstances.a(invocation);
  }

  @Override // com.unity3d.services.ads.token.INativeTokenGeneratorListener
  public void onReady(String str) {
    // The token string is handed as is to InMemoryTokenStorage.
    InMemoryTokenStorage.a(str);
  }
}
