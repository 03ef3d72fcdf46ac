/*
 * Observes LiveData for FinishThreeFragment, with kind picking the value type. Kind 0 receives a
 * Boolean and hides the top image (GONE) when it is true, showing it otherwise; other kinds
 * receive a list and leave the screen unchanged.
 */
package app.pixelcolor.ui2;

import androidx.lifecycle.Observer;

import com.fenritro.pixelcolor.fragment.FinishThreeFragment;

import java.util.List;

public final class FinishObserver implements Observer
{
    public final int kind;
    public final FinishThreeFragment fragment;

    public FinishObserver(final FinishThreeFragment finishThreeFragment, final int kind) {
        this.kind = kind;
        this.fragment = finishThreeFragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 0: {
                final FinishThreeFragment fragment = this.fragment;
                final Boolean b = (Boolean)o;
                // Unboxing a null Boolean throws a NullPointerException, so the LiveData observed
                // with kind 0 has to emit non-null values.
                if (b) {
                    fragment.binding.topImage.setVisibility(8);
                }
                else {
                    fragment.binding.topImage.setVisibility(0);
                }
                return;
            }
            default: {
                // The list update needs no handling here
                final List list = (List)o;
                return;
            }
        }
    }
}
