/*
 * Shows a static software update screen: onCreate inflates the layout, sets the back label and
 * title, and applies the user's font. Apart from navigating back to General, it has no other
 * behaviour.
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

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class GeneralSoftware extends ActionBarActivity {

    TextView mNavigationBackButtonText;
    TextView mTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_software);

        // Set navigation bar title
        mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.general);
        // Set Title
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setText(R.string.general_soft_upd);

        // Must run after setContentView and the title lookup, because it finds the
        // general_software root and the title view in the inflated layout.
        loadSavedPreferences();

    }

    /**
     * Loads the font asset path stored under FONT_STYLE in default shared preferences, defaulting
     * to fonts/Normal.ttf, and applies it through SetTypeface to the root layout. The title is
     * made bold last, which keeps it bold after the group pass.
     */
    private void loadSavedPreferences() {
        // Custom font
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String fontStyle = sharedPreferences.getString("FONT_STYLE", "fonts/Normal.ttf");
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), fontStyle);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.general_software);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general_software, menu);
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
            // Consumes the settings item without acting on it; every other item goes to the
            // superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts General explicitly and finishes, so back goes to General with a right-slide animation
     * rather than popping the stack.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, General.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    /**
     * Same navigation as the back key; its public one-View signature fits an XML onClick handler.
     */
    public void onClickNavigationBackButton(View view){
        Intent intent = new Intent(this, General.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

}
