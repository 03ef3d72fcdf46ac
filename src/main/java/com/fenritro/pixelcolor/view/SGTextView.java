/*
 * Draws text from a StaticLayout twice with one shared TextPaint: first a white fill-and-stroke
 * pass that forms an outline, then a black fill on top. setContent builds that layout, so it must
 * run before the first draw. onDraw never calls super.onDraw, so only the layout is painted. The
 * typeface field, set in the constructor or through setTypeface, is applied again on every draw.
 */
package com.fenritro.pixelcolor.view;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import app.util.ScreenUtils;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SGTextView extends AppCompatTextView {
    public final TextPaint textPaint = new TextPaint();
    public Typeface typeface;
    public String content = "";
    public StaticLayout layout;

    public SGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.setStrokeWidth(ScreenUtils.dpToPxFloat(1));
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStyle(Paint.Style.STROKE);
        typeface = ResourcesCompat.getFont(getContext(), 2131230723);
        textPaint.setTypeface(typeface);
        // Text size is copied once from the view at construction; later changes to the view's text
        // size do not reach textPaint.
        textPaint.setTextSize(getTextSize());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // When the view is still unmeasured, it measures with unspecified specs and widens itself
        // by two stroke widths so the outline fits on each side.
        if (getMeasuredWidth() == 0) {
            measure(0, 0);
            int measuredWidth = getMeasuredWidth();
            setWidth((int) (measuredWidth + 2 * textPaint.getStrokeWidth()));
        }

        getBaseline();
        // white outline first, then the black fill on top
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(ScreenUtils.dpToPxFloat(1));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setFakeBoldText(false);
        layout.draw(canvas);

        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFakeBoldText(false);
        layout.draw(canvas);
    }

    public void setContent(String content) {
        this.content = content;
        // The wrap width is 70% of half of (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxFloat(44)). If that difference were 1000,
        // the width is 350.
        int screenWidth = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxFloat(44)) / 2.0f * 0.7f);
        // The layout draws with textPaint, so the colour and style changes made in onDraw apply to
        // each pass; line spacing is 0.9 times normal with no extra added.
        layout = new StaticLayout(this.content, textPaint, screenWidth,
                Layout.Alignment.ALIGN_NORMAL,
                0.9f, 0.f, true);
    }

    @Override
    public void setTypeface(Typeface tf) {
        typeface = tf;
    }

}
