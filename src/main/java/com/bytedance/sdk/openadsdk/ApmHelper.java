/*
 * Sets up crash and out-of-memory monitoring once per process and sends JSON report events to a
 * URL assembled from fixed string segments. initApm reads settings, creates and configures a
 * MonitorCrash engine, marks the class initialized and sends one startup event through
 * reportEventInternal, sendLogEvent, reportEventPublic and reportEvent. Crash and OOM callbacks on
 * the engine route back through reportCrashPublic into reportCrash. All text is read from short
 * arrays by offset and length, and most public members act only when a helper's result passes a
 * comparison with zero; the four static fields are shared by every path.
 */
package com.bytedance.sdk.openadsdk;

import runtime.resources.loader.ResourceBundleLoader;
import runtime.paths.resolve.PathResolver;
import runtime.pool.ObjectPool;
import runtime.pool.ThreadSafeCache;
import runtime.config.ConfigReader;

import android.app.job._u6e2u6e8u6e2u6e6;
import android.content.Context;

import androidx.annotation.oO0O0Oo0OOoo._u6dfu6dfu6dfu6e5;
import androidx.annotation.oO0O0Oo0OOoo._u6e4u6e4u6dfu6e1;
import androidx.appcompat._u6dfu6e2u6e3u6e2u6e8;
import androidx.appcompat.oOoOOooO0o._u6e4u6e1u6e5u6e4;
import androidx.appcompat.view.menu._u6dfu6e7u6e4u6e3u6df;
import androidx.asynclayoutinflater.Oo00oOooOoooO._u6dfu6e7u6dfu6e2u6e2;
import androidx.browser.trusted._u6dfu6e3u6e2u6e8u6e2;
import androidx.browser.trusted._u6dfu6e6u6e8u6e1u6df;
import androidx.core.OoOOo0ooO00O0.O00OOo00o0ooo._u6dfu6dfu6e1u6dfu6e5;
import androidx.core.OoOOo0ooO00O0._u6e0u6e8;
import androidx.core.app._u6e8u6e5u6e3;
import androidx.core.content._u6dfu6e0u6e8u6e1u6e2;
import androidx.core.o0OO0OOOooo0o._u6e4u6e1u6e5u6e1;
import androidx.core.oOO00OO0Oo0.o0oOoooOoo00o._u6e4u6e2u6e3u6e7;
import androidx.lifecycle._u6dfu6e5u6e0u6e1u6e8;
import androidx.swiperefreshlayout._u6e4u6dfu6e8u6e3;
import androidx.work._u6dfu6e2u6e7u6dfu6e6;
import androidx.work.impl.background.systemalarm._u6dfu6e6u6e2u6e8u6e1;
import androidx.work.impl.diagnostics._u6dfu6dfu6e3u6e0u6e1;

import com.android.dx._u6e3u6dfu6e6u6e5;
import com.android.dx.command.dexer._u6e2u6e8u6e5u6e2;
import com.android.dx.dex.cf._u6e0u6e7u6e7u6e5;
import com.android.installreferrer._u6dfu6e1u6e6u6e7u6e5;
import com.android.internal.util.u6e5u6e1u6e5u6e3;
import com.apm.insight.CrashType;
import com.apm.insight.ICrashCallback;
import com.apm.insight.IOOMCallback;
import com.apm.insight.MonitorCrash;
import com.apm.insight.e.b._u6dfu6e1u6e2u6e2u6e2;
import com.apm.insight.h._u6e2u6e1u6e3u6e2;
import com.apm.insight.i.u6e5u6e5u6e5u6e8;
import com.applovin.exoplayer2.e.a._u6dfu6e3u6e0u6e1u6e1;
import com.applovin.exoplayer2.e.d._u6dfu6e0u6e6u6e0u6e1;
import com.applovin.exoplayer2.e.d.u6e6u6e4u6e6u6e6;
import com.applovin.exoplayer2.e.g._u6e4u6e5u6e6u6e4;
import com.applovin.exoplayer2.e.h._u6dfu6e3u6e1u6e3u6e6;
import com.applovin.exoplayer2.e.i._u6dfu6e2u6e1u6dfu6e7;
import com.applovin.exoplayer2.g._u6e2u6e2u6e1u6e8;
import com.applovin.exoplayer2.g.f._u6dfu6e3u6e7u6e0u6e5;
import com.applovin.exoplayer2.g.g._u6dfu6dfu6dfu6e7u6e2;
import com.applovin.exoplayer2.i.b._u6e2u6e4u6e5u6e6;
import com.applovin.exoplayer2.renderer.task._u6dfu6e7u6e4u6e5u6e7;
import com.applovin.impl.a.a.b.a.a._u6e2u6e3u6dfu6e3;
import com.applovin.impl.adview.activity.b._u6e1u6e2u6e5;
import com.applovin.impl.b._u6dfu6e3u6e3u6e3u6e2;
import com.applovin.impl.mediation._u6e2u6e8u6e7u6e2;
import com.applovin.impl.mediation.ads._u6dfu6e5u6e3u6e1u6e6;
import com.applovin.impl.mediation.b._u6dfu6e4u6e0u6e3;
import com.applovin.impl.mediation.debugger.b.a._u6dfu6e3u6e1u6e4u6e0;
import com.applovin.impl.mediation.debugger.c._u6dfu6e7u6e0u6dfu6e6;
import com.applovin.impl.mediation.debugger.ui.c._u6e0u6e6u6e4;
import com.applovin.impl.mediation.debugger.ui.d._u6e3u6e7u6e5u6e0;
import com.applovin.impl.mediation.nativeAds._u6e0u6e0u6e7u6e0;
import com.applovin.impl.mediation.nativeAds.a._u6e0u6e2u6e0u6e5;
import com.applovin.impl.sdk.nativeAd._u6dfu6e4u6e0u6e4u6e0;
import com.applovin.mediation._u6e7u6e7u6e1u6e7;
import com.applovin.mediation.nativeAds._u6dfu6e5u6e5u6e4u6e4;
import com.applovin.mediation.nativeAds.adPlacer._u6dfu6e5u6e3u6e0u6e1;
import com.bykv.vk.openvk.component.video.a.b._u6e8u6e7u6e1u6e1;
import com.bykv.vk.openvk.component.video.a.b.e._u6e0u6e4u6e7u6e2;
import com.bykv.vk.openvk.component.video.api.renderview._u6dfu6e3u6e1u6e6u6e6;
import com.bytedance.frameworks.encryptor._u6e3u6dfu6e4u6e0;
import com.bytedance.sdk.component.widget._u6dfu6e0u6e1u6dfu6e5;
import com.bytedance.sdk.openadsdk.a.d._u6e8u6e8u6e6u6e6;
import com.bytedance.sdk.openadsdk.api.banner.u6e6u6e6u6e0u6e2;
import com.bytedance.sdk.openadsdk.api.interstitial._u6e2u6e2u6e6u6e2;
import com.bytedance.sdk.openadsdk.b._u6e4u6e3u6e2u6e1;
import com.bytedance.sdk.openadsdk.c._u6dfu6e2u6e3u6e0u6e4;
import com.bytedance.sdk.openadsdk.c._u6dfu6e3u6e5u6e8u6e3;
import com.bytedance.sdk.openadsdk.c.b.a;
import com.bytedance.sdk.openadsdk.c.c.b._u6e7u6e1u6e2u6e6;
import com.bytedance.sdk.openadsdk.component.d._u6e2u6e5u6dfu6e1;
import com.bytedance.sdk.openadsdk.component.reward.top._u6dfu6e6u6e5u6e8u6e2;
import com.bytedance.sdk.openadsdk.component.reward.u6e6u6e4u6e1u6e4;
import com.bytedance.sdk.openadsdk.core.f.u6e6u6e5u6e5;
import com.bytedance.sdk.openadsdk.core.g.a.a._u6e1u6e0u6e2u6e3;
import com.bytedance.sdk.openadsdk.core.model.n;
import com.bytedance.sdk.openadsdk.core.settings.j;
import com.bytedance.sdk.openadsdk.core.video.c._u6e4u6dfu6e8;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.u6e6u6e8u6e8u6e6;
import com.bytedance.sdk.openadsdk.f._u6dfu6e5u6e2u6e0u6e2;
import com.zenberia.multispace.data.model.DataModel;
import com.zenberia.multispace.util.ViewUtils;
import com.zenberia.multispace.ui.button.ButtonHelper;

import storage.app.data.local.store.report.ReportStore;
import storage.app.data.local.store.config.ConfigStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApmHelper {
   /**
    * Set true near the end of a successful initApm setup and reset to false if that setup throws,
    * so a failed attempt lets a later initApm call try again.
    */
   private static boolean initialized = false;
   /**
    * Recomputed from settings on every initApm call made while uninitialized;
    * reportPvFromBackGround sends nothing unless isEnabled reports it.
    */
   private static boolean enabled = false;
   /**
    * Taken from the InitConfig during initApm and attached both to the engine and to each event
    * JSON through getAppId; null until then.
    */
   private static String appId = null;
   /**
    * Written only by the OOM callback after its first report, so later OOM callbacks skip
    * reporting; the regular crash callback never reads it.
    */
   private static boolean crashReported = false;
   // Encoded string data; each string is read by offset and length.
   private static final short[] encodedChars = {2862, 2866, 2866, 2870, 2869, 2940, 2921, 2921, 814, 876, 878, 879, 872, 885, 878, 883, 814, 866, 878, 877, 877, 868, 866, 885, 814, 866, 814, 882, 868, 882, 882, 872, 878, 879, 830, 887, 868, 883, 882, 872, 878, 879, 862, 866, 878, 869, 868, 828, 2760, 2698, 2699, 2712, 2695, 2701, 2699, 2737, 2718, 2690, 2703, 2714, 2696, 2689, 2716, 2691, 2771, 2703, 2688, 2698, 2716, 2689, 2695, 2698, 2760, 2703, 2695, 2698, 2771, 3200, 3201, 3201, 3201, 3201, 3201, 3201, 3200, 1864, 1870, 1867, 1867, 1876, 1865, 1871, 1892, 1878, 1886, 1878, 1892, 1887, 1858, 1877, 1882, 1878, 1874, 1880, 1892, 1802, 1058, 1060, 1057, 1057, 1086, 1059, 1061, 1038, 1084, 1076, 1084, 1038, 1077, 1064, 1087, 1072, 1084, 1080, 1074, 1038, 1121, 2193, 2182, 2191, 2182, 2178, 2192, 2182, 2550, 2529, 2542, 2522, 2547, 2528, 2551, 2550, 2540, 2538, 2539, 798, 772, 787, 772, 794, 772, 797, 2717, 2714, 2694, 2689, 2730, 2708, 2693, 2693, 2730, 2716, 2705, 2331, 2317, 2315, 2316, 2327, 2325, 950, 938, 1933, 1954, 1960, 1982, 1955, 1957, 1960, 1756, 1728, 1772, 1733, 1750, 1729, 1728, 1754, 1756, 1757, 514, 515, 528, 527, 517, 515, 569, 523, 521, 514, 515, 522, 2630, 2631, 2644, 2635, 2625, 2631, 2685, 2624, 2640, 2627, 2636, 2630, 1205, 1186, 1197, 1177, 1200, 1187, 1204, 1205, 1199, 1193, 1192, 1177, 1192, 1191, 1195, 1187, 482, 508, 482, 508, 487, 841, 834, 843, 836, 836, 847, 838, 2708, 2716, 2705, 2022, 2023, 2023, 2023, 2023, 2023, 2023, 2022, 446, 443, 431, 426, 447, 430, 404, 445, 430, 441, 440, 418, 420, 421, 404, 424, 420, 431, 430, 1359, 1353, 1394, 1353, 1348, 1353, 1810, 1823, 1819, 1822, 1823, 1800, 1532, 1535, 1523, 1521, 1532, 1487, 1508, 1529, 1533, 1525, 2355, 2352, 2364, 2366, 2355, 2304, 2347, 2358, 2354, 2362, 2304, 2354, 2348, 3274, 3271, 3283, 3272, 3269, 3278, 1534, 1487, 1490, 1527, 1498, 1491, 1487, 1498, 1485, 1963, 1980, 1971, 1927, 1979, 1962, 1977, 1963, 1968, 1927, 1969, 1974, 1982, 1975, 1363, 1375, 1373, 1310, 1362, 1353, 1348, 1365, 1364, 1361, 1374, 1363, 1365, 1310, 1347, 1364, 1371, 2468, 2472, 2474, 2537, 2468, 2472, 2474, 2537, 2469, 2494, 2483, 2466, 2467, 2470, 2473, 2468, 2466, 2537, 2472, 2481, 2466, 2485, 2484, 2466, 2470, 2484, 2537, 2484, 2467, 2476, 1548, 1536, 1538, 1601, 1567, 1544, 1539, 1601, 1564, 1558, 1564, 1601, 1548, 1546, 1564, 759, 763, 761, 698, 758, 749, 767, 738, 698, 738, 767, 1441, 1440, 1440, 1440, 1440, 1440, 1440, 1441, 1432, 1410, 1429, 1410, 1436, 1410, 1435, 1179, 1180, 1152, 1159, 1196, 1170, 1155, 1155, 1178, 1175, 1242, 1229, 1218, 1270, 1247, 1228, 1243, 1242, 1216, 1222, 1223, 2546, 2536, 2559, 2536, 2550, 2536, 2545, 1487, 1534, 1507, 1478, 1515, 1506, 1534, 1515, 1532, 707, 708, 707, 734, 650, 747, 730, 711, 650, 716, 715, 707, 710, 650, 709, 728, 650, 708, 709, 734, 650, 707, 708, 713, 710, 735, 718, 719, 650, 747, 730, 711, 650, 711, 709, 718, 735, 710, 719};

   /**
    * Adds no logic: it forwards to the gated reportEventPublic, so the startup event passes the
    * same gate as any other event.
    */
   private static void sendLogEvent(String params, String aid) {
      reportEventPublic(params, aid);
   }

    /**
     * Sends nothing unless the n object fetched first is non-null and the same helper check that
     * initApm and reportEvent apply to their ids returns false for its status. params is captured
     * by the anonymous callback below and written into the JSONObject that callback receives; both
     * crash callbacks pass their own three-value segment here.
     */
    private static void reportCrash(String params){
        n templates_pendaftaran = _u6e4u6dfu6e8u6e3._۟ۢۤۨۥ();
        if (templates_pendaftaran != null) {
            String status = _u6e0u6e0u6e7u6e0._ۣ۟۟ۡۥ(templates_pendaftaran);
            if (_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(status)) {
                return;
            }

            // A long from a helper, passed as the first argument of the call below alongside the n
            // object and its status.
            long captured = _u6e3u6dfu6e6u6e5._۟ۡۥۧۧ();

            JSONObject templates_customer = new JSONObject();
            // Segment at offset 320 with length 14, starting right where the last segment
            // buildEventJson reads ends (311 + 9 = 320).
            String sdkPageType = _u6dfu6e7u6e4u6e3u6df._۟ۥۣۦ۠(getEncodedChars(),320,14,2008);
            // templates_customer starts empty and the sixth argument is null; the anonymous a
            // instance is how this method contributes its data, since nothing is returned here.
            _u6dfu6e5u6e5u6e4u6e4._۟ۡۧۥۢ(captured, templates_pendaftaran, status, sdkPageType, templates_customer, null, new a() {
                // Seventeen values split into two segments, offset 0 length 4 and offset 4 length
                // 13, so 4 + 13 covers the whole array.
                private static final short[] callbackEncodedChars = {2825, 2820, 2829, 2840, 2469, 2464, 2459, 2465, 2492, 2480, 2486, 2469, 2459, 2464, 2469, 2480, 2469};

                // Builds a fresh sdkData object holding params under the first inner segment,
                // turns it into a String through a helper, and stores that String in the supplied
                // data under the second segment; a JSONException from the puts propagates to the
                // caller of a.
                @Override
                public void a(JSONObject data) throws JSONException {
                    JSONObject sdkData = new JSONObject();
                    // getCaptured returns params only when its gate passes and null otherwise, so
                    // the value stored in sdkData can be null.
                    String sdkCategory = getCaptured();
                    _u6e3u6dfu6e6u6e5._ۣۦۣ۠(sdkData, _u6e0u6e2u6e0u6e5._۟۠ۦۡۢ(getEncodedCharsInner(),0,4,2941), sdkCategory);
                    String sdkCategoryZh = _u6dfu6e5u6e2u6e0u6e2._۟ۦۨ۟۟(sdkData);
                    _u6e3u6dfu6e6u6e5._ۣۦۣ۠(data,_u6dfu6e7u6e0u6dfu6e6._۟ۥۣۢۨ(getEncodedCharsInner(),4,13,2500),sdkCategoryZh);
                }


                // Returns the inner array when the helper's result is zero or less and null
                // otherwise; a null return goes straight to the decoding helpers.
                public static short[] getEncodedCharsInner() {
                    if (_u6dfu6e2u6e7u6dfu6e6._ۣۧۤۡ() <= 0) {
                        return callbackEncodedChars;
                    }
                    return null;
                }

                // Reads the enclosing method's params through the closure, so the callback sees
                // the crash type given to that particular reportCrash call.
                public String getCaptured() {
                    if (_u6dfu6dfu6e3u6e0u6e1._ۤۢ۠ۡ() < 0) {
                        return params;
                    }
                    return null;
                }
            });
        }
    }

   /**
    * Does nothing once isInitialized reports true. Otherwise it recomputes enabled, stops if
    * monitoring is off or the id from settings fails the check, and builds the engine inside one
    * try so any Throwable in setup, including in the startup event or callback registration,
    * resets initialized to false.
    */
   public static void initApm(Context context, InitConfig config) {
      if (!isInitialized()) {
         j settings = _u6e4u6e1u6e5u6e1._۟ۢۢۡ();
         enabled = ObjectPool.isApmEnabled(settings);
         if (enabled) {
            // Same helper and argument as crashId below, so both hold the same lookup; sdkAid only
            // decides whether setup continues.
            String sdkAid = _u6e0u6e6u6e4._ۣ۟۠ۥ(settings);
            if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(sdkAid)) {
               appId = _u6e0u6e8._۟۠ۧ۠ۡ(config);
               // Four tag strings from consecutive segments 334+17, 351+30, 381+15 and 396+11,
               // ending at 407 where the engine arguments start.
               String[] tags = {
                  _u6e1u6e0u6e2u6e3._۠۠۟ۤ(getEncodedChars(), 334, 17, 1328), _u6e3u6e7u6e5u6e0._۟ۤ۟ۨۥ(getEncodedChars(), 351, 30, 2503), _u6e0u6e4u6e7u6e2._۟ۢ۟ۨۤ(getEncodedChars(), 381, 15, 1647), u6e6u6e4u6e1u6e4._ۣ۟ۡۨۥ(getEncodedChars(), 396, 11, 660)
               };
               String deviceId = _u6e0u6e4u6e7u6e2.ۥ۠۠۟(context);
               String crashId = _u6e0u6e6u6e4._ۣ۟۠ۥ(settings);

               try {
                  // The engine is created with context, two segments and the number 4907, which
                  // also appears in buildEventJson and the reportEvent URL, so all three must
                  // change together.
                  MonitorCrash engine = _u6e8u6e5u6e3._۟ۥۤ۠ۧ(context, _u6dfu6e7u6dfu6e2u6e2.ۦ۠۟ۢ(getEncodedChars(), 407, 8, 1424), 4907L, _u6dfu6e4u6e0u6e3._ۣ۟ۢۢۥ(getEncodedChars(), 415, 7, 1452), tags);
                  _u6e4u6e5u6e6u6e4._ۡۥۢ(_u6e4u6e1u6e5u6e4._ۣۣۤۤ(engine), deviceId);
                  _u6e0u6e7u6e7u6e5._ۣ۟ۤۧۤ(engine, crashId);
                  // Two custom entries follow: getAppId under segment 422+10, and segment 443+7
                  // under segment 432+11; getAppId is non-null here only because appId was just
                  // set and its gate passes.
                  _u6dfu6e6u6e2u6e8u6e1._ۣ۟۟۠ۦ(engine, u6e6u6e6u6e0u6e2._ۨۡ۠ۧ(getEncodedChars(), 422, 10, 1267), getAppId());
                  _u6dfu6e6u6e2u6e8u6e1._ۣ۟۟۠ۦ(engine, _u6dfu6e0u6e1u6dfu6e5._۠۟ۢۧ(getEncodedChars(), 432, 11, 1193), ConfigReader.decode(getEncodedChars(), 443, 7, 2502));
                  // Stores the page type on the same engine-derived object used for deviceId;
                  // resolvePageType reads settings again rather than reusing settings.
                  ThreadSafeCache.applyValue(_u6e4u6e1u6e5u6e4._ۣۣۤۤ(engine), getResolvedPageType());
                  // Set before the startup event and callback registration, so if either throws
                  // the catch block puts it back to false.
                  initialized = true;
                  // deviceId becomes the params written into the event JSON and crashId the id
                  // placed in the URL; reportEvent skips sending when crashId fails its check.
                  reportEventInternal(deviceId, crashId);
                  // The OOM callback reports at most once while its gates pass: it checks
                  // crashReported, reports, then sets the flag.
                  _u6e2u6e4u6e5u6e6._۟ۡۥ۠ۢ(engine, new IOOMCallback() {
                     private static final short[] oomEncodedChars = {461, 461, 463};

                     @Override
                     public void onCrash(CrashType type, Throwable throwable, Thread thread, long nestedProcessingTimeMs) {
                        // isCrashReported returns false when its gate fails, so in that case each
                        // OOM callback reports again.
                        if (!this.isCrashReported()) {
                           String crashType = _u6e8u6e8u6e6u6e6._ۣ۟ۥۤۡ(getEncodedCharsInner(), 0, 3, 418);
                           // The flag is set even when reportCrashSafe's gate blocked the report,
                           // so a blocked first report also suppresses later ones.
                           this.reportCrashSafe(crashType);
                           this.setCrashReported(true);
                        }
                     }

                     public static short[] getEncodedCharsInner() {
                        if (ResourceBundleLoader.level() <= 0) {
                           return oomEncodedChars;
                        }
                        return null;
                     }

                     // Casts to String, so a non-String argument throws ClassCastException.
                     public static void reportCrashSafe(Object crashType) {
                        if (ButtonHelper.level() < 0) {
                           ApmHelper.reportCrashPublic((String)crashType);
                        }
                     }

                     public static boolean isCrashReported() {
                        if (_u6e3u6dfu6e4u6e0._ۣ۟۠ۨۥ() < 0) {
                           return ApmHelper.isCrashReportedFlag();
                        }
                        return false;
                     }

                     // Returns the assigned value when the gate passes; otherwise the flag is left
                     // unchanged and false is returned.
                     public static boolean setCrashReported(boolean reported) {
                        if (_u6dfu6e2u6e3u6e2u6e8._ۤۧۧۧ() < 0) {
                           return ApmHelper.crashReported = reported;
                        }
                        return false;
                     }
                  });
                  // Unlike the OOM callback, this one has no once-only flag and reports on every
                  // call; PathResolver.crashType() supplies the third registration argument.
                  _u6e4u6e3u6e2u6e1._ۡ۠ۡۧ(engine, new ICrashCallback() {
                     private static final short[] crashEncodedChars = {390, 393, 405};

                     @Override
                     public void onCrash(CrashType type, String filePath, Thread thread) {
                        // Reads its own three-value array at offset 0, length 3; filePath and
                        // thread are unused.
                        String crashType = _u6e2u6e2u6e1u6e8._ۤۨۧۧ(getEncodedCharsInner(), 0, 3, 487);
                        this.reportCrashSafe(crashType);
                     }

                     public static short[] getEncodedCharsInner() {
                        if (_u6dfu6e5u6e0u6e1u6e8.ۥ۟ۢۨ() <= 0) {
                           return crashEncodedChars;
                        }
                        return null;
                     }

                     public static void reportCrashSafe(Object crashType) {
                        if (_u6dfu6e3u6e7u6e0u6e5._۟ۡۧۥ۟() <= 0) {
                           ApmHelper.reportCrashPublic((String)crashType);
                        }
                     }
                  }, PathResolver.crashType());
               } catch (Throwable throwable) {
                  // Both messages use the last two segments, 450+9 and 459+39, the latter ending
                  // at 498, the end of the data this class reads.
                  String error = _u6e4u6e2u6e3u6e7._۟ۡۢ۠۟(getEncodedChars(), 450, 9, 1422);
                  String reason = _u6dfu6dfu6e1u6dfu6e5._۟ۥۦۥۦ(getEncodedChars(), 459, 39, 682);
                  u6e6u6e5u6e5._ۤۡۦۣ(error, reason);
                  // Lets a later initApm call repeat the whole setup; enabled and appId keep
                  // whatever this attempt assigned.
                  initialized = false;
               }
            }
         }
      }
   }

   /**
    * Alias for isInitialized, with the same gate.
    */
   public static boolean isIsInit() {
      return isInitialized();
   }

   /**
    * Does nothing unless isEnabled reports true; it reads settings afresh and uses the same lookup
    * initApm used for crashId as the URL id. It does not check isInitialized.
    */
   public static void reportPvFromBackGround() {
      if (isEnabled()) {
         j etaSettings = _u6e4u6e1u6e5u6e1._۟ۢۢۡ();
         reportEventPublic(_u6e0u6e4u6e7u6e2.ۥ۠۠۟(_u6e0u6e0u6e7u6e0._۟۟ۨۨۥ()), _u6e0u6e6u6e4._ۣ۟۠ۥ(etaSettings));
      }

   }

   /**
    * Nests eancillaryEvents (two entries, the second being appId) inside config, then puts config
    * and two more entries into jsonEvents. On a JSONException the partly filled jsonEvents is
    * still returned after logging, so this method never returns null.
    */
   private static JSONObject buildEventJson(String engines) {
      JSONObject jsonEvents = new JSONObject();
      JSONObject config = new JSONObject();
      JSONObject eancillaryEvents = new JSONObject();

      try {
          // Segments tile the array from 134 to 311 in the order used below, each starting where
          // the previous ends (134+11=145, 145+7=152, and so on); changing one length without
          // moving the next offset would overlap or skip values.
          _u6e3u6dfu6e6u6e5._ۣۦۣ۠(eancillaryEvents,_u6e8u6e7u6e1u6e1._۟ۧۧۦ(getEncodedChars(), 134, 11, 2437), u6e6u6e4u6e6u6e6._ۣۨۧ۠(getEncodedChars(),145,7,810));
          _u6e3u6dfu6e6u6e5._ۣۦۣ۠(eancillaryEvents,u6e6u6e8u6e8u6e6._۟ۡۡ۟۟(getEncodedChars(),152,11,2805), getAppId());
          _u6dfu6e3u6e5u6e8u6e3.ۦۡۨۦ(config,_u6e4u6e2u6e3u6e7._۟ۡۢ۠۟(getEncodedChars(),163,6,2424),eancillaryEvents);
          _u6e3u6dfu6e6u6e5._ۣۦۣ۠(config,_u6e4u6e1u6e5u6e4._ۣ۟ۢۦۡ(getEncodedChars(),169,2,985), _u6dfu6e3u6e5u6e8u6e3._۟۟ۧۨۥ(getEncodedChars(),171,7,1996));
          _u6e3u6dfu6e6u6e5._ۣۦۣ۠(config,_u6dfu6e5u6e3u6e0u6e1._ۣ۟ۢۤۢ(getEncodedChars(),178,10,1715),_u6dfu6e3u6e0u6e1u6e1._ۣ۟ۢۦ۠());
          _u6e3u6dfu6e6u6e5._ۣۦۣ۠(config,_u6dfu6e4u6e0u6e4u6e0._۠۠ۥۥ(getEncodedChars(),188,12,614),_u6dfu6e4u6e0u6e3._۟۠ۧۥۤ());
          _u6e3u6dfu6e6u6e5._ۣۦۣ۠(config,_u6e3u6e7u6e5u6e0._۟ۤ۟ۨۥ(getEncodedChars(),200,12,2594),ViewUtils.reportValue());
          _u6e3u6dfu6e6u6e5._ۣۦۣ۠(config,_u6dfu6e7u6e4u6e5u6e7.ۦۢ(getEncodedChars(),212,16,1222),_u6e2u6e1u6e3u6e2._ۢۡۡۨ(getEncodedChars(),228,5,466));
          _u6e3u6dfu6e6u6e5._ۣۦۣ۠(config,_u6dfu6dfu6dfu6e5._۟۟۠ۢۦ(getEncodedChars(),233,7,810),getResolvedPageType());
          _u6e3u6dfu6e6u6e5._ۣۦۣ۠(config,_u6dfu6e3u6e1u6e4u6e0._۟ۥۣۢ۟(getEncodedChars(),240,3,2805),_u6dfu6e1u6e2u6e2u6e2._۠۠ۡۧ(getEncodedChars(),243,8,2007));
          // The same 4907 used in initApm and the reportEvent URL, stored as a number rather than
          // a string.
          _u6e1u6e2u6e5._۟۟ۦۥۣ(config,_u6dfu6e3u6e2u6e8u6e2._ۣۧۢۡ(getEncodedChars(),251,19,459),4907);
          // The engines argument lands here, so the startup event carries deviceId and
          // reportPvFromBackGround's event carries its own helper value.
          _u6e3u6dfu6e6u6e5._ۣۦۣ۠(config,ButtonHelper.decode(getEncodedChars(),270,6,1325),engines);
          _u6dfu6e3u6e5u6e8u6e3.ۦۡۨۦ(jsonEvents,_u6e0u6e0u6e7u6e0._۟ۢ۟ۧۢ(getEncodedChars(),276,6,1914),config);
          _u6dfu6e3u6e5u6e8u6e3.ۦۡۨۦ(jsonEvents,u6e5u6e5u6e5u6e8._ۧۥۧ۟(getEncodedChars(),282,10,1424),_u6e4u6dfu6e8._۟ۦۨۨۨ(_u6e3u6dfu6e6u6e5._۟ۡۥۧۧ()));
          // Holds one JSONObject built from a fresh object, a segment and the same long-valued
          // helper used for the entry above.
          JSONArray metas = new JSONArray();
          ConfigStore.append(metas, _u6e2u6e2u6e6u6e2._۟ۧۥۨۦ(new JSONObject(),DataModel.decode(getEncodedChars(),292,13,2399),_u6e3u6dfu6e6u6e5._۟ۡۥۧۧ()));
          _u6dfu6e3u6e5u6e8u6e3.ۦۡۨۦ(jsonEvents,_u6e2u6e8u6e2u6e6._۟ۤۥۧۧ(getEncodedChars(),305,6,3238),metas);
      } catch (JSONException e) {
         String exceptionMessage = _u6dfu6e6u6e5u6e8u6e2._ۨ۟ۦۢ(e);
         _u6dfu6e0u6e6u6e0u6e1._ۣۤۤۧ(u6e6u6e5u6e5._۟ۥ(getEncodedChars(), 311, 9, 1471), exceptionMessage);
      }

      return jsonEvents;
   }

    /**
     * Skips sending when aid fails the same check used in initApm. Otherwise it appends segment
     * 0+8, aid, segment 8+40, the number 4907, segment 48+29 and segment 77+8 in that order, then
     * hands buildEventJsonPublic(params) and that URL to ConfigReader.sender(); a null JSON from a
     * failed gate is passed on unchanged.
     */
    private static void reportEvent(String params, String aid) {
      if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(aid)) {
         StringBuilder url = new StringBuilder();
         String host = _u6dfu6e0u6e8u6e1u6e2._۟ۦۢۨ۟(getEncodedChars(), 0, 8, 2886);
         _u6e2u6e4u6e5u6e6._ۣۡۡ(url, host);
         _u6e2u6e4u6e5u6e6._ۣۡۡ(url, aid);
         String path = _u6e4u6e4u6dfu6e1._ۣۢۢۨ(getEncodedChars(), 8, 40, 769);
         _u6e2u6e4u6e5u6e6._ۣۡۡ(url, path);
         // Despite the name this is the fixed number, not an id; it must match the 4907 in initApm
         // and buildEventJson.
         int aid2 = 4907;
         _u6e2u6e8u6e5u6e2._۟۠ۨ۠ۨ(url, aid2);
         String path2 = _u6dfu6e6u6e8u6e1u6df._۠ۢۡ۟(getEncodedChars(), 48, 29, 2798);
         _u6e2u6e4u6e5u6e6._ۣۡۡ(url, path2);
         String aid3 = _u6e2u6e5u6dfu6e1._۟ۦۣۦۥ(getEncodedChars(), 77, 8, 3249);
         _u6e2u6e4u6e5u6e6._ۣۡۡ(url, aid3);

         String urlStr = u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(url);

         JSONObject poi = buildEventJsonPublic(params);
         _u6dfu6e7u6dfu6e2u6e2._۠ۡۢۥ(ConfigReader.sender(), poi, urlStr);
      }
   }

   /**
    * Reads settings on each call; with settings present a boolean helper picks segment 85+21 or
    * 106+21, and with null settings segment 127+7 is used, so no helper receives null settings.
    */
   private static String resolvePageType() {
      j settings = _u6e4u6e1u6e5u6e1._۟ۢۢۡ();
      if (settings != null) {
         return _u6dfu6e3u6e1u6e3u6e6._ۢ۟۟ۦ(settings) ? _u6dfu6e1u6e6u6e7u6e5._ۢۤۧ۠(getEncodedChars(), 85, 21, 1851) : _u6dfu6e7u6e0u6dfu6e6._۟ۥۣۢۨ(getEncodedChars(), 106, 21, 1105);
      } else {
         return _u6dfu6e3u6e3u6e3u6e2._۟ۥۣ۟۠(getEncodedChars(), 127, 7, 2275);
      }
   }

   /**
    * Returns the stored flag only when the helper result is zero or less, otherwise false, which
    * lets initApm pass its first check.
    */
   public static boolean isInitialized() {
      if (_u6dfu6dfu6dfu6e7u6e2._۟ۤۨۢۧ() <= 0) {
          return initialized;
      }
      return false;
   }

   /**
    * Entry point for both crash callbacks; it casts to String and calls reportCrash only when the
    * gate is above zero.
    */
   public static void reportCrashPublic(Object crashType) {
      if (ReportStore.level() > 0) {
          reportCrash((String)crashType);
      }
   }

   /**
    * Returns crashReported only when its gate is below zero; otherwise false regardless of the
    * field.
    */
   public static boolean isCrashReportedFlag() {
      if (_u6e7u6e7u6e1u6e7._۟۠۟ۧ() < 0) {
          return crashReported;
      }
      return false;
   }

   /**
    * Passes on zero or more; both arguments are cast to String, so callers must pass Strings or
    * null.
    */
   public static void reportEventPublic(Object params, Object aid) {
     if (_u6dfu6e5u6e3u6e1u6e6._ۣ۠ۤۢ() >= 0) {
         reportEvent((String)params,(String)aid);
     }
   }

   /**
    * Every outer segment comes from this array; a null return is handed to the decoding helpers as
    * is.
    */
   public static short[] getEncodedChars() {
      if (_u6e2u6e8u6e7u6e2._ۤۤۤ() > 0) {
          return encodedChars;
      }
      return null;
   }

   /**
    * Null before initApm runs and whenever the gate fails, and that null is written into the
    * engine and event JSON.
    */
   public static String getAppId() {
      if (_u6e0u6e2u6e0u6e5._ۣ۠۠۠() > 0) {
          return appId;
      }
      return null;
   }

   /**
    * Returns enabled when its gate is zero or more, otherwise false.
    */
   public static boolean isEnabled() {
      if (_u6dfu6e3u6e1u6e6u6e6._ۡ۠ۤۢ() >= 0) {
          return enabled;
      }
      return false;
   }

   /**
    * Returns null when the gate is zero or less; reportEvent sends whatever comes back.
    */
   public static JSONObject buildEventJsonPublic(Object params) {
      if (_u6dfu6e2u6e1u6dfu6e7._ۣۤ۟ۦ() > 0) {
          return buildEventJson((String)params);
      }
      return null;
   }

   /**
    * Used only by initApm for the startup event; the gate passes on zero or less.
    */
   public static void reportEventInternal(Object params, Object aid) {
      if (_u6dfu6e2u6e3u6e0u6e4._۟ۦۨۥۦ() <= 0) {
          sendLogEvent((String)params,(String)aid);
      }
   }

   /**
    * Returns null when the gate is below zero, and that null is stored both on the engine and in
    * the event JSON.
    */
   public static String getResolvedPageType() {
      if (_u6e7u6e1u6e2u6e6._ۣ۟۟۠۟() >= 0) {
          return resolvePageType();
      }
      return null;
   }

}
