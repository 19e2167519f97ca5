/*
 * Static fields that one screen sets and another reads after it returns, so each value lives until
 * it is overwritten or cleared, not only as long as either screen.
 */
package app;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Values the screens hand each other.
 */
public class SharedState {

    /** Where the chosen sticker comes from: 0 is a file in assets/sticker. */
    public static int stickerSourceType;
    /**
     * StickerActivity stores its whole asset list here, and stickerIndex is the tapped position
     * within that same list.
     */
    public static ArrayList<String> stickerFiles;
    public static int stickerIndex;
    public static String stickerSrcName;

    /** Intent-extra keys of the text screen's result. */
    public static final String textExtraKey = "text";
    public static final String colorExtraKey = "color";
    public static final String fontExtraKey = "font";

    /** The picked photo, and after a save the saved picture. */
    public static Bitmap previewBitmap;
    /** The background chosen in BackgroundSelect. */
    public static Bitmap lastBitmap;
}
