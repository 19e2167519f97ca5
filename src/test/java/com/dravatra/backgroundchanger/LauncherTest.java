/*
 * Follows the launcher path: the pick button's intent, a result carrying a file Uri, and the start
 * of BlenderActivity. It then checks what that blender shows, including a banner in its ad
 * container and a background that fills the screen.
 */
package com.dravatra.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.FrameLayout;

import com.dravatra.backgroundchanger.blender.BlenderActivity;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class LauncherTest extends BlenderTestBase {

    @Test
    public void pickedPhotoOpensTheBlenderWithTheDefaultBackgroundAndBanner() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(R.id.pick_photo).performClick();
        ShadowActivity shadow = shadowOf(launcher);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri photo = Uri.fromFile(writePhoto(60, 40));
        // Feeding the result back runs onActivityResult, which copies the photo and starts the
        // blender.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(BlenderActivity.class.getName(), started.getComponent().getClassName());

        // The blender is built from the intent the launcher started, so it sees the path and
        // preview that MainActivity stored.
        BlenderActivity blender = Robolectric.buildActivity(BlenderActivity.class, started).setup().get();
        assertEquals(60, shownBitmap(BlenderActivity.displayImage).getWidth());
        assertEquals(40, shownBitmap(BlenderActivity.displayImage).getHeight());
        assertTrue(((FrameLayout) blender.findViewById(R.id.adContainerView)).getChildAt(0) instanceof AdView);

        // Runs main-looper work posted up to a second ahead, after which the background has the
        // screen's size.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Bitmap background = shownBitmap(BlenderActivity.tbgImage);
        assertEquals(blender.screenWidth, background.getWidth());
        assertEquals(blender.screenHeight, background.getHeight());
    }
}
