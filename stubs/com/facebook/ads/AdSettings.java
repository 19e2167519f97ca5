/*
 * Stand-in for the Audience Network ads SDK, which no package registry serves: only the members
 * this app calls, no network. Not the real SDK.
 */
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> testDevices = new LinkedHashSet<>();

    /**
     * Only stores the hash; the SDK would serve test ads to that device.
     */
    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
