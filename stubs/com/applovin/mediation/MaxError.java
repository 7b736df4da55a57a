/*
 * STAND-IN for the AppLovin MAX ad SDK, which is not served here: no network; the SDK starts at once and
 * every interstitial loads, shows and closes.
 */
package com.applovin.mediation;

/**
 * The SDK's MaxError also has getCode; this one lacks it.
 */
public interface MaxError {
    String getMessage();
}
