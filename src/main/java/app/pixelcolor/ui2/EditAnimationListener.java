package app.pixelcolor.ui2;

import android.view.View;
import android.view.animation.Animation;

import com.fenritro.pixelcolor.fragment.EditFragment2;

/**
 * At animation end, branch 0 hides the separator. Any other branch hides arrowIcon and passes
 * tipShown to the view-model setter chosen by pendingTip. A pendingTip other than 0, 1 or 2 only
 * hides the overlay. Start and repeat events do nothing.
 */
public final class EditAnimationListener implements Animation.AnimationListener {

	public final int branch;
	public final EditFragment2 fragment;

	public EditAnimationListener(EditFragment2 fragment, int index) {
		branch = index;
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		final EditFragment2 f = fragment;
		switch (branch) {
			case 0:
				fragment.binding.separator.setVisibility(View.GONE);
				return;
			default:
				f.binding.arrowIcon.setVisibility(View.GONE);
				if (f.pendingTip == 0) {
					f.editViewModel.addHintNum(f.tipShown);
				} else if (f.pendingTip == 1) {
					f.editViewModel.addBoomNum(f.tipShown);
				} else if (f.pendingTip == 2) {
					f.editViewModel.addBucketNum(f.tipShown);
					return;
				}
				return;
		}
	}
	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
		switch (branch) {
			case 0:
			default:
				return;
		}
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
		switch (branch) {
			case 0:
			default:
				return;
		}
	}

	private void handleBegin(Animation animation) { return; }

	private void handleRepeat(Animation animation) { return; }

	private void handleFinish(Animation animation) { return; }

	private void handleCancel(Animation animation) { return; }
}
