/*
 * Checks the display screen's two kinds of setting. The bold-text toggle keeps its choice in
 * default shared preferences under FONT_STYLE, and other screens read it when they open. The
 * brightness controls read and write Settings.System values through the content resolver. Each
 * test seeds the stored value first and then opens the screen, so the screen starts from that
 * value.
 */
package com.torlavo.flatsettingsstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayAndBrightnessTest {

    private final ContentResolver settings = Phone.context().getContentResolver();

    /**
     * Reads the family name Robolectric records for a TextView's typeface; the asserts compare it
     * with the asset path the font was built from.
     */
    private static String font(Activity activity, int id) {
        return shadowOf(((TextView) activity.findViewById(id)).getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void boldTextIsSavedAndUsedByEveryScreen() {
        Activity display = Phone.open(DisplayAndBrightness.class);
        ToggleButton bold = (ToggleButton) display.findViewById(R.id.toggle_button_bold);
        bold.performClick();
        assertEquals("fonts/Bold.ttf", PreferenceManager.getDefaultSharedPreferences(display).getString("FONT_STYLE", null));
        // A General screen opened after the click uses the bold asset for its ordinary rows.
        assertEquals("fonts/Bold.ttf", font(Phone.open(General.class), R.id.about));
        // A freshly opened display screen reads the saved preference, so its toggle starts
        // checked.
        assertTrue(((ToggleButton) Phone.open(DisplayAndBrightness.class).findViewById(R.id.toggle_button_bold)).isChecked());

        // Clicks the first display screen's toggle again, turning bold off for screens opened
        // afterwards; the title keeps the bold asset either way.
        bold.performClick();
        Activity general = Phone.open(General.class);
        assertEquals("fonts/Normal.ttf", font(general, R.id.about));
        assertEquals("fonts/Bold.ttf", font(general, R.id.title));
    }

    @Test
    public void sliderWritesScreenBrightness() {
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 40);
        Activity display = Phone.open(DisplayAndBrightness.class);
        SeekBar slider = (SeekBar) display.findViewById(R.id.seekBar);
        // The slider starts at the seeded brightness of 40.
        assertEquals(40, slider.getProgress());
        // Moving the slider to 200 writes 200 into SCREEN_BRIGHTNESS; the -1 default in the read
        // makes a missing value fail the assert.
        slider.setProgress(200);
        assertEquals(200, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void autoToggleFlipsTheBrightnessModeBothWays() {
        // Starting in manual mode makes the toggle open unchecked, so each click must flip both
        // the stored mode and the toggle's state.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Activity display = Phone.open(DisplayAndBrightness.class);
        ToggleButton auto = (ToggleButton) display.findViewById(R.id.toggle_button_auto_brightness);
        assertFalse(auto.isChecked());
        auto.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertTrue(auto.isChecked());
        auto.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertFalse(auto.isChecked());
    }
}
