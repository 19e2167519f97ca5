/*
 * Supplies Sticker's content by stretching the drawable over the sticker's own box, which Sticker
 * sizes from the drawable's intrinsic size, so the drawable is drawn unscaled.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that draws a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
