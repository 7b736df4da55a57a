/*
 * Declares a single release operation for objects that hold ad resources.
 */
package com.zenberia.multispace.ads.interstitial;

public interface AdHandle {
    void release();

}
