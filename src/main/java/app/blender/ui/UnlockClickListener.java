/*
 * Handles a dialog button by unlocking the activity's sticker view for editing again and closing
 * the dialog. It undoes the lock that BlendConfirmListener sets.
 */
package app.blender.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dravatra.backgroundchanger.blender.BlenderActivity;

public class UnlockClickListener implements View.OnClickListener {

    public final BlenderActivity activity;
    public final AlertDialog dialog;

    public UnlockClickListener(BlenderActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.stickerView.setLocked(false);
        dialog.dismiss();
    }
}
