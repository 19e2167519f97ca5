/*
 * Starts a content picker for any image type. When it returns a Uri, copies the bytes into one
 * fixed cache file, records that path in Session.imagePath, decodes it as the preview bitmap and
 * opens BlenderActivity. Later screens read the photo from that file path, not from the Uri.
 */
package com.dravatra.backgroundchanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.SharedState;
import app.session.Session;

import com.dravatra.backgroundchanger.blender.BlenderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: picks a photo, copies it into the app's cache and opens the blender on it.
 */
public class MainActivity extends AppCompatActivity {

    public static final int pickPhotoRequestCode = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, pickPhotoRequestCode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request, or a result without a Uri opens nothing.
        if (requestCode != pickPhotoRequestCode || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The same file name is used every time, so a new pick overwrites the previous photo.
        File photo = new File(getCacheDir(), "photo");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Returns before Session.imagePath is set, so a failed copy never opens the blender.
            Toast.makeText(this, "Could not open that photo.", Toast.LENGTH_SHORT).show();
            return;
        }
        Session.imagePath = photo.getPath();
        SharedState.previewBitmap = BlenderActivity.decodeFile(photo.getPath());
        startActivity(new Intent(this, BlenderActivity.class));
    }
}
