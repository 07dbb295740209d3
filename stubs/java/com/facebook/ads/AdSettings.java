// Stand-in for the ad network's SDK, not rebuilt here: only what FirstActivity calls.
package com.facebook.ads;

public class AdSettings {
    /**
     * The SDK records the hash so that device receives test ads.
     */
    public static void addTestDevice(String deviceHash) {
        // The stand-in serves every device alike.
    }
}
