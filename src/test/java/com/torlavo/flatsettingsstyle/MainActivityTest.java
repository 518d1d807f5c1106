/*
 * Checks that every row of the main screen opens its own settings screen in place of the main one,
 * and that Back on that screen starts the main screen again. Sounds and a hotspot are set up first
 * so that those screens have data to show when they open.
 */
package com.torlavo.flatsettingsstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachRowOpensItsScreenWhoseBackStartsMainActivity() {
        Phone.defaultSounds();
        Phone.hotspot("\"Phone\"", "secret");
        int[] rows = {R.id.main_wifi, R.id.main_personal_hotspot, R.id.main_sounds,
                R.id.main_display_and_brightness, R.id.main_wallpapers, R.id.main_general};
        Class<?>[] screens = {Wifi.class, PersonalHotspot.class, Sounds.class,
                DisplayAndBrightness.class, Wallpapers.class, General.class};
        // A fresh main screen is opened each round, because tapping a row finishes it, as the
        // isFinishing check asserts.
        for (int i = 0; i < rows.length; i++) {
            Activity main = Phone.open(MainActivity.class);
            Activity screen = Phone.tapAndOpen(main, rows[i]);
            assertTrue(main.isFinishing());
            assertEquals(screens[i], screen.getClass());
            screen.onBackPressed();
            assertEquals(MainActivity.class.getName(), Phone.started(screen));
        }
    }
}
