// Stand-in for the ad network's SDK, not rebuilt here: only what FirstActivity calls.
package com.facebook.ads;

/**
 * Empty here, whereas the SDK's Ad interface declares methods such as destroy.
 */
public interface Ad {
}
