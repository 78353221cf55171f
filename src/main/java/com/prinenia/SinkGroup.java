/*
 * Listener dispatcher over event sinks, each paired with the executor it runs on.
 */
package com.prinenia;

import java.util.Set;

public final class SinkGroup extends ListenerDispatcher<EventSink> {

    public SinkGroup(Set<ValueExecutorPair<EventSink>> sinks) {
        super(sinks);
    }
}
