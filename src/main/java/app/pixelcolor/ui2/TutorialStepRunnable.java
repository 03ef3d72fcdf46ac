/*
 * Fills one tutorial page once posted. Each step loads a named animation archive into the page's
 * animation view and sets the matching hint string. Steps 0 to 5 belong to the 3D tutorial and 6
 * onward to the flat one. Any step not listed falls to the last flat page. Step 2 also reveals the
 * surface view and creates a ThreeDManager on a new Handler that loads a model into it. It then
 * resets isReady and isStarted and adds a PulseUpdateListener to the animation.
 */
package app.pixelcolor.ui2;

import android.os.Handler;
import android.view.View;

import com.fenritro.pixelcolor.R;

import anim.PulseUpdateListener;
import coloring.ThreeDManager;

public final class TutorialStepRunnable implements Runnable {
    public final int step;
    public final TutorialPageFragment tutorial;

    public TutorialStepRunnable(TutorialPageFragment tutorial, int step) {
        this.step = step;
        this.tutorial = tutorial;
    }

    @Override
    public final void run() {
        switch(step){
            case 0:{
                TutorialPageFragment fragment = this.tutorial;
                fragment.binding.animationView.setAnimation("lottie/tutorial_3d_zoom.zip");
                fragment.binding.hintText.setText(R.string.tutorial_3d_zoom);
                break;
            }
            case 1:{
                TutorialPageFragment fragment = this.tutorial;
                fragment.binding.animationView.setAnimation("lottie/tutorial_3d_move.zip");
                fragment.binding.hintText.setText(R.string.tutorial_3d_move);
                break;
            }
            case 2:{
                TutorialPageFragment fragment = this.tutorial;
                // Only step 2 shows the surface view, and it does so before the model is loaded
                // into it.
                fragment.binding.surfaceView.setVisibility(View.VISIBLE);
                // A Handler built without a Looper binds to the current thread's looper. This runs
                // from View.post, so that is the main thread.
                fragment.highlighter = new ThreeDManager(new Handler());
                fragment.highlighter.loadModel(fragment.binding.surfaceView, "tutorial_3d", 3,null,null);
                fragment.isReady=false;
                fragment.isStarted=false;
                fragment.binding.animationView.setAnimation("lottie/tutorial_3d_rotate.zip");
                fragment.binding.animationView.addAnimatorUpdateListener(new PulseUpdateListener(fragment,3));
                fragment.binding.hintText.setText(R.string.tutorial_3d_rotate);
                break;
            }
            case 3:{
                TutorialPageFragment fragment = this.tutorial;
                fragment.binding.animationView.setAnimation("lottie/tutorial_3d_click.zip");
                fragment.binding.hintText.setText(R.string.tutorial_3d_click);
                break;
            }
            case 4:{
                TutorialPageFragment fragment = this.tutorial;
                fragment.binding.animationView.setAnimation("lottie/tutorial_3d_long.zip");
                fragment.binding.hintText.setText(R.string.tutorial_3d_long);
                break;
            }
            case 5:{
                TutorialPageFragment fragment = this.tutorial;
                fragment.binding.animationView.setAnimation("lottie/tutorial_3d_effect.zip");
                fragment.binding.hintText.setText(R.string.tutorial_3d_effect);
                break;
            }
            case 6:{
                TutorialPageFragment fragment = this.tutorial;
                fragment.binding.animationView.setAnimation("lottie/tutorial_zoom.zip");
                fragment.binding.hintText.setText(R.string.tutorial_zoom);
                break;
            }
            case 7:{
                TutorialPageFragment fragment = this.tutorial;
                fragment.binding.animationView.setAnimation("lottie/tutorial_click.zip");
                fragment.binding.hintText.setText(R.string.tutorial_click);
                break;
            }
            case 8:{
                TutorialPageFragment fragment = this.tutorial;
                fragment.binding.animationView.setAnimation("lottie/tutorial_long.zip");
                fragment.binding.hintText.setText(R.string.tutorial_long);
                break;
            }
            // Reached by step 9 and by any other step value, negative ones included.
            default:{
                TutorialPageFragment fragment = this.tutorial;
                fragment.binding.animationView.setAnimation("lottie/tutorial_effect.zip");
                fragment.binding.hintText.setText(R.string.tutorial_effect);
                break;
            }
        }

    }
}
