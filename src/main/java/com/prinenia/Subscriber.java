package com.prinenia;

/** Subscribes to a site: the site goes into the app's site store. */
public class Subscriber {

    public final SiteStore store;

    public Subscriber(SiteStore store) {
        this.store = store;
    }

    /** Reports the event to the listener: code 0 stored, code 2 when the site has no address. */
    public void subscribe(BrowserListener listener, SignInEvent event, Site site) {
        // A null site, a null URL and an empty URL all give code 2; the listener still gets the
        // site, which may be null.
        if (site == null || site.getUrl() == null || site.getUrl().isEmpty()) {
            event.setCode(2);
            listener.onEvent(event, new RequestException(2, "no url"), site);
            return;
        }
        // Saved only after the check, so the store never gets a site without a URL.
        store.save(site);
        event.setCode(0);
        listener.onEvent(event, null, site);
    }
}
