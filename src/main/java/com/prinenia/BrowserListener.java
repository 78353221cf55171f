package com.prinenia;

/**
 * One callback under the names its listeners use. Senders call onEvent; each name falls through to
 * the next, so a listener overrides whichever one it knows.
 */
public interface BrowserListener {
    /**
     * Each default passes on to the next name, and onTaskUpdate does nothing. A listener that
     * overrides none of them drops every event. One that overrides an earlier name without passing
     * on cuts off the later ones.
     */
    default void onEvent(Event event, RequestException error, Object data) {
        onPlayerEvent(event, error, data);
    }

    default void onPlayerEvent(Event event, RequestException error, Object data) {
        dispatchEvent(event, error, data);
    }

    default void dispatchEvent(Event event, RequestException error, Object data) {
        onTaskUpdate(event, error, data);
    }

    default void onTaskUpdate(Event event, RequestException error, Object data) {
    }
}
