/*
 * Serves interstitial ads for three scenes through MaxInterstitialProvider instances, one per ad
 * unit. The constructor maps each scene to an AdConstants.TestDeviceIds value as its ad unit id,
 * and setExtraParam can replace or add entries. Each other method first looks up the scene and
 * stops when no id is found.
 */
package com.zenberia.multispace.ads.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.ads.AdConstants;
import com.zenberia.multispace.ads.AdMgr;
import com.zenberia.multispace.ads.InsertAdHandlerActivity;
import com.zenberia.multispace.ads.MainInsertAdHandlerActivity;
import com.zenberia.multispace.ads.interstitial.MaxInterstitialProvider;

public class MaxInsertProvider extends AdProvider {

	public MaxInsertProvider() {
		placementIds.put(AdConstants.AdScene.sceneMainInsert, AdConstants.TestDeviceIds.testDeviceIdPrimary);
		placementIds.put(AdConstants.AdScene.sceneResumeInsert, AdConstants.TestDeviceIds.testDeviceIdTertiary);
		placementIds.put(AdConstants.AdScene.sceneVappSplashInsert, AdConstants.TestDeviceIds.testDeviceIdSecondary);
	}

	@Override
	public void loadAd(Context context, String scene, AdMgr.AdShowCallback callback) {
		if (!AdMgr.getInstance().isSdkInitialized()) {
			Logger.error("AdMgr", "Max preload Insert SDK is not init");
			AdMgr.notifyFailed(callback);
			return;
		}

		if (!(context instanceof Activity)) {
			Logger.error("AdMgr", "Max preload Insert ad context is not activity " + scene);
			AdMgr.notifyFailed(callback);
			return;
		}

		Activity activity = (Activity)context;
		if (activity.isFinishing() || activity.isDestroyed()) {
			Logger.error("AdMgr", "Max preload Insert ad activity is destroyed " + scene);
			AdMgr.notifyFailed(callback);
			return;
		}
		String adUnitId = (String)placementIds.get(scene);
		if (TextUtils.isEmpty(adUnitId)) {
			AdMgr.notifyFailed(callback);
			return;
		}
		obtainAd(adUnitId, AdConstants.AdType.INSERT, scene).load(activity, callback);
	}

	@Override
	public void preloadAd(Context context, String scene) {
		String adUnitId = (String)placementIds.get(scene);
		if (TextUtils.isEmpty(adUnitId)) {
			return;
		}
		boolean isReady = obtainAd(adUnitId, AdConstants.AdType.INSERT, scene).isReady();
		if (isReady) {
			if (AdConstants.AdScene.sceneResumeInsert.equals(scene)) {
				obtainAd(adUnitId, AdConstants.AdType.INSERT, scene).show(context, scene);
			} else {
				if(TextUtils.equals(scene, AdConstants.AdScene.sceneMainInsert)){
					MainInsertAdHandlerActivity.startInsertAd(scene, adUnitId,
							AdConstants.AdSlotId.TERTIARY_INSERT
					);
				}
				else{
					InsertAdHandlerActivity.start(scene, adUnitId, AdConstants.AdSlotId.TERTIARY_INSERT);
				}
			}
		}
	}

	@Override
	public boolean isAdReady(String scene) {
		String adUnitId = (String)placementIds.get(scene);
		if (TextUtils.isEmpty(adUnitId)) {
			return false;
		}
		return obtainAd(adUnitId, AdConstants.AdType.INSERT, scene).isReady();
	}

	@Override
	public void setExtraParam(String key, Object value) {
		// key is the scene, value its configured ad unit id
		placementIds.put(key, value);
	}

	@Override
	public com.zenberia.multispace.ads.interstitial.AdProvider obtainAd(String adUnitId, AdConstants.AdType adType, String sceneId) {
		com.zenberia.multispace.ads.interstitial.AdProvider adProvider = adInstances.get(adUnitId);
		if (adProvider == null) {
			adProvider = new MaxInterstitialProvider(adType, adUnitId, sceneId);
			adInstances.put(adUnitId, adProvider);
		}
		return adProvider;
	}
}
