/*
 * Draws one ring centred in the view, whose outer and inner radii are two progress values scaled
 * by half the smaller side. The two Property objects let an ObjectAnimator drive each progress by
 * name. Each setter stores its value and invalidates, so onDraw repaints with it.
 */
package com.quavidor.guesstheword.trivia.quiz.likeanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * Circle of the win burst: the outer progress grows the circle to the view's half size, the inner
 * progress empties it from the middle, leaving a ring that thins out.
 */
public class CircleView extends View {

    public static final Property<CircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "outerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.outerProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setOuterCircleRadiusProgress(value);
                }
            };

    public static final Property<CircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "innerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.innerProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setInnerCircleRadiusProgress(value);
                }
            };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float outerProgress;
    private float innerProgress;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFC107);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOuterCircleRadiusProgress(float progress) {
        outerProgress = progress;
        invalidate();
    }

    public void setInnerCircleRadiusProgress(float progress) {
        innerProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius at progress 1. For a 200×300 view, max is 100, so outer progress 0.8 and inner
        // 0.3 give radii 80 and 30.
        float max = Math.min(getWidth(), getHeight()) / 2f;
        float outer = outerProgress * max;
        float inner = innerProgress * max;
        // The ring is one stroked circle whose centre line sits midway between the radii and whose
        // stroke spans their difference. In the example, width 50 at radius 55 covers 30 to 80.
        // Nothing is drawn once the inner radius reaches the outer one.
        if (outer > inner) {
            paint.setStrokeWidth(outer - inner);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (outer + inner) / 2, paint);
        }
    }
}
