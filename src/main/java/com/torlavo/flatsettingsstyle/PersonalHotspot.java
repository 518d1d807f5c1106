/*
 * Shows the phone's Wi-Fi hotspot name and password and lets the user switch the hotspot on or
 * off. onCreate reads the hotspot configuration from a WifiApManager once and builds the
 * description strings from its SSID. It sets the toggle and the status label from isWifiApEnabled,
 * and then the toggle's click listener drives WifiApManager.setWifiApEnabled. The back key and the
 * title-bar back button both return to MainActivity with a slide-right transition.
 */
package com.torlavo.flatsettingsstyle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class PersonalHotspot extends ActionBarActivity {

    // Render Fonts
    TextView mTitleText;
    TextView mNavigationBackButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including the ones inside
        // loadSavedPreferences.
        setContentView(R.layout.activity_personal_hotspot);
        // Exclude Customize TitleBar
        mNavigationBackButtonText = (TextView)findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.action_settings);
        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setText(R.string.personal_hotspot);
        // Load saved Fonts
        loadSavedPreferences();

        final WifiApManager wifiApManager = new WifiApManager(this);
        // The SSID is wrapped in literal quotes before it goes into both format strings, so a
        // network named MyNet shows as "MyNet" in the Wi-Fi line and as "MyNet". in the on-state
        // line.
        String apSSID = wifiApManager.getWifiApConfiguration().SSID;
        String apPass = wifiApManager.getWifiApConfiguration().preSharedKey;
        final String wifiApOff=getResources().getString(R.string.hotspot_off_description);
        final TextView wifiApState = (TextView)findViewById(R.id.hotspot_description);
        final String wifiApStringWifi = String.format(getResources().getString(R.string.hotspot_wifi_description), "\""+apSSID+"\"");
        final String wifiApStringStateOn = String.format(getResources().getString(R.string.hotspot_on_description), "\"" + apSSID + "\".");
        TextView wifiApDescription = (TextView)findViewById(R.id.wifi_ap_description);
        wifiApDescription.setText(wifiApStringWifi);
        TextView Password = (TextView)findViewById(R.id.hotspot_pass_value) ;
        Password.setText(apPass);
        // The wifiApManager, the label and the three strings are final so the click listener below
        // can capture them.
        final ToggleButton EnableAP = (ToggleButton)findViewById(R.id.toggle_button_hotspot);
        // Check if hotspot ON
        boolean on = wifiApManager.isWifiApEnabled();
        // This sets the starting toggle and label from the real hotspot state, because the
        // layout's default toggle state may not match it.
        if (on){
            EnableAP.setChecked(true);
            wifiApState.setText(wifiApStringStateOn);
        }
        else {
            EnableAP.setChecked(false);
            wifiApState.setText(wifiApOff);
        }
        EnableAP.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // By the time onClick runs, the toggle has already flipped, so isChecked is the
                // state the user asked for. The label follows that value and does not re-read the
                // state from wifiApManager.
                boolean isChecked = EnableAP.isChecked();
                if (isChecked) {
                    wifiApManager.setWifiApEnabled(null, true);
                    wifiApState.setText(wifiApStringStateOn);
                } else {
                    wifiApManager.setWifiApEnabled(null, false);
                    wifiApState.setText(wifiApOff);
                }
            }
        });
    }

    // Load saved Fonts
    private void loadSavedPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // FONT_STYLE holds an asset path, and "fonts/Normal.ttf" is used when the key was never
        // saved.
        String FontStyle = sharedPreferences.getString("FONT_STYLE", "fonts/Normal.ttf");

        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), FontStyle);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.personal_hotspot);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);
        // Overwrite old font
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        // The bold face is set after SetTypeface.setTypeface so the title keeps it whatever that
        // call applied to the root.
        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_personal_hotspot, menu);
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
            // The settings item is consumed here with no action, and every other item goes to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Navigate back to MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity is started and this activity is finished, so the back key does not return
        // to an older copy on the stack. overridePendingTransition has to follow
        // startActivity/finish so the slide-right animation replaces the default one.
        startActivity(intent);
        finish();
        // Animation transition
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    // Navigate back to MainActivity
    public void onClickNavigationBackButton(View view) {
        // This does the same as onBackPressed, so the title-bar button and the system back key
        // behave alike.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }
}
