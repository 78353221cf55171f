/*
 * Application base class that brings up the app's ad stack and reports device details.
 * initComponents sets up shared helpers and loads the config before calling initMoPub, because
 * every provider check reads getAdsConfig(). initAds adds the Mobile Ads and Facebook SDKs after
 * the parent's setup, and initExtraParams marks the extra parameters ready once filled.
 * collectDeviceInfo fills a DeviceInfoSink synchronously, except the advertising ID, which a
 * background thread sets after the method returns.
 */
package com.prinenia;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.unity3d.ads.UnityAds;

import java.util.Locale;
import java.util.TimeZone;

public abstract class MessageHandler<Config extends com.prinenia.BaseAdConfig, AppSettings extends com.prinenia.AdSettings, Factory extends com.prinenia.AdFactory,TypeInfo extends com.prinenia.AdTypeInfo,Record extends com.prinenia.ChannelRecord,Extra extends com.prinenia.ExtraParams> extends BaseMuseApplication<Config, AppSettings, Factory,TypeInfo,Record,Extra> {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void initComponents() throws PackageManager.NameNotFoundException {
        SdkInitializer.init(this);
        Strings.setShift(-66);
        ErrorReporter.setHandler(new ErrorHandler());
        ConfigLoader.load(this);
        initMoPub(this.getCurrentActivity());
    }

    @Override
    public void initAds() throws PackageManager.NameNotFoundException {
        super.initAds();
        MobileAds.initialize(this);
        FacebookAdLoader.init(this);
    }

    @Override
    public void initExtraParams() {
        ExtraParams dataParams = getExtraParams();
        dataParams.setAppId(StringDecoder.decode(""));
        Configuration config = this.getResources().getConfiguration();
        Locale locale = config.locale;
        dataParams.setChannel(StringDecoder.decode(""));
        dataParams.setSubChannel(StringDecoder.decode(""));
        // The locale string joins the language and country codes with a separator between them.
        dataParams.setLocale(locale.getLanguage() + StringDecoder.decode("") + locale.getCountry());
        dataParams.setReady(true);
    }

    public AdsConfig getAdsConfig() {
        return (AdsConfig) this.getConfig(StringDecoder.decode(""));
    }

    public boolean isAdsEnabled() {
        return getAdsConfig().isAdsEnabled();
    }

    /**
     * Unity Ads is started at most once per process, and only when the config enables it. testMode
     * is passed straight through to UnityAds.initialize.
     */
    public void initUnityAds(Activity mainActivity, boolean testMode){
        if(!UnityAds.isInitialized()) {
            AdsProviders providers = getAdsConfig().getProviders();
            if(providers.isUnityEnabled()) {
                UnityAds.initialize(mainActivity, StringDecoder.decode(""), testMode);
            }
        }
    }

    /**
     * Like initUnityAds, this skips an SDK that is already initialized or disabled in the config.
     * It logs at DEBUG level and ignores the completion callback.
     */
    public void initMoPub(final Activity activity){
        if(!MoPub.isSdkInitialized()) {
            AdsProviders providers = getAdsConfig().getProviders();
            if(providers.isMoPubEnabled()) {
                SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(StringDecoder.decode(""));
                configBuilder.withLogLevel(MoPubLog.LogLevel.DEBUG);
                MoPub.initializeSdk(activity, configBuilder.build(), new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {

                    }
                });
            }
        }
    }

    @Override
    public void collectDeviceInfo(final DeviceInfoSink sink) throws PackageManager.NameNotFoundException {
        // Reading the Wi-Fi MAC address sits in its own try block, so a failure there is logged
        // and the remaining fields are still collected.
        try {
            WifiManager wifiMan = (WifiManager) getSystemService(StringDecoder.decode(""));
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            sink.setMacAddress(wifiInf.getMacAddress());
        }catch(Exception ex){
            ex.printStackTrace();
        }
        sink.setModel(Build.MODEL);
        sink.setBrand(Build.BRAND);
        TelephonyManager telManager = (TelephonyManager)getSystemService(StringDecoder.decode(""));
        sink.setSimOperator(telManager.getSimOperator());
        PackageManager pacMan = this.getPackageManager();
        PackageInfo packageInfo = pacMan.getPackageInfo(this.getPackageName(), 0);
        // If no package info comes back, a fallback name and version code 1 are reported.
        if(packageInfo == null){
            sink.setVersionName(StringDecoder.decode(""));
            sink.setVersionCode(1);
        }else{
            sink.setVersionName(packageInfo.versionName);
            sink.setVersionCode(packageInfo.versionCode);
        }
        sink.setOsVersion(Build.VERSION.RELEASE);
        sink.setSdkVersion(Build.VERSION.SDK);
        String abi = Build.CPU_ABI;
        // A blank primary ABI becomes an empty string. The secondary ABI is appended, after a
        // separator, only when it is non-blank.
        if(abi==null || abi.trim().length()==0){
            abi = "";
        }
        String abi2 = DeviceInfoUtil.getSecondaryAbi();
        if(abi2==null || abi2.trim().length()==0){
            abi2 = null;
        }
        StringBuilder cpuArch = new StringBuilder();
        cpuArch.append(abi);
        if(abi2!=null){
            cpuArch.append(StringDecoder.decode("")).append(abi2);
        }
        sink.setCpuAbi(cpuArch.toString());
        WindowManager wManager = (WindowManager)getSystemService(StringDecoder.decode(""));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        StringBuilder wHStr = new StringBuilder();
        // The resolution string is the width in pixels, a separator, then the height in pixels.
        wHStr.append(width).append(StringDecoder.decode("")).append(height);
        sink.setResolution(wHStr.toString());
        sink.setDensity(String.valueOf(DeviceInfoUtil.getDensity(displayMetrics)));
        sink.setTimeZoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        String locationSetting = Settings.System.getString(getContentResolver(), StringDecoder.decode(""));
        sink.setSystemSetting(locationSetting);
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so
        // it runs here on a separate thread. The ID is stored in the sink and reported only if the
        // info is non-null; any exception is only printed.
        Thread idThread = new Thread() {
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MessageHandler.this);
                    if (adInfo != null) {
                        sink.setAdvertisingId(adInfo.getId());
                        AdvertisingIdReporter.report(MessageHandler.this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        idThread.start();
    }

    @Override
    public void onMessageReceived(Message msg) {

    }

    @Override
    public void handleMessage(Message msg){}
}
