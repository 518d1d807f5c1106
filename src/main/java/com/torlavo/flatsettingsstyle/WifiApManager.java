package com.torlavo.flatsettingsstyle;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Reaches WifiManager's hidden hotspot methods by reflection. A release that lacks one gets the
 * answer the hotspot would give if it could not be used.
 */
public class WifiApManager {

    private final WifiManager mWifiManager;

    public WifiApManager(Context context) {
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only WIFI_AP_STATE_ENABLED counts as on. Newer releases number the same states from 10, so
     * both numberings map onto WIFI_AP_STATE by ordinal; a state that can't be read is FAILED.
     */
    public boolean isWifiApEnabled() {
        WIFI_AP_STATE state = WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
        try {
            int value = (Integer) mWifiManager.getClass().getMethod("getWifiApState").invoke(mWifiManager);
            if (value >= 10) {
                value -= 10;
            }
            if (value >= 0 && value < WIFI_AP_STATE.values().length) {
                state = WIFI_AP_STATE.values()[value];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED;
    }

    /**
     * The hotspot's configuration, or null where it can't be read.
     */
    public WifiConfiguration getWifiApConfiguration() {
        try {
            return (WifiConfiguration) mWifiManager.getClass().getMethod("getWifiApConfiguration").invoke(mWifiManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks to switch the hotspot, with wifiConfig or the saved configuration when null. False
     * where the release has no such method or refuses.
     */
    public boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
        try {
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(mWifiManager, wifiConfig, enabled);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
