/*
 * Lets the user pick a screen-off timeout from six rows, writes it to the system setting, then
 * returns to the General screen. onCreate sets the texts, applies fonts through
 * loadSavedPreferences, then attaches a listener to each row sleep0 to sleep5. Each listener
 * passes its row index to setTimeout, which maps it to milliseconds and stores it in
 * Settings.System. A row tap, the back key and the navigation back button all start General
 * explicitly, finish this activity and play the same right-slide animation.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class GeneralAutoLock extends ActionBarActivity {

    TextView mNavigationBackButtonText;
    TextView mTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because every findViewById below and in
        // loadSavedPreferences looks up views in it.
        setContentView(R.layout.activity_general_auto_lock);

        // Set navigation bar title
        mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.action_settings);
        // Set Title
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setText(R.string.general_auto_lock);

        // Runs after the title text is set and needs the layout's root and title views to exist;
        // it changes fonts only, not text.
        loadSavedPreferences();

        // Return to the General screen after a timeout is chosen
        final Intent intent = new Intent(this, General.class);

        // Each row id sleepN is paired with index N, which setTimeout turns into a duration, so
        // the rows and the switch cases must stay in the same order.
        TextView Sleep0 = (TextView)findViewById(R.id.sleep0);
        Sleep0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting is written before navigating, so it is stored before General starts;
                // overridePendingTransition comes right after startActivity and finish so the
                // platform applies the slide to this switch.
                setTimeout(0);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
            }
        });

        TextView Sleep1 = (TextView)findViewById(R.id.sleep1);
        Sleep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeout(1);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
            }
        });

        TextView Sleep2 = (TextView)findViewById(R.id.sleep2);
        Sleep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeout(2);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
            }
        });

        TextView Sleep3 = (TextView)findViewById(R.id.sleep3);
        Sleep3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeout(3);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
            }
        });

        TextView Sleep4 = (TextView)findViewById(R.id.sleep4);
        Sleep4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeout(4);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
            }
        });

        TextView Sleep5 = (TextView)findViewById(R.id.sleep5);
        Sleep5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeout(5);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
            }
        });

    }

    /**
     * Maps a row index to a screen-off timeout in milliseconds; for example index 3 gives 120000
     * ms, which is 2 × 60 × 1000, two minutes.
     */
    private void setTimeout(int rowIndex){
        int time = -1;
        switch (rowIndex) {
            case 0:
                time = 15000; // 15 seconds
                break;
            case 1:
                time = 30000; // 30 seconds
                break;
            case 2:
                time = 60000; // 1 minute
                break;
            case 3:
                time = 120000; // 2 minutes
                break;
            case 4:
                time = 600000; // 10 minutes
                break;
            case 5:
                time = 1800000; // 30 minutes
                break;
            default:
                break;
        }
        // Writes the value to the device-wide screen-off timeout through the content resolver, so
        // it affects the whole device and not just this app; the platform requires the
        // WRITE_SETTINGS permission for such writes.
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
    }

    /**
     * Reads the font asset path stored under FONT_STYLE in default shared preferences, falling
     * back to fonts/Normal.ttf, and hands it to SetTypeface with the general_auto_lock root. The
     * title is made bold last, so the bold face replaces whatever the group pass set on it.
     */
    private void loadSavedPreferences() {
        // Custom font
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String fontStyle = sharedPreferences.getString("FONT_STYLE", "fonts/Normal.ttf");
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), fontStyle);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.general_auto_lock);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general_auto_lock, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Instead of popping the back stack, the back key starts General explicitly and finishes this
     * activity, using the same right-slide animation as a row tap.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, General.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    /**
     * Does the same as the back key; its public single-View signature is the form an XML onClick
     * attribute needs.
     */
    public void onClickNavigationBackButton(View view){
        Intent intent = new Intent(this, General.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

}
