/*
 * Shows one text row per installed application, each labelled by the package manager, under a
 * title for the applications list with a back link naming the statistics screen. onCreate fills
 * the list before loadSavedPreferences walks the layout, because the font pass reaches only the
 * views that exist at that moment. Back, whether by the key or by the navigation link, starts
 * GeneralStatistic anew and finishes this screen with a rightward slide.
 */
package com.torlavo.flatsettingsstyle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
 * Lists the names of the installed applications, one row each.
 */
public class GeneralStatisticApps extends ActionBarActivity {

    TextView mNavigationBackButtonText;
    TextView mTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_statistic_apps);

        // Set navigation bar title
        mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.general_statistic);
        // Set Title
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setText(R.string.general_statistic_apps);

        // Installed applications
        LinearLayout appsList = (LinearLayout) findViewById(R.id.apps_list);
        PackageManager pm = getPackageManager();
        // Flag 0 asks for no extra per-application data, since only the label is read.
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Inflating with the list as parent but without attaching gives the row the list's
            // layout params; addView attaches it afterwards.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.row_app, appsList, false);
            row.setText(pm.getApplicationLabel(app));
            appsList.addView(row);
        }

        // After the rows are added, so that they get the font too.
        loadSavedPreferences();
    }

    private void loadSavedPreferences() {
        // Custom font
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value is an asset path passed straight to createFromAsset; without a saved
        // FONT_STYLE the normal font asset is used.
        String fontStyle = sharedPreferences.getString("FONT_STYLE", "fonts/Normal.ttf");
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), fontStyle);
        // The cast needs this id to be a LinearLayout in the layout, or the line throws.
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.general_statistic_apps);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        // The title is set bold after the pass above, which gave it the normal font along with
        // every other TextView, so reversing the order would lose the bold.
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    /**
     * Returns to GeneralStatistic, which finished itself when it opened this screen.
     */
    public void onBackPressed() {
        // overridePendingTransition follows right after startActivity and finish, so the slide
        // applies to this switch of screens.
        Intent intent = new Intent(this, GeneralStatistic.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    /**
     * Same navigation and animation as onBackPressed.
     */
    public void onClickNavigationBackButton(View view){
        Intent intent = new Intent(this, GeneralStatistic.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

}
