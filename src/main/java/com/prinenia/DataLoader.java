/*
 * Each instance serves one of two uses. The slot constructor leaves activity null and serves load,
 * while the activity constructor serves show, which needs the activity to build its dialog. Both
 * paths end in report, which wraps the outcome in a SiteStoreEvent for the listener.
 */
package com.prinenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Loads or adds stored sites. load() stores the configured sites, off the main thread; show() asks
 * for a site's name and address and stores it. Either reports a SiteStoreEvent to its listener
 * on the main thread: code 0 done, code 2 failed.
 */
public class DataLoader {

    public final Activity activity;
    public final int slotId;
    public final String name;
    public final String url;
    public final String country;
    public final BrowserListener listener;

    public DataLoader(int slotId, String name, String url, String country, BrowserListener listener) {
        this(null, slotId, name, url, country, listener);
    }

    public DataLoader(Activity activity, String name, String url, String country, BrowserListener listener) {
        this(activity, 0, name, url, country, listener);
    }

    /**
     * Both public constructors end here; slotId is 0 for the activity one.
     */
    private DataLoader(Activity activity, int slotId, String name, String url, String country, BrowserListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.name = name;
        this.url = url;
        this.country = country;
        this.listener = listener;
    }

    public void load() {
        // The app object must be a BrowserContract; otherwise the cast throws ClassCastException.
        BrowserContract app = (BrowserContract) RequestContext.getInstance();
        // The handler is bound to the main looper, so the listener runs on the UI thread whatever
        // thread finishes the work.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            RequestException error = null;
            try {
                // A RequestException from loading or saving ends the loop; sites already saved
                // stay stored.
                for (Site site : app.getVideoTaskService().loadWebSites()) {
                    app.getSiteStore().save(site);
                }
            } catch (RequestException e) {
                error = e;
            }
            // Copied into an effectively final local so the lambda below can capture it.
            RequestException failure = error;
            // Data is always null here, so the listener learns only success (code 0) or failure
            // (code 2).
            main.post(() -> report(failure, null));
        }).start();
    }

    public void show() {
        EditText nameField = new EditText(activity);
        nameField.setText(name);
        EditText urlField = new EditText(activity);
        urlField.setText(url);
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(nameField);
        fields.addView(urlField);
        new AlertDialog.Builder(activity)
                .setView(fields)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        save(nameField.getText().toString().trim(), urlField.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public final void save(String siteName, String siteUrl) {
        // Only the address is required: an empty one reports code 2 and stores nothing, while an
        // empty name is accepted.
        if (siteUrl.isEmpty()) {
            report(new RequestException(2, "no url"), null);
            return;
        }
        Site site = new Site();
        site.setName(siteName);
        site.setUrl(siteUrl);
        site.setCountryCode(country);
        // The timestamp is in milliseconds since the epoch.
        site.setTime(System.currentTimeMillis());
        RequestContext.getInstance().getSiteStore().save(site);
        // On success the saved Site becomes the event data for the listener.
        report(null, site);
    }

    public final void report(RequestException error, Object data) {
        SiteStoreEvent event = new SiteStoreEvent();
        // Any error gives code 2 and no error gives code 0; no other code is set here.
        event.setCode(error == null ? 0 : 2);
        listener.onEvent(event, error, data);
    }
}
