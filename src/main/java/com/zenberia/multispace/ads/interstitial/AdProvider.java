/*
 * Base class for ad sources that carry an ad type, a unit id, a display name and a slot id, and
 * that define load, readiness, show and release behaviour for subclasses. Subclasses use buildKey
 * to add the provider name to log and statistics keys. They call recordShowTime after a show so
 * that app settings keep the time of the last insert ad.
 */
package com.zenberia.multispace.ads.interstitial;

import android.content.Context;

import com.zenberia.multispace.ads.AdConstants;
import com.zenberia.multispace.ads.AdMgr;
import com.zenberia.multispace.settings.AppSettings;

public abstract class AdProvider {
    protected String adUnitId;
    protected AdConstants.AdType adType;
    protected String name;
    protected String channelId;

    public AdProvider(AdConstants.AdType adType, String adUnitId, String name, String channelId) {
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.name = name;
        this.channelId = channelId;
    }

    public abstract void release();

    public abstract void load(Context context, AdMgr.AdShowCallback callback);

    public abstract boolean isReady();

    public abstract boolean show(Context context, String showScene);

    /**
     * Adds three underscores and the name to the key. For example, key "max_insert_show" with name
     * "A" gives "max_insert_show___A", and a null name gives "max_insert_show___null".
     */
    public String buildKey(String key) {
        return key + "___" +name;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Stores the current wall-clock time in milliseconds as the last insert-ad time.
     * MaxInterstitialProvider calls this only after a show succeeds.
     */
    protected void recordShowTime() {
        AppSettings.setInsertAdTime(System.currentTimeMillis());
    }

    /**
     * A new name changes the suffix of every later buildKey result and log message.
     */
    public void setName(String name) {
        this.name = name;
    }

}
