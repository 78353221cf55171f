/*
 * Checks three small wrappers that hold work for later: a callable that runs a task's loader on
 * the task's request, a callable bound to a target and one argument, and a runnable that reports a
 * component as disconnected to a binding's ServiceConnection.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskWrappersTest {

    @Test
    public void resultCallableLoadsTheRequestThroughTheOwnersLoader() throws Exception {
        // The loader lambda prefixes its request, so the result must read "loaded page".
        ResultTask task = new ResultTask(request -> "loaded " + request, "page");
        LoadedResult result = (LoadedResult) new ResultCallable(task).call();
        assertEquals("loaded page", result.result);
    }

    @Test
    public void boundCallableInvokesItsTargetWithItsArgument() {
        CallTarget target = new CallTarget() {
            @Override
            protected Object call(String argument) {
                return argument.length();
            }
        };
        // "value" has 5 characters, which is the length the target returns.
        assertEquals(5, new BoundCallable(target, "value").call());
    }

    @Test
    public void componentRunnableTellsTheBindingsConnection() {
        List<ComponentName> gone = new ArrayList<>();
        // onServiceConnected is left empty because only the disconnect is checked.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                gone.add(name);
            }
        };
        ComponentName name = new ComponentName("com.example", "com.example.AdService");
        // Running it must call onServiceDisconnected once, with the given name.
        new ComponentRunnable(new ServiceBinding(connection), name).run();
        assertEquals(List.of(name), gone);
    }
}
