/*
 * Draws a 270-degree white arc that advances 8 degrees per frame; start sets a flag and asks for
 * the first draw, and each onDraw schedules the next. The stroke width follows the view's current
 * size.
 */
package com.lanlevio.platfrom.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Spinning arc. Animates once start() is called, one step per drawn frame.
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;
    private boolean started;

    public RotateLoading(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        started = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        // A tenth of the smaller side, at least 2 px: a 60x40 view gets 4 px, a 10x10 view 2 px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        float half = stroke / 2;
        paint.setStrokeWidth(stroke);
        // Inset by half the stroke so the stroke's outer edge stays inside the view.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // Wraps at 360: 352 + 8 gives 0.
        angle = (angle + 8) % 360;
        // Detached views are not drawn, so the loop ends with the dialog.
        postInvalidateOnAnimation();
    }
}
