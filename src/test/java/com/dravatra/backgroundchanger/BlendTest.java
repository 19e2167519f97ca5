/*
 * Checks the blender's Blend step and touch handling on photos written by BlenderTestBase. It
 * covers fitting and fading the photo, the fade and transparency sliders, Done and Cancel, and the
 * one- and two-finger gestures before Blend. The event helper builds multi-pointer touch events
 * from plain coordinate pairs.
 */
package com.dravatra.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.dravatra.backgroundchanger.blender.BlenderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BlendTest extends BlenderTestBase {

    /** A 640 x 400 photo on Robolectric's 320 px wide screen is shown 320 x 200. */
    private BlenderActivity blend() throws Exception {
        BlenderActivity blender = openBlender(640, 400);
        blender.findViewById(R.id.blend_btn_rel).performClick();
        return blender;
    }

    /**
     * Takes one x, y pair per finger and gives the fingers pointer ids 0, 1 and so on, so four
     * numbers make a two-finger event. Times and device fields are zero, and both precisions are
     * 1.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void blendFitsThePhotoToTheScreenFadesItsEdgesAndOpensThePanel() throws Exception {
        blend();
        // 320 x 200 is the 640 x 400 photo halved to fit the screen width.
        assertEquals(320, shownBitmap(BlenderActivity.displayImage).getWidth());
        assertEquals(200, shownBitmap(BlenderActivity.displayImage).getHeight());
        // A sixth of the shorter side.
        assertEquals("33", BlenderActivity.displayImage.getContentDescription());
        assertEquals(125, BlenderActivity.displayImage.getImageAlpha());
        assertEquals(View.VISIBLE, BlenderActivity.displayImage.getRootView().findViewById(R.id.lay_opacity_seek).getVisibility());
    }

    @Test
    public void fadeSliderWantsATouchThenReFadesTheUnFadedSource() throws Exception {
        blend();
        // Moving the fade slider before any touch shows the toast and disables the slider. Setting
        // it back to 0 still leaves it disabled.
        BlenderActivity.opacitySeekBar.setProgress(20);
        assertEquals("Please touch on image first.", ShadowToast.getTextOfLatestToast());
        assertFalse(BlenderActivity.opacitySeekBar.isEnabled());
        BlenderActivity.opacitySeekBar.setProgress(0);
        assertFalse(BlenderActivity.opacitySeekBar.isEnabled());

        View photo = BlenderActivity.displayImage;
        // The first touch builds sourceBitmap at the shown size, 320 x 200, not at the photo's 640
        // x 400, and enables the slider again.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        assertEquals(320, BlenderActivity.sourceBitmap.getWidth());
        assertEquals(200, BlenderActivity.sourceBitmap.getHeight());
        assertTrue(BlenderActivity.opacitySeekBar.isEnabled());
        // The finger drags the blended photo.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 70, 80));
        // Moving from (50, 50) to (70, 80) shifts the photo by (20, 30) from its starting position
        // at 0.
        assertEquals(20f, photo.getX(), 0.01f);
        assertEquals(30f, photo.getY(), 0.01f);

        // The slider value now appears in the content description, and the re-faded picture keeps
        // the 320 px width.
        BlenderActivity.opacitySeekBar.setProgress(40);
        assertEquals("40", photo.getContentDescription());
        assertEquals(320, shownBitmap(BlenderActivity.displayImage).getWidth());
    }

    @Test
    public void transparencySliderSetsTheAlphaAndCancelAndDoneClose() throws Exception {
        BlenderActivity blender = blend();
        // Setting the border slider to 100 takes the alpha from 125 to 155.
        BlenderActivity.borderSeekBar.setProgress(100);
        assertEquals(155, BlenderActivity.displayImage.getImageAlpha());

        // Done closes the panel. Cancel after a second Blend also closes it, and restores alpha
        // 250 and the un-blended preview bitmap.
        blender.findViewById(R.id.done).performClick();
        assertEquals(View.GONE, blender.opacitySeekLayout.getVisibility());

        blender.findViewById(R.id.blend_btn_rel).performClick();
        blender.findViewById(R.id.cancel).performClick();
        assertEquals(250, BlenderActivity.displayImage.getImageAlpha());
        assertSame(app.SharedState.previewBitmap, shownBitmap(BlenderActivity.displayImage));
        assertEquals(View.GONE, blender.opacitySeekLayout.getVisibility());
    }

    @Test
    public void beforeBlendOneFingerDragsAndTwoScaleAndRotate() throws Exception {
        BlenderActivity blender = openBlender(100, 100);
        View photo = BlenderActivity.displayImage;
        // A down at (10, 10) and a move to (30, 50) translate the image matrix by (20, 40).
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 50));
        float[] values = new float[9];
        blender.imageMatrix.getValues(values);
        assertEquals(20f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 30, 50));

        // Fingers 10 px apart, then 20 px apart and turned a quarter: twice the size, rotated 90
        // degrees.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger goes down with its pointer index, 1, shifted into the action.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 110, 100));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 100, 120));
        blender.imageMatrix.getValues(values);
        // A scale of 2 turned 90 degrees gives MSCALE_X = 2 cos 90 = 0 and MSKEW_X = -2 sin 90 =
        // -2. The sign of the skew is not checked.
        assertEquals(0f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, Math.abs(values[Matrix.MSKEW_X]), 0.01f);
    }
}
