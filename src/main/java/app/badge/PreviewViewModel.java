/*
 * Holds the preview's current position as live data, next to a plain index and the owning message
 * handler.
 */
package app.badge;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.pixelcolor.ui2.FragmentMessageHandler;

public final class PreviewViewModel extends ViewModel {
    public final MutableLiveData<Integer> current = new MutableLiveData<>();
    public int index;
    public FragmentMessageHandler owner;
}
