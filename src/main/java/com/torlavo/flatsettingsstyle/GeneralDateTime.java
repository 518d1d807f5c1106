/*
 * Shows the current date, time and time zone as read once when the screen is created, and offers a
 * row that opens the system date settings. onCreate sets the texts and applies the user's font
 * through loadSavedPreferences. It then formats the clock three times with different patterns into
 * bold text views. The back key and the navigation back button both start General, finish this
 * activity and slide right.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GeneralDateTime extends ActionBarActivity {

    TextView mNavigationBackButtonText;
    TextView mTitleText;
    /**
     * Animation resource ids applied when the system date settings screen is opened.
     */
    int frontSlideLeft = R.anim.activity_front_slide_left;
    int backSlideLeft = R.anim.activity_back_slide_left;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_date_time);

        // Set navigation bar title
        mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.general);
        // Set Title
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setText(R.string.general_date_and_time);

        loadSavedPreferences();

        // A separate bold face for the three value views; loadSavedPreferences creates its own
        // bold face for the title.
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");

        // Date Format
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM, yyyy");
        // Pattern dd MMMM, yyyy gives a two-digit day, the full month name and a four-digit year,
        // in the device's default locale since none is passed.
        String date = df.format(Calendar.getInstance().getTime());
        TextView current_date = (TextView) findViewById(R.id.current_date);
        current_date.setTypeface(mTypefaceBold);
        current_date.setText(date);

        // Time Format
        SimpleDateFormat df1 = new SimpleDateFormat(getResources().getString(R.string.date_format_time));
        // The time pattern comes from a string resource, so it can differ by locale or resource
        // set.
        String time = df1.format(Calendar.getInstance().getTime());
        TextView current_time = (TextView) findViewById(R.id.current_time);
        current_time.setTypeface(mTypefaceBold);
        current_time.setText(time);

        // Time Zone
        SimpleDateFormat df2 = new SimpleDateFormat("ZZZZ");
        // Each value reads the clock through its own Calendar.getInstance call and is set once, in
        // onCreate; nothing here refreshes the views while the screen stays open.
        String zone = df2.format(Calendar.getInstance().getTime());
        TextView current_time_zone = (TextView) findViewById(R.id.current_time_zone);
        current_time_zone.setTypeface(mTypefaceBold);
        current_time_zone.setText(zone);

        // Button Set Date&Time
        TextView set_date_time = (TextView)findViewById(R.id.set_date_time);
        set_date_time.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens the platform's date settings without finishing this activity, so returning
                // from there comes back here; the shown values are only computed in onCreate.
                startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                overridePendingTransition(frontSlideLeft, backSlideLeft);
            }});

    }

    /**
     * Reads the FONT_STYLE asset path from default shared preferences, falling back to
     * fonts/Normal.ttf, and passes it with the general_date_time root to SetTypeface. The title is
     * set bold last so the bold face wins on the title.
     */
    private void loadSavedPreferences() {
        // Custom font
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String fontStyle = sharedPreferences.getString("FONT_STYLE", "fonts/Normal.ttf");
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), fontStyle);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.general_date_time);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general_date_time, menu);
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
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns to General by starting it and finishing this activity, rather than popping the back
     * stack.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, General.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    public void onClickNavigationBackButton(View view){
        Intent intent = new Intent(this, General.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

}
