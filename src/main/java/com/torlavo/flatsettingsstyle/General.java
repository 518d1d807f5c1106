/*
 * Builds the General settings menu: restores the stored font, enables the Siri row only when
 * PackageNames.app_siri is installed, shows the current screen-off timeout, and wires each row to
 * a click action. The About, Software update, Auto-Lock, Statistic and Date & Time rows start a
 * screen of this app and finish this one. The Keyboard, Language and Siri rows start outside
 * activities and leave this screen open beneath them. Back navigation restarts MainActivity and
 * finishes this screen.
 */
package com.torlavo.flatsettingsstyle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class General extends ActionBarActivity {

    TextView mNavigationBackButtonText;
    TextView mTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        mNavigationBackButtonText = (TextView)findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.action_settings);

        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setText(R.string.general);

        // Restore font style setting
        loadSavedPreferences();

        // Siri
        TextView Siri = (TextView)findViewById(R.id.siri);
        // Enable or disable row
        boolean isPackageInstalled = isPackageInstalled(PackageNames.app_siri, this);
        // A missing package greys the row with the footer colour and makes it unclickable; the
        // flag is applied again after the click listener is attached below.
        if (isPackageInstalled) {
            Siri.setClickable(true);
            Siri.setTextColor(getResources().getColor(android.R.color.black));
        } else {
            Siri.setClickable(false);
            Siri.setTextColor(getResources().getColor(R.color.footer_text_color));
        }

        // Auto-Lock
        TextView ScreenTimeoutValue = (TextView)findViewById(R.id.screen_timeout_value);

        // The timeout is in milliseconds. A missing setting gives -1, which falls in the seconds
        // branch and shows "0 сек". For example, 30000 gives "30 сек" and 120000 gives "2 мин",
        // while 90000 shows "1 мин" because integer division drops the remainder.
        int CurrentScreenTimeout = android.provider.Settings.System.getInt(
                getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, -1);
        int ScreenTimeoutSec = CurrentScreenTimeout/1000;
        int ScreenTimeoutMin = CurrentScreenTimeout/60000;
        // sec and min read the setting again rather than reuse CurrentScreenTimeout; for any one
        // value the two tests are complements, so one of the two setText calls runs.
        boolean sec = android.provider.Settings.System.getInt(getContentResolver(),
                android.provider.Settings.System.SCREEN_OFF_TIMEOUT, -1) < 60000;
        boolean min = android.provider.Settings.System.getInt(getContentResolver(),
                android.provider.Settings.System.SCREEN_OFF_TIMEOUT, -1) >= 60000;
        if(sec) ScreenTimeoutValue.setText(String.valueOf(ScreenTimeoutSec)+" сек");
        if(min) ScreenTimeoutValue.setText(String.valueOf(ScreenTimeoutMin)+" мин");

        // About
        TextView About = (TextView) findViewById(R.id.about);
        About.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sub-screens are started and this one is finished, so they return here by
                // starting General again rather than through the back stack.
                Intent intent = new Intent(General.this, GeneralAbout.class);
                General.this.startActivity(intent);
                General.this.finish();
                General.this.overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

        // SoftwareUpdate
        TextView Software = (TextView) findViewById(R.id.software_update);
        Software.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(General.this, GeneralSoftware.class);
                General.this.startActivity(intent);
                General.this.finish();
                General.this.overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

        // Siri
        Siri.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getLaunchIntentForPackage gives the package's launcher entry, which is copied
                // into a new Intent and started; this screen is not finished, so back returns
                // here.
                final PackageManager pm = getPackageManager();
                Intent launchIntent = new Intent(pm.getLaunchIntentForPackage(PackageNames.app_siri));
                startActivity(launchIntent);
                General.this.overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });
        // setOnClickListener makes the row clickable; it stays so only with the package installed.
        Siri.setClickable(isPackageInstalled);

        // Auto-Lock
        LinearLayout AutoLock = (LinearLayout) findViewById(R.id.auto_lock);
        AutoLock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(General.this, GeneralAutoLock.class);
                General.this.startActivity(intent);
                General.this.finish();
                General.this.overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

        // Statistic
        TextView Statistic = (TextView) findViewById(R.id.statistic);
        Statistic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(General.this, GeneralStatistic.class);
                General.this.startActivity(intent);
                General.this.finish();
                General.this.overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

        // Date & Time
        TextView DateAndTime = (TextView) findViewById(R.id.date_and_time);
        DateAndTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(General.this, GeneralDateTime.class);
                General.this.startActivity(intent);
                General.this.finish();
                General.this.overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

        // Keyboard
        TextView Keyboard = (TextView) findViewById(R.id.keyboard);
        Keyboard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the system input-method settings, with this screen staying open under it.
                General.this.startActivity(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS));
                General.this.overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

        // Language
        TextView Language = (TextView) findViewById(R.id.language);
        Language.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the system locale settings, likewise without finishing this screen.
                General.this.startActivity(new Intent(android.provider.Settings.ACTION_LOCALE_SETTINGS));
                General.this.overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

    }

    /**
     * Checks installation by asking PackageManager for the package's info; a NameNotFoundException
     * means the package is absent. GET_ACTIVITIES only adds activity details to a result that is
     * not used.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /* Load the font style */
    private void loadSavedPreferences() {
        // Only the font path is read here; the bold toggle flag plays no part on this screen.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // default font style value equal to font style normal.
        String name = sp.getString("FONT_STYLE", "fonts/Normal.ttf");

        // Applies the stored font to the R.id.general layout and then the bold font to the title,
        // in that order so the title ends bold.
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), name);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.general);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);

        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed with no action; other items go to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Goes back by starting MainActivity and finishing this screen, with the right-slide
        // animations.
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
