/*
 * Exercises the General screen and each screen its rows lead to, with the phone's services faked
 * through Robolectric shadows. Each test sets system state first and then opens General, because
 * the screens read that state when they are created. That state covers the screen-off timeout,
 * installed packages, telephony, Wi-Fi and Bluetooth data, and file-system block counts. Rows that
 * open this app's own screens finish General, and Back from those screens starts it again. Rows
 * that hand off to system settings leave General running.
 */
package com.torlavo.flatsettingsstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GeneralTest {

    /**
     * Package name used both to install the fake search app and to check which package the Siri
     * row launches.
     */
    static final String GOOGLE_SEARCH = "com.google.android.googlequicksearchbox";

    private final Context context = Phone.context();

    /**
     * Writes the screen-off timeout that General shows in its auto-lock row.
     */
    private static void screenOffTimeout(int milliseconds) {
        Settings.System.putInt(Phone.context().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, milliseconds);
    }

    /** Installs the Google search app with a launcher activity. */
    static void installGoogleSearch() {
        ShadowPackageManager packageManager = shadowOf(Phone.context().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = GOOGLE_SEARCH;
        packageManager.installPackage(info);
        ComponentName launcher = new ComponentName(GOOGLE_SEARCH, GOOGLE_SEARCH + ".Search");
        // The activity and its MAIN and LAUNCHER filter give the package something launchable, so
        // a launch-intent lookup for it can succeed.
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void rowsOpenTheirScreensWhoseBackStartsGeneral() {
        // 30000 ms is expected to show as 30 сек on every freshly opened General.
        screenOffTimeout(30000);
        int[] rows = {R.id.about, R.id.software_update, R.id.auto_lock, R.id.statistic, R.id.date_and_time};
        Class<?>[] screens = {GeneralAbout.class, GeneralSoftware.class, GeneralAutoLock.class,
                GeneralStatistic.class, GeneralDateTime.class};
        for (int i = 0; i < rows.length; i++) {
            // A new General is opened each round, because the tap below finishes the previous one.
            Activity general = Phone.open(General.class);
            assertEquals("30 сек", Phone.text(general, R.id.screen_timeout_value));
            Activity screen = Phone.tapAndOpen(general, rows[i]);
            assertTrue(general.isFinishing());
            assertEquals(screens[i], screen.getClass());
            screen.onBackPressed();
            // Back from each sub-screen starts General as a new activity.
            assertEquals(General.class.getName(), Phone.started(screen));
        }
    }

    @Test
    public void keyboardAndLanguageOpenSystemSettings() {
        Activity general = Phone.open(General.class);
        general.findViewById(R.id.keyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(general).getNextStartedActivity().getAction());
        general.findViewById(R.id.language).performClick();
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(general).getNextStartedActivity().getAction());
        // Unlike the app's own rows, these two rows leave General running.
        assertFalse(general.isFinishing());
    }

    @Test
    public void autoLockValueInSecondsBelowAMinuteAndInMinutesFromOne() {
        // Values under 60000 ms are expected in whole seconds with the fraction dropped (59999
        // gives 59, and -1 gives 0); from 60000 on they are expected in whole minutes (120000
        // gives 2, 1800000 gives 30).
        int[] timeouts = {-1, 59999, 60000, 120000, 1800000};
        String[] shown = {"0 сек", "59 сек", "1 мин", "2 мин", "30 мин"};
        for (int i = 0; i < timeouts.length; i++) {
            screenOffTimeout(timeouts[i]);
            assertEquals(shown[i], Phone.text(Phone.open(General.class), R.id.screen_timeout_value));
        }
    }

    @Test
    public void siriRowLaunchesTheInstalledGoogleSearchApp() {
        installGoogleSearch();
        Activity general = Phone.open(General.class);
        TextView siri = (TextView) general.findViewById(R.id.siri);
        assertTrue(siri.isClickable());
        // With the search app installed, the row is clickable and drawn in opaque black.
        assertEquals(0xFF000000, siri.getCurrentTextColor());
        siri.performClick();
        assertEquals(GOOGLE_SEARCH, shadowOf(general).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void siriRowStaysUnusableWithoutGoogleSearch() {
        Activity general = Phone.open(General.class);
        TextView siri = (TextView) general.findViewById(R.id.siri);
        assertFalse(siri.isClickable());
        // Without the search app, the row takes the footer text colour.
        assertEquals(general.getResources().getColor(R.color.footer_text_color), siri.getCurrentTextColor());
        // A real down and up touch goes through the view's clickable check, which performClick
        // would skip.
        siri.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        siri.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The click that a touch-up triggers is posted to the main thread, so the looper runs
        // before the test checks that nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(general).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheDevice() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Network and SIM operator names differ, so the test can tell the network row from the
        // carrier row.
        shadowOf(telephony).setNetworkOperatorName("MegaFon");
        shadowOf(telephony).setSimOperatorName("MTS");
        ShadowBuild.setModel("Flat One");
        // A phone sets the field itself for apps that target releases before 8.0, as this one does.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SN123");
        // The Wi-Fi MAC comes from the faked connection info, and the Bluetooth address from the
        // default adapter's shadow.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        // Blocks of 4096 bytes: 256 blocks are one MiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 256 * 1024, 0, 256 * 300);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 256 * 2000, 0, 0);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 256 * 4000, 0, 256 * 1500);
        ShadowStatFs.registerStats(Environment.getDownloadCacheDirectory(), 256 * 100, 0, 256 * 100);

        Activity about = Phone.tapAndOpen(Phone.open(General.class), R.id.about);
        assertEquals("MegaFon", Phone.text(about, R.id.text_view_network));
        // Capacity is expected as the sum of the four registered partitions: 1024 + 2000 + 4000 +
        // 100 = 7124 MiB.
        assertEquals("7124 МБ", Phone.text(about, R.id.text_view_capacity));
        // Available is expected as the sum of available blocks: 300 + 0 + 1500 + 100 = 1900 MiB.
        assertEquals("1900 МБ", Phone.text(about, R.id.text_view_available));
        assertEquals("Flat One", Phone.text(about, R.id.text_view_model));
        assertEquals("SN123", Phone.text(about, R.id.text_view_serial));
        assertEquals("MTS", Phone.text(about, R.id.text_view_carrier));
        assertEquals("02:00:00:aa:bb:cc", Phone.text(about, R.id.text_view_wifi_mac));
        assertEquals("00:11:22:33:44:55", Phone.text(about, R.id.text_view_bt_address));
    }

    @Test
    public void aboutOpensWithoutBluetoothHardware() {
        // With Bluetooth unsupported, the screen must still open and leave the address empty.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Activity about = Phone.tapAndOpen(Phone.open(General.class), R.id.about);
        assertEquals("", Phone.text(about, R.id.text_view_bt_address));
    }

    @Test
    public void softwareUpdateIsAStaticScreen() {
        Activity software = Phone.tapAndOpen(Phone.open(General.class), R.id.software_update);
        // Only the title and back-link texts are checked.
        assertEquals("Обновление ПО", Phone.text(software, R.id.title));
        assertEquals("Основные", Phone.text(software, R.id.navigation_back_text));
    }

    @Test
    public void eachAutoLockChoiceWritesItsTimeoutAndReturnsToGeneral() {
        int[] choices = {R.id.sleep0, R.id.sleep1, R.id.sleep2, R.id.sleep3, R.id.sleep4, R.id.sleep5};
        // Milliseconds are paired by index with the six choices, from 15 seconds up to 30 minutes.
        int[] milliseconds = {15000, 30000, 60000, 120000, 600000, 1800000};
        for (int i = 0; i < choices.length; i++) {
            Activity autoLock = Phone.tapAndOpen(Phone.open(General.class), R.id.auto_lock);
            Activity general = Phone.tapAndOpen(autoLock, choices[i]);
            assertEquals(milliseconds[i], Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
            // The value General shows after a choice must equal that choice's own label on the
            // auto-lock screen.
            assertEquals(Phone.text(autoLock, choices[i]), Phone.text(general, R.id.screen_timeout_value));
        }
    }

    @Test
    public void dateAndTimeShowsNowAndOpensSystemDateSettings() {
        // The time is sampled before and after opening, so a minute change during the opening
        // still passes.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        Activity dateTime = Phone.tapAndOpen(Phone.open(General.class), R.id.date_and_time);
        String after = new SimpleDateFormat("HH:mm").format(new Date());
        assertEquals(new SimpleDateFormat("dd MMMM, yyyy").format(new Date()), Phone.text(dateTime, R.id.current_date));
        String time = Phone.text(dateTime, R.id.current_time);
        assertTrue(time, time.equals(before) || time.equals(after));
        // The expected strings are built with the same patterns at test time, in the JVM's default
        // locale and time zone.
        assertEquals(new SimpleDateFormat("ZZZZ").format(new Date()), Phone.text(dateTime, R.id.current_time_zone));
        // The set-date row hands off to the system date settings.
        dateTime.findViewById(R.id.set_date_time).performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(dateTime).getNextStartedActivity().getAction());
    }

    @Test
    public void packageNamesKnowsOnlyInstalledPackages() {
        PackageNames names = new PackageNames();
        // The Siri entry is expected to be missing before installGoogleSearch runs and present
        // after it.
        assertFalse(names.isPackageInstalled(PackageNames.app_siri, context));
        installGoogleSearch();
        assertTrue(names.isPackageInstalled(PackageNames.app_siri, context));
        // Maps is not installed in this test, so it must stay false.
        assertFalse(names.isPackageInstalled(PackageNames.app_maps, context));
    }
}
