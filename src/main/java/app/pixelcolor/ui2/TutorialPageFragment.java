/*
 * One tutorial page that plays an animation with a hint text. After the view is created, it posts
 * a TutorialStepRunnable to the animation view. Pages 0 to 5 map to steps 0 to 5 when ARG_IS_3D is
 * set, and pages 0 to 3 map to steps 6 to 9 otherwise. Each step sets content on the UI thread
 * after the current pass. The animation plays on resume and is stopped and rewound on pause,
 * except on the 3D page at index 2. Step 2 fills in highlighter and the two flags.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.fenritro.pixelcolor.R;

import app.binding.BaseThreeDBinding;
import coloring.ThreeDManager;

public class TutorialPageFragment extends Fragment {
    public BaseThreeDBinding binding;
    public ThreeDManager highlighter;
    public boolean isReady = false;
    public boolean isStarted = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseThreeDBinding inflate = (BaseThreeDBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_guide, container, false);
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        int index = getArguments().getInt("index");
    }

    @Override
    public final void onPause() {
        super.onPause();
        int index = getArguments().getInt("index");
        // The 3D page at index 2 keeps running through pause. Every other page is cancelled and
        // rewound to progress 0, so it replays from the start.
        if (!getArguments().getBoolean("ARG_IS_3D", false) || getArguments().getInt("index") != 2) {
            binding.animationView.cancelAnimation();
            binding.animationView.setProgress(0.0f);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        int index = getArguments().getInt("index");
        // The isAnimating check avoids restarting a page whose animation kept running through
        // pause.
        if (!binding.animationView.isAnimating()) {
            binding.animationView.playAnimation();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean as = binding.animationView.isHardwareAccelerated();
        int index = getArguments().getInt("index");
        // Indexes outside 0–5 for 3D or 0–3 for flat pages post nothing, so the view keeps what
        // the layout set.
        if(getArguments().getBoolean("ARG_IS_3D",false)){
            if (index == 0) {
                binding.animationView.post(new TutorialStepRunnable(this, 0));
            } else if(index == 1) {
                binding.animationView.post(new TutorialStepRunnable(this, 1));
            } else if(index == 2) {
                binding.animationView.post(new TutorialStepRunnable(this, 2));
            } else if(index == 3) {
                binding.animationView.post(new TutorialStepRunnable(this, 3));
            } else if(index == 4) {
                binding.animationView.post(new TutorialStepRunnable(this, 4));
            } else if(index == 5) {
                binding.animationView.post(new TutorialStepRunnable(this, 5));
            }
        }else {
            if (index == 0) {
                binding.animationView.post(new TutorialStepRunnable(this, 6));
            } else if(index == 1) {
                binding.animationView.post(new TutorialStepRunnable(this, 7));
            } else if(index == 2) {
                binding.animationView.post(new TutorialStepRunnable(this, 8));
            } else if(index == 3) {
                binding.animationView.post(new TutorialStepRunnable(this, 9));
            }
        }

        int page_number = getArguments().getInt("index");
    }
}
