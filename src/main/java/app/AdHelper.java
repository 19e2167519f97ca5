/*
 * Wraps an ads library for one screen. The constructor creates one interstitial tied to the
 * activity and init starts its first load. loadBanner adds and loads a new banner on every call,
 * and showInterstitial shows the interstitial only once a load has finished.
 */
package app;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dravatra.backgroundchanger.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * The banner and interstitial ads of a screen.
 */
public class AdHelper {

    public final InterstitialAd interstitialAd;

    public AdHelper(Activity activity) {
        interstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_interstitial));
    }

    /** Starts loading the interstitial that showInterstitial shows. */
    public void init(Activity activity) {
        interstitialAd.loadAd();
    }

    /** Puts a banner ad in the container and loads it. */
    public void loadBanner(FrameLayout container, Activity activity) {
        AdView adView = new AdView(activity, activity.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }

    /** Shows the interstitial when one is loaded, then loads the next. */
    public void showInterstitial() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Loading again right after showing means a later call finds the next ad ready; when
            // none is loaded, the call does nothing and starts no load.
            interstitialAd.loadAd();
        }
    }
}
