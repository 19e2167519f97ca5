package app.blender.ui;

import android.view.View;

import b.b.k.f_2;

import com.dravatra.backgroundchanger.blender.BlenderActivity;

public class BlendConfirmListener implements View.OnClickListener {

    public final BlenderActivity activity;
    public final f_2 dialog;

    public BlendConfirmListener(BlenderActivity activity, f_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Locks the sticker view before the blend task starts, then closes the dialog.
     */
    @Override
    public void onClick(View view) {
        activity.stickerView.setLocked(true);
        // The task takes no arguments.
        activity.new BlendTask().execute(new Void[0]);
        dialog.dismiss();
    }
}
