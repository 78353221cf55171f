/*
 * A ListenerDispatcher fixed to ValueListener, built from the given listener and executor pairs.
 */
package com.prinenia;

import java.util.Set;

public final class MultiBindingSet extends ListenerDispatcher<ValueListener> {

    public MultiBindingSet(Set<ValueExecutorPair<ValueListener>> listeners) {
        super(listeners);
    }
}
