/*
 * Stand-in for the Audience Network ads SDK, which no package registry serves: only the members
 * this app calls, no network. Not the real SDK.
 */
package com.facebook.ads;

/**
 * Holds only a message, unlike the SDK's AdError, which also carries an error code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
