package com.torlavo.flatsettingsstyle;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Lets the user pick a wallpaper source: live wallpapers, the app's stills, or any app that
 * handles ACTION_SET_WALLPAPER. It also previews the newest photo.
 */
public class WallpapersChoose extends ActionBarActivity {

    TextView mTitleText;
    TextView mNavigationBackButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers_choose);

        // Toolbar
        mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.wallpapers);
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setText(R.string.wallpapers_choose);

        // Set Custom Fonts
        loadSavedPreferences();

        // Live wallpapers
        TextView Dynamic = (TextView) findViewById(R.id.dynamic);
        Dynamic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the system live wallpaper picker. This activity stays on the stack, unlike
                // the Stills path, which finishes it.
                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivity(intent);
            }
        });

        // Stills wallpapers
        TextView Stills = (TextView) findViewById(R.id.stills);
        Stills.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(WallpapersChoose.this, WallpapersStills.class);
                startActivity(intent);
                WallpapersChoose.this.finish();
                overridePendingTransition(R.anim.activity_front_slide_left, R.anim.activity_back_slide_left);
            }
        });

        // All photo
        LinearLayout Recent = (LinearLayout) findViewById(R.id.recent_pictures);
        Recent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
                // The chooser lists every app that handles ACTION_SET_WALLPAPER, under the
                // select_wallpaper title.
                startActivity(Intent.createChooser(intent, getString(R.string.select_wallpaper)));
            }
        });

        // Recent Pictures
        recentPicture = new RecentPicture().execute();
    }

    /**
     * Both fields are written by RecentPicture on a worker thread. bitmap is read in
     * onPostExecute; each load closes the cursor of the one before, and onDestroy and both back
     * paths close the last. recentPicture is the load started last, which they cancel.
     */
    Cursor cursor;
    Bitmap bitmap;
    AsyncTask<Void, Void, Void> recentPicture;

    // Recent picture class
    private class RecentPicture extends AsyncTask<Void, Void, Void>{

        final ImageView LastPicture = (ImageView) WallpapersChoose.this.findViewById(R.id.last_picture);

        @Override
        protected Void doInBackground(Void... params) {
            String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
            // Sorted by date taken, newest first, so the first row is the most recent photo.
            // Column 1 of the projection is DATA, the file path.
            if (cursor != null) {
                cursor.close();
            }
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");
            // With no images, moveToFirst returns false and bitmap keeps its earlier value, which
            // is null on the first run.
            if (cursor.moveToFirst()) {
                // to read images from cursor
                String  imageLocation = cursor.getString(1);
                File    imageFile = new File(imageLocation);
                // The media store path can point to a file that no longer exists, so it is checked
                // before decoding.
                if(imageFile.exists())
                {
                    try{
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Decodes at full size. The OutOfMemoryError catch means a photo too large
                        // to decode leaves bitmap at its earlier value; a file that is no picture
                        // gives null, and no preview.
                        bitmap  = BitmapFactory.decodeFile(imageLocation);
                        if (bitmap != null) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        }
                    }catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try{
                // Replaces the placeholder from onPreExecute. If drawing runs out of memory, the
                // catch puts the placeholder back.
                LastPicture.setImageBitmap(bitmap);
            }catch (OutOfMemoryError e) {
                e.printStackTrace();
                LastPicture.setImageDrawable(getResources().getDrawable(R.drawable.photo_loading));
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            LastPicture.setImageDrawable(getResources().getDrawable(R.drawable.photo_loading));
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    // Load saved preferences
    private void loadSavedPreferences() {
        String DefaultFont = "fonts/Normal.ttf";
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String CustomFont = sharedPreferences.getString("FONT_STYLE", DefaultFont);
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), CustomFont);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.wallpapers_choose);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);
        // Font for Toolbar
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        mTitleText = (TextView) findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate and onResume both start a load, so a fresh launch runs two tasks that write the
        // same fields.
        recentPicture = new RecentPicture().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background query may not have finished yet
        if (cursor != null) {
            cursor.close();
        }
        recentPicture.cancel(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wallpapers_choose, menu);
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

    @Override
    public void onBackPressed() {
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }
        recentPicture.cancel(true);
        // Wallpapers finished itself when it opened this screen, so it is started again explicitly
        // instead of relying on the back stack.
        Intent intent = new Intent(this, Wallpapers.class);
        startActivity(intent);
        WallpapersChoose.this.finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    public void onClickNavigationBackButton(View view) {
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }
        recentPicture.cancel(true);
        Intent intent = new Intent(this, Wallpapers.class);
        startActivity(intent);
        WallpapersChoose.this.finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }
}
