package com.dravatra.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.SharedState;

import com.dravatra.backgroundchanger.blender.BlenderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SaveTest extends BlenderTestBase {

    private static File saveFolder(BlenderActivity blender) {
        return new File(Environment.getExternalStorageDirectory(), blender.getString(R.string.app_name));
    }

    /** Next's dialog, with its native ad loaded into frm_adds. */
    private static Dialog openNextDialog(BlenderActivity blender) {
        blender.findViewById(R.id.next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, blender.adContainer.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, blender.adContainer.getChildCount());
        return dialog;
    }

    @Test
    public void saveWritesTheFrameAndOpensSaveActivityWithIt() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        Dialog dialog = openNextDialog(blender);
        dialog.findViewById(R.id.btn_delete).performClick();
        assertTrue(blender.stickerView.locked);
        assertFalse(dialog.isShowing());

        // BlendTask writes on a background thread and reports on the main looper.
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(blender).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(SaveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Saved SeccussFully", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        File[] saved = saveFolder(blender).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        assertTrue(saved[0].length() > 0);
        Bitmap picture = SharedState.previewBitmap;
        FrameLayout frame = blender.findViewById(R.id.frame);
        assertEquals(frame.getWidth(), picture.getWidth());

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, started).setup().get();
        assertSame(picture, shownBitmap((ImageView) save.findViewById(R.id.saved_image)));
    }

    @Test
    public void cancelUnlocksAndWritesNothing() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        Dialog dialog = openNextDialog(blender);
        blender.stickerView.setLocked(true);
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(blender.stickerView.locked);
        assertFalse(dialog.isShowing());
        assertFalse(saveFolder(blender).exists());
    }

    @Test
    public void backClearsTheSharedStateAndCloses() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        BlenderActivity.sourceBitmap = SharedState.previewBitmap;
        SharedState.lastBitmap = SharedState.previewBitmap;
        blender.findViewById(R.id.back).performClick();
        assertNull(SharedState.previewBitmap);
        assertNull(BlenderActivity.sourceBitmap);
        assertNull(SharedState.lastBitmap);
        assertTrue(blender.isFinishing());
    }
}
