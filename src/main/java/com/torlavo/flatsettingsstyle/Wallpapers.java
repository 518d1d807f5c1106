/*
 * Shows the device's current wallpaper on a lockscreen preview and a homescreen preview, with
 * today's date and time drawn in fonts bundled in the app's assets. onCreate sets the toolbar
 * texts, applies the saved body font through loadSavedPreferences, and formats the date and time
 * once from resource patterns. wpBackground loads the wallpaper drawable on a worker thread into
 * the shared field wallpaperDrawable, then sets it as the background of both image views. The task
 * is started in onCreate, onStart and onResume, so a fresh launch runs it three times. The back
 * key, the toolbar back view and the choose-new link each start another activity and finish this
 * one.
 */
package com.torlavo.flatsettingsstyle;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Wallpapers extends ActionBarActivity {

    /**
     * Written by wpBackground.doInBackground on a worker thread and read by onPostExecute on the
     * main thread; each run of the task overwrites it.
     */
    Drawable wallpaperDrawable;
    TextView mTitleText;
    TextView mNavigationBackButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers);

        // Show current wallpaper
        new wpBackground().execute();

        // Toolbar
        mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.action_settings);
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setText(R.string.wallpapers);

        // Set Custom Fonts
        loadSavedPreferences();

        // Fonts for Lockscreen and Homescreen
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        Typeface mTypefaceLight = Typeface.createFromAsset(getAssets(), "fonts/Light.ttf");
        Typeface mTypefaceULight = Typeface.createFromAsset(getAssets(), "fonts/ULight.ttf");

        // Date
        // Get date format from resources
        String DateFormat = this.getResources().getString(R.string.date_format_date);
        SimpleDateFormat df = new SimpleDateFormat(DateFormat, Locale.getDefault());
        String date = df.format(Calendar.getInstance().getTime());
        TextView LockscreenDate = (TextView)findViewById(R.id.lockscreen_date);
        LockscreenDate.setText(date);
        // Set font type to date
        LockscreenDate.setTypeface(mTypefaceLight);

        // Time
        // Get time format from resources
        String TimeFormat = this.getResources().getString(R.string.date_format_time);
        SimpleDateFormat df2 = new SimpleDateFormat(TimeFormat, Locale.getDefault());
        // The time is read once, when the activity is created; the same string goes to both
        // previews, in ULight on the lockscreen and Bold on the homescreen.
        String time = df2.format(Calendar.getInstance().getTime());
        TextView LockscreenTime = (TextView)findViewById(R.id.lockscreen_time);
        LockscreenTime.setText(time);
        // Set font type to time
        LockscreenTime.setTypeface(mTypefaceULight);
        TextView HomescreenTime = (TextView)findViewById(R.id.home_time);
        HomescreenTime.setText(time);
        // Set font type to time
        HomescreenTime.setTypeface(mTypefaceBold);

        // Choose new wallpaper
        TextView ChooseNewWp = (TextView) findViewById(R.id.choose_new_wp);
        ChooseNewWp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Wallpapers.this, WallpapersChoose.class);
                startActivity(intent);
                // Finishing keeps this screen off the back stack, because the choose screen's back
                // paths start a new Wallpapers rather than returning to this one.
                Wallpapers.this.finish();
                overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

    }

    // Load saved preferences
    private void loadSavedPreferences() {
        // Used when FONT_STYLE has never been saved; a stored value must be an asset path, since
        // it goes straight to createFromAsset.
        String DefaultFont = "fonts/Normal.ttf";
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String CustomFont = sharedPreferences.getString("FONT_STYLE", DefaultFont);
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), CustomFont);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.wallpapers);
        // The typeface is passed with the root layout of the screen to SetTypeface.
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);
        // Font for Toolbar
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        // The bold title font is set after SetTypeface has run, so the title ends up Bold whatever
        // typeface that call gave it.
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running the task again here and in onResume refreshes the previews when the user comes
        // back from a wallpaper picker.
        new wpBackground().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new wpBackground().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wallpapers, menu);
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
            // Consumes the settings item without taking any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity and finishes this screen instead of popping the stack, using
        // the right-slide animations; onClickNavigationBackButton repeats the same steps.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    public void onClickNavigationBackButton(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    /**
     * Each execute needs a new instance, because an AsyncTask runs only once.
     */
    private class wpBackground extends AsyncTask<Void, Void, Void> {

        /**
         * Field initializers run in the constructor, so both views are looked up on the thread
         * that creates the task, which here is always the main thread.
         */
        final ImageView imageViewLock = (ImageView) Wallpapers.this.findViewById(R.id.lock_screen);
        final ImageView imageViewHome = (ImageView) Wallpapers.this.findViewById(R.id.home);

        @Override
        protected Void doInBackground(Void... arg0) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(Wallpapers.this);
            wallpaperDrawable = wallpaperManager.getDrawable();
            return null;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // setBackground exists from API 16 (Jelly Bean); older devices take the deprecated
            // setBackgroundDrawable. The two annotations silence the lint warnings that this
            // branch raises.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                imageViewLock.setBackground(wallpaperDrawable);
                imageViewHome.setBackground(wallpaperDrawable);
                imageViewLock.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViewHome.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else{
                imageViewLock.setBackgroundDrawable(wallpaperDrawable);
                imageViewHome.setBackgroundDrawable(wallpaperDrawable);
                imageViewLock.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViewHome.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
}
