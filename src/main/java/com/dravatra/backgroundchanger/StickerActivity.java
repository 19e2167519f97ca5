/*
 * Lists the file names in assets/sticker and shows each one decoded in a grid cell. A tap writes
 * the choice into SharedState and finishes with RESULT_OK. The result carries no intent, so the
 * caller learns the choice only from those shared fields.
 */
package com.dravatra.backgroundchanger;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.SharedState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A grid of the stickers in assets/sticker; a tap hands the chosen one to the blender.
 */
public class StickerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sticker);
        ArrayList<String> stickers = new ArrayList<>();
        try {
            stickers.addAll(Arrays.asList(getAssets().list("sticker")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        GridView grid = findViewById(R.id.sticker_grid);
        // getView is overridden so each cell shows the file's image instead of its name, decoding
        // the file on every call.
        grid.setAdapter(new ArrayAdapter<String>(this, R.layout.bg_item, stickers) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell is reused, and its image is replaced below.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.bg_item, parent, false);
                }
                ImageView image = view.findViewById(R.id.stickeritem);
                try (InputStream in = getAssets().open("sticker/" + stickers.get(position))) {
                    image.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    // Clearing the image keeps a recycled cell from showing the previous sticker
                    // when this file cannot be opened.
                    image.setImageDrawable(null);
                }
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedState.stickerSourceType = 0;
                // This is the same list object the grid shows, so stickerIndex and stickerSrcName
                // agree with it.
                SharedState.stickerFiles = stickers;
                SharedState.stickerIndex = position;
                SharedState.stickerSrcName = stickers.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
