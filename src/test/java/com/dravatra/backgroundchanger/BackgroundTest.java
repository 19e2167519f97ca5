/*
 * Drives the background path end to end. The blender's background button starts BackgroundSelect,
 * a tapped grid item finishes it, and the blender shows that background when resumed. A second
 * test counts clicks on the text, sticker and background buttons and expects the interstitial
 * dialog on the third.
 */
package com.dravatra.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import app.blender.ui.BackgroundAdapter;
import app.session.Session;

import com.dravatra.backgroundchanger.blender.BlenderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

public class BackgroundTest extends BlenderTestBase {

    @Test
    public void tappedBackgroundComesBackToTheBlender() throws Exception {
        // The photo path is set before setup, which runs create, start and resume on the blender.
        ActivityController<BlenderActivity> controller = Robolectric.buildActivity(BlenderActivity.class, new Intent());
        Session.imagePath = writePhoto(60, 40).getPath();
        BlenderActivity blender = controller.setup().get();
        blender.findViewById(R.id.bg_btn_rel).performClick();
        Intent started = shadowOf(blender).getNextStartedActivity();
        assertEquals(BackgroundSelect.class.getName(), started.getComponent().getClassName());
        // Pausing now and resuming after the tap replays the blender going behind BackgroundSelect
        // and coming back.
        controller.pause();

        BackgroundSelect select = Robolectric.buildActivity(BackgroundSelect.class, started).setup().get();
        GridView grid = select.findViewById(R.id.background_grid);
        assertTrue(grid.getAdapter() instanceof BackgroundAdapter);
        // Three files are expected in assets/background.
        assertEquals(3, grid.getAdapter().getCount());
        // With no backgrounds to list, a grid still takes the adapter.
        new GridView(select).setAdapter(new BackgroundAdapter(select, new ArrayList<>()));
        // Universal Image Loader decodes on its own threads and hands the bitmap to the main looper.
        ImageView first = grid.getChildAt(0).findViewById(R.id.stickeritem);
        // Waits up to 200 rounds of 20 ms, about four seconds, and drains the main looper each
        // round so posted results are applied.
        for (int i = 0; i < 200 && !(first.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(first.getDrawable() instanceof BitmapDrawable);

        // Taps the second background, at position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(select.isFinishing());
        controller.resume();
        // bg2.png is a solid green.
        assertEquals(360, shownBitmap(BlenderActivity.tbgImage).getWidth());
        assertEquals(Color.rgb(110, 190, 110), shownBitmap(BlenderActivity.tbgImage).getPixel(5, 5));
    }

    @Test
    public void everyThirdClickAmongTextStickerAndBackgroundShowsTheInterstitial() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        blender.findViewById(R.id.text_btn_rel).performClick();
        blender.findViewById(R.id.sticker_btn_rel).performClick();
        // Two clicks leave no dialog; the third shows it and resets Session.clickCount to 0.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        blender.findViewById(R.id.bg_btn_rel).performClick();
        AlertDialog interstitial = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(interstitial.isShowing());
        assertEquals(0, Session.clickCount);
    }
}
