/*
 * Exercises the 32-bit plugin helper's calls and the download manager against Robolectric's
 * shadowed system services and a local MockWebServer. Each test first prepares files on disk or
 * queued server responses, then drives the code under test, then checks the disk, the request
 * headers and the shadows. The download tests share one helper that puts a listener on a
 * DownloadItem and blocks until it reports an outcome, so asynchronous downloads can be checked
 * step by step. The server is made fresh for every test and answers queued responses in the order
 * they were enqueued.
 */
package com.zenberia.multispace;

import static com.zenberia.multispace.Phone.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.elrozo.virtual.os.VEnvironment;
import com.elrozo.virtual.server.bit64.V32BitPluginHelper;
import com.zenberia.framework.utils.FileHelper;
import com.zenberia.multispace.ads.AdPolicy;
import com.zenberia.multispace.download.DownloadItem;
import com.zenberia.multispace.download.cache.DownloadManager;
import com.zenberia.multispace.settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Jobs 21 and 22: the 32-bit plugin's provider calls, and downloads. */
@RunWith(RobolectricTestRunner.class)
public class PluginAndDownloadTest {

    /**
     * Started before each test and shut down after it, so queued responses and request counts
     * never carry over from one test to the next.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Storage and all-files access come first, because the plugin and download code write to
        // shared and virtual-space directories.
        Phone.withStorage();
        Phone.grantAllFilesAccess();
        server = new MockWebServer();
        // Port 0 on the loopback address lets the system pick a free port, so tests always build
        // URLs with server.url instead of a fixed port.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A small APK: a manifest entry and one native library. */
    private static File apk(File dir, String name) throws Exception {
        // Callers pass directories that do not exist yet, so they are made before the file is
        // opened.
        dir.mkdirs();
        File file = new File(dir, name);
        // Closing the stream at the end of the try block also finishes the ZIP, so the returned
        // file is a complete archive.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[] {3, 0, 8, 0});
            zip.putNextEntry(new ZipEntry("lib/armeabi-v7a/libgame.so"));
            zip.write("native".getBytes("UTF-8"));
            zip.closeEntry();
        }
        return file;
    }

    @Test
    public void thePluginsCallsAreAnsweredByTheHostProvider() throws Exception {
        // The plugin must report itself available before its other calls are checked.
        assertTrue(V32BitPluginHelper.checkAvailable());

        ActivityManager am = app().getSystemService(ActivityManager.class);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = 42;
        // The shadowed ActivityManager reports one task with id 42, and the helper is expected to
        // hand that same task back for a request of one.
        shadowOf(am).setTasks(Collections.singletonList(task));
        assertEquals(42, V32BitPluginHelper.getRunningTasks(1).get(0).id);

        // copying an APK into the virtual space, with its native libraries
        File source = apk(new File(app().getCacheDir(), "in"), "base.apk");
        assertTrue(V32BitPluginHelper.copyApkFile(source.getPath(), "com.example.game", "base.apk"));
        File copied = VEnvironment.getPackageApkFile("com.example.game");
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copied.toPath()));
        // The APK holds lib/armeabi-v7a/libgame.so, so the copy is expected to extract native
        // libraries into the package's lib directory as well as copy the file byte for byte.
        assertTrue(new File(VEnvironment.getPackageLibDir("com.example.game"), "armeabi-v7a/libgame.so").isFile());

        // a folder of split APKs: true once every one is copied
        File splits = new File(app().getCacheDir(), "splits");
        apk(splits, "base.apk");
        apk(splits, "split_config.apk");
        // Besides returning true, the helper must place split_config.apk next to the copied base
        // APK.
        assertTrue(V32BitPluginHelper.isInstalled2(splits.getPath(), "com.example.game"));
        assertTrue(new File(copied.getParentFile(), "split_config.apk").isFile());
        File empty = new File(app().getCacheDir(), "empty");
        empty.mkdirs();
        // A folder that holds no APK gives false.
        assertFalse(V32BitPluginHelper.isInstalled2(empty.getPath(), "x"));

        // removing the package from every user
        File userData = VEnvironment.getUserDataDir(0, "com.example.game");
        userData.mkdirs();
        // User id -1 stands for every user here, so both the APK and user 0's data directory are
        // expected to be gone afterwards.
        V32BitPluginHelper.uninstallPackage(-1, "com.example.game");
        assertFalse(copied.exists());
        assertFalse(userData.exists());

        // notifications of the plugin's apps show on the host
        Notification notification = new Notification.Builder(app(), "c").setSmallIcon(R.mipmap.ic_launcher).build();
        // notify2 and cancel2 use the same tag and id pair, so the second call must remove exactly
        // what the first one posted on the host.
        V32BitPluginHelper.notify2("tag", 7, notification);
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification("tag", 7));
        V32BitPluginHelper.cancel2("tag", 7);
        assertEquals(null, shadowOf(nm).getNotification("tag", 7));
    }

    /**
     * 36 bytes, ten digits then 26 letters; the resume test splits it at byte 10.
     */
    private static final byte[] CONTENT = "0123456789abcdefghijklmnopqrstuvwxyz".getBytes();

    /** Downloads through the manager and waits for the listener's answer. */
    private static String download(DownloadItem item) throws Exception {
        // Set from the listener, which may run on another thread; null means no outcome yet.
        AtomicReference<String> result = new AtomicReference<>();
        // A new listener is put on the item at every call, so the same item can be downloaded
        // twice and each call reads only its own result.
        item.listener = new DownloadManager.DownloadListener() {
            @Override public void onStart() { }
            @Override public void onProgress(String current) { }
            @Override public void onComplete(String path, boolean cached) { result.set(cached ? "cached" : "done"); }
            @Override public void onFailed() { result.set("failed"); }
        };
        DownloadManager.getInstance().verifyAndDownload(item);
        // Only onComplete and onFailed set a result, so start and progress events do not end the
        // wait.
        Phone.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void aStoppedDownloadResumesFromWhereItStopped() throws Exception {
        File dest = new File(app().getFilesDir(), "promo.png");
        // A stopped download leaves its first 10 bytes in dest plus ".tmp"; the server then
        // answers 206 with bytes 10 to 35, the remaining 26.
        Files.write(new File(dest.getPath() + ".tmp").toPath(), Arrays.copyOf(CONTENT, 10));
        server.enqueue(new MockResponse().setResponseCode(206)
                .setBody(new Buffer().write(Arrays.copyOfRange(CONTENT, 10, CONTENT.length))));
        DownloadItem item = DownloadManager.getInstance().obtainNamedHashedTask(
                "resume", server.url("/promo.png").toString(), FileHelper.getFileHash(dest), dest.getPath(), false, null);
        assertEquals("done", download(item));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The range is expected to start at the .tmp length, 10, and the 10 kept bytes plus the 26
        // received make the full 36-byte CONTENT.
        assertEquals("bytes=10-", request.getHeader("Range"));
        assertArrayEquals(CONTENT, Files.readAllBytes(dest.toPath()));

        // a server that ignores the range sends the whole file, which replaces the bytes on disk
        File whole = new File(app().getFilesDir(), "whole.png");
        Files.write(new File(whole.getPath() + ".tmp").toPath(), Arrays.copyOf(CONTENT, 10));
        // A plain 200 with all 36 bytes: appended to the 10 on disk the file would be 46 bytes, so
        // matching CONTENT shows the partial bytes were replaced.
        server.enqueue(new MockResponse().setBody(new Buffer().write(CONTENT)));
        assertEquals("done", download(DownloadManager.getInstance().obtainNamedHashedTask(
                "whole", server.url("/whole.png").toString(), null, whole.getPath(), false, null)));
        assertArrayEquals(CONTENT, Files.readAllBytes(whole.toPath()));
    }

    @Test
    public void aFailedRequestLeavesNoFileAndAMatchingFileIsNotFetchedAgain() throws Exception {
        File dest = new File(app().getFilesDir(), "other.png");
        // A 404 answer must end in onFailed.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not here"));
        DownloadItem item = DownloadManager.getInstance().obtainNamedHashedTask(
                "missing", server.url("/other.png").toString(), null, dest.getPath(), false, null);
        assertEquals("failed", download(item));
        // A failed download leaves no file at dest.
        assertFalse(dest.exists());

        // a file whose MD5 matches is used as it is; one that does not is fetched again
        Files.write(dest.toPath(), CONTENT);
        Buffer expected = new Buffer().write(CONTENT);
        DownloadItem checked = DownloadManager.getInstance().obtainNamedHashedTask(
                "checked", server.url("/checked.png").toString(), expected.md5().hex(), dest.getPath(), false, null);
        // No response is queued at this point, so "cached" has to come without any request.
        assertEquals("cached", download(checked));
        Files.write(dest.toPath(), "changed".getBytes());
        server.enqueue(new MockResponse().setBody(new Buffer().write(CONTENT)));
        // After "changed" is written the MD5 no longer matches, so the same item is fetched again
        // and uses the one queued response.
        assertEquals("done", download(checked));
        assertArrayEquals(CONTENT, Files.readAllBytes(dest.toPath()));
        // Two requests in all, the 404 and the refetch; the cached check made none.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void theRecommendationImageIsDownloadedToItsCachePath() throws Exception {
        File image = new File(app().getFilesDir(), "rcmd/icon.png");
        // The cache path is set before preloading, and the test expects the image to be written at
        // exactly that path.
        AppSettings.setRcmdCustomImgPath(AdPolicy.ICON_POPUP_KEY, image.getPath());
        server.enqueue(new MockResponse().setBody(new Buffer().write(CONTENT)));
        AdPolicy.preloadImage(AdPolicy.ICON_POPUP_KEY, server.url("/icon.png").toString());
        // preloadImage returns before the file exists, so the test waits for the file to appear.
        Phone.waitFor(image::isFile);
        // Once the image sits at its path, the config for the key is expected to count as cached.
        assertTrue(AdPolicy.isConfigCached(AdPolicy.ICON_POPUP_KEY));
        assertArrayEquals(CONTENT, Files.readAllBytes(image.toPath()));
    }
}
