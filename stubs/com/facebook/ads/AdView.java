/*
 * Stand-in for the Audience Network ads SDK, which no package registry serves: only the members
 * this app calls, no network. Not the real SDK.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a grey strip of the size's height that reads "Banner ad" once loaded. */
public class AdView extends TextView implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setMinHeight((int) (size.heightDp * context.getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void loadAd() {
        // Sets fixed text on a later main-looper turn and makes no network request.
        new Handler(Looper.getMainLooper()).post(() -> setText("Banner ad"));
    }
}
