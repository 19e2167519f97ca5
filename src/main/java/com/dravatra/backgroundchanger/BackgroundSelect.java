/*
 * Lists the file names in assets/background and shows them through BackgroundAdapter. A tap
 * decodes the chosen file into SharedState.lastBitmap and closes the screen. No activity result is
 * set, so the shared field is the only way the choice travels back.
 */
package com.dravatra.backgroundchanger;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.SharedState;
import app.blender.ui.BackgroundAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A grid of the backgrounds in assets/background; a tap hands the chosen one to the blender.
 */
public class BackgroundSelect extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_background_select);
        ArrayList<String> backgrounds = new ArrayList<>();
        try {
            // If the asset folder cannot be listed, the grid is simply empty.
            backgrounds.addAll(Arrays.asList(getAssets().list("background")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        GridView grid = findViewById(R.id.background_grid);
        grid.setAdapter(new BackgroundAdapter(this, backgrounds));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // BlenderActivity.onResume shows it in tbg_img.
                try (InputStream in = getAssets().open("background/" + backgrounds.get(position))) {
                    SharedState.lastBitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The screen closes even when the open failed, leaving whatever lastBitmap held
                // before.
                finish();
            }
        });
    }
}
