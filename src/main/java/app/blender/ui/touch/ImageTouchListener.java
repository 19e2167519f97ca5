/*
 * Moves the view by the change in the finger's screen position between events. On the first touch
 * with no source bitmap, it decodes the session photo and scales it to the size of the bitmap the
 * view shows.
 */
package app.blender.ui.touch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.session.Session;

import com.dravatra.backgroundchanger.blender.BlenderActivity;

/**
 * The photo's touch listener after Blend: one finger drags the photo, and the first touch keeps
 * the un-faded photo, at the size the view shows, as the source the fade slider re-fades.
 */
public class ImageTouchListener implements View.OnTouchListener {

    /**
     * Screen (raw) coordinates, because coordinates relative to the view would shift as the view
     * itself moves.
     */
    public float lastX, lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (BlenderActivity.sourceBitmap == null) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            BlenderActivity.sourceBitmap = Bitmap.createScaledBitmap(BlenderActivity.decodeFile(Session.imagePath), shown.getWidth(), shown.getHeight(), false);
            // The fade slider turns itself off when moved before a touch; the touch turns it back on.
            BlenderActivity.opacitySeekBar.setEnabled(true);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setX(view.getX() + event.getRawX() - lastX);
            view.setY(view.getY() + event.getRawY() - lastY);
        }
        // Stored on every event, the down included, so the first move is measured from where the
        // finger landed.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
