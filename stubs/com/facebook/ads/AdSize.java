/*
 * Stand-in for the Audience Network ads SDK, which no package registry serves: only the members
 * this app calls, no network. Not the real SDK.
 */
package com.facebook.ads;

/**
 * Only the 50 dp banner exists here, while the SDK's enum also has other sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
