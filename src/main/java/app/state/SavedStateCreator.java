/*
 * Recreates the shared empty saved state from a parcel through both creator entry points. Each
 * reads one parcelable and requires it to be null, because the empty state carries no parent
 * state; anything else throws IllegalStateException.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel in) {
        if (in.readParcelable(null) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return AbsSavedState.EMPTY_STATE;
    }

    @Override
    public final Object[] newArray(int size) {
        // The array slots start as null; only the element type is fixed.
        return new AbsSavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        if (in.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return AbsSavedState.EMPTY_STATE;
    }
}
