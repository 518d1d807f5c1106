/*
 * Tests the wallpaper screens with real bitmap drawing: the preview screen showing the current
 * wallpaper and today's date and time, the choose screen with its newest-photo preview and its
 * live, stills and other-app routes, and the stills screen whose thumbnails set a wallpaper after
 * a confirm dialog. Photos are written into the MediaStore gallery through the content resolver,
 * and wallpapers are read back from the WallpaperManager shadow. AsyncTask work runs at once and
 * the main looper is idled after opening or confirming, so whatever the screens queued has run
 * before any assertion.
 */
package com.torlavo.flatsettingsstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpapersTest.ShadowCurrentWallpaper.class)
public class WallpapersTest {

    /** Gives back the wallpaper last set, as a phone does; Robolectric's gives none. */
    @Implements(WallpaperManager.class)
    public static class ShadowCurrentWallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // The system bitmap is the one stored by setBitmap; with none set there is no
            // drawable, as cancelLeavesTheWallpaper relies on.
            Bitmap wallpaper = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return wallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
        }
    }

    /**
     * Sets the starting wallpaper and reads back what the stills screen set.
     */
    private final WallpaperManager wallpaperManager = WallpaperManager.getInstance(Phone.context());

    @Before
    public void backgroundTasksRunAtOnce() {
        // Any AsyncTask the screens start runs its background part at once on the calling thread
        // instead of waiting on an executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static Activity open(Class<? extends Activity> screen) {
        Activity activity = Phone.open(screen);
        // Runs whatever the screen posted to the main looper while opening, so its views are
        // filled before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap solid(int color) {
        // 40 by 30, so the centre read by centre is the pixel at (20, 15).
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int centre(Drawable drawable) {
        return centre(((BitmapDrawable) drawable).getBitmap());
    }

    private static void assertColour(int expected, int actual) {
        int[] shifts = {16, 8, 0};
        for (int shift : shifts) {
            // Each of red, green and blue must lie within 7 of the expected value, and alpha is
            // not compared. For example, expected 0xFF00FF00 against actual 0xFF03FA02 passes with
            // differences 3, 5 and 2.
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 8);
        }
    }

    /** A photo saved to the phone's gallery, as a camera would. */
    private static void photo(int color) throws Exception {
        try (OutputStream out = galleryFile()) {
            // PNG is lossless and ignores the quality value, so the stored photo keeps the exact
            // colour.
            solid(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static OutputStream galleryFile() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        // Each photo gets the moment it was written as its DATE_TAKEN.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // The insert gives the content URI that the bytes go to; the caller owns and closes the
        // returned stream.
        Uri uri = Phone.context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return Phone.context().getContentResolver().openOutputStream(uri);
    }

    @Test
    public void previewsShowTheWallpaperWithTodaysDateAndTime() throws Exception {
        wallpaperManager.setBitmap(solid(Color.GREEN));
        // The minute can turn while the screen opens, so the time is read before and after, and
        // the shown time must equal one of the two.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        Activity wallpapers = open(Wallpapers.class);
        String after = new SimpleDateFormat("HH:mm").format(new Date());

        assertColour(Color.GREEN, centre(wallpapers.findViewById(R.id.lock_screen).getBackground()));
        assertColour(Color.GREEN, centre(wallpapers.findViewById(R.id.home).getBackground()));
        // Date text in the default locale: full weekday name, day, then month name.
        assertEquals(new SimpleDateFormat("EEEE, d MMMM").format(new Date()),
                ((TextView) wallpapers.findViewById(R.id.lockscreen_date)).getText().toString());
        String time = ((TextView) wallpapers.findViewById(R.id.lockscreen_time)).getText().toString();
        assertTrue(time, time.equals(before) || time.equals(after));
        assertEquals(time, ((TextView) wallpapers.findViewById(R.id.home_time)).getText().toString());

        // Tapping the choose row must start the choose screen and finish the preview screen.
        assertEquals(WallpapersChoose.class, Phone.tapAndOpen(wallpapers, R.id.choose_new_wp).getClass());
        assertTrue(wallpapers.isFinishing());
    }

    @Test
    public void chooseOffersLiveStillsAndOtherAppsAndPreviewsTheNewestPhoto() throws Exception {
        // Blue is written last, so the preview must show blue as the newest photo.
        photo(Color.RED);
        photo(Color.BLUE);
        Activity choose = open(WallpapersChoose.class);
        assertColour(Color.BLUE, centre(((ImageView) choose.findViewById(R.id.last_picture)).getDrawable()));

        choose.findViewById(R.id.dynamic).performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(choose).getNextStartedActivity().getAction());
        choose.findViewById(R.id.recent_pictures).performClick();
        Intent chooser = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a set-wallpaper intent, so the user picks the app that sets it.
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Activity stills = Phone.tapAndOpen(choose, R.id.stills);
        assertEquals(WallpapersStills.class, stills.getClass());
        // Back on stills must start the choose screen, and Back there must start the preview
        // screen.
        stills.onBackPressed();
        Activity again = Phone.open(shadowOf(stills).getNextStartedActivity());
        assertEquals(WallpapersChoose.class, again.getClass());
        again.onBackPressed();
        assertEquals(Wallpapers.class.getName(), Phone.started(again));
    }

    @Test
    public void newestPhotoThatCannotBeDecodedShowsNoPreview() throws Exception {
        try (OutputStream out = galleryFile()) {
            // Bytes that are no image, so decoding the newest photo fails.
            out.write("not a picture".getBytes());
        }
        Activity choose = open(WallpapersChoose.class);
        // The ImageView still holds a BitmapDrawable, but one with no bitmap inside.
        assertNull(((BitmapDrawable) ((ImageView) choose.findViewById(R.id.last_picture)).getDrawable()).getBitmap());
    }

    @Test
    public void backAndNavigationButtonWithAnEmptyGalleryStartWallpapers() {
        WallpapersChoose choose = (WallpapersChoose) open(WallpapersChoose.class);
        choose.onBackPressed();
        assertEquals(Wallpapers.class.getName(), Phone.started(choose));
        // A newly opened screen is used for the navigation button, so each exit path is checked on
        // its own.
        choose = (WallpapersChoose) open(WallpapersChoose.class);
        choose.onClickNavigationBackButton(choose.findViewById(R.id.navigation_back_text));
        assertEquals(Wallpapers.class.getName(), Phone.started(choose));
    }

    @Test
    public void okSetsTheBundledImageOfEachThumbnail() {
        Activity stills = open(WallpapersStills.class);
        int[] thumbnails = {R.id.apple_wall_1, R.id.apple_wall_2, R.id.apple_wall_3, R.id.apple_wall_4,
                R.id.apple_wall_5, R.id.apple_wall_6, R.id.apple_wall_7, R.id.apple_wall_8, R.id.apple_wall_9};
        for (int thumbnail : thumbnails) {
            // Cleared so that the toast checked below comes from this thumbnail, not the one
            // before.
            ShadowToast.reset();
            stills.findViewById(thumbnail).performClick();
            // Confirms the dialog that the tap opened, which is what sets the wallpaper.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the setting work and its toast finish before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            // The thumbnail's own background colour is the colour the set wallpaper must have at
            // its centre.
            int shown = ((ColorDrawable) stills.findViewById(thumbnail).getBackground()).getColor();
            assertColour(shown, centre(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM)));
            assertEquals("Обои установлены", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void cancelLeavesTheWallpaper() {
        Activity stills = open(WallpapersStills.class);
        stills.findViewById(R.id.apple_wall_2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Установить это изображение как обои?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No wallpaper is set anywhere in this test, so after Cancel the system bitmap must still
        // be absent.
        assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertFalse(dialog.isShowing());
    }
}
