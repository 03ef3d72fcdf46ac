/*
 * Updates a TextView's text size in sp on each animation frame, treating the animated value as an
 * offset between 15 and 20.
 */
package app.pixelcolor.ui2;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextSizeAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final TextView textView;


    public TextSizeAnimator(TextView textView, int kind) {
        this.kind = kind;
        this.textView = textView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value;
        switch (kind)
        {
            case 0:
                // Kinds 0 and 2 grow the text. With an animator running from 0 to 5 the size goes
                // from 15 to 20.
                value = (float)animation.getAnimatedValue() + 15.0f;
                break;
            case 2:
                value = (float)animation.getAnimatedValue() + 15.0f;
                break;

            default:
                // Every other kind shrinks the text, for example 20 at the start, 17.5 at the
                // midpoint and 15 at the end.
                value = 20.0f - (float)animation.getAnimatedValue();
                break;
        }

        textView.setTextSize(value);
    }
}
