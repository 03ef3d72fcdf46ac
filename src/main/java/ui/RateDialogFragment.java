/*
 * Asks the user to rate the app and reports any close to a parent that implements
 * RateDialogListener. onAttach stores that parent, and onCreateView makes the window transparent
 * and animated before it inflates the binding. onViewCreated loads the button image and attaches
 * RateAppClickListener: the icon closes the dialog and the panel opens the store. Both cancelling
 * and dismissDialog send onRateDismissed.
 */
package ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.AbstractRelativeImageBinding;

import com.bumptech.glide.Glide;
import com.fenritro.pixelcolor.R;

public class RateDialogFragment extends BaseDialogFragment {

    public RateDialogListener listener;

    public AbstractRelativeImageBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();

        // If the parent does not implement the interface, listener stays null and no callbacks are
        // sent.
        if (parentFragment instanceof RateDialogListener)
            listener = (RateDialogListener)parentFragment;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (listener != null)
            listener.onRateDismissed();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimations);

        binding = DataBindingUtil.inflate(inflater, 2131492921, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Glide.with(getContext())
                .load(2131165519)
                .into(binding.actionButton);

        binding.iconView.setOnClickListener(new RateAppClickListener(this, 0));
        binding.panelLayout.setOnClickListener(new RateAppClickListener(this, 1));
    }

    // Dismiss the dialog
    public void dismissDialog() {
        // Both click actions end here, so accepting also reports onRateDismissed after the store
        // opens; dismiss skips onCancel, so the callback is sent directly.
        dismiss();

        if (listener != null)
            listener.onRateDismissed();
    }
}
