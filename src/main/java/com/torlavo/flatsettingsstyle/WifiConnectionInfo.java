/*
 * Shows details of the current Wi-Fi connection: the SSID as title, then the IP address, subnet
 * mask, router and DNS servers. All values are read once in onCreate from WifiManager's connection
 * and DHCP info, so the screen does not refresh while open. Each address comes as a 32-bit int
 * with the first octet in the lowest byte; onCreate splits it into four bytes by division and
 * remainder and prints them lowest byte first. Back and the navigation button start a new Wifi
 * activity and finish this one.
 */
package com.torlavo.flatsettingsstyle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

public class WifiConnectionInfo extends ActionBarActivity {
	
	TextView mNavigationBackButtonText, mTitleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_connection_info);
		
		//load wi-fi manager for getting connection info data about wi-fi connection
		WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo myWifiInfo = mWifiManager.getConnectionInfo();
		// Raw SSID, stripped of its quotes before it becomes the title.
		String ssid = myWifiInfo.getSSID();
		
		mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
		mNavigationBackButtonText.setText(R.string.wi_fi);
		
		mTitleText = (TextView) findViewById(R.id.title);
		mTitleText.setText(removeQuotationsInCurrentSSIDForJB(ssid));
		
		// Runs after the title text is set so the bold face lands on the same title view.
		loadSavedPreferences();
		
		// connection info TextViews
		TextView mTextViewIP = (TextView) findViewById(R.id.wifi_ip),
				 mTextViewSubnetMask = (TextView) findViewById(R.id.wifi_subnet_mask),
				 mTextViewRouter = (TextView) findViewById(R.id.wifi_router),
				 mTextViewDNS = (TextView) findViewById(R.id.wifi_dns);
		
		// IP address: 
		long myIp = myWifiInfo.getIpAddress() & 0xFFFFFFFFL; 
		
		// The mask above turns the signed int into an unsigned long so every division is
		// non-negative; -1 becomes 4294967295 and prints as 255.255.255.255. Worked: 0x0100A8C0
		// (16820416) gives intMyIp3 1, intMyIp2 0, intMyIp1 168, intMyIp0 192.
		long intMyIp3 = myIp/0x1000000, 
			intMyIp3mod = myIp%0x1000000,
			intMyIp2 = intMyIp3mod/0x10000,
			intMyIp2mod = intMyIp3mod%0x10000,
			intMyIp1 = intMyIp2mod/0x100,
			intMyIp0 = intMyIp2mod%0x100;  
		
		// The lowest byte is printed first, so the example above reads 192.168.0.1.
		mTextViewIP.setText(
				String.valueOf(intMyIp0) + "." + String.valueOf(intMyIp1) + "." + 
				String.valueOf(intMyIp2) + "." + String.valueOf(intMyIp3));
		
		// Subnet Mask: 
		DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
		long submask = dhcpInfo.netmask & 0xFFFFFFFFL;
		
		// Same split as for the IP; e.g. a netmask of 0x00FFFFFF gives 255.255.255.0.
		long intSubMask3 = submask/0x1000000, 
			intSubMask3mod = submask%0x1000000,
			intSubMask2 = intSubMask3mod/0x10000,
			intSubMask2mod = intSubMask3mod%0x10000,
			intSubMask1 = intSubMask2mod/0x100,
			intSubMask0 = intSubMask2mod%0x100;  
		
		mTextViewSubnetMask.setText(
				String.valueOf(intSubMask0) + "." + String.valueOf(intSubMask1) + "." + 
				String.valueOf(intSubMask2) + "." + String.valueOf(intSubMask3));
		
		// router
		long router = dhcpInfo.serverAddress & 0xFFFFFFFFL;
		
		// The router field shows the DHCP serverAddress, split the same way.
		long intRouter3 = router/0x1000000, 
			intRouter3mod = router%0x1000000,
			intRouter2 = intRouter3mod/0x10000,
			intRouter2mod = intRouter3mod%0x10000,
			intRouter1 = intRouter2mod/0x100,
			intRouter0 = intRouter2mod%0x100;  
		
		mTextViewRouter.setText(
				String.valueOf(intRouter0) + "." + String.valueOf(intRouter1) + "." + 
			    String.valueOf(intRouter2) + "." + String.valueOf(intRouter3));
		
		// DNS
		
		//DNS 1 
		long dns1 = dhcpInfo.dns1 & 0xFFFFFFFFL;
		
		// Both DNS entries use the same byte split; dns2 is split even when it is 0 and is only
		// dropped when the text is joined.
		long intDNS3 = dns1/0x1000000, 
			intDNS3mod = dns1%0x1000000,
			intDNS2 = intDNS3mod/0x10000,
			intDNS2mod = intDNS3mod%0x10000,
			intDNS1 = intDNS2mod/0x100,
			intDNS0 = intDNS2mod%0x100;  

		//DNS 2 
		long dns2 = dhcpInfo.dns2 & 0xFFFFFFFFL;
		
		long int2DNS3 = dns2/0x1000000, 
			int2DNS3mod = dns2%0x1000000,
			int2DNS2 = int2DNS3mod/0x10000,
			int2DNS2mod = int2DNS3mod%0x10000,
			int2DNS1 = int2DNS2mod/0x100,
			int2DNS0 = int2DNS2mod%0x100;  
				
		// The two DNS servers are joined with a comma and no space; a second server of 0 is none.
		mTextViewDNS.setText(
				String.valueOf(intDNS0) + "." + String.valueOf(intDNS1) + "." + 
				String.valueOf(intDNS2) + "." + String.valueOf(intDNS3) + (dns2 == 0 ? "" : "," +
				String.valueOf(int2DNS0) + "." + String.valueOf(int2DNS1) + "." + 
				String.valueOf(int2DNS2) + "." + String.valueOf(int2DNS3)));
		
	}
	

	/**
	 * Same font loading as on the Wi-Fi screen, with wifi_connection_info as the root layout.
	 */
	private void loadSavedPreferences() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
	    String defaultStyle = "fonts/Normal.ttf";
		String nameStyle = sp.getString("FONT_STYLE", defaultStyle);

		Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), nameStyle);
		ViewGroup mViewGroup = (LinearLayout)this.findViewById(R.id.wifi_connection_info);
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
	    // e.g. "\"HomeNet\"" becomes HomeNet; on earlier API levels or without quotes at both ends
	    // the string is returned as given.
	    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (currentSSID.startsWith("\"") && currentSSID.endsWith("\""))) {
	        currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
	    }
	    return currentSSID;
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_wifi_connection_info, menu);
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
	
	@Override
	public void onBackPressed() {
		//переходим в Wifi
		Intent intent = new Intent(WifiConnectionInfo.this, Wifi.class);
		// Starts a new Wifi activity because the Wi-Fi screen finished itself when it opened this
		// one; slides right.
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
	}
	
	//handle navigation back event
		public void onClickNavigationBackButton(View view) {
			//переходим в Wifi
			Intent intent = new Intent(WifiConnectionInfo.this, Wifi.class);
			// Same path as onBackPressed: start Wifi, finish, slide right.
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
		}
		
}
