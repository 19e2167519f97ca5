/*
 * Handles the dialog's confirm button by locking the activity's sticker view, starting a new
 * BlendTask on the activity and closing the dialog.
 */
package app.blender.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dravatra.backgroundchanger.blender.BlenderActivity;

public class BlendConfirmListener implements View.OnClickListener {

    public final BlenderActivity activity;
    public final AlertDialog dialog;

    public BlendConfirmListener(BlenderActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.stickerView.setLocked(true);
        activity.new BlendTask().execute();
        dialog.dismiss();
    }
}
