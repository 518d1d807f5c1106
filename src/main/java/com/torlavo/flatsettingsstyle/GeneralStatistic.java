/*
 * Shows storage usage for internal and external storage and links to the app and battery
 * statistics screens. onCreate applies fonts and wires the apps and battery rows to open their
 * screens. It then fills four text views with megabyte figures from four static helpers, each of
 * which builds a fresh StatFs for its directory. The figures are computed once at creation. The
 * back key and the navigation button return to General.
 */
package com.torlavo.flatsettingsstyle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class GeneralStatistic extends ActionBarActivity {

    TextView mNavigationBackButtonText;
    TextView mTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_statistic);

        // Set navigation bar title
        mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.general);
        // Set Title
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setText(R.string.general_statistic);

        loadSavedPreferences();

        // Apps
        TextView Apps = (TextView) findViewById(R.id.apps);
        Apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a sub-screen finishes this one; the battery screen returns by starting
                // this activity anew, which recomputes the storage figures in onCreate.
                Intent intent = new Intent(GeneralStatistic.this, GeneralStatisticApps.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

        // Battery
        TextView Battery = (TextView) findViewById(R.id.battery);
        Battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GeneralStatistic.this, GeneralStatisticBattery.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

        // Internal Used
        TextView InternalUsed = (TextView) findViewById(R.id.internal_used);
        // The figures are read once here, so they do not update while the screen stays open.
        InternalUsed.setText(InternalUsedMB());
        // Internal Available
        TextView InternalAvailable = (TextView) findViewById(R.id.internal_available);
        InternalAvailable.setText(InternalAvailableMB());
        // External Used
        TextView ExternalUsed = (TextView) findViewById(R.id.external_used);
        ExternalUsed.setText(ExternalUsedMB());
        // External Available
        TextView ExternalAvailable = (TextView) findViewById(R.id.external_available);
        ExternalAvailable.setText(ExternalAvailableMB());

    }

    // Internal Memory
    public static String InternalUsedMB() {
        // A new StatFs is built on every call, so each figure reflects the moment it is read.
        // Internal storage is the user's data partition.
        StatFs RootDirectory = new StatFs(Environment.getDataDirectory().getPath());
        // Used space is total bytes minus available bytes, divided by 1024 × 1024 and truncated.
        // With 4096-byte blocks, 1,000,000 blocks and 250,000 available, that is 4,096,000,000 −
        // 1,024,000,000 = 3,072,000,000 bytes, shown as 2929. Casting to long before multiplying
        // matters, because 4096 × 1,000,000 already exceeds the int range.
        long InternalUsedMB = (((long) RootDirectory.getBlockSize() * (long) RootDirectory.getBlockCount()) - ((long) RootDirectory.getBlockSize() * RootDirectory.getAvailableBlocks()))/(1024 * 1024);
        return String.valueOf(InternalUsedMB) + " МБ";
    }

    /**
     * Available space in whole megabytes on the data directory; the long cast on the block size
     * keeps the product from overflowing. With the same example, 4096 × 250,000 = 1,024,000,000
     * bytes gives 976.
     */
    public static String InternalAvailableMB() {
        StatFs RootDirectory = new StatFs(Environment.getDataDirectory().getPath());
        long InternalAvailableMB = ((long)RootDirectory.getBlockSize() * RootDirectory.getAvailableBlocks())/(1024*1024);
        return String.valueOf(InternalAvailableMB) + " МБ";
    }

    // External Memory
    public static String ExternalUsedMB() {
        // External figures use the same formulas as the internal ones, applied to the primary
        // external storage directory.
        StatFs ExternalStorage = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long ExternalUsedMB = (((long) ExternalStorage.getBlockSize() * (long) ExternalStorage.getBlockCount()) - ((long) ExternalStorage.getBlockSize() * ExternalStorage.getAvailableBlocks()))/(1024 * 1024);
        return String.valueOf(ExternalUsedMB) + " МБ";
    }

    public static String ExternalAvailableMB() {
        StatFs ExternalStorage = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long ExternalAvailableMB = ((long)ExternalStorage.getBlockSize() * ExternalStorage.getAvailableBlocks())/(1024*1024);
        return String.valueOf(ExternalAvailableMB) + " МБ";
    }

    /**
     * Reads the FONT_STYLE asset path from default shared preferences, defaulting to
     * fonts/Normal.ttf, and applies it through SetTypeface to the general_statistic root. The
     * title is then set bold, and doing that last keeps the bold face on it.
     */
    private void loadSavedPreferences() {
        // Custom font
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String fontStyle = sharedPreferences.getString("FONT_STYLE", "fonts/Normal.ttf");
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), fontStyle);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.general_statistic);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general_statistic, menu);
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
     * Starts General explicitly and finishes, rather than popping the back stack, with a
     * right-slide animation.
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
