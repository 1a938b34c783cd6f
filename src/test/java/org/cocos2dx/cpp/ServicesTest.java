/*
 * Covers the app's smaller services against Robolectric shadows: RemoteConfig defaults, the Umeng
 * channel and level event, the Adjust delegate, WakeupAlarmManager reminders, Tools logging and
 * device exclusion, and the bundled EntityUtils. Tests that need a context start the app with
 * Game.start. They read what the app sent to each SDK from Game.log by tag. State shared by the
 * whole process is put back where later tests would see it: the default locale in a finally block,
 * and Tools test mode turned off again.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import cz.msebera.android.httpclient.entity.AbstractHttpEntity;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.cpp.adjust.AdjustDelegate;
import org.cocos2dx.cpp.remote.RemoteConfig;
import org.cocos2dx.cpp.umeng.UMengAgent;
import org.cocos2dx.cpp.utils.Tools;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** Remote config, Umeng, Adjust, reminders, Tools and the entity helper. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void remoteConfigFallsBackBeforeInitThenReadsTheDefaults() {
        AppActivity activity = Game.start();
        RemoteConfig config = new RemoteConfig();
        config.updateRemoteConfig();
        // Before initWithActivity the getters are expected to give 0 and an empty string, and the
        // earlier update to do nothing.
        assertEquals(0.0, config.getDouble("AdLTV_OneDay_Top20Percent"), 0);
        assertEquals("", config.getString("AdLTV_OneDay_Top20Percent"));
        config.initWithActivity(activity);
        // After init the defaults apply: the key's 0.05 reads the same as double, float and
        // string, gives false as a boolean, and an unknown key gives 0.
        assertEquals(0.05, config.getDouble("AdLTV_OneDay_Top20Percent"), 1e-9);
        assertEquals(0.05f, config.getFloat("AdLTV_OneDay_Top20Percent"), 1e-6);
        assertEquals("0.05", config.getString("AdLTV_OneDay_Top20Percent"));
        assertFalse(config.getBoolean("AdLTV_OneDay_Top20Percent"));
        assertEquals(0, config.getInt("Missing"));
        config.updateRemoteConfig();
        Game.idle();
        Game.offline();
        config.updateRemoteConfig();
        Game.idle();
        // RemoteConfig lines carry this thread prefix; the online update is expected to log false,
        // and the offline one the failure line.
        String thread = "[JavaThread:" + Thread.currentThread().getName() + "] ";
        assertEquals(List.of(thread + "Config params updated: false", thread + "Config params updated fail"),
                Game.log("RemoteConfig"));
    }

    @Test
    public void umengChannelCarriesTheCountry() {
        // Saved here because the test changes the JVM-wide default locale, which other tests would
        // otherwise inherit.
        Locale locale = Locale.getDefault();
        try {
            Context context = Game.start();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(tm).setSimCountryIso("DE");
            UMengAgent.preInit(context);
            shadowOf(tm).setSimCountryIso("");
            shadowOf(tm).setNetworkCountryIso("fr");
            UMengAgent.init(context);
            shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
            ShadowSystemProperties.override("ro.cdma.home.operator.numeric", "31");
            Locale.setDefault(Locale.JAPAN);
            UMengAgent.preInit(context);
            Locale.setDefault(Locale.ROOT);
            UMengAgent.preInit(context);
            // Keeps only preInit and init lines and takes their third word, the channel.
            List<String> channels = Game.log("Umeng").stream().filter(m -> m.matches("(preInit|init) .*")).map(m -> m.split(" ")[2]).toList();
            // The first entry comes from Game.start. After that the test expects: a SIM country to
            // win (DE gives de); an empty SIM to fall back to the network country; a CDMA phone
            // whose home operator property is just 31 to give way to the locale (Japan gives jp);
            // and a locale without a country to end at us.
            assertEquals(List.of("Umeng_us", "Umeng_de", "Umeng_fr", "Umeng_jp", "Umeng_us"), channels);
            // The three arguments are expected to appear as game_level, game_status and
            // game_duration.
            UMengAgent.doEventLevel(5, 1, 42);
            String event = Game.log("Umeng").get(Game.log("Umeng").size() - 1);
            assertTrue(event, event.startsWith("event um_plus_game_level"));
            assertTrue(event, event.contains("game_level=5") && event.contains("game_status=1") && event.contains("game_duration=42"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void adjustIsStartedOnceAndHearsTheActivityAndTheGame() {
        Game.start();
        // Game.start alone is expected to create Adjust once, with the token and production
        // environment shown, and to resume it.
        assertEquals(List.of("onCreate YOUR_ADJUST_APP_TOKEN production", "onResume"), Game.log("Adjust"));
        AdjustDelegate adjust = AdjustDelegate.getInstance();
        adjust.logEventName("tok1");
        adjust.logEventNameValue("tok2", 7);
        adjust.trackAdRevenueEvent(0.25, "EUR");
        adjust.trackRevenueEvent("tok3", 1.5, "GBP");
        // logEventNameValue puts its value in the callback parameters, not in revenue; ad revenue
        // goes out with source admob_sdk; only trackRevenueEvent fills revenue and currency;
        // subList skips the two start entries.
        assertEquals(List.of("trackEvent tok1 {} revenue null null", "trackEvent tok2 {value=7} revenue null null",
                "trackAdRevenue admob_sdk 0.25 EUR", "trackEvent tok3 {} revenue 1.5 GBP"),
                Game.log("Adjust").subList(2, 6));
    }

    @Test
    public void reminderIsOneExactAlarmThatPostsTheNotification() throws Exception {
        Context context = Game.start();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        WakeupAlarmManager.sendRemind(context, 2);
        WakeupAlarmManager.sendRemind(context, 3);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // The second sendRemind replaces the first, leaving one alarm due three days (259,200,000
        // ms) from now, checked to within a minute.
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).type);
        assertEquals(now + 3 * AlarmManager.INTERVAL_DAY, scheduled.get(0).triggerAtTime, 60_000);
        // Sends the alarm's PendingIntent by hand; after the idle a notification titled MyGame is
        // expected.
        scheduled.get(0).operation.send();
        Game.idle();
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("MyGame", notification.extras.getString(Notification.EXTRA_TITLE));
        WakeupAlarmManager.stopRemind(context);
        // stopRemind is expected to cancel the alarm, leaving nothing scheduled.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void reminderByHoursTakesTheNextListedHour() {
        Context context = Game.start();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar expected = Calendar.getInstance();
        // The expected trigger is today at 23:00, or tomorrow at 23:00 when the hour is already
        // 23; milliseconds are left as they are, which the 1000 ms tolerance absorbs.
        if (expected.get(Calendar.HOUR_OF_DAY) == 23) {
            expected.add(Calendar.DAY_OF_YEAR, 1);
        }
        expected.set(Calendar.HOUR_OF_DAY, 23);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        WakeupAlarmManager.sendRemindByHours(context, new int[] {23, 0});
        assertEquals(expected.getTimeInMillis(), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime, 1000);
        // An empty or null hour list is expected to add nothing and leave the one alarm in place.
        WakeupAlarmManager.sendRemindByHours(context, new int[] {});
        WakeupAlarmManager.sendRemindByHours(context, null);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        expected = Calendar.getInstance();
        // Hour 0 has always passed today, so the expected trigger is tomorrow's midnight.
        expected.add(Calendar.DAY_OF_YEAR, 1);
        expected.set(Calendar.HOUR_OF_DAY, 0);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        WakeupAlarmManager.sendRemindByHours(context, new int[] {0});
        assertEquals(expected.getTimeInMillis(), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime, 1000);
    }

    @Test
    public void toolsLogErrorsOnlyInTestModeAndExcludeOneDevice() {
        // With test mode off, LogError writes nothing while logDebug writes with the thread
        // prefix; in test mode, error and info lines appear without the prefix.
        Tools.LogError("T", "hidden");
        Tools.logDebug("T", "shown");
        Tools.setIsTestMode(true);
        Tools.LogError("T", "error");
        Tools.LogInfo("T", "info");
        Tools.setIsTestMode(false);
        assertEquals(List.of("[JavaThread:" + Thread.currentThread().getName() + "] shown", "error", "info"), Game.log("T"));
        assertFalse(Tools.isExcludeDevice());
        // Build.DEVICE is set by reflection; the test expects this one device name to count as
        // excluded.
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "HWDRA-MG");
        assertTrue(Tools.isExcludeDevice());
    }

    /** An entity whose stream records that it was closed. */
    private static final class Entity extends AbstractHttpEntity {
        final boolean streaming;
        final byte[] content;
        final long length;
        /**
         * Set by the stream's close(), so the tests can see whether EntityUtils closed it.
         */
        boolean closed;

        Entity(boolean streaming, byte[] content, long length) {
            this.streaming = streaming;
            this.content = content;
            this.length = length;
        }

        public boolean isStreaming() {
            return streaming;
        }

        public InputStream getContent() {
            // Each call gives a new stream over the same bytes; null content gives a null stream.
            return content == null ? null : new ByteArrayInputStream(content) {
                @Override
                public void close() {
                    closed = true;
                }
            };
        }

        public long getContentLength() {
            return length;
        }

        public boolean isRepeatable() {
            return false;
        }

        /**
         * Throws, so the tests pass only if EntityUtils reads through getContent alone.
         */
        public void writeTo(OutputStream out) {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    public void entityStreamIsClosedOnlyWhenStreaming() throws Exception {
        // HttpCore's consume returns quietly on null, and closes the content stream only when
        // isStreaming is true.
        EntityUtils.consume(null);
        Entity plain = new Entity(false, new byte[1], 1);
        EntityUtils.consume(plain);
        assertFalse(plain.closed);
        Entity streaming = new Entity(true, new byte[1], 1);
        EntityUtils.consume(streaming);
        assertTrue(streaming.closed);
    }

    @Test
    public void entityIsReadWholeOrRefused() throws Exception {
        byte[] big = new byte[10000];
        big[9999] = 9;
        // A length of -1 means unknown, so all 10000 bytes must come through buffering; the 9 in
        // the last byte shows nothing was cut, and the stream is closed afterwards.
        Entity unknownLength = new Entity(true, big, -1);
        assertArrayEquals(big, EntityUtils.toByteArray(unknownLength));
        assertTrue(unknownLength.closed);
        assertArrayEquals(new byte[] {1, 2}, EntityUtils.toByteArray(new Entity(false, new byte[] {1, 2}, 2)));
        // Null content gives null rather than an empty array, while a null entity throws.
        assertNull(EntityUtils.toByteArray(new Entity(false, null, 0)));
        assertThrows(IllegalArgumentException.class, () -> EntityUtils.toByteArray(null));
        // Integer.MAX_VALUE + 1L = 2147483648 bytes is more than a byte array can hold, so
        // toByteArray refuses it, and the stream is still closed.
        Entity huge = new Entity(false, new byte[1], Integer.MAX_VALUE + 1L);
        assertThrows(IllegalArgumentException.class, () -> EntityUtils.toByteArray(huge));
        assertTrue(huge.closed);
    }
}
