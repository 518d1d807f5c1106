/*
 * Fills the About screen with read-only device information: network and SIM operator names, total
 * and free storage, model, serial number, Wi-Fi MAC and Bluetooth address. Each value is read once
 * in onCreate and is not refreshed while the screen stays open. Storage figures sum four
 * filesystems (external storage, system, data and download cache) and convert bytes to megabytes.
 * Back navigation starts General again and finishes this screen.
 */
package com.torlavo.flatsettingsstyle;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class GeneralAbout extends ActionBarActivity {

    TextView mNavigationBackButtonText;
    TextView mTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_about);

        mNavigationBackButtonText = (TextView)findViewById(R.id.navigation_back_text);
        mNavigationBackButtonText.setText(R.string.general);

        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setText(R.string.general_about);

        // Restore font style setting
        loadSavedPreferences();

        // Получить имя сети
        TextView mTextViewNetwork = (TextView)findViewById(R.id.text_view_network);
        // One TelephonyManager serves both the network operator name here and the SIM operator
        // name shown as carrier below.
        TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        mTextViewNetwork.setText(String.valueOf(tm.getNetworkOperatorName()));

        // Available & Capacity

        // Total capacity
        TextView mTextViewCapacity = (TextView)findViewById(R.id.text_view_capacity);
        // The same four StatFs objects feed both totals, so capacity and available space cover the
        // same filesystems.
        StatFs statExternal = new StatFs(Environment.getExternalStorageDirectory().getPath());
        StatFs statSystem = new StatFs(Environment.getRootDirectory().getPath());
        StatFs statData = new StatFs(Environment.getDataDirectory().getPath());
        StatFs statCache = new StatFs(Environment.getDownloadCacheDirectory().getPath());
        // Each size is block size times block count, cast to long before multiplying so large
        // volumes do not overflow int, and the sum is divided once by 1048576 bytes per megabyte.
        // Example: 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes, above the int
        // limit, which divides to 3906 МБ with the fraction dropped.
        long megCapacity = ((long)statExternal.getBlockSize() * (long)statExternal.getBlockCount()
                + (long)statSystem.getBlockSize() * (long)statSystem.getBlockCount()
                + (long)statData.getBlockSize() * (long)statData.getBlockCount()
                + (long)statCache.getBlockSize() * (long)statCache.getBlockCount()) / 1048576;
        mTextViewCapacity.setText(String.valueOf(megCapacity)+" МБ");

        // How much space is avalible
        TextView mTextViewAvailable = (TextView)findViewById(R.id.text_view_available);
        // Avalible Megs
        long megAvailable = ((long)statExternal.getBlockSize() * (long)statExternal.getAvailableBlocks()
                + (long)statSystem.getBlockSize() * (long)statSystem.getAvailableBlocks()
                + (long)statData.getBlockSize() * (long)statData.getAvailableBlocks()
                + (long)statCache.getBlockSize() * (long)statCache.getAvailableBlocks()) / 1048576;
        // Uses the blocks available to applications, with the same sum and single division as
        // capacity.
        mTextViewAvailable.setText(String.valueOf(megAvailable)+" МБ");

        // Get model phone
        TextView mTextViewModel = (TextView)findViewById(R.id.text_view_model);
        // Build values are static device constants, read without any system service.
        mTextViewModel.setText(String.valueOf(Build.MODEL));

        // Get serial phone
        TextView mTextViewSerial = (TextView)findViewById(R.id.text_view_serial);
        mTextViewSerial.setText(String.valueOf(Build.SERIAL));

        // Get carrier
        TextView mTextViewCarrier = (TextView)findViewById(R.id.text_view_carrier);
        mTextViewCarrier.setText(String.valueOf(tm.getSimOperatorName()));

        // Get wifi mac address
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();
        TextView mTextViewWifiMac = (TextView)findViewById(R.id.text_view_wifi_mac);
        mTextViewWifiMac.setText(mac);

        // Get BT address
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        // A phone without Bluetooth hardware has no adapter and shows no address.
        String btAddress = myDevice == null ? null : myDevice.getAddress();
        TextView mTextViewBTAddress = (TextView)findViewById(R.id.text_view_bt_address);
        mTextViewBTAddress.setText(btAddress);


    }

    /* Load the font style */
    private void loadSavedPreferences() {
        // Only the font path is read; the stored font goes to the R.id.general_about layout, and
        // the title is then set bold so it stays bold.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // default font style value equal to font style normal.
        String name = sp.getString("FONT_STYLE", "fonts/Normal.ttf");

        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), name);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.general_about);
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);

        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        mTitleText = (TextView)findViewById(R.id.title);
        mTitleText.setTypeface(mTypefaceBold);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed with no action; other items go to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Returns by starting General again and finishing this screen, since General finished
        // itself when it opened this one.
        Intent i = new Intent(this, General.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }

    /**
     * On-screen back button handler, with the same steps as the back key.
     */
    public void onClickNavigationBackButton(View v) {
        Intent i = new Intent(this, General.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }
}
