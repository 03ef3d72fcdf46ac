/*
 * Shows one fixed thumbnail loaded with Glide from the storage root, center-cropped into the image
 * view, and passes clicks on it to a listener with this fragment and index 3.
 */
package com.fenritro.pixelcolor.fragment;

import app.pixelcolor.ui2.FragmentClickListener;
import app.glide.GlideRequestManager;
import com.bumptech.glide.Glide;
import app.binding.AbstractSingleImageBinding;
import app.storage.FileUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

public class TestFragment extends Fragment {

    public AbstractSingleImageBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131492945, container, false, null);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The path is the root directory plus a fixed relative name, so the same image is shown
        // every time.
        String lastPath = FileUtils.getRootDir() + "/pc_thumbnail/7animals_20_11.png";
        ((GlideRequestManager) Glide.with(getContext())).loadPath(lastPath).centerCrop().into(binding.imageView);
        binding.imageView.setOnClickListener(new FragmentClickListener(this, 3));
    }
}
