/*
 * Keeps final references to a profile header's close button, header bar, avatar, badge and two
 * text views. A subclass constructor sets them once.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class ProfileHeaderBinding extends androidx.databinding.ViewDataBinding {
    public final AppCompatImageView avatar;
    public final AppCompatImageView badge;
    public final AppCompatImageView closeButton;
    public final RelativeLayout headerBar;
    public final AppCompatTextView nameText;
    public final AppCompatTextView subtitleText;

    /**
     * The order is closeButton, headerBar, avatar, badge, nameText, subtitleText. The three image
     * views share a type, and so do the two texts, so mistakes in the order still compile.
     */
    public ProfileHeaderBinding(View view, AppCompatImageView appCompatImageView, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        super(null, view, 0);
        this.closeButton = appCompatImageView;
        this.headerBar = relativeLayout;
        this.avatar = appCompatImageView2;
        this.badge = appCompatImageView3;
        this.nameText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
    }
}
