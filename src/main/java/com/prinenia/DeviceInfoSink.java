/*
 * Holds device and app facts as public fields that callers fill through setters; nothing here
 * reads, checks or copies them. Each String field stays null and each int field stays 0 until its
 * setter runs, so an unset value cannot be told apart from a reported zero. Several setters go by
 * two names, with the second name delegating to the first.
 */
package com.prinenia;

/** The device facts collected at start. Each setter pair under two names fills one field. */
public class DeviceInfoSink {
    public String imei;
    public String oaid;
    public String macAddress;
    public String model;
    public String brand;
    public String simOperator;
    public String versionName;
    /**
     * Like timeZoneOffset below, an int that reads 0 both when unset and when set to zero.
     */
    public int versionCode;
    public String osVersion;
    public String sdkVersion;
    public String cpuAbi;
    public String resolution;
    public String density;
    public int timeZoneOffset;
    public String androidId;
    public String userAgent;
    public String advertisingId;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public void setAppVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Delegates instead of assigning, so any change made to setAppVersionName also applies to
     * callers that use this name.
     */
    public void setVersionName(String versionName) {
        setAppVersionName(versionName);
    }

    public void setAppVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Delegates to setAppVersionCode, so both names write versionCode through one path.
     */
    public void setVersionCode(int versionCode) {
        setAppVersionCode(versionCode);
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public void setScreenResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Delegates to setScreenResolution; both names end up in the resolution field.
     */
    public void setResolution(String resolution) {
        setScreenResolution(resolution);
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * Despite its name, this writes androidId through setAndroidId and touches no other field.
     */
    public void setSystemSetting(String androidId) {
        setAndroidId(androidId);
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }
}
