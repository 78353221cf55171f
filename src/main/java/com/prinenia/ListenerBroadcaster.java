package com.prinenia;

import java.util.Set;

/**
 * Notifies every {@link TaskEventListener} of the given set.
 */
public final class ListenerBroadcaster extends ListenerDispatcher<TaskEventListener>
{

    /**
     * Each listener comes paired with an executor; dispatch goes through ListenerDispatcher.
     */
    public ListenerBroadcaster(Set<ValueExecutorPair<TaskEventListener>> listeners)
    {
        super(listeners);
    }

    public final void notifyStarted()
    {
        dispatch(TaskEventListener::onStarted);
    }

    public final void notifyFinished()
    {
        dispatch(TaskEventListener::onFinished);
    }
}
