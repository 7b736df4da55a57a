/*
 * Covers small framework helpers and custom views under Robolectric: a ratio calculator, null
 * checks, certificate validity, right-to-left sign flipping, a circular view's measuring, an image
 * view's drawable callbacks and a scroller's duration scale. The certificate cases run the JDK's
 * keytool in a child process to build real X.509 certificates.
 */
package com.zenberia.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenberia.framework.utils.CertificateUtil;
import com.zenberia.framework.utils.LocaleLayoutUtil;
import com.zenberia.framework.utils.check.Preconditions;
import com.zenberia.framework.view.CircularImageView;
import com.zenberia.framework.view.LDImageView;
import com.zenberia.framework.view.ScaledScroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import ratio.util.RatioCalculator;

@RunWith(RobolectricTestRunner.class)
public class HelpersAndViewsTest {

    @Test
    public void ratioIsCappedAtOneAndZeroForEmptyCounts() {
        RatioCalculator calculator = new RatioCalculator();
        // 3/4 is 0.75, 5/4 is capped at 1, and a zero total gives 0 rather than infinity or NaN.
        assertEquals(0.75f, calculator.ratio(3, 4), 0f);
        assertEquals(1f, calculator.ratio(5, 4), 0f);
        assertEquals(0f, calculator.ratio(3, 0), 0f);
    }

    @Test
    public void preconditionsThrowOnNull() {
        // Returns its argument unchanged when it is not null.
        assertEquals("x", Preconditions.checkNotNull("x", "m"));
        try {
            Preconditions.checkNotNull(null, "missing");
            fail();
        } catch (RuntimeException e) {
            // The thrown exception carries the given message as is.
            assertEquals("missing", e.getMessage());
        }
    }

    @Test
    public void certificateIsValidOnlyWithinItsPeriod() throws Exception {
        assertFalse(CertificateUtil.isCertificateValid(null));
        // Started an hour ago with one day of validity, so now lies inside the period.
        assertTrue(CertificateUtil.isCertificateValid(certificate("-1H")));
        // Started three days ago with one day of validity, so it ended two days before now.
        assertFalse(CertificateUtil.isCertificateValid(certificate("-3d")));
    }

    @Test
    @Config(qualifiers = "ar")
    public void rtlLocaleFlipsTheSign() {
        // The default locale is process-wide, so it is set back to US before the test ends, which
        // also shows that the sign follows it.
        Locale.setDefault(new Locale("ar"));
        assertTrue(LocaleLayoutUtil.isRtlLayout());
        // Under RTL the offset's sign flips, so 8 becomes -8.
        assertEquals(-8, LocaleLayoutUtil.applyRtlSign(8));
        Locale.setDefault(Locale.US);
        assertEquals(8, LocaleLayoutUtil.applyRtlSign(8));
    }

    @Test
    public void circularViewTakesItsSizeFromTheRadiusAttribute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.zenberia.framework.R.attr.radius, "20px")
                .addAttribute(com.zenberia.framework.R.attr.fillColor, "#ff0000")
                .build();
        CircularImageView view = new CircularImageView(activity, attrs);
        // With no width limit the view asks for twice the radius, 2 x 20 px = 40; the exact height
        // of 100 is kept.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(40, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
    }

    @Test
    public void imageViewDropsDrawableCallbacksWhenDetached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        LDImageView view = new LDImageView(activity);
        Drawable drawable = new ColorDrawable(Color.BLUE);
        view.setImageDrawable(drawable);
        root.addView(view);
        // While attached, the view is the drawable's callback; removing it from the window clears
        // that link.
        assertSame(view, drawable.getCallback());
        root.removeView(view);
        assertNull(drawable.getCallback());
    }

    @Test
    public void scrollerScalesTheDuration() {
        ScaledScroller scroller = new ScaledScroller(Robolectric.buildActivity(Activity.class).get());
        scroller.setDurationScale(2.0);
        scroller.startScroll(0, 0, 100, 0, 250);
        // 250 ms times the scale of 2.0 gives 500 ms.
        assertEquals(500, scroller.getDuration());
    }

    /** A self-signed certificate from the JDK's keytool, valid from the start date for a day. */
    private static X509Certificate certificate(String startDate) throws Exception {
        File store = File.createTempFile("certs", ".p12");
        // Deleted so that keytool creates the keystore at this path itself instead of meeting an
        // empty file there.
        store.delete();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        // A start date such as -1H or -3d is relative to now, and the validity is one day.
        run(keytool, "-genkeypair", "-keystore", store.getPath(), "-storepass", "secret1",
                "-alias", "a", "-keyalg", "RSA", "-dname", "CN=test", "-startdate", startDate,
                "-validity", "1");
        File pem = new File(store.getPath() + ".pem");
        // Exports the certificate as PEM text for CertificateFactory to read.
        run(keytool, "-exportcert", "-rfc", "-keystore", store.getPath(), "-storepass", "secret1",
                "-alias", "a", "-file", pem.getPath());
        try (FileInputStream in = new FileInputStream(pem)) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is drained before waiting so a full pipe cannot stall the child; stderr is merged
        // into it, and a non-zero exit fails the test.
        process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
    }
}
