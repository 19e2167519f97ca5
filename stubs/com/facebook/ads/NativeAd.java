/*
 * Stand-in for the Audience Network ads SDK, which no package registry serves: only the members
 * this app calls, no network. Not the real SDK.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    /**
     * Both arguments are ignored; the SDK binds the ad to the placement.
     */
    public NativeAd(Context context, String placementId) {
    }
}
