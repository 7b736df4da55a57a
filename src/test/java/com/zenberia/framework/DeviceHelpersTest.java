/*
 * Runs the framework's device helpers against Robolectric's shadowed services: the package
 * manager, the sticky battery broadcast, BatteryManager properties and location providers, plus
 * the host's /proc files. Each test sets the shadow state first and then reads it back through a
 * static helper, which finds the application through AppContext.
 */
package com.zenberia.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.AppUtil;
import com.zenberia.framework.utils.BatteryUtil;
import com.zenberia.framework.utils.SystemUtil;
import com.zenberia.framework.utils.hardware.SystemMonitor;
import com.zenberia.framework.utils.location.GpsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    private Application app;

    @Before
    public void setUp() {
        // Attached before each test because the helpers take no Context and use the one stored in
        // AppContext.
        app = RuntimeEnvironment.getApplication();
        AppContext.attach(app);
    }

    @Test
    public void appUtilAnswersForThisAppAndOtherPackages() {
        assertEquals("com.zenberia.multispace.android", AppUtil.getPackageName());
        assertFalse(AppUtil.isAppInstalled("com.example.other"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        info.versionCode = 12;
        // Registers the package in the shadow package manager, so the later lookups find it with
        // version 12.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(AppUtil.isAppInstalled("com.example.other"));
        assertEquals(12, AppUtil.getInstalledVersionCode(app, "com.example.other"));
        // An unknown package answers -1 rather than throwing.
        assertEquals(-1, AppUtil.getInstalledVersionCode(app, "com.example.absent"));
    }

    @Test
    public void channelIsEmptyWhenNeitherTheApkNorTheManifestNamesOne() {
        // no META-INF/CHANNEL and no <meta-data>: the documented "" and no crash
        assertEquals("", AppUtil.getChannel());
    }

    @Test
    public void batteryStateComesFromTheStickyBroadcast() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        // Sticky, so a helper that registers a null receiver for ACTION_BATTERY_CHANGED gets this
        // intent back.
        app.sendStickyBroadcast(battery);
        assertEquals(50, BatteryUtil.getLevel());
        // Percent is level over scale, 50 * 100 / 200 = 25, while getLevel returns the raw 50.
        assertEquals(25, BatteryUtil.getChargePercent());
        assertTrue(BatteryUtil.isPlugged());
    }

    @Test
    public void unsupportedBatteryCurrentCountsAsNothing() {
        BatteryManager bm = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        // Integer.MIN_VALUE is what BatteryManager gives for an unsupported property, and the
        // helper turns it into 0.
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, Integer.MIN_VALUE);
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE, Integer.MIN_VALUE);
        assertEquals(0, BatteryUtil.getCurrentNow());
        assertEquals(0f, BatteryUtil.getPower(), 0f);
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -450000);
        // The property is in microamperes, so -450000 becomes -450 mA.
        assertEquals(-450, BatteryUtil.getCurrentNow());
    }

    @Test
    public void systemAndHardwareReadersDegradeInsteadOfThrowing() throws Exception {
        String version = new String(Files.readAllBytes(new File("/proc/version").toPath()), "UTF-8");
        // The helper's kernel string must match the host's /proc/version once both are trimmed.
        assertEquals(version.trim(), SystemUtil.getKernelVersion().trim());
        // no getprop on this host: no value, and so no MIUI
        assertNull(SystemUtil.getSystemProperty("ro.miui.ui.version.name"));
        assertFalse(SystemUtil.isMiui());

        // The helper is called twice and only the second result is checked: it must be -1 or a
        // fraction from 0 to 1.
        SystemMonitor.getCpuUsage();
        float usage = SystemMonitor.getCpuUsage();
        assertFalse("usage with no tick between calls", Float.isNaN(usage));
        assertTrue(usage == -1f || (usage >= 0f && usage <= 1f));
        int[] cores = SystemMonitor.getCpuCoreCounts();
        // Index 1 is at least one, and index 0 never exceeds it.
        assertTrue(cores[1] >= 1 && cores[0] <= cores[1]);
    }

    @Test
    public void gpsFollowsTheLocationProvider() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Toggling the shadow provider both ways shows that the helper reads it live rather than
        // caching it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(GpsUtils.isGpsEnabled());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(GpsUtils.isGpsEnabled());
    }
}
