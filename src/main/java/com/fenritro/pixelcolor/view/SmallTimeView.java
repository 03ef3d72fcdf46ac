/*
 * Shows a duration as six digit images in hour, minute and second pairs. setTime splits a count of
 * seconds into six decimal digits and uses each digit as an index into digitResIds, setting the
 * chosen image on the view at the same position in digitViews.
 */
package com.fenritro.pixelcolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

public class SmallTimeView extends LinearLayout {
    public final Context context;
    /**
     * A view's position in this array decides which digit it shows, in setTime's order: hour tens,
     * hour units, minute tens, minute units, second tens, second units.
     */
    public static final int[] digitViewIds = new int[]{2131296666, 2131296667, 2131296780,
            2131296781, 2131296898, 2131296899};
    /**
     * Indexed by digit value from 0 to 9, so element d is the image for digit d.
     */
    public static final int[] digitResIds = new int[]{2131165445, 2131165447, 2131165449, 2131165451,
            2131165453, 2131165455, 2131165457, 2131165459, 2131165461, 2131165463};
    public final ArrayList<AppCompatImageView> digitViews = new ArrayList<>();


    public SmallTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(2131493044, this);
        for (int digitViewId : digitViewIds) {
            AppCompatImageView appCompatImageView = findViewById(digitViewId);
            digitViews.add(appCompatImageView);
        }
    }

    /**
     * Input must stay below 360000 so the hour tens digit stays within 0 to 9. For example, 3725
     * gives 1 hour, 2 minutes and 5 seconds, which becomes the digits 0,1,0,2,0,5. Any negative
     * input shows all zeros.
     */
    public void setTime(int seconds) {
        ArrayList<Integer> time_digits = new ArrayList<>();
        if (seconds >= 0) {
            int shi = seconds / 3600;
            int left1 = seconds % 3600;
            int fen = left1 / 60;
            int miao = left1 % 60;
            time_digits.add(shi / 10);
            time_digits.add(shi % 10);
            time_digits.add(fen / 10);
            time_digits.add(fen % 10);
            time_digits.add(miao / 10);
            time_digits.add(miao % 10);
            for (int i = 0; i < digitViews.size(); i++) {
                AppCompatImageView iv = digitViews.get(i);
                iv.setImageResource(digitResIds[time_digits.get(i)]);
            }
        } else {
            time_digits.add(0);
            time_digits.add(0);
            time_digits.add(0);
            time_digits.add(0);
            time_digits.add(0);
            time_digits.add(0);
            for (int i = 0; i < digitViews.size(); i++) {
                AppCompatImageView iv = digitViews.get(i);
                iv.setImageResource(digitResIds[time_digits.get(i)]);
            }
        }
    }

}
