package com.prinenia;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class AnalyticsTracker implements EventTracker {

  // 启动阶段最多缓存的事件数
  private static final int MAX_CACHED = 10;
  public String referrer = "utm_source=hope&utm_medium=hope&utm_campaign=hope";
  public ArrayList<AnalyticsEvent> pending;
  public boolean disabled;

  public AnalyticsTracker(BrowserContract application) {
    setDisabled(application.getAnalyticsConfig().isTrackingDisabled());
  }

  @Override
  public void trackEvent(String category, String action, String label) {
    trackEventWithValue(category, action, label, null);
  }

  public final void logDebug(
          String category,
          String action,
          String label,
          Long value) {
    if (isDisabled()) {
      final String message =
              category
                      + " | "
                      + action
                      + " | "
                      + label;
    }
  }

  @Override
  public void trackEventWithValue(
          String category, String action, String label, Long value) {
    logDebug(category, action, label, value);
    final AnalyticsEvent gaEvent;
    gaEvent = new AnalyticsEvent(category, action, label, value, value != null);
    if (HOPE_REF.equals(getReferrer()) && !isDisabled()) {
      if (pending == null) pending = new ArrayList<>();
      if (pending.size() >= MAX_CACHED) {
        flushAndSend(gaEvent);
      } else {
        pending.add(gaEvent);
      }
    } else {
      flushAndSend(gaEvent);
    }
  }

  public final boolean isDisabled() {
    return disabled;
  }

  public final void flushAndSend(AnalyticsEvent gaEvent) {
    if (pending != null && pending.size() > 0) {
      for (AnalyticsEvent event : pending) {
        dispatch(event);
      }
      pending.clear();
      pending = null;
    }
    dispatch(gaEvent);
  }

  public final void dispatch(AnalyticsEvent gaEvent) {
    Log.i("Analytics", gaEvent.toString());
  }

  private static final String HOPE_REF =
          "utm_source=hope&utm_medium=hope&utm_campaign=hope";

  public final String getReferrer() {
    if (!HOPE_REF.equals(referrer)) {
      return referrer;
    }
    // referrer 仍为默认值时读取 SharedPreferences 中保存的值
    String ref = AppPrefs.getInstance("ads_c_janedoe_a").getString("sp_key_referrer");
    if (!TextUtils.isEmpty(ref)) referrer = ref;
    return referrer;
  }

  public final void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }
}
