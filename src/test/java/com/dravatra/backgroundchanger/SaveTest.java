/*
 * Robolectric tests drive BlenderActivity's Next, Cancel and Back controls and check the save flow
 * from dialog to written file to SaveActivity. openNextDialog clicks Next and idles the main
 * looper so the native ad lands in adContainer. confirmSave builds on it: it presses the dialog's
 * confirm button, then polls until a toast appears, because the image is written off the main
 * thread. The tests inspect the folder named after the app under external storage, the intent that
 * starts SaveActivity, and the bitmap passed along in SharedState.previewBitmap. The Back test
 * seeds the static SharedState and BlenderActivity.sourceBitmap fields first, so the nulls it
 * asserts afterwards show they were cleared.
 */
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
import java.nio.file.Files;

public class SaveTest extends BlenderTestBase {

    /**
     * Only builds the path where saves are expected, external storage plus the app_name string;
     * nothing is created here.
     */
    private static File saveFolder(BlenderActivity blender) {
        return new File(Environment.getExternalStorageDirectory(), blender.getString(R.string.app_name));
    }

    /** Next's dialog, with its native ad loaded into frm_adds. */
    private static Dialog openNextDialog(BlenderActivity blender) {
        blender.findViewById(R.id.next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Zero children before idling and one after shows the ad view is added only from work
        // posted to the main looper, not inside the click.
        assertEquals(0, blender.adContainer.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, blender.adContainer.getChildCount());
        return dialog;
    }

    /** Confirms Next's dialog and waits for BlendTask's toast. */
    private static void confirmSave(BlenderActivity blender) throws InterruptedException {
        Dialog dialog = openNextDialog(blender);
        // The button with id btn_delete is the one that confirms the save: after it the view is
        // locked and the dialog is gone.
        dialog.findViewById(R.id.btn_delete).performClick();
        assertTrue(blender.stickerView.locked);
        assertFalse(dialog.isShowing());
        // BlendTask writes on a background thread and reports on the main looper.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            // Each pass sleeps 20 ms and then runs the posted main-looper work, so the wait ends
            // after at most 500 × 20 ms = 10 s, even if no toast ever comes.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // By the time the result toast is shown, the progress dialog must already be dismissed.
        assertFalse(blender.progressDialog.isShowing());
    }

    @Test
    public void saveWritesTheFrameAndOpensSaveActivityWithIt() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        confirmSave(blender);
        Intent started = shadowOf(blender).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SaveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Saved SeccussFully", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        File[] saved = saveFolder(blender).listFiles();
        assertEquals(1, saved.length);
        // The name must be "Image-" followed by digits and ".jpg", and the file must not be empty.
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        assertTrue(saved[0].length() > 0);
        Bitmap picture = SharedState.previewBitmap;
        FrameLayout frame = blender.findViewById(R.id.frame);
        // The shared preview bitmap has the width of the frame view, so the whole frame was
        // captured.
        assertEquals(frame.getWidth(), picture.getWidth());

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, started).setup().get();
        // assertSame requires SaveActivity to show the very bitmap object held in
        // SharedState.previewBitmap, not one read back from the file.
        assertSame(picture, shownBitmap((ImageView) save.findViewById(R.id.saved_image)));
    }

    @Test
    public void saveReplacesNoEarlierImage() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        File folder = saveFolder(blender);
        folder.mkdirs();
        // Every number a save can draw is taken already.
        for (int n = 0; n < 10000; n++) {
            Files.write(new File(folder, "Image-" + n + ".jpg").toPath(), new byte[] {1});
        }
        confirmSave(blender);
        assertEquals("Saved SeccussFully", ShadowToast.getTextOfLatestToast());
        // 10000 one-byte placeholders plus one new file: the save found a free name instead of
        // failing or reusing one.
        assertEquals(10001, folder.listFiles().length);
        for (int n = 0; n < 10000; n++) {
            // Every placeholder still holds exactly one byte, so none was overwritten.
            assertEquals(1, new File(folder, "Image-" + n + ".jpg").length());
        }
    }

    @Test
    public void aFailedWriteIsToldAndOpensNoSaveScreen() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        // A file where the folder should be.
        saveFolder(blender).createNewFile();
        confirmSave(blender);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // On failure no activity is started, so SaveActivity is never opened.
        assertNull(shadowOf(blender).getNextStartedActivity());
    }

    @Test
    public void cancelUnlocksAndWritesNothing() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        Dialog dialog = openNextDialog(blender);
        // Locking first makes the assertion below meaningful, since an already unlocked view would
        // pass it without Cancel doing anything.
        blender.stickerView.setLocked(true);
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(blender.stickerView.locked);
        assertFalse(dialog.isShowing());
        // Cancel must not even create the save folder.
        assertFalse(saveFolder(blender).exists());
    }

    @Test
    public void backClearsTheSharedStateAndCloses() throws Exception {
        BlenderActivity blender = openBlender(60, 40);
        // Both static fields get a non-null bitmap, so the nulls asserted after Back prove that
        // Back cleared them.
        BlenderActivity.sourceBitmap = SharedState.previewBitmap;
        SharedState.lastBitmap = SharedState.previewBitmap;
        blender.findViewById(R.id.back).performClick();
        assertNull(SharedState.previewBitmap);
        assertNull(BlenderActivity.sourceBitmap);
        assertNull(SharedState.lastBitmap);
        assertTrue(blender.isFinishing());
    }
}
