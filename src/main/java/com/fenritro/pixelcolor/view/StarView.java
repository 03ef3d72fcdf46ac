/*
 * Inflates a layout of ten image views and collects them into starViews in the order of starIds,
 * then loads the twinkle animation once in the constructor.
 */
package com.fenritro.pixelcolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.pixelcolor.R;

import java.util.ArrayList;

public class StarView extends ConstraintLayout {
    public final Context context;
    public final ArrayList<AppCompatImageView> starViews = new ArrayList<>();
    /**
     * A single Animation instance, loaded in the constructor and kept for the lifetime of the
     * view.
     */
    public final Animation twinkleAnimation;
    public int currentIndex;


    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The last id is listed out of numeric order, and starViews follows this array's order
        // rather than numeric order.
        int[] starIds = new int[]{2131296960, 2131296962, 2131296963, 2131296964, 2131296965, 2131296966,
                2131296967, 2131296968, 2131296969, 2131296961};
        new ArrayList<>();
        this.context = context;
        LayoutInflater.from(context).inflate(2131493045, this);
        for (int starId : starIds) {
            AppCompatImageView appCompatImageView = findViewById(starId);
            starViews.add(appCompatImageView);
        }
        twinkleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.twinkle);
    }

}
