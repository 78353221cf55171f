/*
 * Runnable that, when run, passes its owner binding's connection and its stored component name to
 * BindingDispatcher.notifyComponent.
 */
package com.prinenia;

import android.content.ComponentName;

public final class ComponentRunnable implements Runnable {
    public final ServiceBinding owner;
    public final ComponentName componentName;

    public ComponentRunnable(ServiceBinding owner, ComponentName componentName) {
        this.owner = owner;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        BindingDispatcher.notifyComponent(owner.connection, componentName);
    }
}
