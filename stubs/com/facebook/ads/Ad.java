/*
 * Stand-in for the Audience Network ads SDK, which no package registry serves: only the members
 * this app calls, no network. Not the real SDK.
 */
package com.facebook.ads;

/** An ad of any kind. */
public interface Ad {
}
