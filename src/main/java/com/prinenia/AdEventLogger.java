package com.prinenia;

import android.os.Message;

/**
 * Records ad events for the app's analytics as msg_ad_ga_record messages on the app's bus: arg1
 * is the record's name (a StringIds id), arg2 the error code or placement index, obj the label,
 * for example "DBE=/REWARDED/unit-1".
 */
public final class AdEventLogger {

    public static void logFilled(MessageHandler handler, String category, AdType type, String adUnitId) {
        // Records without an error pass 0 in arg2.
        record(handler, StringIds.GA_record_ad_on_filled, category, type, adUnitId, 0);
    }

    public static void logShown(MessageHandler handler, String category, AdType type, String adUnitId) {
        record(handler, StringIds.GA_record_ad_on_show, category, type, adUnitId, 0);
    }

    public static void logClicked(MessageHandler handler, String category, AdType type, String adUnitId) {
        record(handler, StringIds.GA_record_ad_on_click, category, type, adUnitId, 0);
    }

    public static void logFailed(MessageHandler handler, String category, AdType type, String adUnitId, int error) {
        record(handler, StringIds.GA_record_ad_on_fail, category, type, adUnitId, error);
    }

    /**
     * Same record name as logFilled; only arg2 differs, carrying the placement index.
     */
    public static void logFilledWithPlacement(MessageHandler handler, String category, AdType type, String adUnitId, int index) {
        record(handler, StringIds.GA_record_ad_on_filled, category, type, adUnitId, index);
    }

    public static void record(MessageHandler handler, int name, String category, AdType type, String adUnitId, int value) {
        Message message = Message.obtain();
        message.what = ViewIds.msg_ad_ga_record;
        message.arg1 = name;
        message.arg2 = value;
        // Label joins category, type and unit with slashes: "DBE", REWARDED and "unit-1" give
        // "DBE/REWARDED/unit-1".
        message.obj = category + "/" + type + "/" + adUnitId;
        handler.send(message);
    }
}
