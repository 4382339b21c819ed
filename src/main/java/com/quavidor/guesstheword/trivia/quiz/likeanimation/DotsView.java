/*
 * Draws eight dots evenly spaced around the view's centre, their spread and size both set by one
 * progress value. An ObjectAnimator can drive that value through DOTS_PROGRESS, and the setter
 * invalidates so the view repaints.
 */
package com.quavidor.guesstheword.trivia.quiz.likeanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * Dots of the win burst: a ring of dots that spreads from the middle to the edge and shrinks as
 * the progress goes from 0 to 1.
 */
public class DotsView extends View {

    public static final Property<DotsView, Float> DOTS_PROGRESS =
            new Property<DotsView, Float>(Float.class, "dotsProgress") {
                @Override
                public Float get(DotsView view) {
                    return view.progress;
                }

                @Override
                public void set(DotsView view, Float value) {
                    view.setCurrentProgress(value);
                }
            };

    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF5722);
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn at or outside the ends of 0..1, so the dots are absent at rest and
        // vanish when the run ends.
        if (progress <= 0 || progress >= 1) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // With max 100 and progress 0.5, each dot has radius 5 and its centre lies 47.5 from the
        // middle. Near progress 1, the radius nears 0 and the centre nears the edge.
        float dot = max / 10 * (1 - progress);
        float distance = (max - dot) * progress;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(getWidth() / 2f + (float) (distance * Math.cos(angle)),
                    getHeight() / 2f + (float) (distance * Math.sin(angle)), dot, paint);
        }
    }
}
