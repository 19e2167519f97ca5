/*
 * Displays SharedState.previewBitmap, which holds the saved picture once a save has run; before
 * that, it still holds the picked photo.
 */
package com.dravatra.backgroundchanger;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.SharedState;

/**
 * Shows the picture just saved.
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save);
        ImageView savedImage = findViewById(R.id.saved_image);
        savedImage.setImageBitmap(SharedState.previewBitmap);
    }
}
