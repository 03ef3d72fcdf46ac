/*
 * Binds a card animation layout: mapBindings collects thirteen views into an array, and the
 * FrameLayout in slot 0 goes to FrameBinding2 as frame. The other twelve views are only checked by
 * casting. After construction one rebind is pending, and executeBindings() clears it without
 * setting any view property, since no variables or observed fields exist.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class CardAnimationBinding extends FrameBinding2 {
    public long mDirtyFlags;
    /**
     * Maps twelve view ids to slots 1 to 12. Slot 0 is not listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296696, 1);
        sViewsWithIds.put(2131296699, 2);
        sViewsWithIds.put(2131296693, 3);
        sViewsWithIds.put(2131296694, 4);
        sViewsWithIds.put(2131296695, 5);
        sViewsWithIds.put(2131296705, 6);
        sViewsWithIds.put(2131296703, 7);
        sViewsWithIds.put(2131296704, 8);
        sViewsWithIds.put(2131296709, 9);
        sViewsWithIds.put(2131296700, 10);
        sViewsWithIds.put(2131296710, 11);
        sViewsWithIds.put(2131296716, 12);
    }

    public CardAnimationBinding(View view) {
        // the layout's views are mapped before the base constructor runs
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 13, null, sViewsWithIds));
    }

    private CardAnimationBinding(View view, Object[] os) {
        // Only slot 0 reaches the base class, so frame is the root FrameLayout.
        super(view, (FrameLayout) os[0]);
        this.mDirtyFlags = -1L;
        // Expected types by slot: 3 is a CardView, 4 a text view, 6 a ConstraintLayout and 10 a
        // LottieAnimationView; every other slot from 1 to 12 is an image view. A layout change
        // that breaks any of these throws ClassCastException during construction.
        CardView mboundView2 = (CardView) os[3];
        AppCompatTextView mboundView5 = (AppCompatTextView) os[4];
        AppCompatImageView mboundView4 = (AppCompatImageView) os[5];
        AppCompatImageView mboundView7 = (AppCompatImageView) os[1];
        AppCompatImageView mboundView8 = (AppCompatImageView) os[2];
        LottieAnimationView mboundView10 = (LottieAnimationView) os[10];
        AppCompatImageView mboundView11 = (AppCompatImageView) os[7];
        AppCompatImageView mboundView12 = (AppCompatImageView) os[8];
        ConstraintLayout mboundView6 = (ConstraintLayout) os[6];
        AppCompatImageView mboundView3 = (AppCompatImageView) os[11];
        AppCompatImageView mboundView13 = (AppCompatImageView) os[12];
        AppCompatImageView mboundView9 = (AppCompatImageView) os[9];
        // frame is the root, so this clears the root's plain tag before setRootTag(view) attaches
        // this binding to it.
        frame.setTag((Object) null);
        setRootTag(view);
        // hasPendingBindings() reports true from here until executeBindings() clears the flags.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Clears the dirty bit and does nothing else.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    /**
     * The flag is read under the same lock its writers use. Any nonzero value counts as pending,
     * including the -1 set before invalidateAll().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
