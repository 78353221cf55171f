package com.prinenia;

import java.util.Set;

/**
 * Notifies every {@link TaskListener} of the given set.
 */
public final class ListenerBroadcaster extends ListenerSet<TaskListener>
{

    /**
     * Each listener comes paired with an executor; dispatch goes through forEachListener.
     */
    public ListenerBroadcaster(Set<ValueExecutorPair<TaskListener>> quietListeners)
    {
        super(quietListeners);
    }

    public final void notifyStarted()
    {
        forEachListener(TaskListener::onStarted);
    }

    public final void notifyFinished()
    {
        forEachListener(TaskListener::onFinished);
    }
}
