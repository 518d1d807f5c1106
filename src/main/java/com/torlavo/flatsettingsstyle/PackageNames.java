package com.torlavo.flatsettingsstyle;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the package names used elsewhere in the app. The constants are static, but
 * isPackageInstalled is an instance method, so callers need an instance to check a package.
 */
public final class PackageNames {

    /**
     * Returns true only when the package manager can resolve the name. A null or unknown name
     * gives false.
     */
    public boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup succeeds matters. The returned info is discarded, and
            // GET_ACTIVITIES just adds activity details to it.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is the only "not installed" signal. Any other exception
            // propagates to the caller.
            return false;
        }
        return true;
    }

    // Control Panel plugin
    public static final String app_control = "mobi.espier.launcher.plugin.controller7pro";

    // Google Play
    public static final String app_appstore = "com.android.vending";

    // Google Music
    public static final String app_music = "com.google.android.music";

    // Google Maps
    public static final String app_maps = "com.google.android.apps.maps";

    // Game Center
    public static final String app_game_center = "ua.mkh.gamecenter";

    // My Memo (Notes)
    public static final String app_notes = "com.myMemo.main";

    // Google Voice Search (Siri)
    public static final String app_siri = "com.google.android.googlequicksearchbox";

    // Viber
    public static final String app_viber = "com.viber.voip";

    // Whatsapp Messenger
    public static final String app_whatsapp = "com.whatsapp";

    // Android Phone
    public static final String app_phone = "com.android.phone";

    // Android Message (SMS, MMS)
    public static final String app_message = "com.android.mms";

    // Android Email
    public static final String app_email = "com.android.email";

    // VKontakte Official
    public static final String app_vk_off = "com.vkontakte.android";

    // VKontakte Light
    public static final String app_vkapp = "ru.n1ce.kontakt.android";

    // Twitter Official
    public static final String app_twitter = "com.twitter.android";

    // Facebook Official
    public static final String app_facebook = "com.facebook.katana";

    // Instagram
    public static final String app_insta = "com.instagram.android";

    // Skype
    public static final String app_skype = "com.skype.android";

    // Notyfy 2
    public static final String app_noty = "net.suckga.inoty2";

    // Safari (Android browser)
    public static final String app_safari = "com.android.browser";

    // Podcasts
    public static final String app_podcasts = "name.slushkin.podster";

    // Android Dialer
    public static final String app_dialer = "com.android.dialer";

    // Android Video
    public static final String app_video = "com.google.android.videos";

    // Android Gallery
    public static final String app_photos = "com.android.gallery3d";

    // IReader FREE
    public static final String app_books = "com.chaozh.iReaderFree";


}
