/*
 * Stores ad settings as ints, longs and one string in a private SharedPreferences file whose name
 * comes from StringDecoder. Every write opens an editor, puts one value and calls apply, so later
 * reads see the value at once while it is saved to disk in the background. Reads return 0 for a
 * missing key, so a stored 0 and an absent key look alike. The config string and the app version
 * use keys looked up through getResourceString, while the other methods take the key from the
 * caller.
 */
package com.prinenia;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfigPrefs extends AdSettings {

   public SharedPreferences prefs;

   static {
      StringDecoder.decode("");
   }

   public AdConfigPrefs(Context context) {
      super(context);
      // MODE_PRIVATE keeps the file readable only by this app.
      this.prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
   }

   /**
    * Same effect as storeInt; both write through apply.
    */
   public void putInt(String key, int value) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putInt(key, value);
      editor.apply();
   }

   public void storeLong(String key, long value) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putLong(key, value);
      editor.apply();
   }

   public long getLongValue(String key) {
      return this.prefs.getLong(key, 0L);
   }

   public int getInt(String key) {
      return this.prefs.getInt(key, 0);
   }

   /**
    * Identical to getInt.
    */
   public int getIntValue(String key) {
      return this.prefs.getInt(key, 0);
   }

   public void saveConfig(String value) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putString(this.getResourceString(StringIds.adv_config_key), value);
      editor.apply();
   }

   public int getAppVersion() {
      return this.prefs.getInt(this.getResourceString(StringIds.adv_sh_app_ver), 0);
   }

   public void putLong(String key, long value) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putLong(key, value);
      editor.apply();
   }

   public void storeInt(String key, int value) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putInt(key, value);
      editor.apply();
   }

   /**
    * Identical to getLongValue; an absent key reads as 0.
    */
   public long getLong(String key) {
      return this.prefs.getLong(key, 0L);
   }

   public void saveAppVersion(int value) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putInt(this.getResourceString(StringIds.adv_sh_app_ver), value);
      editor.apply();
   }

   public String getConfig() {
      return this.prefs.getString(this.getResourceString(StringIds.adv_config_key), "");
   }
}
