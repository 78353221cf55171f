/*
 * Event subtype that adds only a labelled toString wrapping the parent's.
 */
package com.prinenia;

public class WebSitesTaskMarker extends Event {
    @Override
    public String toString() {
        return "WebSitesTaskMark [toString()=" + super.toString() + "]";
    }
}
