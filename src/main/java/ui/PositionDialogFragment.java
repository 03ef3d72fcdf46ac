/*
 * A confirmation dialog with the delete layout that reports to a parent implementing
 * PositionSelectionCallback. onAttach takes that parent as listener, and onViewCreated attaches
 * two PositionClickListener instances: the content area confirms and reports a position, and the
 * container only closes. Unlike the tool dialogs it stays cancelable, so back presses and outside
 * taps reach onCancel.
 */
package ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.binding.AbstractRelativeDualBinding;

import com.fenritro.pixelcolor.R;

public class PositionDialogFragment extends BaseDialogFragment {
    public AbstractRelativeDualBinding binding;
    public PositionSelectionCallback listener;

    @Override
    public final void dismissDialog() {
        // Every close through dismissDialog() reports onDeleteDialogDismissed.
        this.dismiss();
        PositionSelectionCallback callback = this.listener;
        if (callback != null) {
            callback.onDeleteDialogDismissed();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A parent that does not implement the callback leaves listener null; the dialog then
        // closes without reporting anything.
        if (this.getParentFragment() instanceof PositionSelectionCallback) {
            this.listener = (PositionSelectionCallback)this.getParentFragment();
        }

    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PositionSelectionCallback callback = this.listener;
        if (callback != null) {
            callback.onDeleteDialogDismissed();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() must be non-null, as it is when the fragment is shown as a dialog; color 0
        // makes the window background transparent.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getDialog().getWindow().setWindowAnimations(R.style.DialogBottomToTopStyle);
        this.binding = (AbstractRelativeDualBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_delete, container, false);
        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentLayout confirms with index 0, and container with index 1 only closes.
        this.binding.contentLayout.setOnClickListener(new PositionClickListener(this, 0));
        this.binding.container.setOnClickListener(new PositionClickListener(this, 1));
    }
}
