package app.pixelcolor.ui2;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.DailySection;

import app.glide.GlideRequestManager;
import app.pixelcolor.ui3.AppPrefs;
import com.bumptech.glide.Glide;
import task.HintRunnable;
import app.util.ScreenUtils;

/**
 * Ends the daily open animation: the layout hides when it starts, and when it ends the animation
 * gives way to the finished icon and the section's showState is stored.
 */
public final class DailyOpenAnimListener implements Animator.AnimatorListener {
    public final ConstraintLayout layout;
    public final LottieAnimationView animView;
    public final DailyListFragment host;
    public final DailySection section;
    public final AppCompatImageView icon;
    public final Handler handler;

    public DailyOpenAnimListener(DailyListFragment host, ConstraintLayout layout, LottieAnimationView animView, DailySection section, AppCompatImageView icon, Handler handler) {
        this.host = host;
        this.layout = layout;
        this.animView = animView;
        this.section = section;
        this.icon = icon;
        this.handler = handler;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Hiding the layout at the start leaves only the animation on screen while it plays.
        layout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Lottie's cancel also reports an end, so the listeners go first or this end would repeat.
        animView.removeAllAnimatorListeners();
        animView.cancelAnimation();
        animView.setVisibility(View.GONE);
        SharedPreferences.Editor editor = AppPrefs.prefs.edit();
        // Stores the section's showState under this key; apply() writes to disk asynchronously.
        editor.putInt("keyNewDailyOpenTimeStamp", section.getOrderData().showState);
        editor.apply();
        ((GlideRequestManager) Glide.with(host.getContext())).loadResourceId(R.drawable.daily_ok).dontAnimate().into(icon);
        icon.setVisibility(View.VISIBLE);
        icon.startAnimation(ScreenUtils.alphaAnimation(100, 0.0F, 1.0F));
        Runnable r = new HintRunnable(this, 4);
        // Runs 100 ms after the icon is made visible.
        handler.postDelayed(r, 100);
        // Only the end callback clears the host's busy flag; the cancel callback leaves it as it
        // is.
        host.busy = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
