/*
 * Sets up Umeng analytics with a channel name built from the device's country and reports
 * game-level events. preInit or init must run first, because each stores the Context in the static
 * m_target that doEventLevel and the country lookup read. The country lookup tries the SIM country
 * first. Next it tries a reflected system property on CDMA phones, or the network country on other
 * phones. After that it uses the default locale, and finally "us". Any two-letter result is
 * lowercased and appended to "Umeng_" to form the channel.
 */
package org.cocos2dx.cpp.umeng;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMengAgent {
    /**
     * Shared by every static method and null until preInit or init runs; getCountryCode
     * dereferences it directly.
     */
    private static Context m_target;
    private static String TAG = "UMengAgent";

    public static void doEventLevel(int level, int status, int duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_level", level);
        params.put("game_status", status);
        params.put("game_duration", duration);
        // Level, status and duration are sent as boxed Integers in one event under a fixed event
        // id.
        MobclickAgent.onEventObject(m_target, "um_plus_game_level", params);
    }

    /**
     * Reads the CDMA home operator through reflection because SystemProperties is not part of the
     * public SDK. The first three digits are the mobile country code, so "310260" gives 310, which
     * maps to "US". An unlisted code, an empty, short or non-numeric property or a reflection
     * failure returns null.
     */
    private static String getCDMACountryIso() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class);
            String home_operator_numeric = (String) method.invoke(systemProperties, "ro.cdma.home.operator.numeric");
            if (home_operator_numeric != null && !home_operator_numeric.isEmpty()) {
                int mcc = Integer.parseInt(home_operator_numeric.substring(0, 3));
                switch (mcc) {
                    case 204:
                        return "NL";
                    case 232:
                        return "AT";
                    case 247:
                        return "LV";
                    case 255:
                        return "UA";
                    case 262:
                        return "DE";
                    case 283:
                        return "AM";
                    case 310:
                    case 311:
                    case 312:
                    case 316:
                        return "US";
                    case 330:
                        return "PR";
                    case 414:
                        return "MM";
                    case 434:
                        return "UZ";
                    case 450:
                        return "KR";
                    case 455:
                        return "MO";
                    case 460:
                        return "CN";
                    case 619:
                        return "SL";
                    case 634:
                        return "SD";
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException | IndexOutOfBoundsException | NumberFormatException exception) {
        }
        return null;
    }

    private static String getCountryCode() {
        TelephonyManager tm = (TelephonyManager) m_target.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            String countryCode = tm.getSimCountryIso();
            // Only an exact two-letter code is accepted, so the empty string returned when no SIM
            // is present falls through to the next source.
            if (countryCode != null && countryCode.length() == 2)
                return countryCode.toLowerCase();

            // On CDMA phones the property lookup takes the place of getNetworkCountryIso; its
            // uppercase result, such as "US", is lowercased below.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
                countryCode = getCDMACountryIso();
            else
                countryCode = tm.getNetworkCountryIso();

            if (countryCode != null && countryCode.length() == 2)
                return countryCode.toLowerCase();
        }

        // default locale's country or "us"
        String country = Locale.getDefault().getCountry();
        // The locale country can be empty or a three-digit region code such as "419"; both fail
        // the length check and give "us".
        if (country != null && country.length() == 2)
            return country.toLowerCase();
        else
            return "us";
    }

    public static void preInit(Context context) {
        m_target = context;
        String country_code = getCountryCode();
        if (country_code == null || country_code.isEmpty()) {
            country_code = "Umeng";
        }
        Log.d(TAG, "CountryCode -> " + country_code);
        // 使用友盟统计SDK - 预初始化
        UMConfigure.setEncryptEnabled(true);// 加密传输
        // The channel joins the prefix and the code, e.g. "Umeng_de" for a German SIM. Unlike
        // init, this call passes no device type or push secret.
        UMConfigure.preInit(m_target, "YOUR_UMENG_APP_KEY", "Umeng_" + country_code);
        // In manual mode, pages are counted only when the app reports them itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);// MobclickAgent.setPageCollectionMode:用于手动设置页面统计
    }

    public static void init(Context context) {
        m_target = context;
        String country_code = getCountryCode();
        if (country_code == null || country_code.isEmpty()) {
            country_code = "Umeng";
        }
        Log.d(TAG, "CountryCode -> " + country_code);
        // 使用友盟统计SDK - 初始化
        UMConfigure.setEncryptEnabled(true);// 加密传输
        // Uses the same channel as preInit, with the phone device type; the final null is the push
        // secret.
        UMConfigure.init(m_target, "YOUR_UMENG_APP_KEY", "Umeng_" + country_code, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);// MobclickAgent.setPageCollectionMode:用于手动设置页面统计
    }
}
