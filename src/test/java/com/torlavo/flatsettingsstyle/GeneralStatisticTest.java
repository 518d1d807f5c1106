/*
 * Drives the statistics screens reached from General. They cover storage figures computed from
 * registered file-system block counts, the installed-applications list, and a battery screen fed
 * by sticky battery broadcasts, plus the word tables of BatManager. Screen tests reach their
 * screen by opening General and tapping through the statistics row. Where they press Back, they
 * expect GeneralStatistic to be the activity started next.
 */
package com.torlavo.flatsettingsstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeneralStatisticTest {

    /**
     * Opens General and taps its statistics row, returning the screen that tap opens.
     */
    private static Activity statistic() {
        return Phone.tapAndOpen(Phone.open(General.class), R.id.statistic);
    }

    @Test
    public void storageUsedAndAvailableInWholeMegabytes() {
        // Blocks of 4096 bytes: 256 blocks are one MiB; 384 available blocks are 1.5 MiB.
        // Internal storage is the user's data partition, not the system one.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 256 * 1000, 0, 384);
        // The root partition gets different figures, so reading it instead of the data partition
        // would change the expected numbers.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 256 * 2000, 0, 0);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 256 * 8000, 0, 256 * 5000);
        Activity statistic = statistic();
        // Used is total minus available: 256000 − 384 = 255616 blocks, which is 998.5 MiB, shown
        // as 998 with the fraction dropped.
        assertEquals("998 МБ", Phone.text(statistic, R.id.internal_used));
        // 384 available blocks are 1.5 MiB, shown as 1.
        assertEquals("1 МБ", Phone.text(statistic, R.id.internal_available));
        // External: 8000 − 5000 = 3000 MiB used and 5000 MiB available, both whole.
        assertEquals("3000 МБ", Phone.text(statistic, R.id.external_used));
        assertEquals("5000 МБ", Phone.text(statistic, R.id.external_available));
    }

    @Test
    public void appsListsTheInstalledApplicationsAndBackStartsStatistic() {
        // Adds a package with a fixed label, so the list holds one name the test can look for.
        PackageInfo maps = new PackageInfo();
        maps.packageName = PackageNames.app_maps;
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = PackageNames.app_maps;
        maps.applicationInfo.nonLocalizedLabel = "Карты";
        shadowOf(Phone.context().getPackageManager()).installPackage(maps);

        Activity apps = Phone.tapAndOpen(statistic(), R.id.apps);
        assertEquals("Приложения", Phone.text(apps, R.id.title));
        ViewGroup list = (ViewGroup) apps.findViewById(R.id.apps_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        // One row per application the package manager reports with flag 0, so the counts match
        // exactly.
        assertEquals(Phone.context().getPackageManager().getInstalledApplications(0).size(), names.size());
        assertTrue(names.toString(), names.contains("Карты"));
        apps.onBackPressed();
        assertEquals(GeneralStatistic.class.getName(), Phone.started(apps));
    }

    /**
     * Builds a battery-changed intent with the six extras the screen shows; temperature is fixed
     * at 287 and technology at Li-ion.
     */
    private static Intent battery(int level, int health, int plugged, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 287)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    @Test
    public void batteryShowsEachBroadcastAndBackStartsStatistic() {
        // Sent as sticky before the screen opens, so registering for the action delivers it at
        // once.
        Phone.context().sendStickyBroadcast(battery(55, BatteryManager.BATTERY_HEALTH_GOOD,
                BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING));
        Activity battery = Phone.tapAndOpen(statistic(), R.id.battery);
        // Runs queued main-thread work so the delivered broadcast has filled the text views before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("55 %", Phone.text(battery, R.id.current_scale));
        // The screen is expected to show 287 as 28°C, that is tenths of a degree with the fraction
        // dropped.
        assertEquals("28°C", Phone.text(battery, R.id.temperature));
        assertEquals("Li-ion", Phone.text(battery, R.id.technology));
        assertEquals("Хорошее", Phone.text(battery, R.id.health));
        assertEquals("USB", Phone.text(battery, R.id.plugged));
        assertEquals("Заряжается", Phone.text(battery, R.id.status));

        // A second broadcast while the screen is open must replace the earlier values; plugged 0
        // is expected to read as not connected.
        Phone.context().sendStickyBroadcast(battery(100, BatteryManager.BATTERY_HEALTH_GOOD,
                0, BatteryManager.BATTERY_STATUS_FULL));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100 %", Phone.text(battery, R.id.current_scale));
        assertEquals("Не подключено", Phone.text(battery, R.id.plugged));
        assertEquals("Заряжен", Phone.text(battery, R.id.status));

        battery.onBackPressed();
        assertEquals(GeneralStatistic.class.getName(), Phone.started(battery));
    }

    @Test
    public void batteryWordsForEachConstantAndForUnknownValues() {
        // Health constants are paired with their words by index; BATTERY_HEALTH_UNKNOWN and -1
        // have no case, and both expect the shared unknown word.
        int[] health = {BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_HEALTH_OVERHEAT,
                BatteryManager.BATTERY_HEALTH_DEAD, BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE,
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, BatteryManager.BATTERY_HEALTH_COLD,
                BatteryManager.BATTERY_HEALTH_UNKNOWN, -1};
        String[] healthWords = {"Хорошее", "Перегрев", "Неисправен", "Перенапряжение", "Сбой",
                "Переохлаждение", "Неизвестно", "Неизвестно"};
        for (int i = 0; i < health.length; i++) {
            assertEquals(healthWords[i], BatManager.batteryHealth(health[i]));
        }
        // Plugged has no unknown constant, so only -1 tests the fallback, while 0 has its own
        // word.
        int[] plugged = {0, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_PLUGGED_USB,
                BatteryManager.BATTERY_PLUGGED_WIRELESS, -1};
        String[] pluggedWords = {"Не подключено", "Сеть", "USB", "Беспроводная зарядка", "Неизвестно"};
        for (int i = 0; i < plugged.length; i++) {
            assertEquals(pluggedWords[i], BatManager.batteryPlugged(plugged[i]));
        }
        int[] status = {BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_DISCHARGING,
                BatteryManager.BATTERY_STATUS_NOT_CHARGING, BatteryManager.BATTERY_STATUS_FULL,
                BatteryManager.BATTERY_STATUS_UNKNOWN, -1};
        String[] statusWords = {"Заряжается", "Разряжается", "Не заряжается", "Заряжен", "Неизвестно", "Неизвестно"};
        for (int i = 0; i < status.length; i++) {
            assertEquals(statusWords[i], BatManager.batteryStatus(status[i]));
        }
    }
}
