/*
 * Draws a box drawable and, within it, text laid out once by buildRects at the largest size that
 * fits. The caller fills realBounds, textRect, text, baseTextSize and the drawable before
 * buildRects. It must call buildRects again after changing any of them, because drawContent only
 * draws the cached textLayout.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A text drawn over a box drawable. The caller sets the drawable and the fields, then calls
 * buildRects.
 */
public class TextSticker extends Sticker {

    public final Context context;
    /** Where the box drawable is drawn, in the sticker's space. */
    public final Rect realBounds = new Rect();
    /** Where the text must fit, in the sticker's space. */
    public final Rect textRect = new Rect();
    public String text;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** The size the text starts from before it is shrunk to fit textRect. */
    public float baseTextSize;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public StaticLayout textLayout;

    public TextSticker(Context context) {
        this.context = context;
    }

    public float toPixels(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Lays the text out across textRect with the alignment, taking a pixel off the size, from
     * baseTextSize down, until the lines are no taller than textRect.
     */
    public void buildRects() {
        float size = baseTextSize;
        textLayout = layOut(size);
        // Shrinks one pixel at a time: from 40 it tries 39, 38 and so on, and stops at 1 even if
        // the text is still taller than textRect.
        while (textLayout.getHeight() > textRect.height() && size > 1) {
            size--;
            textLayout = layOut(size);
        }
    }

    private StaticLayout layOut(float size) {
        textPaint.setTextSize(size);
        return new StaticLayout(text, textPaint, textRect.width(), alignment, 1.0f, 0.0f, false);
    }

    @Override
    public void drawContent(Canvas canvas) {
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.save();
        // Centres the text block vertically. With textRect top 10 and height 100, a 60-pixel
        // layout is drawn from y = 30.
        canvas.translate(textRect.left, textRect.top + (textRect.height() - textLayout.getHeight()) / 2f);
        textLayout.draw(canvas);
        canvas.restore();
    }
}
