/*
 * Shows the Wi-Fi screen: a toggle that asks WifiManager to turn the radio on or off, a status
 * line with the connected network name, and links to the connection details screen and the system
 * Wi-Fi settings. The broadcast receiver for Wi-Fi state changes updates the toggle, status text,
 * check mark and info button, so the screen follows the reported radio state rather than the last
 * click. The receiver is unregistered in onPause and registered again in onResume. Leaving by back
 * or by the navigation button starts MainActivity and finishes this activity.
 */
package com.torlavo.flatsettingsstyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class Wifi extends ActionBarActivity {
	
	WifiManager mWifiManager;
	TextView mNavigationBackButtonText, mTitleText;
	
	//listener for changing network state
	private final IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi);
		
		// Register for broadcast of wifi state
		registerReceiver(mWifiStateChangedReceiver, intentFilter);
		
		//обработчики нажатий на кнопки навигации
		mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
		mNavigationBackButtonText.setText(R.string.action_settings);
		
		mTitleText = (TextView) findViewById(R.id.title);
		mTitleText.setText(R.string.wi_fi);
		
		// Runs after mTitleText has its text so the bold face is applied to the title view it
		// fetches again.
		loadSavedPreferences();
		
		ToggleButton mToggleButtonWifi = (ToggleButton) findViewById(R.id.toggle_button_wifi);
		// Kept in a field because the receiver reads the connection info through it in the ENABLED
		// case.
		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		
		mToggleButtonWifi.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            // The click only asks WifiManager to change the radio; the toggle's later
		            // state comes from the receiver as broadcasts arrive, e.g. turning off yields
		            // DISABLING then DISABLED.
		            boolean on = mToggleButtonWifi.isChecked();
		            if(on) {
		            	//turn on wi-fi
		                mWifiManager.setWifiEnabled(true);
		            } else {
		            	//turn off wi-fi
		                mWifiManager.setWifiEnabled(false);
		            }
				}
			}
		);
		
		//устанавливаем обработчик нажатия кнопки info
		Button mButton = (Button) findViewById(R.id.button_info);
		mButton.setOnClickListener (

				new View.OnClickListener() 
				{	
					@Override
					public void onClick(View v) 
					{
						// Opens the details screen and finishes this one, so returning depends on
						// WifiConnectionInfo starting a new Wifi activity.
						Intent intent = new Intent(Wifi.this, WifiConnectionInfo.class);
						startActivity(intent);
						finish();
						overridePendingTransition(frontSlideLeft, backSlideLeft);
					}
				}
		);
		
		// listener on another network button
		TextView mTextView = (TextView) findViewById(R.id.other_network);
		mTextView.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// start settings
					startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
					
					// This screen is not finished here, so back from the system settings returns
					// to it.
					overridePendingTransition(frontSlideLeft, backSlideLeft);
				}
			}
		);

	}
		
	
	/**
	 * Maps each Wi-Fi state to the toggle, the status text and the visibility of the check mark
	 * and info button; the views are looked up again on every broadcast.
	 */
	private final BroadcastReceiver mWifiStateChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ToggleButton mToggleButtonWifi = (ToggleButton) findViewById(R.id.toggle_button_wifi);
			TextView wifiState = (TextView) findViewById(R.id.wifi_state);
			ImageView mImageViewCheck = (ImageView) findViewById(R.id.imageViewChecked);
			Button mButton = (Button) findViewById(R.id.button_info);

			// A missing extra is treated as WIFI_STATE_UNKNOWN and lands in that case.
			int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			switch(extraWifiState){
				case WifiManager.WIFI_STATE_DISABLING:
					mToggleButtonWifi.setChecked(false);
					wifiState.setText(getString(R.string.wifi_state_disabling));
					mImageViewCheck.setVisibility(View.INVISIBLE);
					mButton.setVisibility(View.INVISIBLE);
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					mToggleButtonWifi.setChecked(false);
					wifiState.setText(getString(R.string.wifi_state_no_connections));
					mImageViewCheck.setVisibility(View.INVISIBLE);
					mButton.setVisibility(View.INVISIBLE);
					break;
				// Enabling changes only the toggle and text; the check mark and info button keep
				// whatever visibility the previous state left.
				case WifiManager.WIFI_STATE_ENABLING:
					mToggleButtonWifi.setChecked(true);
					wifiState.setText(getString(R.string.wifi_state_enabling));
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					WifiInfo info = mWifiManager.getConnectionInfo();
					String ssid  = info.getSSID();
					
					// An enabled radio is not necessarily associated, so the Wi-Fi network's state
					// decides whether the SSID or the no-connections text is shown.
					ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					boolean isConnected = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;

					if (!isConnected) {	
						wifiState.setText(getString(R.string.wifi_state_no_connections));
						mImageViewCheck.setVisibility(View.INVISIBLE);
						mButton.setVisibility(View.INVISIBLE);
					} else {
						// e.g. "\"HomeNet\"" becomes HomeNet on API 17 and later.
						ssid = removeQuotationsInCurrentSSIDForJB(ssid);
						wifiState.setText(ssid);
						mImageViewCheck.setVisibility(View.VISIBLE);
						mButton.setVisibility(View.VISIBLE);
					}
					mToggleButtonWifi.setChecked(true);
					break;
				// The unknown state leaves the toggle checked while hiding the check mark and info
				// button.
				case WifiManager.WIFI_STATE_UNKNOWN:
					mToggleButtonWifi.setChecked(true);
					wifiState.setText(getString(R.string.wifi_state_unknown));
					mImageViewCheck.setVisibility(View.INVISIBLE);
					mButton.setVisibility(View.INVISIBLE);
					break;
			}
		}
	};
	/**
	 * Slide animations used when moving forward to the details screen or to system settings; as
	 * instance fields they are set before onCreate runs.
	 */
	int frontSlideLeft = R.anim.activity_front_slide_left;
	int backSlideLeft = R.anim.activity_back_slide_left;
	
	/**
	 * Reads the font asset path saved under FONT_STYLE, falling back to fonts/Normal.ttf, passes
	 * it with the wi_fi root layout to SetTypeface, then sets the title in fonts/Bold.ttf; the
	 * bold step comes second so the title ends with the bold face.
	 */
	private void loadSavedPreferences() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
	    String defaultStyle = "fonts/Normal.ttf";
		String nameStyle = sp.getString("FONT_STYLE", defaultStyle);

		Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), nameStyle);
		ViewGroup mViewGroup = (LinearLayout)this.findViewById(R.id.wi_fi);
		SetTypeface.setTypeface(mViewGroup, mTypefaceNormal);
		
		Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
		mTitleText = (TextView) findViewById(R.id.title);
		mTitleText.setTypeface(mTypefaceBold);
	}
	
	/**
	 * Removes the quotation marks around the SSID on API 17 and later.
	 * @param currentSSID SSID as reported by WifiInfo
	 * @return SSID without surrounding quotation marks
	 */
	public String removeQuotationsInCurrentSSIDForJB(String currentSSID)
	{
	    // Quotes are removed only when they are at both ends; on earlier API levels or with one
	    // quote the string is returned as given.
	    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (currentSSID.startsWith("\"") && currentSSID.endsWith("\""))) {
	        currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
	    }
	    return currentSSID;
	}
	

	@Override
	protected void onPause() {
		// While paused no state updates reach the screen; onResume registers again and the sticky
		// broadcast brings the UI up to date.
		unregisterReceiver(mWifiStateChangedReceiver);
		super.onPause();
	}
	@Override
	protected void onResume() {
		registerReceiver(mWifiStateChangedReceiver, intentFilter);
		super.onResume();
	}
	
	
	/**
	 * Back does not return through the task stack; it starts MainActivity, finishes this screen
	 * and slides right.
	 */
	@Override
	public void onBackPressed() {
		//переходим в MainActivity
		Intent intent = new Intent(Wifi.this, MainActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
	}
	
	//handle navigation back event
	public void onClickNavigationBackButton(View view) {
		//переходим в MainActivity
		Intent intent = new Intent(Wifi.this, MainActivity.class);
		// Same path as onBackPressed: start MainActivity, finish, slide right.
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_wifi, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without any action; other items go to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
