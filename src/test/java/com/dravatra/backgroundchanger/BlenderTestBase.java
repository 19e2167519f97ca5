/*
 * Gives each test a clean start. dropSharedState clears the static fields the screens share.
 * openBlender writes a photo, sets the path and preview the launcher would set, then builds the
 * blender. shownBitmap reads back the bitmap an ImageView displays.
 */
package com.dravatra.backgroundchanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.SharedState;
import app.session.Session;

import com.dravatra.backgroundchanger.blender.BlenderActivity;
import com.dravatra.backgroundchanger.blender.ResetHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens the blender on a photo the way the launcher does, with the shared state of an earlier
 * test dropped first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BlenderTestBase {

    @Before
    public void dropSharedState() {
        // These statics live outside any activity, so without clearing them a test could see an
        // earlier test's bitmaps, path and click count.
        ResetHelper.clear();
        Session.clickCount = 0;
        Session.imagePath = null;
        SharedState.previewBitmap = null;
        SharedState.stickerFiles = null;
    }

    /** A PNG photo of the given size in the app's cache folder. */
    public static File writePhoto(int width, int height) throws IOException {
        // Every call writes the same file name, so the latest photo replaces the previous one.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The blender, started with a photo as the launcher leaves it. */
    public static BlenderActivity openBlender(int width, int height) throws IOException {
        File photo = writePhoto(width, height);
        Session.imagePath = photo.getPath();
        SharedState.previewBitmap = BlenderActivity.decodeFile(photo.getPath());
        return Robolectric.buildActivity(BlenderActivity.class, new Intent()).setup().get();
    }

    public static Bitmap shownBitmap(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
