/*
 * Animates by redrawing itself: each onDraw paints one arc per colour from the current rotation,
 * advances the rotation and schedules the next frame.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.Arc_Dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws the configured colours as arcs that turn for as long as the view is drawn.
 */
public class SimpleArcLoader extends View {
    /**
     * COMPLETE_ARC: the colours share the whole circle, one equal arc each.
     */
    public enum STYLE {COMPLETE_ARC}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int[] colors;
    private float rotation;

    public SimpleArcLoader(Context context, ArcConfiguration configuration) {
        super(context);
        colors = configuration.colors;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(configuration.strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // A stroke is centred on its path, so insetting by a full stroke width keeps each arc
        // inside the view.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Three colours give three 120-degree arcs; with no colours the loop draws nothing.
        float sweep = 360f / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(bounds, rotation + i * sweep, sweep, false, paint);
        }
        // Six degrees per frame, about every 16 ms, is close to one turn a second; the modulo
        // keeps rotation between 0 and 354.
        rotation = (rotation + 6) % 360;
        postInvalidateDelayed(16);
    }
}
