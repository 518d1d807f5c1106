package com.torlavo.flatsettingsstyle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Gives Robolectric's emulated phone what a real phone has, and moves between screens as the app
 * does: by the intents that they start.
 */
final class Phone {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Default ringtone, notification and alarm sounds that the phone can play. */
    static void defaultSounds() {
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] names = {"Ring", "Notify", "Alarm"};
        for (int i = 0; i < types.length; i++) {
            RingtoneManager.setActualDefaultRingtoneUri(context(), types[i], sound(names[i]));
        }
    }

    static Uri sound(String name) {
        Uri uri = Uri.parse("file:///system/media/audio/" + name + ".ogg");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return uri;
    }

    static void hotspot(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setWifiApConfiguration(config);
    }

    /** Starts the activity that the intent names, as the phone would. */
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity open(Class<? extends Activity> screen) {
        return open(new Intent(context(), screen));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen that the activity started last, by class name. */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the view with that id, then opens the screen that the tap started. */
    static Activity tapAndOpen(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return open(shadowOf(activity).getNextStartedActivity());
    }
}
