/*
 * Keeps stickers in a list whose order is the drawing order, so later stickers cover earlier ones.
 * A down picks the topmost sticker under the finger, each move shifts its matrix by the finger's
 * change, and up or cancel ends the drag. The view claims the gesture only while a sticker is
 * being dragged.
 */
package com.dravatra.backgroundchanger.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.sticker.Sticker;

import java.util.ArrayList;

/**
 * Draws the stickers over the photo. One finger drags the sticker it lands on; a touch that
 * lands on none, or any touch while locked, goes on to the views beneath.
 */
public class StickerView extends View {

    public final ArrayList<Sticker> stickers = new ArrayList<>();
    public Sticker draggedSticker;
    public float lastX, lastY;
    public boolean locked;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the sticker at the view's centre, over the others, and redraws. */
    public void addSticker(Sticker sticker) {
        // Centres by translation alone: a 100 x 50 sticker in a 300 x 200 view goes to (100, 75).
        // This uses the view's size at the moment of the call.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false here, and whenever no sticker is hit, lets the touch reach the views
            // underneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedSticker = null;
                // The topmost sticker under the finger is the one drawn last.
                for (int i = stickers.size() - 1; i >= 0 && draggedSticker == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        draggedSticker = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggedSticker != null) {
                    draggedSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel return before lastX is stored, since no move follows them.
                boolean dragging = draggedSticker != null;
                draggedSticker = null;
                return dragging;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        // A down that hit no sticker returns false, so the rest of that gesture is not sent to
        // this view.
        return draggedSticker != null;
    }
}
