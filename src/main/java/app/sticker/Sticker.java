/*
 * Keeps a drawable and a matrix that maps the sticker's own space onto the view. draw applies the
 * matrix around drawContent, and contains runs it backwards for hit tests.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A sticker on the StickerView: its own content, as large as its drawable, placed on the view
 * through its matrix.
 */
public abstract class Sticker {

    public final Matrix matrix = new Matrix();
    public Drawable drawable;

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /** Draws the content in the sticker's own space, from (0, 0) to its width and height. */
    public abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        // Saving and restoring keeps this sticker's matrix from affecting the next sticker drawn
        // on the same canvas.
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** Whether the point (x, y) of the view falls on the sticker. */
    public boolean contains(float x, float y) {
        // Example: a 40 x 20 sticker translated by (100, 50). The view point (120, 60) maps back
        // to (20, 10), which is inside; (150, 60) maps to (50, 10), which is outside. Points on
        // the edges count as inside.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
