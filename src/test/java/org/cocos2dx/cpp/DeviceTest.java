/*
 * Exercises FunctionLibrary's static device calls against the started AppActivity. These cover
 * network checks, links and store pages, sharing, screenshot copies, package listing, device ids,
 * toasts and vibration, analytics events and remote config. Results are read back from Robolectric
 * shadows, from the next activity the code started, and from the messages logged under each tag.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** FunctionLibrary's device calls, as the native game makes them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        // External storage is mounted before start so that the screenshot and share paths exist;
        // one test unmounts it later.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Game.start();
    }

    private Intent started() {
        // Each call takes the next recorded intent off the queue and returns null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent that a started chooser shares. */
    private Intent shared() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static NetworkInfo network(int type, NetworkInfo.State state) {
        // A NetworkInfo of the given type and state, marked available, with no detailed state.
        return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
    }

    @Test
    public void networkCountsOnlyWhenWifiOrMobileIsConnected() {
        assertTrue(FunctionLibrary.isNetworkConnected());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, network(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED));
        // A connected Ethernet link alone does not count; only a connected Wi-Fi or mobile network
        // does.
        assertFalse(FunctionLibrary.isNetworkConnected());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertTrue(FunctionLibrary.isNetworkConnected());
    }

    @Test
    public void pagesAndStoreOpen() {
        FunctionLibrary.openWebUrl("https://example.com/help");
        assertEquals(Uri.parse("https://example.com/help"), started().getData());
        FunctionLibrary.doListDeveloperApps("Studio");
        assertEquals(Uri.parse("market://search?q=pub:Studio"), started().getData());
        FunctionLibrary.doOpenStoreUrl("com.example.other");
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.other"), started().getData());
        FunctionLibrary.doOpenStoreUrl(activity.getPackageName());
        // The game's own package opens AppActivity instead of a store page.
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
        FunctionLibrary.doRate(false);
        // doRate(false) goes straight to the web store page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()), started().getData());
    }

    @Test
    public void rateUsesInAppReviewWhenThePlayStoreIsInstalled() {
        FunctionLibrary.doRate(true);
        Game.idle();
        // Without the Play Store package installed, doRate(true) falls back to the same web page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()), started().getData());
        Game.install("com.android.vending");
        FunctionLibrary.doRate(true);
        Game.idle();
        assertTrue(Game.log("ReviewManager").stream().anyMatch(m -> m.startsWith("launchReviewFlow")));
        // With that package installed, the in-app review flow runs and no activity is started.
        assertEquals(null, started());
    }

    @Test
    public void textAndImagesAreShared() throws Exception {
        FunctionLibrary.doShareText("Beat my score");
        assertEquals("Beat my score", shared().getStringExtra(Intent.EXTRA_TEXT));
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        FunctionLibrary.doShareImage(picture.getPath(), "text", "subject");
        File copy = new File(activity.getExternalCacheDir(), "share.png");
        // An image is first copied to share.png in the external cache, and the copy's file URI is
        // what gets shared.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
        Intent image = shared();
        assertEquals(Uri.fromFile(copy), image.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("subject", image.getStringExtra(Intent.EXTRA_SUBJECT));
        // A bare file name with no directory is taken from DCIM/Screenshots under the screenshots
        // path.
        FunctionLibrary.doShareImage("shot.png", "text", "subject");
        assertEquals(Uri.fromFile(new File(FunctionLibrary.getScreenshotsPath() + "/DCIM/Screenshots/shot.png")),
                shared().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void screenshotIsCopiedToPhotosOnlyWhenStorageIsMounted() throws Exception {
        File shot = File.createTempFile("shot", ".png");
        Files.write(shot.toPath(), new byte[] {4, 5});
        // Copying returns true, registers the file with the media scanner and deletes the source.
        assertTrue(FunctionLibrary.copyToPhoto(shot.getPath(), "shot.png"));
        String target = Environment.getExternalStorageDirectory() + "/DCIM/Screenshots/shot.png";
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(new File(target).toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(target));
        assertFalse(shot.exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted, the copy fails and the screenshots path is empty.
        assertFalse(FunctionLibrary.copyToPhoto(target, "again.png"));
        assertEquals("", FunctionLibrary.getScreenshotsPath());
    }

    @Test
    public void installedAppsLeaveOutSystemPackages() {
        for (String name : new String[] {"com.example.game", "com.example.system"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionName = "2.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.nonLocalizedLabel = "My Game";
            // Only the second package carries FLAG_SYSTEM, so it is the one left out.
            info.applicationInfo.flags = name.endsWith("system") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        String apps = FunctionLibrary.GetInstallApps();
        // Each entry is the package name, a semicolon, and the label with its space removed, so My
        // Game becomes MyGame.
        assertTrue(apps, apps.contains("com.example.game;MyGame"));
        assertFalse(apps, apps.contains("com.example.system"));
    }

    @Test
    public void deviceIdComesFromWifiThenImeiThenSimSerial() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(info);
        // The MAC is tried first and appears after a wifi prefix with its colons dropped.
        assertEquals("wifiaabbccddeeff", FunctionLibrary.GetDeviceIdentify());
        shadowOf(info).setMacAddress("");
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setReadPhoneStatePermission(true);
        // No MAC, IMEI or SIM serial gives an empty id, even with the phone-state permission
        // granted.
        assertEquals("", FunctionLibrary.GetDeviceIdentify());
        shadowOf(tm).setSimSerialNumber("8901");
        assertEquals("sn8901", FunctionLibrary.GetDeviceIdentify());
        shadowOf(tm).setDeviceId("3520");
        // An IMEI takes precedence over the SIM serial, which is used with an sn prefix only when
        // there is no IMEI.
        assertEquals("imei3520", FunctionLibrary.GetDeviceIdentify());
        // Android 6 and later give every app this placeholder MAC
        shadowOf(info).setMacAddress("02:00:00:00:00:00");
        assertEquals("imei3520", FunctionLibrary.GetDeviceIdentify());
    }

    @Test
    public void deviceFeedbackAndFacts() {
        FunctionLibrary.alert("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        FunctionLibrary.doShake(80);
        // The vibration length in milliseconds is passed through unchanged.
        assertEquals(80, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(FunctionLibrary.isScreenOriatationPortrait());
        RuntimeEnvironment.setQualifiers("+land");
        // Orientation is read from the current configuration, so switching the qualifiers to land
        // flips the result.
        assertFalse(FunctionLibrary.isScreenOriatationPortrait());
        assertEquals("1.0.1", FunctionLibrary.getCurVersionName());
    }

    @Test
    public void eventsReachAnalyticsAndUmengStarts() {
        FunctionLibrary.doEventByName("level_start");
        FunctionLibrary.doEventVaule("level_end", 3);
        // A value event is logged with its value as a double, so 3 becomes 3.0.
        assertEquals(java.util.List.of("level_start", "level_end value=3.0"), Game.log("FirebaseAnalytics"));
        FunctionLibrary.initUmeng();
        assertTrue(Game.log("Umeng").contains("init YOUR_UMENG_APP_KEY Umeng_us device 1"));
    }

    @Test
    public void remoteValuesAreReadWithTheirFallbacks() {
        // With no remote values set, getDouble returns the built-in default for the key.
        assertEquals(0.08, FunctionLibrary.getDouble("AdLTV_OneDay_Top10Percent"), 1e-9);
        // the test plays the remote config server
        Map<String, String> values = ReflectionHelpers.getField(FirebaseRemoteConfig.getInstance(), "values");
        values.put("Levels", "2,45");
        values.put("One", "7");
        // A comma list is indexed by the second argument: 2,45 gives 2 at index 0 and 45 at index
        // 1.
        assertEquals(45, FunctionLibrary.getRemoteIntValue("Levels", 1));
        assertEquals(2, FunctionLibrary.getRemoteIntValue("Levels", 0));
        assertEquals(1, FunctionLibrary.getRemoteIntValue("One", 0));
        // A missing key falls back by index, 1 at index 0 and 30 at index 1; One, whose value has
        // no comma, also gets 1 at index 0.
        assertEquals(30, FunctionLibrary.getRemoteIntValue("Missing", 1));
        assertEquals(1, FunctionLibrary.getRemoteIntValue("Missing", 0));
    }
}
