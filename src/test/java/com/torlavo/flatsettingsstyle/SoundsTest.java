/*
 * Tests the sounds screen against Robolectric's AudioManager and RingtoneManager: the ringer rows
 * with their single check mark, the system volume slider, the three default-sound rows that go
 * through the system ringtone picker, and the row that opens the system sound settings. Default
 * sounds are registered before each test, so the rows have titles to show and the picker has a
 * current sound to be given. Picker answers are fed back with the activity shadow's receiveResult,
 * which delivers them to the screen as if the picker had returned.
 */
package com.torlavo.flatsettingsstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    /**
     * Read back after each tap or slide to see what the screen set.
     */
    private final AudioManager audio = (AudioManager) Phone.context().getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void phoneHasDefaultSounds() {
        Phone.defaultSounds();
    }

    private static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /** The row with the check mark on its right, of Normal, Vibrate and Silent. */
    private static int checkedRow(Activity activity) {
        int[] rows = {R.id.normal, R.id.vibrate, R.id.silent};
        // 0 means that no row carries a mark; resource ids are never 0, so it cannot be mistaken
        // for a row.
        int checked = 0;
        for (int row : rows) {
            // Index 2 of getCompoundDrawables is the right-hand drawable. The assert fails as soon
            // as a second row also carries one.
            if (view(activity, row).getCompoundDrawables()[2] != null) {
                assertEquals("one check mark", 0, checked);
                checked = row;
            }
        }
        return checked;
    }

    @Test
    public void ringerRowsSetTheModeAndMoveTheCheckMark() {
        // Vibrate is set before opening, so the mark's starting row must come from the phone's
        // mode.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Activity sounds = Phone.open(Sounds.class);
        assertEquals(R.id.vibrate, checkedRow(sounds));
        // Starting from vibrate, this order moves the mark to a different row on every tap, so
        // each step proves a change.
        int[] rows = {R.id.silent, R.id.normal, R.id.vibrate};
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE};
        for (int i = 0; i < rows.length; i++) {
            view(sounds, rows[i]).performClick();
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(rows[i], checkedRow(sounds));
        }
    }

    /** Stream 7, system sounds, as a phone has it: Robolectric's AudioManager keeps no such stream. */
    @Implements(AudioManager.class)
    public static class ShadowSystemSoundStream extends ShadowAudioManager {
        /**
         * Starts at 3 so that the slider's initial progress is told apart from 0; the maximum for
         * stream 7 is 7.
         */
        private int volume = 3;

        @Implementation
        protected int getStreamMaxVolume(int stream) {
            // Every other stream falls through to Robolectric's own handling.
            return stream == 7 ? 7 : super.getStreamMaxVolume(stream);
        }

        @Implementation
        protected int getStreamVolume(int stream) {
            return stream == 7 ? volume : super.getStreamVolume(stream);
        }

        @Implementation
        protected void setStreamVolume(int stream, int index, int flags) {
            if (stream == 7) {
                volume = index;
            } else {
                super.setStreamVolume(stream, index, flags);
            }
        }
    }

    @Test
    @Config(shadows = ShadowSystemSoundStream.class)
    public void systemVolumeSliderSetsStreamSeven() {
        Activity sounds = Phone.open(Sounds.class);
        SeekBar slider = (SeekBar) sounds.findViewById(R.id.system_sound_control);
        assertEquals(7, slider.getMax());
        assertEquals(3, slider.getProgress());
        // setProgress from code calls the change listener with fromUser false, so the screen must
        // write the volume even then.
        slider.setProgress(5);
        assertEquals(5, audio.getStreamVolume(7));
    }

    @Test
    public void eachDefaultSoundIsShownAndPickedThroughTheRingtonePicker() {
        Activity sounds = Phone.open(Sounds.class);
        int[] titles = {R.id.default_ringtone, R.id.default_noty, R.id.default_alarm};
        int[] rows = {R.id.change_ringtone, R.id.change_notification, R.id.change_alarm};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        // Each title is the file name of the default that Phone.defaultSounds set, for example
        // Ring.ogg for the ringtone.
        String[] shown = {"Ring.ogg", "Notify.ogg", "Alarm.ogg"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], view(sounds, titles[i]).getText().toString());
            // Read before the tap, so the picker can be checked to receive the sound that is set
            // now.
            Uri current = RingtoneManager.getActualDefaultRingtoneUri(sounds, types[i]);
            sounds.findViewById(rows[i]).performClick();
            Intent picker = shadowOf(sounds).getNextStartedActivity();
            assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
            assertEquals(current, picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
            // The picker lists ringtones unless it is told another type.
            assertEquals(types[i], picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE));

            // A new sound, registered with the media player shadow, is returned as the pick; the
            // screen must make it the default and show a toast.
            Uri picked = Phone.sound("Picked" + i);
            shadowOf(sounds).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
            assertEquals(picked, RingtoneManager.getActualDefaultRingtoneUri(sounds, types[i]));
            assertEquals("Звук установлен", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void cancelledPickChangesNothing() {
        Activity sounds = Phone.open(Sounds.class);
        Uri before = RingtoneManager.getActualDefaultRingtoneUri(sounds, RingtoneManager.TYPE_ALARM);
        sounds.findViewById(R.id.change_alarm).performClick();
        // A cancelled result with no data must leave the alarm as it was and show no toast.
        shadowOf(sounds).receiveResult(shadowOf(sounds).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(sounds, RingtoneManager.TYPE_ALARM));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void moreOpensSystemSoundSettings() {
        Activity sounds = Phone.open(Sounds.class);
        // The row must start the system sound settings by action, not a screen of this app.
        sounds.findViewById(R.id.more).performClick();
        Intent started = shadowOf(sounds).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(android.provider.Settings.ACTION_SOUND_SETTINGS, started.getAction());
    }
}
