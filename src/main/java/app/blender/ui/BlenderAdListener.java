/*
 * Logs each native ad event for the blender activity. When an ad loads, it renders the ad in the
 * activity's nativeAd field with the SDK's NativeAdView template and adds it to the activity's ad
 * container.
 */
package app.blender.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dravatra.backgroundchanger.blender.BlenderActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class BlenderAdListener implements NativeAdListener {

    public final BlenderActivity activity;

    public BlenderAdListener(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e("Constraints", "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e("FBAddsa", "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        Log.d("FBAddsa", "Native ad is loaded and ready to be displayed!");
        // Reads the ad from the activity's field, not from the callback argument. The check skips
        // rendering when that field is null or its ad has not loaded.
        NativeAdBase nativeAd = activity.nativeAd;
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            View adView = NativeAdView.render(activity.context, activity.nativeAd);
            // Full width, with a fixed height of 500 pixels, since layout params are in pixels.
            activity.adContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d("Constraints", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d("Constraints", "Native ad impression logged!");
    }
}
