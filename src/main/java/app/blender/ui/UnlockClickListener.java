package app.blender.ui;

import android.view.View;

import b.b.k.f_2;

import com.dravatra.backgroundchanger.blender.BlenderActivity;

public class UnlockClickListener implements View.OnClickListener {

    public final BlenderActivity activity;
    public final f_2 dialog;

    public UnlockClickListener(BlenderActivity activity, f_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Unlocks the sticker view and closes the dialog; no blend task is started.
     */
    @Override
    public void onClick(View view) {
        activity.stickerView.setLocked(false);
        dialog.dismiss();
    }
}
