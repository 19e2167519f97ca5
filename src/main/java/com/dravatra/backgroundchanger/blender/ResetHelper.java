/*
 * Nulls the blender's source and blurred bitmaps and the chosen background, which are static and
 * so outlive the screen.
 */
package com.dravatra.backgroundchanger.blender;

import app.SharedState;

/**
 * Drops the static bitmaps the blender keeps past its screen, so the next photo starts clean.
 */
public class ResetHelper {

    public static void clear() {
        BlenderActivity.sourceBitmap = null;
        BlenderActivity.blurredBitmap = null;
        SharedState.lastBitmap = null;
    }
}
