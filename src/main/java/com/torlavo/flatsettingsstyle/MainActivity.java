package com.torlavo.flatsettingsstyle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

/**
 * The launcher: the list of the top settings screens. A row replaces this screen with its own,
 * and each of those screens starts MainActivity anew on Back.
 */
public class MainActivity extends ActionBarActivity {

    TextView mTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The top screen has nothing to go back to.
        findViewById(R.id.navigation_back_text).setVisibility(View.GONE);

        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setText(R.string.action_settings);

        // Restore font style setting
        loadSavedPreferences();

        openOnClick(R.id.main_wifi, Wifi.class);
        openOnClick(R.id.main_personal_hotspot, PersonalHotspot.class);
        openOnClick(R.id.main_sounds, Sounds.class);
        openOnClick(R.id.main_display_and_brightness, DisplayAndBrightness.class);
        openOnClick(R.id.main_wallpapers, Wallpapers.class);
        openOnClick(R.id.main_general, General.class);
    }

    /* A tap on the row starts the screen and finishes this one, sliding left */
    private void openOnClick(int rowId, final Class<?> screen) {
        findViewById(rowId).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MainActivity.this, screen);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
                MainActivity.this.overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });
    }

    /* Load the font style */
    private void loadSavedPreferences() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String name = sp.getString("FONT_STYLE", "fonts/Normal.ttf");

        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), name);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.main);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);

        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        mTitleText.setTypeface(mTypefaceBold);
    }
}
