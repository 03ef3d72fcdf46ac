/*
 * Dialog that lets a parent fragment pick the item given by the "position" argument. onAttach
 * stores the parent as the listener when it implements ItemPickerListener. Both cancelling and
 * dismissDialog report onDismissed to it. The PickerItemClickListener instances attached in
 * onViewCreated close the dialog and then, for code 0, report the selection.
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

import app.binding.AbstractRelativeTwinBinding;

import com.fenritro.pixelcolor.R;

public class ItemPickerDialogFragment extends BaseDialogFragment {

    public ItemPickerListener listener;

    public AbstractRelativeTwinBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();

        // If the parent does not implement the interface, listener stays null and every callback
        // below is skipped.
        if (parentFragment instanceof ItemPickerListener)
            listener = (ItemPickerListener)parentFragment;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (listener != null)
            listener.onDismissed();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The transparent background lets the inflated layout draw its own shape, and the style
        // supplies the enter and exit animations.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimations);

        binding = DataBindingUtil.inflate(inflater, 2131492922, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Code 0 on the content reports a selection, while code 1 on the outer container just
        // closes the picker.
        binding.contentLayout.setOnClickListener(new PickerItemClickListener(this, 0));
        binding.container.setOnClickListener(new PickerItemClickListener(this, 1));
    }

    // Dismiss the dialog
    public void dismissDialog() {
        // dismiss does not pass through onCancel, so onDismissed is sent here; the parent gets it
        // before any onItemSelected.
        dismiss();

        if (listener != null)
            listener.onDismissed();
    }
}
