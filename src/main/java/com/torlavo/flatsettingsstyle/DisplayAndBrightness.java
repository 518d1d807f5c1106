/*
 * Shows and edits display settings on one screen: a toggle for a bold app font, a seek bar for the
 * system screen brightness, and a toggle for automatic brightness mode. The font toggle writes two
 * keys to the default shared preferences and then calls loadSavedPreferences. That method reads
 * the keys back and applies the chosen asset font to the layout, and onCreate calls it last so a
 * restart shows the stored choice. Brightness value and mode are read from and written straight to
 * Settings.System, so they act on the device setting, not on app state. Back navigation restarts
 * MainActivity and finishes this screen.
 */
package com.torlavo.flatsettingsstyle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class DisplayAndBrightness extends ActionBarActivity {

    /**
     * Bold-font toggle, used by its click listener and by loadSavedPreferences, which sets its
     * checked state from the stored TOGGLE_BUTTON flag.
     */
    private ToggleButton mToggleButtonBold;
    /**
     * Automatic-brightness toggle; its checked state mirrors the system brightness mode, not any
     * stored preference.
     */
    private ToggleButton mToggleButtonAB;

    /**
     * Read and written as an int holding one of the two mode constants below.
     */
    private static final String SCREEN_BRIGHTNESS_MODE = Settings.System.SCREEN_BRIGHTNESS_MODE;
    private static final int SCREEN_MODE_MANUAL = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    private static final int SCREEN_MODE_AUTO = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;

    TextView mNavigationBackButtonText;
    TextView mTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_and_brightness);

        mNavigationBackButtonText = (TextView)findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.action_settings);

        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setText(R.string.display_and_brightness);

        // On-Off Button
        mToggleButtonBold = (ToggleButton)findViewById(R.id.toggle_button_bold);

        // Create the on-off listener to listen for users on-off click
        mToggleButtonBold.setOnClickListener(new ToggleButton.OnClickListener() {
            public void onClick(View v) {
            // Save the setting
                savePreferences("TOGGLE_BUTTON", mToggleButtonBold.isChecked());
                boolean checked = mToggleButtonBold.isChecked();
                if (checked) {
                    // The font path is stored apart from the flag, and loadSavedPreferences loads
                    // whatever path is stored here, so both strings must name files under assets.
                    // apply updates the in-memory preferences at once, which is why the reload
                    // right after sees the new value.
                    savePreferences("FONT_STYLE", "fonts/Bold.ttf");
                    // Refresh the toggle button and fonts
                    loadSavedPreferences();
                }else{
                    savePreferences("FONT_STYLE", "fonts/Normal.ttf");
                    loadSavedPreferences();
                }
            }
        });

        // SeekBar
        final SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        // 255 matches the 0–255 range of Settings.System.SCREEN_BRIGHTNESS, so progress is written
        // as a brightness value without scaling.
        seekBar.setMax(255);

        // Stays 0 when the setting is missing, leaving the bar at its left end.
        int screen_brightness = 0;
        try {
            screen_brightness = android.provider.Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Set before the listener is attached, so showing the current value does not write it back
        // to the system.
        seekBar.setProgress(screen_brightness);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes on every change, during a drag too, so system brightness follows the
                // thumb live; start and stop of tracking need no work.
                android.provider.Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Auto Brightness On-Off Button
        mToggleButtonAB = (ToggleButton)findViewById(R.id.toggle_button_auto_brightness);

        // Reflect the current brightness mode in the button
        // The default -1 matches neither mode, so a missing setting shows the toggle as off.
        boolean autoBrightOn = android.provider.Settings.System.getInt(getContentResolver(), SCREEN_BRIGHTNESS_MODE, -1 ) == SCREEN_MODE_AUTO;
        if (autoBrightOn) {
            mToggleButtonAB.setChecked(true);
        } else {
            mToggleButtonAB.setChecked(false);
        }

        // The decision uses the system mode read at click time, not the toggle, because a
        // ToggleButton has already flipped its own checked state before onClick runs; setChecked
        // then forces it to match the mode just written.
        mToggleButtonAB.setOnClickListener(new ToggleButton.OnClickListener() {
            // Switch between automatic and manual brightness mode
            public void onClick(View v) {
                boolean autoBrightOn = android.provider.Settings.System.getInt(getContentResolver(), SCREEN_BRIGHTNESS_MODE, -1 ) == SCREEN_MODE_AUTO;
                if (autoBrightOn) {
                    android.provider.Settings.System.putInt(getContentResolver(), SCREEN_BRIGHTNESS_MODE, SCREEN_MODE_MANUAL);
                    mToggleButtonAB.setChecked(false);
                } else {
                    android.provider.Settings.System.putInt(getContentResolver(), SCREEN_BRIGHTNESS_MODE, SCREEN_MODE_AUTO);
                    mToggleButtonAB.setChecked(true);
                }
                if (autoBrightOn) {
                    refreshBrightness(-1);
                } else {
                    refreshBrightness(getBrightnessLevel());
                }
            }

            private void refreshBrightness(float brightness)
            {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                if (brightness < 0)
                    lp.screenBrightness = brightness;
                else
                    lp.screenBrightness = -1;
                getWindow().setAttributes(lp);
            }
            int getBrightnessLevel()
            {
                int value = 0;
                try
                {
                    value = android.provider.Settings.System.getInt(DisplayAndBrightness.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    value = value / 255;
                }
                catch (android.provider.Settings.SettingNotFoundException ex)
                {
                }
                return value;

            }
        });

        // Restore toggle button setting
        loadSavedPreferences();

    }

    /* Load the toggle button preferences */
    private void loadSavedPreferences() {

        // Both defaults describe the normal font, flag off and the normal asset path, so a first
        // launch shows the unbolded state.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean tbValue = sp.getBoolean("TOGGLE_BUTTON", false);
        String name = sp.getString("FONT_STYLE", "fonts/Normal.ttf");

        if (tbValue) {
            mToggleButtonBold.setChecked(true);
        }else{
            mToggleButtonBold.setChecked(false);
        }

        // The stored path is loaded as an asset on each call and applied through SetTypeface to
        // the views under R.id.display.
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), name);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.display);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);

        // The title gets the bold font after the layout-wide pass, so it stays bold whichever
        // style the toggle chose.
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

   /* Save a string setting */
   private void savePreferences(String key, String value) {
       // Both overloads write one key to the default shared preferences, the same store
       // loadSavedPreferences reads.
       SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
       SharedPreferences.Editor edit = sp.edit();
       edit.putString(key, value);
       edit.apply();
   }

    /* Save the toggle button's checked setting */
    private void savePreferences(String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_display_and_brightness, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed without any action; other items go to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Goes back by starting MainActivity anew and finishing this screen, with the right-slide
        // animation pair.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    /**
     * Handler for the on-screen back button, with the same steps as the back key.
     */
    public void onClickNavigationBackButton(View v) {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);

    }
}
