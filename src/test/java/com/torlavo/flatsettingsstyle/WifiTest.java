/*
 * Tests the wifi screen and its info screen against Robolectric's WifiManager and
 * ConnectivityManager shadows. Before each test the phone is connected to a network named Home
 * with a fixed address, mask, router and two DNS servers. Wifi state changes reach the screen as
 * wifi-state broadcasts, each followed by idling the main looper so the screen's receiver has run
 * before the checks. The connection flag set through connected decides whether an enabled state
 * shows the network or no connection.
 */
package com.torlavo.flatsettingsstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    private final Context context = Phone.context();
    private final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    @Before
    public void connectedToHome() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        shadowInfo.setSSID("Home");
        shadowInfo.setInetAddress(InetAddress.getByName("192.168.1.200"));
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.netmask = ip(255, 255, 255, 0);
        dhcp.serverAddress = ip(192, 168, 1, 1);
        dhcp.dns1 = ip(8, 8, 4, 4);
        dhcp.dns2 = ip(10, 0, 0, 254);
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        connected(true);
    }

    /** The phone keeps addresses with their first byte lowest. */
    private static int ip(int a, int b, int c, int d) {
        // For example ip(192, 168, 1, 1) is 0xC0 | 0xA8 << 8 | 0x01 << 16 | 0x01 << 24, which is
        // 0x0101A8C0; the info screen must turn it back into 192.168.1.1.
        return a | b << 8 | c << 16 | d << 24;
    }

    private void connected(boolean connected) {
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the wifi entry that the connectivity shadow reports, so the screen sees the
        // network as connected or not.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    private void broadcast(int wifiState) {
        // Sent through the application context, so any receiver registered for this action gets
        // the state extra.
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, wifiState));
        // Delivery is queued on the main looper; idling makes the screen's receiver run now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void connectedNetworkIsShownWithCheckMarkAndInfoButton() {
        Activity wifi = Phone.open(Wifi.class);
        // The screen is told that wifi is enabled before its network text and marks are checked.
        broadcast(WifiManager.WIFI_STATE_ENABLED);
        assertEquals("Home", Phone.text(wifi, R.id.wifi_state));
        assertTrue(((ToggleButton) wifi.findViewById(R.id.toggle_button_wifi)).isChecked());
        assertTrue(visible(wifi, R.id.imageViewChecked));
        assertTrue(visible(wifi, R.id.button_info));
    }

    @Test
    public void eachWifiStateOfTheBroadcastSetsToggleTextAndMarks() {
        Activity wifi = Phone.open(Wifi.class);
        broadcast(WifiManager.WIFI_STATE_ENABLED);
        int[] states = {WifiManager.WIFI_STATE_DISABLING, WifiManager.WIFI_STATE_DISABLED,
                WifiManager.WIFI_STATE_UNKNOWN};
        String[] texts = {"Выключение…", "Нет подключения", "Состояние неизвестно"};
        // UNKNOWN leaves the toggle checked while disabling and disabled clear it; none of the
        // three shows the mark or the info button.
        boolean[] checked = {false, false, true};
        for (int i = 0; i < states.length; i++) {
            broadcast(states[i]);
            assertEquals(texts[i], Phone.text(wifi, R.id.wifi_state));
            assertEquals(checked[i], ((ToggleButton) wifi.findViewById(R.id.toggle_button_wifi)).isChecked());
            assertFalse(visible(wifi, R.id.imageViewChecked));
            assertFalse(visible(wifi, R.id.button_info));
        }
        // Enabling must check the toggle and show its own text before any connection comes up.
        broadcast(WifiManager.WIFI_STATE_ENABLING);
        assertEquals("Включение…", Phone.text(wifi, R.id.wifi_state));
        assertTrue(((ToggleButton) wifi.findViewById(R.id.toggle_button_wifi)).isChecked());
        broadcast(WifiManager.WIFI_STATE_ENABLED);
        // With wifi enabled but the network disconnected, the screen must say there is no
        // connection and hide the mark and the button.
        connected(false);
        broadcast(WifiManager.WIFI_STATE_ENABLED);
        assertEquals("Нет подключения", Phone.text(wifi, R.id.wifi_state));
        assertFalse(visible(wifi, R.id.imageViewChecked));
        assertFalse(visible(wifi, R.id.button_info));
    }

    @Test
    public void toggleSwitchesWifi() {
        // Wifi starts off, so the first click must turn it on and the second turn it off.
        wifiManager.setWifiEnabled(false);
        Activity wifi = Phone.open(Wifi.class);
        View toggle = wifi.findViewById(R.id.toggle_button_wifi);
        toggle.performClick();
        assertTrue(wifiManager.isWifiEnabled());
        toggle.performClick();
        assertFalse(wifiManager.isWifiEnabled());
    }

    @Test
    public void otherNetworkOpensSystemWifiSettings() {
        Activity wifi = Phone.open(Wifi.class);
        wifi.findViewById(R.id.other_network).performClick();
        // The row must start the system wifi settings by action, not a screen of this app.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(wifi).getNextStartedActivity().getAction());
    }

    @Test
    public void infoButtonShowsConnectionInfoInAddressOrder() {
        Activity wifi = Phone.open(Wifi.class);
        broadcast(WifiManager.WIFI_STATE_ENABLED);
        Activity info = Phone.tapAndOpen(wifi, R.id.button_info);
        assertEquals("Home", Phone.text(info, R.id.title));
        assertEquals("192.168.1.200", Phone.text(info, R.id.wifi_ip));
        assertEquals("255.255.255.0", Phone.text(info, R.id.wifi_subnet_mask));
        assertEquals("192.168.1.1", Phone.text(info, R.id.wifi_router));
        // Both DNS servers, dns1 then dns2, joined by a comma with no space.
        assertEquals("8.8.4.4,10.0.0.254", Phone.text(info, R.id.wifi_dns));
        info.onBackPressed();
        // Back from the info screen must start the wifi screen again.
        assertEquals(Wifi.class.getName(), Phone.started(info));
    }

    @Test
    public void ssidLosesOnlySurroundingQuotes() {
        Wifi wifi = (Wifi) Phone.open(Wifi.class);
        // Only a pair of quotes around the whole name is stripped; a name without them is
        // unchanged and a lone leading quote stays.
        assertEquals("Home", wifi.removeQuotationsInCurrentSSIDForJB("\"Home\""));
        assertEquals("Home", wifi.removeQuotationsInCurrentSSIDForJB("Home"));
        assertEquals("\"Home", wifi.removeQuotationsInCurrentSSIDForJB("\"Home"));
    }
}
