/*
 * Abstract base for an ad source that serves ads per scene. Subclasses resolve a scene to an ad
 * unit through placementIds and get per-unit interstitial objects from obtainAd, cached in
 * adInstances, which loadAd, preloadAd and isAdReady then use.
 */
package com.zenberia.multispace.ads.provider;

import android.content.Context;

import com.zenberia.multispace.ads.AdConstants;
import com.zenberia.multispace.ads.AdMgr;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AdProvider {
	protected Map<String, com.zenberia.multispace.ads.interstitial.AdProvider> adInstances = new ConcurrentHashMap<String, com.zenberia.multispace.ads.interstitial.AdProvider>(); //adUnitId -> interstitial instance
	protected HashMap placementIds = new HashMap(); //scene -> adUnitId
	public AdProvider() {
	}

	public abstract void preloadAd(Context context, String sceneId);

	public abstract void loadAd(Context context, String sceneId, AdMgr.AdShowCallback callback);

	public abstract boolean isAdReady(String sceneId);

	public abstract void setExtraParam(String key, Object value);

	public abstract com.zenberia.multispace.ads.interstitial.AdProvider obtainAd(String pid, AdConstants.AdType adType,String sceneId);

}
