/*
 * Shows and changes the device's sound settings: the ringer mode, the volume of audio stream 7,
 * and the default ringtone, notification and alarm sounds. onCreate builds the screen and wires
 * the click handlers. Ringer-mode taps go through the shared AudioManager and then call setNormal,
 * setVibrate or setSilent, which move a single check mark among the three rows. Each sound row
 * opens the system ringtone picker with its own request code, and onActivityResult maps that code
 * back to a ringtone type and saves the picked URI as the new default. onResume re-reads all three
 * titles, so the labels show the picker's result when the screen comes back.
 */
package com.torlavo.flatsettingsstyle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class Sounds extends ActionBarActivity {

    // for default sound settings
    private AudioManager audioManager = null;

    // Get ringtone, notification sound
    Uri ringtone;

    // Render Fonts
    TextView mTitleText;
    TextView mNavigationBackButtonText;

    // Animation transition
    int frontSlideLeft = R.anim.activity_front_slide_left;
    /**
     * The left pair is used when opening the system sound screen and the right pair when returning
     * to MainActivity. The back paths pass the back animation first, then the front one.
     */
    int backSlideLeft = R.anim.activity_back_slide_left;
    int frontSlideRight = R.anim.activity_front_slide_right;
    int backSlideRight = R.anim.activity_back_slide_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the layout has to exist before any lookup, and audioManager must
        // be assigned before loadPrefs and initBar read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sounds);
        // Exclude Customize TitleBar
        mNavigationBackButtonText = (TextView)findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.action_settings);
        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setText(R.string.sounds);
        // Load saved Fonts
        loadSavedPreferences();
        // Check if current ringer mode (NORMAL/SILENT/VIBRATE)
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // This puts the check mark on the row that matches the device's current ringer mode before
        // any listener is attached.
        loadPrefs();
        // System sounds
        final SeekBar system = (SeekBar)findViewById(R.id.system_sound_control);
        // The seek bar is final so each ringer-mode listener can update its maximum after changing
        // the mode.
        initBar(system);
        // Ringer modes
        final TextView Normal = (TextView)findViewById(R.id.normal);
        final TextView Vibrate = (TextView)findViewById(R.id.vibrate);
        final TextView Silent = (TextView)findViewById(R.id.silent);
        // Ringer mode settings
        TextView moreSettings = (TextView)findViewById(R.id.more);
        // This row leaves the app for the platform sound settings and uses the slide-left pair,
        // the same as forward navigation.
        moreSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system sound screen.
                Sounds.this.startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
                Sounds.this.overridePendingTransition(frontSlideLeft, backSlideLeft);
            }
        });
        // Ringer Mode NORMAL
        Normal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The mode is changed on the device first, and then the check mark is moved
                // locally with no re-read of getRingerMode.
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                setNormal();
                // This resets the bar's maximum from stream 7's reported maximum after the mode
                // change. The progress is not re-read here.
                system.setMax(audioManager.getStreamMaxVolume(7));
            }
        });
        // Ringer Mode VIBRATE
        Vibrate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                setVibrate();
                system.setMax(audioManager.getStreamMaxVolume(7));
            }
        });
        // Ringer Mode SILENT
        Silent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                setSilent();
                system.setMax(audioManager.getStreamMaxVolume(7));
            }
        });
        // Set ringtone title
        TextView ringtoneValue = (TextView)findViewById(R.id.default_ringtone);
        // These titles are filled here and filled again in onResume, which also runs right after
        // onCreate.
        ringtoneValue.setText(getRingtone());
        // Set notification title
        TextView notyValue = (TextView)findViewById(R.id.default_noty);
        notyValue.setText(getNotification());
        // Set alarm title
        TextView alarmValue = (TextView)findViewById(R.id.default_alarm);
        alarmValue.setText(getAlarm());
        // Custom ringtons
        LinearLayout changeRingtone = (LinearLayout)findViewById(R.id.change_ringtone);
        changeRingtone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pick the current ringtone
                ringtone = RingtoneManager.getActualDefaultRingtoneUri(getBaseContext(), RingtoneManager.TYPE_RINGTONE);
                // Launch the Ringtone picker
                Intent myIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                myIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtone);
                myIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, ringtone);
                // Request code 1 tells onActivityResult to store the result as TYPE_RINGTONE.
                // Codes 2 and 3 below mean notification and alarm.
                startActivityForResult(myIntent, 1);
            }
        });
        // Custom notification
        LinearLayout changeNotification = (LinearLayout)findViewById(R.id.change_notification);
        changeNotification.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pick the current notification sound
                ringtone = RingtoneManager.getActualDefaultRingtoneUri(getBaseContext(), RingtoneManager.TYPE_NOTIFICATION);
                // Launch the Ringtone picker
                Intent myIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                myIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtone);
                myIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, ringtone);
                // EXTRA_RINGTONE_TYPE controls which list of sounds the picker offers.
                myIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                startActivityForResult(myIntent, 2);
            }
        });
        // Custom alarm
        LinearLayout changeAlarm = (LinearLayout)findViewById(R.id.change_alarm);
        changeAlarm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pick the current alarm sound
                ringtone = RingtoneManager.getActualDefaultRingtoneUri(getBaseContext(), RingtoneManager.TYPE_ALARM);
                // Launch the Ringtone picker
                Intent myIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                myIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtone);
                myIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, ringtone);
                myIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
                startActivityForResult(myIntent, 3);
            }
        });
    }

    // Set custom ringtone/notification/alarm
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or any result other than RESULT_OK, leaves every default unchanged.
        // A request code other than 1, 2 or 3 falls through the switch and does nothing.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case 1:
                    // Ringtone
                    ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    // The picked URI becomes the system-wide default for the type that matches the
                    // request code, and a toast then confirms it. The on-screen title is refreshed
                    // later by onResume, which Android calls after onActivityResult.
                    RingtoneManager.setActualDefaultRingtoneUri(getBaseContext(), RingtoneManager.TYPE_RINGTONE, ringtone);
                    Toast.makeText(this, getString(R.string.action_ringtone_set_success), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Notification
                    ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    RingtoneManager.setActualDefaultRingtoneUri(getBaseContext(), RingtoneManager.TYPE_NOTIFICATION, ringtone);
                    Toast.makeText(this, getString(R.string.action_ringtone_set_success), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Alarm
                    ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    RingtoneManager.setActualDefaultRingtoneUri(getBaseContext(), RingtoneManager.TYPE_ALARM, ringtone);
                    Toast.makeText(this, getString(R.string.action_ringtone_set_success), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Render System Volume (stream 7: enforced system sounds)
    private void initBar(final SeekBar bar) {
        // The maximum is set before the progress so the current volume is not clamped to the bar's
        // old maximum. The listener is attached only after setProgress, so loading the bar does
        // not write the volume back.
        bar.setMax(audioManager.getStreamMaxVolume(7));
        bar.setProgress(audioManager.getStreamVolume(7));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser is ignored, so any progress change, including one made by code, is
                // written straight to stream 7 and plays a feedback sound.
                audioManager.setStreamVolume(7, progress, AudioManager.FLAG_PLAY_SOUND);
            }
        });
    }

    // Set NORMAL ringer mode
    private void setNormal() {
        // setNormal, setVibrate and setSilent each set the check drawable on one row and clear the
        // other two, so at most one row shows a check after any of them runs.
        Drawable Check = getResources().getDrawable(R.drawable.list_preference_check);
        TextView Normal = (TextView)findViewById(R.id.normal);
        TextView Vibrate = (TextView)findViewById(R.id.vibrate);
        TextView Silent = (TextView)findViewById(R.id.silent);
        Normal.setCompoundDrawablesWithIntrinsicBounds(null, null, Check, null);
        Vibrate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Silent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    // Set VIBRATE ringer mode
    private void setVibrate() {
        Drawable Check = getResources().getDrawable(R.drawable.list_preference_check);
        TextView Normal = (TextView)findViewById(R.id.normal);
        TextView Vibrate = (TextView)findViewById(R.id.vibrate);
        TextView Silent = (TextView)findViewById(R.id.silent);
        Normal.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Vibrate.setCompoundDrawablesWithIntrinsicBounds(null, null, Check, null);
        Silent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    // Set SILENT ringer mode
    private void setSilent() {
        Drawable Check = getResources().getDrawable(R.drawable.list_preference_check);
        TextView Normal = (TextView)findViewById(R.id.normal);
        TextView Vibrate = (TextView)findViewById(R.id.vibrate);
        TextView Silent = (TextView)findViewById(R.id.silent);
        Normal.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Vibrate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Silent.setCompoundDrawablesWithIntrinsicBounds(null, null, Check, null);
    }

    // Mark the current ringer mode
    private void loadPrefs() {
        // audioManager is fetched again here, so this method does not depend on onCreate having
        // set it first.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // getRingerMode returns one value, so at most one of the three flags is true. If it
        // matches none of them, no row is marked and the check marks from the layout stay as they
        // are.
        int ringerMode = audioManager.getRingerMode();
        boolean Normal = (ringerMode == AudioManager.RINGER_MODE_NORMAL);
        boolean Vibrate = (ringerMode == AudioManager.RINGER_MODE_VIBRATE);
        boolean Silent = (ringerMode == AudioManager.RINGER_MODE_SILENT);

        if (Normal) {
            setNormal();
        }
        if (Vibrate) {
            setVibrate();
        }
        if (Silent) {
            setSilent();
        }
    }

    // Get ringtone
    private String getRingtone() {
        // The current default URI is wrapped in a Ringtone object, and its getTitle gives the
        // human-readable name shown in the row. getNotification and getAlarm do the same for their
        // own types.
        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
        Ringtone ringtonevalue = RingtoneManager.getRingtone(this, ringtoneUri);
        return ringtonevalue.getTitle(this);
    }

    // Get notification sound
    private String getNotification() {
        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
        Ringtone notyvalue = RingtoneManager.getRingtone(this, ringtoneUri);
        return notyvalue.getTitle(this);
    }

    // Get alarm sound
    private String getAlarm() {
        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
        Ringtone alarmvalue = RingtoneManager.getRingtone(this, ringtoneUri);
        return alarmvalue.getTitle(this);
    }

    // Load saved Fonts
    private void loadSavedPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // FONT_STYLE holds an asset path, and "fonts/Normal.ttf" is used when the key was never
        // saved.
        String FontStyle = sharedPreferences.getString("FONT_STYLE", "fonts/Normal.ttf");

        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), FontStyle);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.sounds);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);
        // Overwrite old font
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        // The title is set to the bold face after the root-wide call, so it stays bold whatever
        // SetTypeface.setTypeface applied to it.
        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    // Set ringtone/notification/alarm text after user select custom ringtone/notification/alarm
    @Override
    protected void onResume() {
        // Set ringtone title
        TextView ringtoneValue = (TextView)findViewById(R.id.default_ringtone);
        // Re-reading the titles here covers both the first display and the return from the
        // ringtone picker, because onResume runs after onActivityResult.
        ringtoneValue.setText(getRingtone());
        // Set notification title
        TextView notyValue = (TextView)findViewById(R.id.default_noty);
        notyValue.setText(getNotification());
        // Set alarm title
        TextView alarmValue = (TextView)findViewById(R.id.default_alarm);
        alarmValue.setText(getAlarm());
        // super.onResume is called only after the labels are refreshed.
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sounds, menu);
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
        // MainActivity is started fresh and this screen is finished. overridePendingTransition has
        // to come right after startActivity/finish so the slide-right animation replaces the
        // default one.
        startActivity(intent);
        finish();
        // Animation transition
        overridePendingTransition(backSlideRight, frontSlideRight);
    }

    // Navigate back to MainActivity
    public void onClickNavigationBackButton(View view) {
        // This does the same as onBackPressed, so the title-bar button and the system back key
        // leave the screen the same way.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(backSlideRight, frontSlideRight);
    }
}
