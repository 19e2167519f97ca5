/*
 * Robolectric tests cover adding text and image stickers to BlenderActivity and dragging them on
 * its StickerView. Each add goes through a request for a result. The test reads the pending
 * request from the shadow activity and builds TextActivity or StickerActivity from that intent. It
 * then clicks in the picker and passes the picker's result back with receiveResult, which delivers
 * it to BlenderActivity. Small helpers pick a radio button by its label, read a sticker's
 * translation from its matrix, and send single-pointer touch events through dispatchTouchEvent.
 */
package com.dravatra.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker.TextSticker;

import com.dravatra.backgroundchanger.blender.BlenderActivity;
import com.dravatra.backgroundchanger.sticker.StickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class StickerTextTest extends BlenderTestBase {

    /**
     * Clicks every button whose text equals label. If no label matches, nothing is clicked and no
     * error is raised, so a mistyped label leaves the group's default selected.
     */
    private static void check(RadioGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
            }
        }
    }

    private static float[] translation(Sticker sticker) {
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        // Returns the matrix's x and y translation, the sticker's drawn offset inside the view.
        return new float[] {values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    private static void touch(StickerView view, int action, float x, float y) {
        // Down time 0 and meta state 0 give one plain pointer at (x, y). Going through
        // dispatchTouchEvent runs the view's full touch path, as a real finger would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void textIsDrawnInTheChosenColourAndFontAndEmptyTextIsRefused() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        blender.findViewById(R.id.text_btn_rel).performClick();
        ShadowActivity.IntentForResult request = shadowOf(blender).getNextStartedActivityForResult();
        // The text editor is expected to be started with request code 100.
        assertEquals(100, request.requestCode);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();

        text.findViewById(R.id.text_done).performClick();
        // With empty input, Done only shows this toast and leaves the editor open, so no result is
        // sent.
        assertEquals("Please enter some text.", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        text.textInput.setText("Hello");
        check(text.colorGroup, "Red");
        check(text.fontGroup, "DejaVuSansMono.ttf");
        text.findViewById(R.id.text_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        // The font extra is the chosen label with "fonts/" in front: "DejaVuSansMono.ttf" becomes
        // "fonts/DejaVuSansMono.ttf".
        assertEquals("fonts/DejaVuSansMono.ttf", result.getStringExtra(app.SharedState.fontExtraKey));

        shadowOf(blender).receiveResult(request.intent, Activity.RESULT_OK, result);
        TextSticker sticker = (TextSticker) blender.stickerView.stickers.get(0);
        assertEquals("Hello", sticker.textLayout.getText().toString());
        assertEquals(Color.RED, sticker.textPaint.getColor());
        // The typeface's family name is the asset path, which shows the paint uses the typeface
        // loaded from that font file.
        assertEquals("fonts/DejaVuSansMono.ttf", shadowOf(sticker.textPaint.getTypeface()).getFontDescription().getFamilyName());
        // The laid-out text must fit inside the sticker's text rectangle in height.
        assertTrue(sticker.textLayout.getHeight() <= sticker.textRect.height());
    }

    @Test
    public void tappedStickerLandsAtTheCentreAndBackAddsNothing() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        blender.findViewById(R.id.sticker_btn_rel).performClick();
        ShadowActivity.IntentForResult request = shadowOf(blender).getNextStartedActivityForResult();

        // A cancelled result with null data must add no sticker.
        shadowOf(blender).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(blender.stickerView.stickers.isEmpty());

        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, request.intent).setup().get();
        GridView grid = picker.findViewById(R.id.sticker_grid);
        // Clicks position 1 with id 1, the grid's second item.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(blender).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        StickerView view = blender.stickerView;
        assertEquals(1, view.stickers.size());
        Sticker sticker = view.stickers.get(0);
        assertTrue(sticker instanceof DrawableSticker);
        float[] at = translation(sticker);
        // The sticker must be centred: a view 100 px wide and a sticker 40 px wide give an x
        // translation of (100 − 40) / 2 = 30.
        assertEquals((view.getWidth() - sticker.getWidth()) / 2f, at[0], 0.01f);
        assertEquals((view.getHeight() - sticker.getHeight()) / 2f, at[1], 0.01f);
    }

    @Test
    public void aFingerDragsAStickerUnlessTheViewIsLocked() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        StickerView view = blender.stickerView;
        Sticker sticker = new DrawableSticker(blender.getDrawable(R.drawable.bg_press_01));
        view.addSticker(sticker);
        float[] start = translation(sticker);
        // This point is 10 px right of and below the sticker's translated corner, chosen so the
        // down event lands on the sticker.
        float x = start[0] + 10;
        float y = start[1] + 10;

        view.setLocked(true);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // While the view is locked, the move must leave the x translation unchanged.
        touch(view, MotionEvent.ACTION_MOVE, x + 20, y + 30);
        assertEquals(start[0], translation(sticker)[0], 0.01f);

        view.setLocked(false);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 20, y + 30);
        touch(view, MotionEvent.ACTION_UP, x + 20, y + 30);
        // Once unlocked, a drag of (+20, +30) moves the translation by exactly that amount.
        assertEquals(start[0] + 20, translation(sticker)[0], 0.01f);
        assertEquals(start[1] + 30, translation(sticker)[1], 0.01f);
    }
}
