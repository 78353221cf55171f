/*
 * Base application for an ad-serving app. It installs MultiDex when the base context is attached.
 * `initSdks` registers the application with `AppContextHolder` before the parent and SDK
 * initialisation run. `setupDeviceInfo` fills a sink from the parent's `createDeviceInfo` with
 * device, OS, app, display, locale and WebView details. The channel saved in preferences is
 * matched against a colon-delimited string resource to decide `isOrganic`.
 */
package com.prinenia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Subclasses supply the six type parameters. This class adds device-info collection, channel
 * checks and startup order on top of `ServiceLocator`.
 */
public abstract class BaseApplication < B extends BaseAdConfig, C extends AdSettings, D extends AdFactory, E extends AdTypeInfo, F extends ChannelRecord, G extends ExtraParams > extends ServiceLocator {
	/**
	 * The MAC address and user-agent steps catch their own failures and leave those fields unset.
	 * A `NameNotFoundException` from the package lookup propagates instead, and in that case
	 * nothing after it (OS version onward) is filled in.
	 */
	public void collectDeviceInfo( DeviceInfoSink deviceInfo ) throws PackageManager.NameNotFoundException {
		// IMEI and OAID are never read from the device; both are always set to the literal "none".
		deviceInfo.setImei( "none" );
		deviceInfo.setOaid( "none" );
		// Any exception here, such as a missing Wi-Fi service, is printed and skipped, so
		// collection continues without a MAC address.
		try {
			WifiManager wifiManager = ( WifiManager ) getSystemService( Context.WIFI_SERVICE );
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String macAddress = wifiInfo.getMacAddress();

			deviceInfo.setMacAddress( macAddress );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		deviceInfo.setModel( Build.MODEL );
		deviceInfo.setBrand( Build.BRAND );

		TelephonyManager telephonyManager = ( TelephonyManager ) getSystemService( Context.TELEPHONY_SERVICE );
		deviceInfo.setSimOperator( telephonyManager.getSimOperator() );

		PackageManager pm = getPackageManager();
		PackageInfo packageInfo = pm.getPackageInfo( getPackageName(), 0 );
		// When no package info comes back, version name "1.0" and code 1 are reported instead.
		if ( packageInfo != null ) {
			deviceInfo.setAppVersionName( packageInfo.versionName );
			deviceInfo.setAppVersionCode( packageInfo.versionCode );
		} else {
			deviceInfo.setAppVersionName( "1.0" );
			deviceInfo.setAppVersionCode( 1 );
		}

		deviceInfo.setOsVersion( Build.VERSION.RELEASE );

		// This is the string form of the SDK level, separate from the release name set just above.
		deviceInfo.setSdkVersion( Build.VERSION.SDK );

		String cpuAbi = Build.CPU_ABI;
		// A null or whitespace-only ABI becomes "", so the value built below is never null.
		if ( cpuAbi == null || cpuAbi.trim().length() == 0 ) {
			cpuAbi = "";
		}
		String cpuInfo = DeviceInfoUtil.getCpuInfo();
		// Blank CPU info is turned into null so that it is dropped below rather than appended.
		if ( cpuInfo == null || cpuInfo.trim().length() == 0 ) {
			cpuInfo = null;
		}

		// With ABI "abi" and CPU info "info" the result is "abi|info". With blank CPU info it is
		// just "abi".
		deviceInfo.setCpuAbi( cpuInfo == null ? cpuAbi : cpuAbi + "|" + cpuInfo );

		WindowManager windowManager = (WindowManager) this.getSystemService( Context.WINDOW_SERVICE );
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics( displayMetrics );
		// Formats as width*height in pixels, for example "1080*2340".
		deviceInfo.setScreenResolution( displayMetrics.widthPixels + "*" + displayMetrics.heightPixels );
		deviceInfo.setDensity( String.valueOf( DeviceInfoUtil.getDensityDpi( displayMetrics ) ) );

		// Offset in milliseconds at the current instant, daylight saving included; UTC+8 gives
		// 28800000.
		deviceInfo.setTimeZoneOffset( TimeZone.getDefault().getOffset( System.currentTimeMillis() ) );

		deviceInfo.setAndroidId( Settings.System.getString( this.getContentResolver(),
				Settings.Secure.ANDROID_ID ) );

		// A throwaway WebView is built only to read its default user agent and is destroyed at
		// once. Any `Throwable`, errors included, leaves the user agent unset.
		try {
			WebView webView = new WebView( this );
			WebSettings webSettings = webView.getSettings();
			String userAgent = webSettings.getUserAgentString();
			webView.destroy();

			deviceInfo.setUserAgent( userAgent );
		} catch ( Throwable e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null; no ad factory is provided at this level.
	 */
	@Override public AdFactory createAdFactory() {
		return null;
	}

	@Override
	public void attachBaseContext( Context ctx ) {
		super.attachBaseContext( ctx );
		// Runs after `super.attachBaseContext`, so the base context exists when MultiDex installs.
		MultiDex.install( this );
	}

	/**
	 * Plain substring test on ":" + channel + ":". For a list ":a:b:", channel "b" matches but "x"
	 * does not. The first and last entries only match if the resource also wraps them in colons.
	 */
	public boolean isInChannelList( String channel ) {
		String channelList = Strings.formatString( this, StringIds.channel_list );
		return channelList.contains( ":" + channel + ":" );
	}

	/**
	 * Returns true when the stored channel is in `channel_list`. With no stored channel the
	 * default "organic" is checked, so the result is true only if the list contains ":organic:".
	 */
	public boolean isOrganic() {
		String channel = getChannel();
		return isInChannelList( channel );
	}

	public boolean isNotOrganic() {
		return !isOrganic();
	}

	@Override public ArrayList < ExtraInfo > getExtraInfos() {
		return new ArrayList <>();
	}

	@Override public void setupDeviceInfo() throws PackageManager.NameNotFoundException {
		// The sink comes from the parent's `createDeviceInfo` and is filled in place; nothing is
		// returned.
		DeviceInfoSink sink = createDeviceInfo();
		collectDeviceInfo( sink );
	}

	@Override
	public void initSdks() throws PackageManager.NameNotFoundException {
		// The context holder is set first so that code reading `AppContextHolder.get()`, such as
		// `ScreenUtils`, works during the parent and SDK initialisation that follow.
		AppContextHolder.init( this );
		super.initSdks();

		SdkInitializer.init( this );
	}

	public String getChannel() {
		// Reads the saved channel from a named preference file, falling back to "organic" when the
		// key is absent.
		AppPrefs appPrefs = AppPrefs.getPrefs( "ads_c_sampleuser_a" );
		return appPrefs.getString( "ch_l_sampleuser_a", "organic" );
	}

	/**
	 * Messages are ignored here.
	 */
	@Override
	public void handleMessage( Message msg ) {
	}
}
