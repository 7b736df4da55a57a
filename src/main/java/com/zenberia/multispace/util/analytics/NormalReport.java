/*
 * Builds a report as a URL query of an action, a type and an optional extra, plus device, app and
 * locale fields. Every value is URL-encoded as UTF-8. sendIfReady checks network availability and,
 * for cacheable reports, records success in shared preferences. A service_alive report treats its
 * extra as a yyyy-MM-dd date and stores that day as a timestamp. Other types store a boolean keyed
 * by the action.
 */
package com.zenberia.multispace.util.analytics;

import android.os.Build;
import android.text.TextUtils;

import com.zenberia.framework.utils.DateFormatter;
import com.zenberia.framework.utils.NetworkUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.BuildConstants;
import com.zenberia.multispace.base.AppInstallRecord;
import com.zenberia.multispace.base.DeviceRegion;
import com.zenberia.multispace.util.DeviceIdUtils;
import com.zenberia.multispace.util.pref.SharedPrefHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 负责组装基本参数 这些是系统自动带的 不需要开发者调用添加
 *
 */

public class NormalReport extends ReportItem {
    /**
     * UTF-8 support is required on every Java platform, so the encoding call itself does not
     * reject this name.
     */
    private static final String CHARSET = "UTF-8";
    private static final String TAG = "NormalType";
    private static final String EMPTY_STRING = "";
    private String action;
    private String type;
    private String extra;
    private boolean cacheable;

    public NormalReport(String action, String type, boolean cacheable) {
        this.action = action;
        this.type = type;
        this.cacheable = cacheable;
    }

    /**
     * The extra is optional; null or empty leaves ex1 out of the query.
     */
    public NormalReport(String action, String type, String extra,
            boolean cacheable) {
        this.action = action;
        this.type = type;
        this.extra = extra;
        this.cacheable = cacheable;
    }

    /**
     * Field order is fixed. For example, action "open" gives a query starting
     * "action=open&appver=". URLEncoder turns spaces into '+', so a model "Pixel 7" is sent as
     * "Pixel+7".
     */
    private String buildQuery() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("action=").append(URLEncoder.encode(action, CHARSET));
            sb.append("&appver=").append(
                    URLEncoder.encode(String.valueOf(BuildConstants.VERSION_CODE), CHARSET));
            sb.append("&brand=").append(URLEncoder.encode(Build.BRAND, CHARSET));
            sb.append("&channel=").append(URLEncoder.encode("multispace", CHARSET));
            sb.append("&mid=").append(URLEncoder.encode(DeviceIdUtils.getDeviceId(), CHARSET));
            sb.append("&model=").append(URLEncoder.encode(Build.MODEL, CHARSET));
            sb.append("&os=").append(URLEncoder.encode(Build.VERSION.RELEASE, CHARSET));
            sb.append("&sdk_int=")
                    .append(URLEncoder.encode(EMPTY_STRING + Build.VERSION.SDK_INT, CHARSET));
            sb.append("&type=").append(URLEncoder.encode(type, CHARSET));
            sb.append("&area=").append(URLEncoder.encode("apse", CHARSET));
            sb.append("&lang=").append(URLEncoder.encode(DeviceRegion.languageCode, CHARSET));
            sb.append("&user_country=").append(
                    URLEncoder.encode(DeviceRegion.countryCode, CHARSET));
            // TextUtils.isEmpty treats null and "" alike, so both skip ex1.
            if (!TextUtils.isEmpty(extra)) {
                sb.append("&ex1=").append(
                        URLEncoder.encode(extra, CHARSET));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }

        return null;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getUrl() {
        // Leading "?" makes the result a query suffix, to be appended to a base address held
        // elsewhere.
        String url = "?" + buildQuery();
        Logger.info(TAG, "NormalType url :" + url);
        return url;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns false when offline, recording nothing. Otherwise it records success and returns
     * true.
     */
    @Override
    public boolean sendIfReady() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return false;
        }
        recordSent(true);
        return true;
    }

    public String getExtra() {
        return extra;
    }

    // service_alive reports track daily notify timestamps; other reports store a per-action flag
    private void recordSent(boolean success) {
        // Non-cacheable reports never touch preferences.
        if (!cacheable) {
            return;
        }
        if (TextUtils.equals("service_alive", type)) {
            if (success) {
                // Parses the extra as a day and stores its epoch milliseconds. Resetting the
                // failed timestamp to 0 leaves only the success time set afterwards.
                SharedPrefHelper.putLong(AppInstallRecord.KEY_DAILY_NOTIFY_SUCC_TIMESTAMP,
                        DateFormatter.parseDate(extra, "yyyy-MM-dd").getTime());
                SharedPrefHelper.putLong(AppInstallRecord.KEY_DAILY_NOTIFY_FAILED_TIMESTAMP,
                        0L);
            } else {
                SharedPrefHelper.putLong(AppInstallRecord.KEY_DAILY_NOTIFY_FAILED_TIMESTAMP,
                        DateFormatter.parseDate(extra, "yyyy-MM-dd").getTime());
            }
        } else {
            // The prefix joined with the action gives each action its own flag key.
            SharedPrefHelper.putBoolean(AppInstallRecord.KEY_REPORT_PREFIX + action, success);
        }
    }
}
