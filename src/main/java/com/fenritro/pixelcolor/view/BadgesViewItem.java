/*
 * Renders one badge card and fills it from a BadgesIcon in bind. The reward type ("bucket", "boom"
 * or "hint") selects the icon, a goal table and a reward table from AppUtils, each indexed by the
 * next level clamped to 9. The reward button glows and stays clickable once the count reaches the
 * goal below level 9; otherwise it is greyed and made unclickable. Level 9 hides the button and
 * shows a completion mark. Last, the StarView shows one star per reached level and can twinkle the
 * newest one.
 */
package com.fenritro.pixelcolor.view;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.pixelcolor.ui2.AnimationEndListener;

import app.pixelcolor.ui3.AppUtils;

import app.badge.BadgesViewModel;

import app.listener.BadgeClickListener;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.BadgesIcon;

public class BadgesViewItem extends ConstraintLayout {
    public static final int DEFAULT_INDEX = 0;
    public BadgesViewModel badgesViewModel;
    /**
     * bind clears every pending callback on this handler before reusing the view for another
     * badge.
     */
    public final Handler handler = new Handler();
    /**
     * True only while the glow runs on a claimable reward button; each bind starts it as false.
     */
    public boolean animating = false;
    public final Context context;
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView hintText;
    public final ProgressBar progressBar;
    public final AppCompatTextView countText;
    public final StarView starView;
    public final LinearLayout rewardButton;
    public final AppCompatImageView stateIcon;
    public final AppCompatTextView rewardText;
    public final AppCompatImageView completeIcon;
    /**
     * Loaded once and reused across binds, so its end listener is attached only a single time, in
     * the constructor.
     */
    public final Animation glowAnimation;

    /**
     * The badge from the most recent bind call.
     */
    public BadgesIcon badgeIcon;

    public BadgesViewItem(Context c, AttributeSet attr) {
        super(c, attr);
        this.context = c;
        LayoutInflater.from(c).inflate(2131492951, this);
        this.iconView = this.findViewById(2131296691);
        this.titleText = this.findViewById(2131296701);
        this.hintText = this.findViewById(2131296692);
        this.progressBar = this.findViewById(2131296706);
        this.countText = this.findViewById(2131296707);
        this.rewardButton = this.findViewById(2131296688);
        this.stateIcon = this.findViewById(2131296689);
        this.rewardText = this.findViewById(2131296690);
        this.completeIcon = this.findViewById(2131296695);
        this.starView = this.findViewById(2131296713);
        this.glowAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.glow);
        this.glowAnimation.setAnimationListener(new AnimationEndListener(this, 2));
    }

    /**
     * The flag b permits the star twinkle; it still only plays when the new star count exceeds the
     * one the StarView showed before.
     */
    public final void bind(BadgesIcon badgesIcon, boolean b) {
        this.badgeIcon = badgesIcon;
        // Resetting the handler and the flag first drops state left over from a previously bound
        // badge when the view is recycled.
        this.handler.removeCallbacksAndMessages((Object)null);
        this.animating = false;
        // A new listener is built for each bind so that it carries the current badge;
        // setOnClickListener also makes the button clickable again, which is why only the inactive
        // branches switch clickability off.
        this.rewardButton.setOnClickListener(new BadgeClickListener(this, badgesIcon));
        this.titleText.setText(badgesIcon.name);
        int min;
        int min1;
        // rewardName must not be null; a name other than these three leaves the icon, texts and
        // button as the previous bind left them.
        if (badgesIcon.rewardName.equals("bucket")) {
            Glide.with(this.getContext()).load(2131165309).dontAnimate().into(this.iconView);
            // The target is the next level: receiveLevel 2 reads entry 3, and levels 9 and above
            // read entry 9, so each table needs at least ten entries.
            min = Math.min(badgesIcon.receiveLevel + 1, 9);
            min1 = AppUtils.COUNT_LIMITS[min];
            this.hintText.setText("Finish " + min1 + " pics");
            this.countText.setText(badgesIcon.completeNum + " / " + min1);
            // Integer percentage capped at 100. Example: 7 done out of 20 gives 700 / 20 = 35. The
            // goal entry must be non-zero because it is the divisor.
            this.progressBar.setProgress(Math.min(badgesIcon.completeNum * 100 / min1, 100));
            this.rewardText.setText("+" + AppUtils.SIZE_OPTIONS_A[min]);
            // Claimable only when the goal is met and the top level 9 has not been reached.
            if (badgesIcon.completeNum >= min1 && badgesIcon.receiveLevel < 9) {
                this.rewardButton.setBackgroundResource(2131165300);
                this.stateIcon.setImageResource(2131165422);
                // -1 is opaque white in ARGB.
                this.rewardText.setTextColor(-1);
                this.animating = true;
                this.rewardButton.startAnimation(this.glowAnimation);
            } else {
                this.rewardButton.setBackgroundResource(2131165284);
                this.stateIcon.setImageResource(2131165420);
                this.rewardText.setTextColor(ContextCompat.getColor(this.getContext(), 2131034162));
                this.rewardButton.setClickable(false);
                this.animating = false;
                this.handler.removeCallbacksAndMessages((Object)null);
                this.rewardButton.clearAnimation();
            }
        } else if (badgesIcon.rewardName.equals("boom")) {
            Glide.with(this.getContext()).load(2131165310).dontAnimate().into(this.iconView);
            // Same clamping as the bucket branch, but the goal comes from DAY_RANGES and the
            // reward from SIZE_OPTIONS_B.
            min = Math.min(badgesIcon.receiveLevel + 1, 9);
            min1 = AppUtils.DAY_RANGES[min];
            this.hintText.setText("Return to app for " + min1 + " days");
            this.countText.setText(badgesIcon.completeNum + " / " + min1);
            this.progressBar.setProgress(Math.min(badgesIcon.completeNum * 100 / min1, 100));
            this.rewardText.setText("+" + AppUtils.SIZE_OPTIONS_B[min]);
            if (badgesIcon.completeNum >= min1 && badgesIcon.receiveLevel < 9) {
                this.rewardButton.setBackgroundResource(2131165280);
                this.stateIcon.setImageResource(2131165417);
                this.rewardText.setTextColor(-1);
                this.animating = true;
                this.rewardButton.startAnimation(this.glowAnimation);
            } else {
                this.rewardButton.setBackgroundResource(2131165284);
                this.stateIcon.setImageResource(2131165415);
                this.rewardText.setTextColor(ContextCompat.getColor(this.getContext(), 2131034162));
                this.rewardButton.setClickable(false);
                this.animating = false;
                this.handler.removeCallbacksAndMessages((Object)null);
                this.rewardButton.clearAnimation();
            }
        } else if (badgesIcon.rewardName.equals("hint")) {
            Glide.with(this.getContext()).load(2131165311).dontAnimate().into(this.iconView);
            // Same clamping again, with the goal from ROW_OPTIONS and the reward from
            // STEP_OPTIONS.
            min = Math.min(badgesIcon.receiveLevel + 1, 9);
            min1 = AppUtils.ROW_OPTIONS[min];
            this.hintText.setText("Use " + min1 + " effects");
            this.countText.setText(badgesIcon.completeNum + " / " + min1);
            this.progressBar.setProgress(Math.min(badgesIcon.completeNum * 100 / min1, 100));
            this.rewardText.setText("+" + AppUtils.STEP_OPTIONS[min]);
            if (badgesIcon.completeNum >= min1 && badgesIcon.receiveLevel < 9) {
                this.rewardButton.setBackgroundResource(2131165308);
                this.stateIcon.setImageResource(2131165427);
                this.rewardText.setTextColor(-1);
                this.animating = true;
                this.rewardButton.startAnimation(this.glowAnimation);
            } else {
                this.rewardButton.setBackgroundResource(2131165284);
                this.stateIcon.setImageResource(2131165425);
                this.rewardText.setTextColor(ContextCompat.getColor(this.getContext(), 2131034162));
                this.rewardButton.setClickable(false);
                this.animating = false;
                this.handler.removeCallbacksAndMessages((Object)null);
                this.rewardButton.clearAnimation();
            }
        }

        // Runs after the type branches and overrides their button state: at level 9 the glow is
        // stopped and the button hidden whatever they set.
        if (badgesIcon.receiveLevel == 9) {
            this.completeIcon.setVisibility(VISIBLE);
            this.rewardButton.clearAnimation();
            this.rewardButton.setVisibility(GONE);
        } else {
            this.completeIcon.setVisibility(GONE);
            this.rewardButton.setVisibility(VISIBLE);
        }
        StarView currentState = this.starView;
        min = badgesIcon.receiveLevel;
        int i = min + 1;
        // Example: the StarView showed 2 stars and receiveLevel is now 2, so i = 3 and, with b
        // true, the third star twinkles.
        boolean twinkle = b && i > currentState.currentIndex;

        // The first i stars are shown and the rest hidden; receiveLevel 0 shows exactly one star.
        for(min1 = 0; min1 < currentState.starViews.size(); ++min1) {
            if (min1 < i) {
                ((AppCompatImageView) currentState.starViews.get(min1)).setVisibility(VISIBLE);
            } else {
                ((AppCompatImageView) currentState.starViews.get(min1)).setVisibility(GONE);
            }
        }

        // Stored so the next bind can tell whether a star was added.
        currentState.currentIndex = i;
        // The guards keep currentIndex - 1 inside the list: i is at least 1 and at most the number
        // of stars.
        if (twinkle && min >= 0 && i <= currentState.starViews.size()) {
            ((AppCompatImageView) currentState.starViews.get(currentState.currentIndex - 1)).startAnimation(currentState.twinkleAnimation);
        }
    }

    public void setBadgesViewModel(BadgesViewModel viewModel) {
        this.badgesViewModel = viewModel;
    }

}
