/*
 * Static helpers build two strings, an ad unit name and a JSONObject from values returned by
 * helper calls. String fragments and JSON keys come from slices of the shared short table. Each
 * call passes the table, a start index, a length and a number, and those slices follow one another
 * without gaps: 0+2, 2+7, 9+10, 19+9 and 28+2 cover all 30 entries.
 */
package adtracking.viewability.library.vendor.sdk.info;

import androidx.browser.trusted.OoO0oo000oooo._u6dfu6dfu6e3u6e4u6e3;
import androidx.recyclerview.widget.u6e6u6e0u6e6u6e0;
import androidx.work.impl.diagnostics._u6dfu6dfu6e3u6e0u6e1;

import com.android.internal.util.u6e5u6e1u6e5u6e3;
import com.applovin.exoplayer2.e.b.u6e5u6e6u6dfu6e8;
import com.applovin.exoplayer2.i.b._u6e2u6e4u6e5u6e6;
import com.applovin.exoplayer2.renderer.task.u6e6u6e3u6e8u6e4;
import com.applovin.impl.b._u6dfu6e0u6e0u6dfu6e0;
import com.applovin.impl.mediation.b._u6dfu6e4u6e0u6e3;
import com.applovin.impl.mediation.nativeAds._u6dfu6e7u6e5u6e6u6e7;
import com.applovin.mediation.adapters.bytedance._u6dfu6e1u6e0u6dfu6e7;
import com.bykv.vk.openvk.component.video.a.b._u6e8u6e7u6e1u6e1;
import com.bykv.vk.openvk.component.video.a.e._u6dfu6e4u6e8u6e0u6e0;
import com.bytedance.sdk.component.adexpress.theme._u6e0u6e7u6e2u6df;
import com.bytedance.sdk.component.g._u6e7u6e0u6e6u6e3;
import com.zenberia.multispace.ads.strings.StringDecoder;

import org.json.JSONObject;

public final class AdInfoProvider {
    private static final short[] table = new short[]{1428, 1423, 1536, 1583, 1573, 1587, 1582, 1576, 1573, 1289, 1288, 1307, 1284, 1294, 1288, 1337, 1300, 1309, 1288, 3266, 3294, 3323, 3272, 3295, 3294, 3268, 3266, 3267, 2053, 2073};

    public static String buildDeviceInfo() {
        StringBuilder deviceInfo = new StringBuilder();
        // The builder and each of three values are passed in turn to the same helper, and another
        // helper then turns the builder into the returned string.
        _u6e2u6e4u6e5u6e6._ۣۡۡ(deviceInfo, _u6dfu6dfu6e3u6e4u6e3.ۦۣۨ۠());
        _u6e2u6e4u6e5u6e6._ۣۡۡ(deviceInfo, _u6dfu6e4u6e8u6e0u6e0._ۣ۟۠ۡۢ(getTable(), 0, 2, 1455));
        _u6e2u6e4u6e5u6e6._ۣۡۡ(deviceInfo, _u6dfu6e4u6e0u6e3._۟۠ۧۥۤ());
        return u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(deviceInfo);
    }

    public static String buildAppInfo() {
        return _u6dfu6e0u6e0u6dfu6e0._۟ۥۤ۟۟(getTable(), 2, 7, 1601);
    }

    public static String getAdUnitName() {
        return _u6dfu6dfu6e3u6e0u6e1._۟ۥۧۢۥ(_u6dfu6e1u6e0u6dfu6e7._ۣ۠ۡ۟());
    }

    public static JSONObject buildJsonInfo() {
        JSONObject jsonObject = new JSONObject();
        String infoValue = _u6e8u6e7u6e1u6e1._ۣ۟۠ۤۤ();
        // Three key/value pairs are put in order. Each key comes from a table slice and each value
        // from a separate helper call.
        _u6e0u6e7u6e2u6df._۟ۦۤ۠۟(jsonObject, _u6dfu6e7u6e5u6e6u6e7._ۨۨۡۤ(getTable(), 9, 10, 1389), infoValue);
        String adsId = u6e6u6e0u6e6u6e0._۟۠ۧ۠ۧ();
        _u6e0u6e7u6e2u6df._۟ۦۤ۠۟(jsonObject, u6e5u6e6u6dfu6e8._۟ۡۡ۟(getTable(), 19, 9, 3245), adsId);
        String extraValue = _u6e7u6e0u6e6u6e3._۟ۦۣۤۤ();
        _u6e0u6e7u6e2u6df._۟ۦۤ۠۟(jsonObject, StringDecoder.decode(getTable(), 28, 2, 2154), extraValue);
        return jsonObject;
    }

    public static short[] getTable() {
        // The table is returned only when the helper's result is positive, otherwise null, so
        // every caller's slice depends on that result.
        return u6e6u6e3u6e8u6e4._۟ۡۥ۠ۢ() > 0 ? table : null;
    }
}
