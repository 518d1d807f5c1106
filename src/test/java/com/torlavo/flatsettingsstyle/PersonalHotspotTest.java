/*
 * Tests the hotspot screen and WifiApManager against a WifiManager shadow whose hotspot state each
 * test assigns. The Before method stores the network name and password that the screen shows. Each
 * screen test sets the state before opening the screen, and the toggle must start in the matching
 * position. The toggle's clicks change only the toggle and its description text, while the
 * shadow's state stays as the test set it.
 */
package com.torlavo.flatsettingsstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PersonalHotspotTest.ShadowWifiApState.class)
public class PersonalHotspotTest {

    /** The phone's hotspot state, which Robolectric's WifiManager leaves at 0; null: unreadable. */
    @Implements(WifiManager.class)
    public static class ShadowWifiApState extends ShadowWifiManager {
        /**
         * Static and never reset by the class, so a value lasts from one test to the next; each
         * test assigns it before reading.
         */
        static Integer state;

        @Implementation
        protected int getWifiApState() {
            if (state == null) {
                // Stands for a phone that refuses the read; the last test expects isWifiApEnabled
                // to absorb this and report off.
                throw new SecurityException("no access to the hotspot state");
            }
            return state;
        }
    }

    private static final String ON = "Другие устройства могут подключиться к сети \"Phone\".";
    private static final String OFF = "Режим модема выключен. Включите его, чтобы раздавать интернет другим устройствам.";

    @Before
    public void hotspotConfigured() {
        Phone.hotspot("Phone", "secret123");
    }

    @Test
    public void showsNameAndPasswordAndTheStateTheToggleAsksFor() {
        // 13 is one of the two values that count as on (see the last test), so the toggle opens
        // checked.
        ShadowWifiApState.state = 13;
        Activity hotspot = Phone.open(PersonalHotspot.class);
        assertEquals("Для подключения по Wi-Fi выберите на другом устройстве сеть \"Phone\" и введите пароль.",
                Phone.text(hotspot, R.id.wifi_ap_description));
        assertEquals("secret123", Phone.text(hotspot, R.id.hotspot_pass_value));
        ToggleButton toggle = (ToggleButton) hotspot.findViewById(R.id.toggle_button_hotspot);
        assertTrue(toggle.isChecked());
        assertEquals(ON, Phone.text(hotspot, R.id.hotspot_description));

        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals(OFF, Phone.text(hotspot, R.id.hotspot_description));
        toggle.performClick();
        assertEquals(ON, Phone.text(hotspot, R.id.hotspot_description));
    }

    @Test
    public void hotspotOffShowsTheOffText() {
        // 11 is neither 3 nor 13, so the screen reads the hotspot as off.
        ShadowWifiApState.state = 11;
        Activity hotspot = Phone.open(PersonalHotspot.class);
        assertFalse(((ToggleButton) hotspot.findViewById(R.id.toggle_button_hotspot)).isChecked());
        assertEquals(OFF, Phone.text(hotspot, R.id.hotspot_description));
    }

    @Test
    public void onlyTheEnabledStateCountsInBothNumberings() {
        WifiApManager manager = new WifiApManager(Phone.context());
        // Walks 0 through 14, and only 3 and 13 may count as on; the message names the state that
        // failed.
        for (int state = 0; state < 15; state++) {
            ShadowWifiApState.state = state;
            assertEquals("state " + state, state == 3 || state == 13, manager.isWifiApEnabled());
        }
        // null makes the shadow throw, and the call must still return false rather than pass the
        // exception on.
        ShadowWifiApState.state = null;
        assertFalse(manager.isWifiApEnabled());
    }

}
