// Stand-in for the ad network's SDK, not rebuilt here: only what FirstActivity calls.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Carries only a message here; the SDK's AdError also has an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
