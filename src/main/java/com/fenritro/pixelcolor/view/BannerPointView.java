/*
 * Draws a centered horizontal row of oval indicator dots. setCircleNum sets the count and resets
 * every dot to unchecked. setCheck brightens one dot, fades the rest and redraws. onDraw places
 * the dots using the width and height recorded in onSizeChanged.
 */
package com.fenritro.pixelcolor.view;

import app.pixelcolor.ui3.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import app.util.ScreenUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class BannerPointView extends View {
    public final Context context;
    public final Paint paint;
    public final RectF rect;
    public ArrayList<Boolean> checks;
    public int circleNum;
    public int width;
    public int height;
    public final float dotSize;
    public final float dotGap;
    public final int ORANGE;
    public final int GREEN;

    public BannerPointView(Context c, AttributeSet attr) {
        super(c, attr);
        this.checks = new ArrayList();
        this.circleNum = 0;
        this.paint = new Paint();
        this.rect = new RectF();
        this.context = c;
        this.dotSize = ScreenUtils.dpToPxFloat(6.0F);
        this.dotGap = ScreenUtils.dpToPxFloat(10.0F);
        // Both colors are white: unchecked dots use alpha 0x33 and the checked dot uses alpha
        // 0xdd.
        this.ORANGE = Color.parseColor("#33ffffff");
        this.GREEN = Color.parseColor("#ddffffff");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.circleNum > 0) {
            // Centers the row. Example at density 1: width 300 with 3 dots gives a row of 3*6 +
            // 2*10 = 38 px, so the first dot starts at (300 - 38) / 2 = 131.
            float startX = ((float)this.width - ((float)this.circleNum * this.dotSize + (float)(this.circleNum - 1) * this.dotGap)) / 2.0F;
            for(int i = 0; i < this.circleNum; ++i) {
                // checks must hold at least circleNum entries; setCircleNum keeps the two equal.
                boolean b = checks.get(i);
                Paint pl = this.paint;
                if (b) {
                    pl.setColor(this.GREEN);
                } else {
                    pl.setColor(this.ORANGE);
                }
                RectF rt = this.rect;
                rt.left = startX + (this.dotSize + this.dotGap) * (float)i;
                rt.right = rt.left + this.dotSize;
                rt.top = 0.0F;
                // Each oval spans the full view height, so it is round only when the height equals
                // dotSize.
                rt.bottom = (float)this.height;
                canvas.drawOval(this.rect, this.paint);
            }

        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        this.width = w;
        this.height = h;
    }

    public void setCircleNum(int n) {
        circleNum = n;
        this.checks = new ArrayList();
        for(int i = 0; i < n; ++i) {
            this.checks.add(false);
        }
    }

    public void setCheck(int index) {
        // The index wraps modulo 3, so index 4 checks dot 1. A remainder past the end of checks,
        // or a negative index, leaves every dot unchecked, and dots from position 3 on are never
        // checked.
        int r = index % 3;
        for(int i = 0; i < this.checks.size(); ++i) {
            if (i == r) {
                this.checks.set(i, true);
            } else {
                this.checks.set(i, false);
            }
        }
        invalidate();
    }
}
