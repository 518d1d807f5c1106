/*
 * Turns the integer health, plugged and status values of a battery broadcast into Russian words
 * for display. Each of the three methods switches on the platform's BatteryManager constants and
 * gives one shared word, UNKNOWN, to any value it has no case for.
 */
package com.torlavo.flatsettingsstyle;

import android.os.BatteryManager;

/**
 * Russian words for the values of the battery broadcast's health, plugged and status extras.
 */
public class BatManager {

    /**
     * Fallback word returned by all three methods for any value without a case.
     */
    private static final String UNKNOWN = "Неизвестно";

    /**
     * BATTERY_HEALTH_UNKNOWN and out-of-range numbers such as -1 have no case, so they get
     * UNKNOWN.
     */
    public static String batteryHealth(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD: return "Хорошее";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT: return "Перегрев";
            case BatteryManager.BATTERY_HEALTH_DEAD: return "Неисправен";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return "Перенапряжение";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: return "Сбой";
            case BatteryManager.BATTERY_HEALTH_COLD: return "Переохлаждение";
            default: return UNKNOWN;
        }
    }

    // 0 means the phone runs on its battery.
    public static String batteryPlugged(int plugged) {
        // Matches exact values only, so a value combining two plug flags, such as AC together with
        // USB, gets UNKNOWN.
        switch (plugged) {
            case 0: return "Не подключено";
            case BatteryManager.BATTERY_PLUGGED_AC: return "Сеть";
            case BatteryManager.BATTERY_PLUGGED_USB: return "USB";
            case BatteryManager.BATTERY_PLUGGED_WIRELESS: return "Беспроводная зарядка";
            default: return UNKNOWN;
        }
    }

    /**
     * BATTERY_STATUS_UNKNOWN has no case and, like -1, gets UNKNOWN.
     */
    public static String batteryStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING: return "Заряжается";
            case BatteryManager.BATTERY_STATUS_DISCHARGING: return "Разряжается";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return "Не заряжается";
            case BatteryManager.BATTERY_STATUS_FULL: return "Заряжен";
            default: return UNKNOWN;
        }
    }
}
