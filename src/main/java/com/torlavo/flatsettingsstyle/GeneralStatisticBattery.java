/*
 * Shows live battery details (level, temperature, technology, health, plug state and status) taken
 * from battery broadcasts. onCreate looks up the six text views and builds a BroadcastReceiver
 * that fills them from each ACTION_BATTERY_CHANGED intent. It passes the health, plug and status
 * codes to BatManager helpers for their text. The receiver is registered in onResume and
 * unregistered in onPause, so updates arrive only while the screen is in the foreground. Back
 * navigation returns to GeneralStatistic.
 */
package com.torlavo.flatsettingsstyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class GeneralStatisticBattery extends ActionBarActivity {

    /**
     * Created in onCreate and shared by onResume and onPause, which must register and unregister
     * this same instance.
     */
    BroadcastReceiver mReceiver;
    TextView mNavigationBackButtonText;
    TextView mTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_statistic_battery);

        // Set navigation bar title
        mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.general_statistic);
        // Set Title
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setText(R.string.general_statistic_battery);

        loadSavedPreferences();

        // Battery Scale
        final TextView currentScale = (TextView) findViewById(R.id.current_scale);
        // Battery Temperature
        final TextView Temperature = (TextView) findViewById(R.id.temperature);
        // Battery Technology
        final TextView Technology = (TextView) findViewById(R.id.technology);
        // Battery Health
        final TextView Health = (TextView) findViewById(R.id.health);
        // Battery Plugged
        final TextView Plugged = (TextView) findViewById(R.id.plugged);
        // Battery Status
        final TextView Status = (TextView) findViewById(R.id.status);

        registerReceiver(this.mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The receiver object is assigned here and registered by onResume, which runs after
        // onCreate. ACTION_BATTERY_CHANGED is sticky, so that registration delivers the latest
        // battery state at once.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The level is shown as reported, followed by a percent sign; a missing extra
                // shows -1.
                currentScale.setText(String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)) + " %");
                // Temperature arrives in tenths of a degree Celsius and integer division
                // truncates: 287 shows as 28°C, and a missing value (-1) shows as 0°C.
                Temperature.setText(String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10) + "°C");
                Technology.setText(String.valueOf(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)));
                // Missing codes default to -1 before being passed to BatManager.
                Health.setText(BatManager.batteryHealth(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)));
                Plugged.setText(BatManager.batteryPlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)));
                Status.setText(BatManager.batteryStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)));
            }
        };

    }

    private void loadSavedPreferences() {
        // Custom font
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String fontStyle = sharedPreferences.getString("FONT_STYLE", "fonts/Normal.ttf");
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), fontStyle);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.general_statistic_battery);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    /**
     * Unregisters before the superclass pause so no broadcast updates the views while the activity
     * is in the background; each pause pairs with the registration made in onResume.
     */
    protected void onPause() {
        unregisterReceiver(this.mReceiver);
        super.onPause();
    }

    /**
     * Registers again on every return to the foreground; the sticky broadcast refreshes all six
     * values immediately.
     */
    protected void onResume() {
        registerReceiver(this.mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general_statistic_battery, menu);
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
     * Returns to GeneralStatistic, not General, by starting it and finishing this activity;
     * GeneralStatistic recomputes its storage figures when it is created.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, GeneralStatistic.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    public void onClickNavigationBackButton(View view){
        Intent intent = new Intent(this, GeneralStatistic.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

}
