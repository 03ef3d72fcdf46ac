package app.badge;

import androidx.lifecycle.D_2;
import androidx.lifecycle.X_2;

import app.pixelcolor.ui2.FragmentMessageHandler;

/**
 * Holds the current item, its index and the owning handler.
 */
public final class PreviewViewModel extends X_2 {
    public final D_2 current = new D_2();
    public int index;
    public FragmentMessageHandler owner;
}
